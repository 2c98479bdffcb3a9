/*
 * Holds hot search tags as id and name pairs in searchtag.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public class HotTag {

    public List<TagBean> searchtag;

    public class TagBean {
        public int tagId;
        public String tagName;
    }
}
