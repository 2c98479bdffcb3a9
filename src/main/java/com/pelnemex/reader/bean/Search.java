/*
 * Holds book results in bookInfos and keyword matches in keyWordsList, both as SearchItem, which
 * implements BookItem by returning its bookId.
 */
package com.pelnemex.reader.bean;

import java.util.List;

import base.BookItem;

public class Search extends BaseData {

    public List<SearchItem> bookInfos;
    public List<SearchItem> keyWordsList;

    @Override
    public List getList() {
        return null;
    }

    public static class SearchItem implements BookItem{


        public String bookId;
        public String bookName;
        public String bookCoverimg;
        public String bookBrief;
        public int bookCategoryId;
        public String bookCategory;
        public String bookAuthor;



        @Override
        public String getBookId() {
            return bookId;
        }
    }
}
