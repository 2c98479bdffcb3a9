/*
 * Maps BookRecordBean objects to rows of BOOK_RECORD_BEAN for greenDAO's AbstractDao, which calls
 * bindValues when writing, readEntity and readKey when loading, and the key methods to identify
 * rows. One column order, from id at 0 to currPage at 10, is shared by Properties, the CREATE
 * TABLE statement, the 1-based bind indexes and the cursor offsets, so a new column must go in at
 * the same position in every one of them. The key is a String id in the first column that the
 * entity must already hold, since nothing here generates one.
 */
package com.pelnemex.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelnemex.reader.bean.BookRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_RECORD_BEAN".
*/
public class BookRecordBeanDao extends AbstractDao<BookRecordBean, String> {

    public static final String TABLENAME = "BOOK_RECORD_BEAN";

    /**
     * Properties of entity BookRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes id the primary key; it is the first column, so readKey reads
         * offset+0.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property ChapterId = new Property(2, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property PagePos = new Property(3, int.class, "pagePos", false, "PAGE_POS");
        public final static Property MemberId = new Property(4, String.class, "memberId", false, "MEMBER_ID");
        public final static Property BookCoverimg = new Property(5, String.class, "bookCoverimg", false, "BOOK_COVERIMG");
        public final static Property BookName = new Property(6, String.class, "bookName", false, "BOOK_NAME");
        public final static Property ChapterName = new Property(7, String.class, "chapterName", false, "CHAPTER_NAME");
        /**
         * Ordinal 8 matches bind index 9 and cursor offset+8 used below.
         */
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property ChapterNumber = new Property(9, int.class, "chapterNumber", false, "CHAPTER_NUMBER");
        public final static Property CurrPage = new Property(10, int.class, "currPage", false, "CURR_PAGE");
    }


    public BookRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every int or long field maps to an INTEGER NOT NULL column and every String to a
        // nullable TEXT column, matching which values bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_RECORD_BEAN\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"CHAPTER_ID\" TEXT," + // 2: chapterId
                "\"PAGE_POS\" INTEGER NOT NULL ," + // 3: pagePos
                "\"MEMBER_ID\" TEXT," + // 4: memberId
                "\"BOOK_COVERIMG\" TEXT," + // 5: bookCoverimg
                "\"BOOK_NAME\" TEXT," + // 6: bookName
                "\"CHAPTER_NAME\" TEXT," + // 7: chapterName
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 8: updateTime
                "\"CHAPTER_NUMBER\" INTEGER NOT NULL ," + // 9: chapterNumber
                "\"CURR_PAGE\" INTEGER NOT NULL );"); // 10: currPage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BookRecordBean entity) {
        // Statements keep their bindings between executions, so clearing first makes each null
        // string skipped below go in as NULL rather than a previous row's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id is left unbound, and the NOT NULL primary key then rejects the row.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(3, chapterId);
        }
        // int fields are widened to long for binding; pagePos, updateTime, chapterNumber and
        // currPage are always bound, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getPagePos());
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(5, memberId);
        }
 
        String bookCoverimg = entity.getBookCoverimg();
        if (bookCoverimg != null) {
            stmt.bindString(6, bookCoverimg);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(7, bookName);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(8, chapterName);
        }
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getChapterNumber());
        stmt.bindLong(11, entity.getCurrPage());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BookRecordBean entity) {
        // Same bindings as the SQLiteStatement overload but through greenDAO's Database
        // abstraction; both overloads must keep identical indexes.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(3, chapterId);
        }
        stmt.bindLong(4, entity.getPagePos());
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(5, memberId);
        }
 
        String bookCoverimg = entity.getBookCoverimg();
        if (bookCoverimg != null) {
            stmt.bindString(6, bookCoverimg);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(7, bookName);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(8, chapterName);
        }
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getChapterNumber());
        stmt.bindLong(11, entity.getCurrPage());
    }

    @Override
    public String getKey(BookRecordBean entity) {
        if(entity != null) {
            // Returns the String id used as the key, or null when entity is null.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookRecordBean entity) {
        // Dereferences entity, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public BookRecordBean readEntity(Cursor cursor, int offset) {
        // offset is this entity's first column in the cursor, so with offset 3 bookName is read
        // from column 9; NULL text columns become null fields while the INTEGER columns are read
        // directly.
        BookRecordBean entity = new BookRecordBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapterId
            cursor.getInt(offset + 3), // pagePos
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // memberId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bookCoverimg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bookName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chapterName
            cursor.getLong(offset + 8), // updateTime
            cursor.getInt(offset + 9), // chapterNumber
            cursor.getInt(offset + 10) // currPage
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookRecordBean entity, int offset) {
        // Refills an existing instance with the same column mapping as the constructor-based
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPagePos(cursor.getInt(offset + 3));
        entity.setMemberId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBookCoverimg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBookName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapterName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // updateTime is read with getLong, so values beyond the int range survive, unlike the
        // getInt reads for the other integer fields.
        entity.setUpdateTime(cursor.getLong(offset + 8));
        entity.setChapterNumber(cursor.getInt(offset + 9));
        entity.setCurrPage(cursor.getInt(offset + 10));
    }
    
    @Override
    public final String updateKeyAfterInsert(BookRecordBean entity, long rowId) {
        // The key is a caller-supplied String, so the rowId from SQLite is not used and the
        // entity's existing id is returned.
        return entity.getId();
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
        

}
