/*
 * Maps BookShelfItem objects to rows of BOOK_SHELF_ITEM for greenDAO's AbstractDao, which binds
 * them into insert and update statements and rebuilds them from query cursors. Properties, the
 * CREATE TABLE statement, the bind indexes and the cursor offsets share one order of nine columns,
 * with the String id first as the primary key. The boolean update field travels as an INTEGER
 * holding 1 or 0 in both directions.
 */
package com.pelnemex.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelnemex.reader.bean.BookShelfItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_SHELF_ITEM".
*/
public class BookShelfItemDao extends AbstractDao<BookShelfItem, String> {

    public static final String TABLENAME = "BOOK_SHELF_ITEM";

    /**
     * Properties of entity BookShelfItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes id the primary key, which readKey reads at offset+0.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookCoverimg = new Property(3, String.class, "bookCoverimg", false, "BOOK_COVERIMG");
        public final static Property BookBrief = new Property(4, String.class, "bookBrief", false, "BOOK_BRIEF");
        public final static Property Recommend = new Property(5, int.class, "recommend", false, "RECOMMEND");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property MemberId = new Property(7, String.class, "memberId", false, "MEMBER_ID");
        /**
         * A boolean field stored in a column named UPDATE, which is also an SQL keyword; every
         * statement here puts column names in double quotes, which lets SQLite accept it as an
         * identifier.
         */
        public final static Property Update = new Property(8, boolean.class, "update", false, "UPDATE");
    }


    public BookShelfItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to INTEGER NOT NULL columns and Strings to nullable TEXT, matching
        // which values bindValues always binds; with ifNotExists false the statement fails if the
        // table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_SHELF_ITEM\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"BOOK_NAME\" TEXT," + // 2: bookName
                "\"BOOK_COVERIMG\" TEXT," + // 3: bookCoverimg
                "\"BOOK_BRIEF\" TEXT," + // 4: bookBrief
                "\"RECOMMEND\" INTEGER NOT NULL ," + // 5: recommend
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 6: updateTime
                "\"MEMBER_ID\" TEXT," + // 7: memberId
                "\"UPDATE\" INTEGER NOT NULL );"); // 8: update
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_SHELF_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BookShelfItem entity) {
        // Clearing first keeps a previous entity's values off parameters left unbound below, so
        // each null string is written as NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves the NOT NULL primary key unbound, and SQLite rejects the row.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        String bookCoverimg = entity.getBookCoverimg();
        if (bookCoverimg != null) {
            stmt.bindString(4, bookCoverimg);
        }
 
        String bookBrief = entity.getBookBrief();
        if (bookBrief != null) {
            stmt.bindString(5, bookBrief);
        }
        stmt.bindLong(6, entity.getRecommend());
        stmt.bindLong(7, entity.getUpdateTime());
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(8, memberId);
        }
        // SQLite has no boolean type, so true is written as 1 and false as 0.
        stmt.bindLong(9, entity.getUpdate() ? 1L: 0L);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BookShelfItem entity) {
        // Same bindings as the SQLiteStatement overload through greenDAO's Database abstraction;
        // the two must stay in step.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        String bookCoverimg = entity.getBookCoverimg();
        if (bookCoverimg != null) {
            stmt.bindString(4, bookCoverimg);
        }
 
        String bookBrief = entity.getBookBrief();
        if (bookBrief != null) {
            stmt.bindString(5, bookBrief);
        }
        stmt.bindLong(6, entity.getRecommend());
        stmt.bindLong(7, entity.getUpdateTime());
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(8, memberId);
        }
        stmt.bindLong(9, entity.getUpdate() ? 1L: 0L);
    }

    @Override
    public String getKey(BookShelfItem entity) {
        if(entity != null) {
            // Returns the String id used as the key, or null for a null entity.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookShelfItem entity) {
        // Dereferences entity, so it needs a non-null argument, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public BookShelfItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so with offset 2 memberId is
        // read from column 9 and update from column 10.
        BookShelfItem entity = new BookShelfItem(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookCoverimg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bookBrief
            cursor.getInt(offset + 5), // recommend
            cursor.getLong(offset + 6), // updateTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // memberId
            cursor.getShort(offset + 8) != 0 // update
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookShelfItem entity, int offset) {
        // Refills an existing instance with the same mapping as the constructor-based overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookCoverimg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookBrief(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecommend(cursor.getInt(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setMemberId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any non-zero stored value reads back as true, not only 1.
        entity.setUpdate(cursor.getShort(offset + 8) != 0);
    }
    
    @Override
    public final String updateKeyAfterInsert(BookShelfItem entity, long rowId) {
        // The key is a caller-supplied String, so rowId is not used and the entity's own id is
        // returned.
        return entity.getId();
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, returning null for a NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
        

}
