/*
 * Carries the books recommended at the end of a chapter, with an isShow flag beside the list.
 * EndRecoBookBean is an inner, non-static class, so creating one outside needs an enclosing
 * ChapterEndBookBean instance.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public class ChapterEndBookBean {

    public int isShow;
    public List<EndRecoBookBean> bookList;



    public class EndRecoBookBean {

        public String bookId;//书本ID
        public String bookName;//书本名称
        public String bookCoverimg;
        public String bookBrief;//书本简介
        public String bookAuthor;//书本作者
        public String bookCategory;//书本分类
        public int bookClick;//总点击量
        public long bookComment;//评价总数
        public long bookWords;//书本字数
        public int bookState;//状态 1：连载中, 2：完结,3：断更
        public String bookCategoryDesc;


        /**
         * The output is labelled BookDetail and lists every field except bookState. bookBrief,
         * bookAuthor and bookCategoryDesc print without quotes, so a null shows as the bare word
         * null.
         */
        @Override
        public String toString() {
            return "BookDetail{" +
                    "bookId='" + bookId + '\'' +
                    ", bookName='" + bookName + '\'' +
                    ", bookCoverimg='" + bookCoverimg + '\'' +
                    ", bookBrief=" + bookBrief +
                    ", bookAuthor=" + bookAuthor +
                    ", bookCategory='" + bookCategory + '\'' +
                    ", bookClick=" + bookClick +
                    ", bookComment=" + bookComment +
                    ", bookWords=" + bookWords +
                    ", bookCategoryDesc=" + bookCategoryDesc +

                    '}';
        }
    }


}
