/*
 * Holds the discover feed; each item pairs a book id and name with an image and a text.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public class Discover {

    public List<DiscoverItem> discoverList;


    public static class DiscoverItem {
        public String bookId;
        public String bookName;
        public String discoverImg;
        public String discoverContent;

        /**
         * Labels the output Discover, the outer class name, and quotes every field, so a null
         * appears as 'null'.
         */
        @Override
        public String toString() {
            return "Discover{" +
                    "bookId='" + bookId + '\'' +
                    ", bookName='" + bookName + '\'' +
                    ", discoverImg='" + discoverImg + '\'' +
                    ", discoverContent='" + discoverContent + '\'' +
                    '}';
        }
    }
}
