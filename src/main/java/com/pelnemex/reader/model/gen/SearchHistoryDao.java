package com.pelnemex.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelnemex.reader.bean.SearchHistory;

import db.BookDao;

import t8.a_2;
import t8.g_2;

import u8.c_2;

/**
 * DAO for table "SEARCH_HISTORY".
*/
public class SearchHistoryDao extends a_2<SearchHistory, String> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * Properties of entity SearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static g_2 keyWords = new g_2(0, String.class, "keyWords", true, "KEY_WORDS");
        public final static g_2 serachTime = new g_2(1, long.class, "serachTime", false, "SERACH_TIME");
    }


    public SearchHistoryDao(w8.a_2 config, BookDao daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(u8.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.b("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" + //
                "\"KEY_WORDS\" TEXT PRIMARY KEY NOT NULL ," + // 0: keyWords
                "\"SERACH_TIME\" INTEGER NOT NULL );"); // 1: serachTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(u8.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"";
        db.b(sql);
    }

    /** @inheritdoc */
    @Override
    public final void d(SQLiteStatement stmt, SearchHistory entity) {
        stmt.clearBindings();
 
        String keyWords = entity.getKeyWords();
        if (keyWords != null) {
            stmt.bindString(1, keyWords);
        }
        stmt.bindLong(2, entity.getSerachTime());
    }

    /** @inheritdoc */
    @Override
    public final void e(c_2 stmt, SearchHistory entity) {
        stmt.d();
 
        String keyWords = entity.getKeyWords();
        if (keyWords != null) {
            stmt.a(1, keyWords);
        }
        stmt.c(2, entity.getSerachTime());
    }

    /** @inheritdoc */
    @Override
    public String p(SearchHistory entity) {
        if(entity != null) {
            return entity.getKeyWords();
        } else {
            return null;
        }
    }    

    /** @inheritdoc */
    @Override    
    public SearchHistory H(Cursor cursor, int offset) {
        SearchHistory entity = new SearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // keyWords
            cursor.getLong(offset + 1) // serachTime
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public final String N(SearchHistory entity, long rowId) {
        return entity.getKeyWords();
    }
    
    /** @inheritdoc */
    @Override
    public String I(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
        
    /** @inheritdoc */
    @Override
    public final boolean y() {
        return true;
    }

}
