/*
 * Models the book-city page as a list of modules, each with display settings and a list of
 * BookCityItem entries. A BookCityItem takes its role from the constructor that builds it: a book
 * filled field by field, a divider with isLine set, an entry with only a module type and name, a
 * name-and-id entry, or an activity wrapper. Callers tell these roles apart with isLine,
 * isModuleName and isNormalHeadType. getBookId takes the id from an attached BookFree item when
 * one is present.
 */
package com.pelnemex.reader.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import base.HasModelName;
import base.BookItem;

public class BookCity {
	public List<CityModelItem> cityModules;

	public static class CityModelItem {

		public int moduleExtend;
		public int moduleId;
		public int moduleMoreFlag;
		public int moduleStyle;
		public String moduleExtendValue;
		public String moduleMoreLink;
		public String moduleMoreName;
		public String moduleName;
		public List<BookCityItem> bookInfos;


		public static class BookCityItem implements BookItem, HasModelName, Serializable {
			/**
			 * moduleType starts at DEFAULT_TYPE (-1), and isNormalHeadType is true only while it
			 * stays -1. The (int, String) constructor or a direct write can set another value,
			 * such as TYPE_LEFT_BOLD (2).
			 */
			public static final int DEFAULT_TYPE = -1;
			public static final int TYPE_CENTER_BOLD = 0;
			public static final int TYPE_CENTER_NORMAL = 1;
			public static final int TYPE_LEFT_BOLD = 2;
			public int moduleType = DEFAULT_TYPE;
			public int moduleId;
			public String moduleName;
			public int bookChargeType;
			public String bookAuthor;
			public String bookBrief;
			public String bookCategory;
			public String bookCoverimg;
			public String bookId;
			public String bookLastupDate;//最后更新时间
			public String bookName;
			public int bookPrice;
			public int rankingId;
			public String rankingNum;
			public String rankingValue;
			public int readType;
			public double bookScore;
			public int bookState;

			public String moduleDesc;
			public int bookClick;
			public long bookComment;
			public long bookWords;
			/**
			 * Optional. When set, getBookId reads the id from here instead of from this item's
			 * bookId.
			 */
			public BookFree.BookFreeItem bookFreeItem;
			public boolean isLine;
			public String bookCategoryDesc;
			public String advertImg;
			public String categoryId;


			public ActivityInfo activityInfo;

			public BookCityItem() {
			}

			/**
			 * Divider entry: only isLine is set, and moduleType keeps its default of -1.
			 */
			public BookCityItem(boolean line) {
				isLine = line;
			}

			public BookCityItem(int moduleType, String moduleName) {
				this.moduleType = moduleType;
				this.moduleName = moduleName;
			}

			public BookCityItem(String moduleName,int moduleId) {
				this.moduleName = moduleName;
				this.moduleId = moduleId;
			}

			/**
			 * Wraps an ActivityInfo, and every book field stays at its default.
			 */
			public BookCityItem(ActivityInfo activityInfo) {
				this.activityInfo = activityInfo;
			}


			/**
			 * A non-null bookFreeItem always wins, even when its own bookId is null and this
			 * item's bookId is set.
			 */
			@Override
			public String getBookId() {
				if (bookFreeItem != null) {
					return bookFreeItem.bookId;
				}
				return bookId;
			}

			@Override
			public String getModelName() {
				return moduleName;
			}

			public boolean isLine() {
				return isLine;
			}

			/**
			 * TextUtils.isEmpty treats both null and "" as empty, so divider, activity and plain
			 * book entries report false unless moduleName is filled in.
			 */
			public boolean isModuleName() {
				return !TextUtils.isEmpty(moduleName);
			}

			public boolean isNormalHeadType() {
				return moduleType == DEFAULT_TYPE;
			}

		}
	}
}
