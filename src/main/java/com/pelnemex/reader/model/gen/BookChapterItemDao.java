/*
 * Maps BookChapterItem objects to rows of BOOK_CHAPTER_ITEM for greenDAO's AbstractDao, which
 * calls bindValues on insert and update, readEntity and readKey on loads, and the key methods to
 * track identity. All twelve columns use one shared order across Properties, CREATE TABLE, the
 * bind indexes and the cursor offsets. The key is the String chapterId, which sits in the second
 * column rather than the first, so the key-reading code uses index 1. Because the key is a String
 * the entity already holds, nothing returned by SQLite after an insert changes it.
 */
package com.pelnemex.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelnemex.reader.bean.BookChapterItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_CHAPTER_ITEM".
*/
public class BookChapterItemDao extends AbstractDao<BookChapterItem, String> {

    public static final String TABLENAME = "BOOK_CHAPTER_ITEM";

    /**
     * Properties of entity BookChapterItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * BookId is ordinal 0 but not the key; the true flag on ChapterId below is what makes
         * chapterId the primary key.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", false, "BOOK_ID");
        public final static Property ChapterId = new Property(1, String.class, "chapterId", true, "CHAPTER_ID");
        public final static Property ChapterLock = new Property(2, int.class, "chapterLock", false, "CHAPTER_LOCK");
        public final static Property ChapterNumber = new Property(3, int.class, "chapterNumber", false, "CHAPTER_NUMBER");
        public final static Property ChapterName = new Property(4, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterWords = new Property(5, long.class, "chapterWords", false, "CHAPTER_WORDS");
        public final static Property ChapterPrice = new Property(6, double.class, "chapterPrice", false, "CHAPTER_PRICE");
        public final static Property Start = new Property(7, long.class, "start", false, "START");
        public final static Property End = new Property(8, long.class, "end", false, "END");
        /**
         * Backed by a boolean field but stored in an INTEGER column holding 1 or 0.
         */
        public final static Property Unreadble = new Property(9, boolean.class, "unreadble", false, "UNREADBLE");
        public final static Property LastChapter = new Property(10, String.class, "lastChapter", false, "LAST_CHAPTER");
        public final static Property MemberId = new Property(11, String.class, "memberId", false, "MEMBER_ID");
    }


    public BookChapterItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL columns and String fields to nullable TEXT, matching
        // which values bindValues always binds and which it may skip.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CHAPTER_ITEM\" (" +
                "\"BOOK_ID\" TEXT," + // 0: bookId
                "\"CHAPTER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: chapterId
                "\"CHAPTER_LOCK\" INTEGER NOT NULL ," + // 2: chapterLock
                "\"CHAPTER_NUMBER\" INTEGER NOT NULL ," + // 3: chapterNumber
                "\"CHAPTER_NAME\" TEXT," + // 4: chapterName
                "\"CHAPTER_WORDS\" INTEGER NOT NULL ," + // 5: chapterWords
                "\"CHAPTER_PRICE\" REAL NOT NULL ," + // 6: chapterPrice
                "\"START\" INTEGER NOT NULL ," + // 7: start
                "\"END\" INTEGER NOT NULL ," + // 8: end
                "\"UNREADBLE\" INTEGER NOT NULL ," + // 9: unreadble
                "\"LAST_CHAPTER\" TEXT," + // 10: lastChapter
                "\"MEMBER_ID\" TEXT);"); // 11: memberId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CHAPTER_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BookChapterItem entity) {
        // Clearing stops values bound for a previous entity from staying on skipped parameters;
        // each null string below is left unbound and so written as NULL.
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
 
        // A null chapterId leaves the primary key unbound, and the NOT NULL constraint on
        // CHAPTER_ID then rejects the row.
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(2, chapterId);
        }
        stmt.bindLong(3, entity.getChapterLock());
        stmt.bindLong(4, entity.getChapterNumber());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
        stmt.bindLong(6, entity.getChapterWords());
        // chapterPrice is the only REAL column, hence bindDouble rather than bindLong.
        stmt.bindDouble(7, entity.getChapterPrice());
        stmt.bindLong(8, entity.getStart());
        stmt.bindLong(9, entity.getEnd());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(10, entity.getUnreadble() ? 1L: 0L);
 
        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(11, lastChapter);
        }
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(12, memberId);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BookChapterItem entity) {
        // Mirrors the SQLiteStatement overload over greenDAO's Database abstraction; the two must
        // keep the same indexes.
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
 
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(2, chapterId);
        }
        stmt.bindLong(3, entity.getChapterLock());
        stmt.bindLong(4, entity.getChapterNumber());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
        stmt.bindLong(6, entity.getChapterWords());
        stmt.bindDouble(7, entity.getChapterPrice());
        stmt.bindLong(8, entity.getStart());
        stmt.bindLong(9, entity.getEnd());
        stmt.bindLong(10, entity.getUnreadble() ? 1L: 0L);
 
        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(11, lastChapter);
        }
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(12, memberId);
        }
    }

    @Override
    public String getKey(BookChapterItem entity) {
        if(entity != null) {
            // Returns the chapterId string used as this table's key, or null for a null entity.
            return entity.getChapterId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookChapterItem entity) {
        // Dereferences entity, so it needs a non-null argument, unlike getKey.
        return entity.getChapterId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public BookChapterItem readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column order;
        // offset shifts every index, so with offset 2 chapterId comes from column 3 and
        // chapterName from column 6.
        BookChapterItem entity = new BookChapterItem(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chapterId
            cursor.getInt(offset + 2), // chapterLock
            cursor.getInt(offset + 3), // chapterNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterName
            cursor.getLong(offset + 5), // chapterWords
            cursor.getDouble(offset + 6), // chapterPrice
            cursor.getLong(offset + 7), // start
            cursor.getLong(offset + 8), // end
            cursor.getShort(offset + 9) != 0, // unreadble
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lastChapter
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // memberId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookChapterItem entity, int offset) {
        // Refills an existing instance in place; the values read are the same as in the
        // constructor-based overload.
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChapterId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterLock(cursor.getInt(offset + 2));
        entity.setChapterNumber(cursor.getInt(offset + 3));
        entity.setChapterName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterWords(cursor.getLong(offset + 5));
        entity.setChapterPrice(cursor.getDouble(offset + 6));
        entity.setStart(cursor.getLong(offset + 7));
        entity.setEnd(cursor.getLong(offset + 8));
        // Any non-zero stored value reads back as true, not only 1.
        entity.setUnreadble(cursor.getShort(offset + 9) != 0);
        entity.setLastChapter(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMemberId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }
    
    @Override
    public final String updateKeyAfterInsert(BookChapterItem entity, long rowId) {
        // The key is a caller-supplied String, so rowId is not used and the existing chapterId is
        // returned unchanged.
        return entity.getChapterId();
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads offset+1 because CHAPTER_ID is the second column; offset+0 would return the bookId
        // instead.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }
        

}
