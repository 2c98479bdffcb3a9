/*
 * Serializable pairing of a bookId with a list of BookChapterItem entries.
 */
package com.pelnemex.reader.bean.pack;

import com.pelnemex.reader.bean.BookChapterItem;

import java.io.Serializable;
import java.util.List;

public class DownloadPackage implements Serializable {
    public List<BookChapterItem> bookChapterItems;
    public String bookId;
}
