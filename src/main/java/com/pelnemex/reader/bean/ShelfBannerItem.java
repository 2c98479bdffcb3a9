/*
 * Holds the shelf banner adverts behind private fields with getters and setters; each
 * AdverListBean carries a book's id, name, cover and brief.
 */
package com.pelnemex.reader.bean;

import java.util.List;

/**
 * 书架banner广告对象
 */

public class ShelfBannerItem {


    private List<AdverListBean> adverList;

    public List<AdverListBean> getAdverList() {
        return adverList;
    }

    public void setAdverList(List<AdverListBean> adverList) {
        this.adverList = adverList;
    }

    public static class AdverListBean {

        private String bookBrief;
        private String bookCoverimg;
        /**
         * bookId is an int here, while the other book beans in this package hold it as a String,
         * so a value cannot be passed between them without conversion.
         */
        private int bookId;
        private String bookName;

        public String getBookBrief() {
            return bookBrief;
        }

        public String getBookCoverimg() {
            return bookCoverimg;
        }

        public int getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookBrief(String bookBrief) {
            this.bookBrief = bookBrief;
        }

        public void setBookCoverimg(String bookCoverimg) {
            this.bookCoverimg = bookCoverimg;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }
    }
}
