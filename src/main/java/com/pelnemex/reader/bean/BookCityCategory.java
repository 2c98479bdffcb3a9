/*
 * Serializable holder for two category lists, categoryList and myCategoryList; each entry gives a
 * gender int, a category id, an image string and a name.
 */
package com.pelnemex.reader.bean;

import java.io.Serializable;
import java.util.List;

public class BookCityCategory implements Serializable {

	public List<BookCityCategoryItem> categoryList;
	public List<BookCityCategoryItem> myCategoryList;

	public static class BookCityCategoryItem implements Serializable {
		public int categoryGender;//类别男生还是女生
		public int categoryId;//类别id
		public String categoryImage;
		public String categoryName;

	}
}
