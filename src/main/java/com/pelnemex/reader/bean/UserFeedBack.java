/*
 * Feedback list response. getList hands BaseData the feedList field unchanged, so it is null until
 * assigned. FeedItem holds one entry's id, type, content, reply flag and creation time.
 */
package com.pelnemex.reader.bean;

import java.io.Serializable;
import java.util.List;

public class UserFeedBack extends BaseData<UserFeedBack.FeedItem> {

    public List<FeedItem> feedList;
    @Override
    public List<FeedItem> getList() {
        return feedList;
    }


    public static class FeedItem implements Serializable {
        public String feedId;
        public int feedTypeId;
        public String feedTypeDes;
        public String feedContent;
        public int replyFlag;
        public long feedCreatetime;
    }
}
