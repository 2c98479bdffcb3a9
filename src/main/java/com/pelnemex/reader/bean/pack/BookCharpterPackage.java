/*
 * Holds the chapter-list response for one book: book-level price, state and reading fields, plus
 * per-chapter items and fees. getList walks chapterList in order and builds one TxtChapter per
 * item. It copies each item's own chapter fields and stamps every entry with this package's
 * bookId, bookName, bookCoverimg, limitFree and the inherited currPage. chaptersFee, autoOrder,
 * autoPush and the price fields are not copied and stay on the package.
 */
package com.pelnemex.reader.bean.pack;

import com.pelnemex.reader.bean.BaseData;
import com.pelnemex.reader.bean.BookChapterFee;
import com.pelnemex.reader.bean.BookChapterItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.reader.page.TxtChapter;

/**
 * Chapter list response for one book, turned into reader TxtChapter objects by getList.
 */
public class BookCharpterPackage extends BaseData<TxtChapter> implements Serializable {
    public String bookId;
    public double bookDiscountprice;
    public double bookPrice;
    public int bookChargetype;
    public int bookState;
    public int chapterNums;
    public String bookCoverimg;
    public String bookName;
    public String updated;
    public String cover;
    public boolean isUpdate = true;
    public List<BookChapterItem> chapterList;
    public List<BookChapterFee> chaptersFee;
    public String lastRead;
    public String lastChapter;
    public int autoOrder;
    public int limitFree;

    public int autoPush;

    @Override
    public List<TxtChapter> getList() {
        List<TxtChapter> chapterEntries = new ArrayList<>();
        TxtChapter chapterEntry;
        // chapterList must be non-null or the loop throws NullPointerException; an empty list
        // yields an empty, non-null result. Items map one to one in list order, duplicates
        // included, so the item at index 2 becomes the entry at index 2.
        for (BookChapterItem item : chapterList) {
            chapterEntry = new TxtChapter();
            chapterEntry.chapterName = item.chapterName;
            chapterEntry.start = item.start;
            chapterEntry.end = item.end;
            chapterEntry.lock = item.chapterLock;
            chapterEntry.chapterPrice = item.chapterPrice;
            // Both title and chapterName receive item.chapterName, so the two stay equal at
            // creation.
            chapterEntry.title = item.chapterName;
            chapterEntry.setBookId(bookId);
            chapterEntry.setChapterId(item.chapterId);
            chapterEntry.bookName = bookName;
            chapterEntry.bookCoverImg = bookCoverimg;
            chapterEntry.chapterNumber = item.chapterNumber;
            // Every entry gets the same currPage value, taken from the inherited field, whatever
            // its chapterNumber.
            chapterEntry.currentPage = currPage;
            chapterEntry.freeLimit = limitFree;
            chapterEntries.add(chapterEntry);
        }
        return chapterEntries;
    }

    @Override
    public String toString() {
        return "BookCharpterPackage{" +
                "bookId='" + bookId + '\'' +
                ", bookState=" + bookState +
                ", chapterNums=" + chapterNums +
                ", bookCoverimg='" + bookCoverimg + '\'' +
                ", bookName='" + bookName + '\'' +
                ", updated='" + updated + '\'' +
                ", cover='" + cover + '\'' +
                ", isUpdate=" + isUpdate +
                ", chapterList=" + chapterList +
                ", chaptersFee=" + chaptersFee +
                ", lastRead='" + lastRead + '\'' +
                ", lastChapter='" + lastChapter + '\'' +
                ", autoOrder=" + autoOrder +
                ", autoPush=" + autoPush +
                '}';
    }
}
