/*
 * Holds a page of consumption records and exposes consumeList through getList; each item is one
 * chapter purchase with its book, amount, type and time.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public class ConsumeRecord extends BaseData<ConsumeRecord.ConsumeRecordItem> {

    public List<ConsumeRecordItem> consumeList;

    @Override
    public List getList() {
        return consumeList;
    }

    public static class ConsumeRecordItem {
        public String bookName;
        public String bookId;
        public String chapterName;
        public int chapterId;
        public long payTime;
        public int payNum;
        public int payType;

        /**
         * Sets only the book name, chapter name, amount and time; bookId, chapterId and payType
         * stay null or 0.
         */
        public ConsumeRecordItem(String bookName, String chapterName, int payNum, long payTime) {
            this.bookName = bookName;
            this.chapterName = chapterName;
            this.payNum = payNum;
            this.payTime = payTime;
        }
    }
}
