/*
 * Serializable details for one book: metadata, counts and state, plus nested lists of tags,
 * similar books and comments. Serializing a non-empty list succeeds only if its element type is
 * Serializable too, which is why BookTag and LikeBook implement it; the same requirement applies
 * to CommentBean.CommentBeanItem.
 */
package com.pelnemex.reader.bean;

import java.io.Serializable;
import java.util.List;

import base.BookItem;

/**
 * 查询一本书详细信息
 */
public class BookDetail implements Serializable {
	/**
	 * Serializable, and BookTag is Serializable as well.
	 */
	public String bookId;
	public String bookName;
	public String bookAuthor;
	public String bookCoverimg;
	public double bookScore;// 书评分
	public String bookCategory;
	public long bookPopularity;// 书人气
	public long bookReadnum;
	public int  bookStar;
	public int bookMemberStar;
	public String bookBrief;
	public String lastChapter;
	public long lastUpdate;
	public long bookWords;
	public int commentNum;
	public int  bookState;
	public int rewardMemberNum;

	public List<BookTag> bookTags;
	public List<LikeBook> alikeBooks;

	public List<CommentBean.CommentBeanItem> commentList;


	public static class BookTag implements Serializable {

		public int tagId;
		public String tagName;
	}

	/**
	 * Minimal similar-book reference with only id, name and cover; getBookId exposes the id
	 * through BookItem.
	 */
	public static class LikeBook implements Serializable,BookItem{
		public String bookId;
		public String bookName;
		public String bookCoverimg;

		@Override
		public String getBookId() {
			return bookId;
		}
	}

	/**
	 * alikeBooks is printed through the list's toString. LikeBook defines no toString, so each
	 * element appears as its class name and hash code.
	 */
	@Override
	public String toString() {
		return "BookDetail{" +
				"bookId='" + bookId + '\'' +
				", bookName='" + bookName + '\'' +
				", bookAuthor='" + bookAuthor + '\'' +
				", bookState=" + bookState +
				", bookWords=" + bookWords +
				", bookCategory='" + bookCategory + '\'' +
				", bookPopularity=" + bookPopularity +
				", bookReadnum=" + bookReadnum +
				", alikeBooks=" + alikeBooks +
				'}';
	}
}
