/*
 * Serializable summary of one book: string id, name, cover, brief, author and category, plus
 * numeric click, comment and word counts.
 */
package com.pelnemex.reader.bean;

import java.io.Serializable;

public class BookBean implements Serializable {
	public String bookId;
	public String bookName;
	public String bookCoverimg;
	public String bookBrief;
	public String bookAuthor;
	public String bookCategory;
	public int bookClick;
	public long bookComment;
	public long bookWords;
	public String bookCategoryDesc;


	@Override
	public String toString() {
		// The label reads BookDetail rather than BookBean, and bookBrief, bookAuthor and
		// bookCategoryDesc print without quotes, so log lines from this class look like BookDetail
		// output.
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
				", bookCategoryDesc=" + bookCategoryDesc+
				'}';
	}
}
