/*
 * Paged list of books: getList returns bookInfos, and BaseData provides the paging counters.
 */
package com.pelnemex.reader.bean;

import java.util.List;

import base.BookItem;

public class BookItemBean extends BaseData<BookItemBean.BookBean> {
    public List<BookBean> bookInfos;

    @Override
    public List<BookBean> getList() {
        return bookInfos;
    }

    /**
     * Non-static inner class, so each BookBean holds a reference to an enclosing BookItemBean and
     * can only be created through one. It is distinct from the top-level bean.BookBean.
     */
    public class BookBean implements BookItem {
        public String bookId;
        public String bookName;
        public String bookCoverimg;
        public String bookBrief;
        public String bookAuthor;
        public String bookCategory;
        public int bookClick;
        public double bookScore;
        public long bookComment;
        public long bookWords;

        @Override
        public String getBookId() {
           return bookId;
        }
    }
}
