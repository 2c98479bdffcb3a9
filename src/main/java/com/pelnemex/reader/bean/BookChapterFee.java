/*
 * Serializable price option for a chapter range: discount, needed and original fee as doubles, a
 * chapter count, a description and a select flag.
 */
package com.pelnemex.reader.bean;

import java.io.Serializable;

public class BookChapterFee implements Serializable {
	public String startChapter;
	public String endChapter;
	public int discount;
	public String contentDesc;
	public double needFee;
	public double origFee;
	public int chapterNum;
	public boolean select;

	@Override
	public String toString() {
		// Shows only the range and needFee; discount, origFee, chapterNum and select are left out.
		return "BookChapterFee{" +
				"startChapter=" + startChapter +
				", endChapter=" + endChapter +
				", needFee=" + needFee +
				'}';
	}
}
