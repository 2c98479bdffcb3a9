package com.pelnemex.reader.bean;

/**
 * 设置推送状态的bean
 */

public class StatusBean {

    //  1：开启   2：关闭
    public int setStatus;

}
