/*
 * Paged ranking list: getList returns bookList, and each BookRankItem orders itself by rankingNum,
 * so sorting puts lower numbers first.
 */
package com.pelnemex.reader.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class BookRank extends BaseData<BookRank.BookRankItem> {



	public List<BookRankItem> bookList;


	@Override
	public List<BookRankItem> getList() {
		return bookList;
	}

	public static class BookRankItem implements Comparable<BookRankItem> {

		public String bookAuthor;
		public String bookBrief;
		public String bookCategory;
		public String bookCoverimg;
		public int bookId;
		public String bookName;
		public double bookScore;
		public int bookState;
		public int bookWords;
		public int rankingNum;
		public int rankingValue;
		public boolean isLine;
		public int position;

		/**
		 * Compares explicitly instead of subtracting, which avoids int overflow. For example, this
		 * item with rankingNum 3 against one with 7 returns -1, so 3 sorts ahead. Equal numbers
		 * give 0 and keep their relative order under a stable sort such as Collections.sort.
		 */
		@Override
		public int compareTo(@NonNull BookRankItem bookRankItem) {
			if (bookRankItem.rankingNum < rankingNum) {
				return 1;
			} else if (bookRankItem.rankingNum > rankingNum) {
				return -1;
			} else {
				return 0;
			}

		}
	}


}
