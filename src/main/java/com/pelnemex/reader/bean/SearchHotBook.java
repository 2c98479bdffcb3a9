/*
 * Holds hot search books and exposes bookList through getList; each BookBean implements BookItem
 * by returning its bookId.
 */
package com.pelnemex.reader.bean;

import java.util.List;

import base.BookItem;

public class SearchHotBook extends BaseData<SearchHotBook.BookBean> {

    public List<BookBean> bookList;

    @Override
    public List<BookBean> getList() {
        return bookList;
    }

    /**
     * Inner and non-static, so creating a BookBean outside needs an enclosing SearchHotBook
     * instance.
     */
    public class BookBean implements BookItem {
        public String bookCoverimg;
        public String bookName;
        public String bookId;
        public int bookState;
        public long bookWords;
        public int bookClick;
        public long bookComment;
        public double bookScore;
        public String bookCategory;
        public String bookAuthor;
        public String bookBrief;

        @Override
        public String getBookId() {
            return bookId;
        }
    }
}
