/*
 * Serializable record of one chapter of a book: ids, lock value, order number, name, word count,
 * price, start and end values, a readability flag, the latest chapter and a member id. It is built
 * either field by field through the no-arg constructor and setters, or all at once through the
 * twelve-argument constructor. No method derives one field from another, so callers keep the
 * fields consistent themselves.
 */
package com.pelnemex.reader.bean;

import java.io.Serializable;

/**
 * Describe: 章节内容
 */
public class BookChapterItem implements Serializable {
	/**
	 * A fixed serialVersionUID lets Java serialization read stored instances after edits to the
	 * class, as long as the field layout stays compatible; changing this value makes earlier
	 * serialized data unreadable.
	 */
	private static final long serialVersionUID = 56423411313L;
	public String bookId;
	public String chapterId;
	public int chapterLock;
	public int chapterNumber;
	public String chapterName;
	public long chapterWords;
	public double chapterPrice;
	public long start;
	public long end;
	/**
	 * The field is spelled unreadble, and the getters and setter keep that spelling.
	 */
	public boolean unreadble;
	public String lastChapter;//最新的一章
	public String memberId;





	public BookChapterItem() {
	}

	/**
	 * Positional constructor in field order: the third argument, named lock, is stored in
	 * chapterLock. start and end are adjacent longs and the String ids are adjacent too, so
	 * swapped arguments still compile.
	 */
	public BookChapterItem(String bookId, String chapterId, int lock,int chapterNumber, String chapterName,
			long chapterWords,double chapterPrice, long start, long end, boolean unreadble, String lastChapter, String memberId) {
		this.bookId = bookId;
		this.chapterId = chapterId;
		this.chapterLock = lock;
		this.chapterNumber = chapterNumber;
		this.chapterName = chapterName;
		this.chapterWords = chapterWords;
		this.chapterPrice = chapterPrice;
		this.start = start;
		this.end = end;
		this.unreadble = unreadble;
		this.lastChapter = lastChapter;
		this.memberId = memberId;
	}

	public String getBookId() {
		return this.bookId;
	}

	public String getChapterId() {
		return this.chapterId;
	}

	public int getChapterLock() {
		return this.chapterLock;
	}

	public String getChapterName() {
		return this.chapterName;
	}

	public int getChapterNumber() {
		return this.chapterNumber;
	}

	public double getChapterPrice() {
		return this.chapterPrice;
	}

	public long getChapterWords() {
		return this.chapterWords;
	}

	public long getEnd() {
		return this.end;
	}

	public String getLastChapter() {
		return this.lastChapter;
	}

	public String getMemberId() {
		return this.memberId;
	}

	public long getStart() {
		return this.start;
	}

	/**
	 * getUnreadble and isUnreadble both return the same field, so callers may use either one.
	 */
	public boolean getUnreadble() {
		return this.unreadble;
	}

	public boolean isUnreadble() {
		return unreadble;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public void setChapterLock(int chapterLock) {
		this.chapterLock = chapterLock;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public void setChapterNumber(int chapterNumber) {
		this.chapterNumber = chapterNumber;
	}

	public void setChapterPrice(double chapterPrice) {
		this.chapterPrice = chapterPrice;
	}

	public void setChapterWords(long chapterWords) {
		this.chapterWords = chapterWords;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public void setLastChapter(String lastChapter) {
		this.lastChapter = lastChapter;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}


	public void setStart(long start) {
		this.start = start;
	}

	public void setUnreadble(boolean unreadble) {
		this.unreadble = unreadble;
	}

	/**
	 * Lists every field and quotes the String ones.
	 */
	@Override
	public String toString() {
		return "BookChapterItem{" +
				"bookId='" + bookId + '\'' +
				", chapterId='" + chapterId + '\'' +
				", chapterLock=" + chapterLock +
				", chapterNumber=" + chapterNumber +
				", chapterName='" + chapterName + '\'' +
				", chapterWords=" + chapterWords +
				", chapterPrice=" + chapterPrice +
				", start=" + start +
				", end=" + end +
				", unreadble=" + unreadble +
				", lastChapter='" + lastChapter + '\'' +
				", memberId='" + memberId + '\'' +
				'}';
	}
}
