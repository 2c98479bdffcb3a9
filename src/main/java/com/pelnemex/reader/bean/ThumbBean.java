/*
 * Holds the result of a like: a status and the new up and down counts.
 */
package com.pelnemex.reader.bean;

/**
 * 点赞帖子返回的对象
 */

public class ThumbBean {

    public int setStatus;
    public int supportDownNum;
    public int supportUpNum;
}
