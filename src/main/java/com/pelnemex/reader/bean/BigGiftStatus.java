/*
 * Settings for a large gift animation: a show flag, a kind, an image string and a link. isShow is
 * kept as a String rather than a boolean, and toString quotes every string field.
 */
package com.pelnemex.reader.bean;

/**
 * 礼物大动画
 */
public class BigGiftStatus {
    public String isShow;
    public int kind;
    public String bigGifImgUrl;
    public String linkUrl;

    @Override
    public String toString() {
        return "BigGiftStatus{" +
                "isShow='" + isShow + '\'' +
                ", kind=" + kind +
                ", bigGifImgUrl='" + bigGifImgUrl + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                '}';
    }
}
