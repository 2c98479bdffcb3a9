/*
 * A generic reply envelope: the status code, an error message and the typed data payload.
 */
package com.pelnemex.reader.bean;

/**
 * 服务器应答：status 1 成功，-1 失败，-2 需重新登录，-3/-10 提示 errMsg
 */
public class BaseBean<T> {
    public int status;
    public String errMsg;
    public T data;

    public T getData() {
        return data;
    }
}
