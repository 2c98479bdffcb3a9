/*
 * Wraps shelfList, the list of BookShelfItem entries.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public class BookShelf {
	public List<BookShelfItem> shelfList;
}
