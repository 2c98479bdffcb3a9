/*
 * Wraps the BookShelfItem list passed to its constructor in a public, reassignable field.
 */
package com.pelnemex.reader.bean.pack;

import com.pelnemex.reader.bean.BookShelfItem;

import java.util.List;

public class BookShelfPackage {
    public BookShelfPackage(List<BookShelfItem> bookShelfItems) {
        this.bookShelfItems = bookShelfItems;
    }

    public List<BookShelfItem> bookShelfItems;
}
