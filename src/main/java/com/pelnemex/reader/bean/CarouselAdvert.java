/*
 * Holds a carousel advert response: advertlist carries one BannerItem per slide, and each item
 * joins an advert image with the linked book's details and an advert kind and link.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public class CarouselAdvert {
    public List<BannerItem> advertlist;

    public static class BannerItem {
        public String advertImg;
        public String bookAuthor;
        public String bookBrief;
        public String bookCategory;
        public int bookChargeType;
        public String bookCoverimg;
        public String bookId;
        public String bookLastupDate;
        public String bookName;
        public String bookPrice;
        public int bookState;
        public String bookWords;
        public String categoryId;

        public String advertisementKind;
        public String advertisementLink;

    }
}
