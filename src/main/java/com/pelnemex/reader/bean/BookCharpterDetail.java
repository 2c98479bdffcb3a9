/*
 * Details of one chapter, including its text in content. chapterWords, chapterPayNum and
 * chapterPrice are all doubles here, while BookChapterItem keeps the word count as a long.
 */
package com.pelnemex.reader.bean;

/**
 * 书的章节详细信息，包括文本内容
 */

public class BookCharpterDetail {

	public String chapterId;
	public int chapterLock;
	public String chapterName;
	public double chapterWords;
	public double chapterPayNum;
	public double chapterPrice;
	public String content;

	@Override
	public String toString() {
		// Includes the full content string, so logging this object prints the whole chapter text.
		return "BookCharpterDetail{" +
				"chapterId='" + chapterId + '\'' +
				", chapterLock=" + chapterLock +
				", chapterName='" + chapterName + '\'' +
				", chapterWords=" + chapterWords +
				", chapterPayNum=" + chapterPayNum +
				", chapterPrice=" + chapterPrice +
				", content='" + content + '\'' +
				'}';
	}
}
