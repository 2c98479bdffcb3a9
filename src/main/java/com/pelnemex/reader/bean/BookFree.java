/*
 * Takes bookList, splits it by readType and moduleType, and builds the display lists womans and
 * mans. group walks bookList once and puts each item into one of four model lists. It then
 * assembles each display list as a header, the first model, a divider, a header and the second
 * model, recording where each model's items begin. getWomans is a separate path that copies only
 * the first woman model, with no headers or divider. BookFreeItem serves as a book, a header or a
 * divider depending on its constructor.
 */
package com.pelnemex.reader.bean;

import android.text.TextUtils;

import com.pelnemex.reader.R;

import java.util.ArrayList;
import java.util.List;

import base.HasModelName;
import base.BookItem;

import util.ResourceUtils;

public class BookFree {
    /**
     * Top-level countdown value from the response; group and getWomans do not read it.
     */
    public long countdown;
    public List<BookFreeItem> bookList;
    public int womanFreeStart;
    public int womanExplosionStart;
    public int manFreeStart;
    public int manExplosionStart;
    /**
     * These lists are final and are never cleared, so each call to group or getWomans appends to
     * whatever they already hold.
     */
    public final List<BookFreeItem> womanModel1 = new ArrayList<>();
    public final List<BookFreeItem> womanModel12 = new ArrayList<>();
    public final List<BookFreeItem> manModel1 = new ArrayList<>();
    public final List<BookFreeItem> manModel2 = new ArrayList<>();
    public final List<BookFreeItem> womans = new ArrayList<>();
    public final List<BookFreeItem> mans = new ArrayList<>();

    /**
     * bookList must be set first, because a null list throws NullPointerException at the loop.
     * Call group once per instance, since a second call appends every item, header and divider
     * again.
     */
    public BookFree group() {
        for (BookFreeItem item : bookList) {
            List<BookFreeItem> items;
            // Only readType 1 (woman lists) and readType 0 (man lists), each with moduleType 0 or
            // 1, are kept; any other combination is skipped by continue.
            if (item.readType == 1) {
                if (item.moduleType == 0) {
                    items = womanModel1;
                } else if (item.moduleType == 1) {
                    items = womanModel12;
                } else {
                    continue;
                }
            } else if (item.readType == 0) {
                if (item.moduleType == 0) {
                    items = manModel1;
                } else if (item.moduleType == 1) {
                    items = manModel2;
                } else {
                    continue;
                }
            } else {
                continue;
            }
            items.add(item);

        }
        // Header first, then the start index is taken after it. Example: with three womanModel1
        // items, the header is at 0, the items sit at 1–3 and womanExplosionStart is 1.
        womans.add(new BookFreeItem(ResourceUtils.getString2(R.string.explosion_limit)));
        womanExplosionStart = womans.size();
        womans.addAll(womanModel1);
        // Continuing the example, the divider lands at 4 and the free-limit header at 5, so
        // womanFreeStart becomes 6.
        womans.add(new BookFreeItem(true));

        womans.add(new BookFreeItem(ResourceUtils.getString2(R.string.free_limit)));
        womanFreeStart = womans.size();
        womans.addAll(womanModel12);

        mans.add(new BookFreeItem(ResourceUtils.getString2(R.string.explosion_limit)));
        manExplosionStart = mans.size();
        mans.addAll(manModel1);

        // The man list follows the same layout: header, manModel1, divider, header, manModel2.
        mans.add(new BookFreeItem(true));
        mans.add(new BookFreeItem(ResourceUtils.getString2(R.string.free_limit)));
        manFreeStart = mans.size();
        mans.addAll(manModel2);
        return this;
    }

    /**
     * Collects readType 1, moduleType 0 items into womanModel1 and returns womans with them
     * appended. No headers are added and the start indexes are not updated, so calling this after
     * group duplicates those items.
     */
    public List<BookFreeItem> getWomans() {
        for (BookFreeItem item : bookList) {
            if (item.readType == 1 && item.moduleType == 0) {
                womanModel1.add(item);
            }
        }
        womans.addAll(womanModel1);
        return womans;
    }

    public static class BookFreeItem implements BookItem, HasModelName {
        public String moduleName;
        public int moduleType;
        public String bookAuthor;
        public String bookBrief;
        public String bookCategory;
        public String bookCoverimg;
        public String bookId;
        public String bookName;
        public int readType;
        public int bookClick;
        public long bookComment;
        public long bookWords;
        public boolean isLine;
        public long countdown;
        public FreeTimer freeTimer;
        public BookFreeItem() {
        }
        /**
         * Header row: only moduleName is set, so isModuleName is true when the name is non-empty.
         */
        public BookFreeItem(String name) {
            moduleName = name;
        }
        /**
         * Divider row: only isLine is set.
         */
        public BookFreeItem(boolean isLine) {
            this.isLine = isLine;
        }

        @Override
        public String getBookId() {
            return bookId;
        }

        @Override
        public String getModelName() {
            return moduleName;
        }

        public boolean isLine() {
            return isLine;
        }

        /**
         * Plain holder for a countdown and its day, hour, minute and second parts; nothing in this
         * class fills it.
         */
        public  static final class FreeTimer {
            public long countdown;
            public long mDay;
            public long mHour;
            public long mMin;
            public long mSecond;
        }

        public boolean isModuleName() {
            return !TextUtils.isEmpty(moduleName);
        }
    }
}
