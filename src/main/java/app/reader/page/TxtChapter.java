/*
 * Holds one chapter of a book as a Serializable value: its identity, title, start and end
 * positions, and lock and price state. It also carries book-level data that the loader copies onto
 * every chapter.
 */
package app.reader.page;

import java.io.Serializable;

/**
 * 章节类
 */

public class TxtChapter implements Serializable {
    // 所属 bookId
    public String bookId;
    // 章节id
    public String chapterId;
    // 章节名
    public String title;
    // 章节起始点
    public long start;
    // 章节终点
    public long end;
    /**
     * The loader treats 0 as unlocked in canLoadChapter, and treats 1 as locked when deciding in
     * openReader whether the file may be opened.
     */
    public int lock;
    public int chapterNumber;
    public double chapterPrice;
    public String chapterName;
    public String bookCoverImg;
    public String bookName;
    // 当前展示页码
    public int currentPage;
    /**
     * Copied from the book's limitFree flag. In canLoadChapter, a value of 1 on the book lets a
     * locked chapter through.
     */
    public int freeLimit;

    public String getChapterId() {
        return chapterId;
    }

    public String getTitle() {
        return title;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    @Override
    public String toString() {
        // toString leaves out currentPage and freeLimit.
        return "TxtChapter{" +
                "bookId='" + bookId + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", title='" + title + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", lock=" + lock +
                ", chapterNumber=" + chapterNumber +
                ", chapterPrice=" + chapterPrice +
                ", chapterName='" + chapterName + '\'' +
                ", bookCoverimg='" + bookCoverImg + '\'' +
                ", bookName='" + bookName + '\'' +
                '}';
    }
}
