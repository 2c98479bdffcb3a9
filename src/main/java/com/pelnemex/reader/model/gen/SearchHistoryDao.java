/*
 * Maps SearchHistory objects to and from the SEARCH_HISTORY table for greenDAO's AbstractDao,
 * which drives the inserts, queries and updates through these hooks. Each row holds a search
 * string as its text primary key and a long time value. bindValues writes an entity into a
 * prepared statement in column order, and readEntity rebuilds one from a cursor at the same
 * positions. Because the key is the keyword itself, storing the same words again conflicts on the
 * primary key instead of adding a second row.
 */
package com.pelnemex.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelnemex.reader.bean.SearchHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY".
*/
public class SearchHistoryDao extends AbstractDao<SearchHistory, String> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * Properties of entity SearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark keyWords as the primary key; this ordinal must match
         * binding slot 1 in bindValues and cursor position offset + 0 in readEntity.
         */
        public final static Property keyWords = new Property(0, String.class, "keyWords", true, "KEY_WORDS");
        /**
         * The column name is spelled SERACH_TIME, so queries must use this Property or that exact
         * name.
         */
        public final static Property serachTime = new Property(1, long.class, "serachTime", false, "SERACH_TIME");
    }


    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS form lets this run on every database open without failing when the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" + //
                "\"KEY_WORDS\" TEXT PRIMARY KEY NOT NULL ," + // 0: keyWords
                "\"SERACH_TIME\" INTEGER NOT NULL );"); // 1: serachTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        // Clearing first matters because a null key skips binding slot 1; without it a reused
        // statement could keep the previous entity's keyword in that slot.
        stmt.clearBindings();
 
        String keyWords = entity.getKeyWords();
        if (keyWords != null) {
            stmt.bindString(1, keyWords);
        }
        // serachTime is a primitive long, so it is always bound, matching the NOT NULL column.
        stmt.bindLong(2, entity.getSerachTime());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, SearchHistory entity) {
        stmt.clearBindings();
 
        String keyWords = entity.getKeyWords();
        if (keyWords != null) {
            stmt.bindString(1, keyWords);
        }
        stmt.bindLong(2, entity.getSerachTime());
    }

    /** @inheritdoc */
    @Override
    public String getKey(SearchHistory entity) {
        if(entity != null) {
            return entity.getKeyWords();
        } else {
            return null;
        }
    }    

    @Override
    public boolean hasKey(SearchHistory entity) {
        // Unlike getKey, there is no null check on the entity itself, so a null argument throws.
        return entity.getKeyWords() != null;
    }

    /** @inheritdoc */
    @Override    
    public SearchHistory readEntity(Cursor cursor, int offset) {
        SearchHistory entity = new SearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // keyWords
            cursor.getLong(offset + 1) // serachTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        entity.setKeyWords(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSerachTime(cursor.getLong(offset + 1));
    }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // The key is the keyword string chosen by the caller, so the SQLite rowid is ignored and
        // the entity is left unchanged.
        return entity.getKeyWords();
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only column 0, the same position readEntity uses for keyWords.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
        
    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
