/*
 * Serializable shelf entry for one book: ids, name, cover, brief, an int recommend value, update
 * time, member id and an update flag. select and empty are extra flags that no constructor
 * argument sets; the one-argument constructor builds an entry with only empty set, leaving every
 * book field null.
 */
package com.pelnemex.reader.bean;

import java.io.Serializable;

/**
 * 在书架
 */

public class BookShelfItem implements Serializable {
	/**
	 * Same value as BookChapterItem's serialVersionUID. The value is checked per class, so sharing
	 * it does not link the two classes.
	 */
	private static final long serialVersionUID = 56423411313L;
	public String id;
	public String bookId;
	public String bookName;
	public String bookCoverimg;
	public String bookBrief;

	public int recommend;
	public long updateTime;
	public String memberId;
	public boolean update;//是否正在更新
	public boolean select;//选中

	public boolean empty;

	public BookShelfItem() {
	}


	/**
	 * Placeholder entry: only empty is set, and every book field stays null or 0.
	 */
	public BookShelfItem(boolean empty) {
		this.empty = empty;

	}

	/**
	 * select and empty are not parameters and stay false here.
	 */
	public BookShelfItem(String id, String bookId, String bookName, String bookCoverimg, String bookBrief,
						 int recommend, long updateTime, String memberId, boolean update) {
		this.id = id;
		this.bookId = bookId;
		this.bookName = bookName;
		this.bookCoverimg = bookCoverimg;
		this.bookBrief = bookBrief;
		this.recommend = recommend;
		this.updateTime = updateTime;
		this.memberId = memberId;
		this.update = update;
	}

	public String getBookBrief() {
		return bookBrief;
	}

	public String getBookCoverimg() {
		return this.bookCoverimg;
	}

	public String getBookId() {
		return this.bookId;
	}

	public String getBookName() {
		return this.bookName;
	}

	public String getId() {
		return this.id;
	}

	public String getMemberId() {
		return this.memberId;
	}

	public int getRecommend() {
		return recommend;
	}

	public boolean getUpdate() {
		return this.update;
	}

	public long getUpdateTime() {
		return this.updateTime;
	}

	/**
	 * Despite the is prefix, this returns the int recommend, just like getRecommend. JavaBeans
	 * introspection treats is-getters as properties only for boolean results.
	 */
	public int isRecommend() {
		return recommend;
	}

	public void setBookBrief(String bookBrief) {
		this.bookBrief = bookBrief;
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

	public void setId(String id) {
		this.id = id;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Omits bookBrief but includes the select and empty flags.
	 */
	@Override
	public String toString() {
		return "BookShelfItem{" +
				"id='" + id + '\'' +
				", bookId='" + bookId + '\'' +
				", bookName='" + bookName + '\'' +
				", bookCoverimg='" + bookCoverimg + '\'' +
				", recommend=" + recommend +
				", updateTime=" + updateTime +
				", memberId='" + memberId + '\'' +
				", update=" + update +
				", select=" + select +
				", empty=" + empty +
				'}';
	}
}
