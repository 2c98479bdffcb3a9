/*
 * Wraps an unread message count; toString quotes the number, for example
 * UnreadNum{unreadMsgNum='3'}.
 */
package com.pelnemex.reader.bean;

public class UnreadNum {

    public int unreadMsgNum;

    public UnreadNum(int unreadMsgNum) {
        this.unreadMsgNum = unreadMsgNum;
    }

    @Override
    public String toString() {
        return "UnreadNum{" +
                "unreadMsgNum='" + unreadMsgNum + '\'' +
                '}';
    }
}
