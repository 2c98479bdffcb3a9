/*
 * Reading-record row for one book: the chapter and page position a member reached, plus cover,
 * names, update time, chapter number and current page. bookId, chapterId, pagePos and memberId are
 * private and reachable only through their accessors; the rest are public fields with accessors as
 * well. getBookId lets a record be used wherever a BookItem is expected.
 */
package com.pelnemex.reader.bean;

import base.BookItem;

/**
 * Describe: 阅读记录
 */

public class BookRecordBean implements BookItem {
	private String bookId;
	private String chapterId;
	/**
	 * pagePos and currPage are separate ints, and setPagePos and setCurrPage each write only their
	 * own field.
	 */
	private int pagePos;
	private String memberId;
	public String id;
	public String bookCoverimg;
	public String bookName;
	public String chapterName;
	public long updateTime;
	public int chapterNumber;
	public int currPage;


	public BookRecordBean() {
	}

	/**
	 * Eleven arguments in a different order from the field declarations: id comes first, then
	 * bookId, chapterId, pagePos and memberId. Several adjacent String parameters mean that
	 * swapped arguments still compile.
	 */
	public BookRecordBean(String id, String bookId, String chapterId, int pagePos, String memberId, String bookCoverimg,
						  String bookName, String chapterName, long updateTime, int chapterNumber, int currPage ) {
		this.id = id;
		this.bookId = bookId;
		this.chapterId = chapterId;
		this.pagePos = pagePos;
		this.memberId = memberId;
		this.bookCoverimg = bookCoverimg;
		this.bookName = bookName;
		this.chapterName = chapterName;
		this.updateTime = updateTime;
		this.chapterNumber = chapterNumber;
		this.currPage = currPage;
	}

	public String getBookCoverimg() {
		return this.bookCoverimg;
	}

	@Override
	public String getBookId() {
		return this.bookId;
	}

	public String getBookName() {
		return this.bookName;
	}

	public String getChapterId() {
		return this.chapterId;
	}

	public String getChapterName() {
		return this.chapterName;
	}

	public int getChapterNumber() {
		return this.chapterNumber;
	}

	public int getCurrPage() {
		return this.currPage;
	}

	public String getId() {
		return this.id;
	}

	public String getMemberId() {
		return this.memberId;
	}

	public int getPagePos() {
		return this.pagePos;
	}

	public long getUpdateTime() {
		return this.updateTime;
	}

	public void setBookCoverimg(String bookCoverimg) {
		this.bookCoverimg = bookCoverimg;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public void setChapterNumber(
			int chapterNumber) {
		this.chapterNumber = chapterNumber;
	}

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setPagePos(int pagePos) {
		this.pagePos = pagePos;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Leaves out chapterNumber and currPage, and prints chapterId without quotes.
	 */
	@Override
	public String toString() {
		return "BookRecordBean{" +
				"id='" + id + '\'' +
				", bookId='" + bookId + '\'' +
				", chapterId=" + chapterId +
				", pagePos=" + pagePos +
				", memberId='" + memberId + '\'' +
				", bookCoverimg='" + bookCoverimg + '\'' +
				", bookName='" + bookName + '\'' +
				", chapterName='" + chapterName + '\'' +
				", updateTime=" + updateTime +
				'}';
	}
}
