/*
 * Holds a page of comments in commentList; each item carries its author, text, vote counts and the
 * viewer's vote state.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public class CommentBean extends BaseData<CommentBean.CommentBeanItem> {

    public List<CommentBeanItem> commentList;

    @Override
    public List getList() {
        return null;
    }

    public static class CommentBeanItem {

        public String memberId;
        public String memberNickName;
        public String memberHeadImg;
        public int commentId;
        public String commentContent;
        public int commentUpNum;
        public int commentDownNum;
        public long commentTime;
        public int isSupport;  // 0:无  1:赞同  2:否定
        public int supportType;

        /**
         * Defaults to 1, the value of COMMENT_TYPE_NORMAL, so an item built with the no-argument
         * constructor counts as a normal comment.
         */
        public int beanType = 1;

        public CommentBeanItem(){

        }
                /**
         * 0:无评论，  1：正常评论显示，  2：更多评论显示
         */
        public static int COMMENT_TYPE_NONE =0 ;
        public static int COMMENT_TYPE_NORMAL =1 ;
        public static int COMMENT_TYPE_MORE =2 ;

        /**
         * Builds a row of the given type, for example COMMENT_TYPE_MORE (2), and leaves every
         * comment field null or 0.
         */
        public CommentBeanItem(int beanType) {
            this.beanType = beanType;
        }
    }
}
