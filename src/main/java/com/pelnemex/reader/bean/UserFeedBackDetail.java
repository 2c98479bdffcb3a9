/*
 * One feedback entry together with its reply fields, replyCreatetime and replyContent, as plain
 * public fields.
 */
package com.pelnemex.reader.bean;

public class UserFeedBackDetail {
    public String feedId;
    public int feedTypeId;
    public long feedCreatetime;
    public String feedContent;
    public int replyFlag;

    public long replyCreatetime;
    public String replyContent;
}
