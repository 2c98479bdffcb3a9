/*
 * Paged list of category books: BaseData supplies the paging counters, and getList returns
 * bookList, whose items implement BookItem.
 */
package com.pelnemex.reader.bean;

import java.util.List;

import base.BookItem;

public class BookCatogry extends BaseData<BookCatogry.BookCatogryItem> {


    public List<BookCatogryItem> bookList;

    @Override
    public List<BookCatogryItem> getList() {
        return bookList;
    }

    public static class BookCatogryItem implements BookItem {
        public String bookAuthor;
        public int bookId;
        public String bookName;
        public String bookBrief;
        public String bookCoverimg;
        public String bookCategory;
        public int bookClick;
        public int bookComment;
        public long bookWords;

        /**
         * bookId is an int here, so it is turned into its decimal string, e.g. 42 becomes "42", to
         * meet the String-returning BookItem method.
         */
        @Override
        public String getBookId() {
            return "" + bookId;
        }
    }
}
