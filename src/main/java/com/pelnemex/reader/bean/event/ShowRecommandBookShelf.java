/*
 * Event holding a public list of BookShelfItem entries, null until assigned.
 */
package com.pelnemex.reader.bean.event;

import com.pelnemex.reader.bean.BookShelfItem;

import java.util.List;

public class ShowRecommandBookShelf {
    public List<BookShelfItem> list;
}
