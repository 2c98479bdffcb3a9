/*
 * Maps ActivityInfo objects to rows of the ACTIVITY_INFO table and back for greenDAO's AbstractDao
 * base, which calls these hooks during inserts, updates, loads and key lookups. The Properties
 * ordinals, the CREATE TABLE column order, the 1-based bind indexes and the cursor offsets all
 * follow one shared order: id, image, link, type. The Long activityId key sits in the "_id"
 * INTEGER PRIMARY KEY column, so SQLite can assign it on insert, and updateKeyAfterInsert copies
 * it back onto the entity.
 */
package com.pelnemex.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelnemex.reader.bean.ActivityInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ACTIVITY_INFO".
*/
public class ActivityInfoDao extends AbstractDao<ActivityInfo, Long> {

    public static final String TABLENAME = "ACTIVITY_INFO";

    /**
     * Properties of entity ActivityInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark this as the primary key; its column is "_id" rather
         * than the upper-cased name used by the other properties.
         */
        public final static Property ActivityId = new Property(0, Long.class, "activityId", true, "_id");
        public final static Property ActivityImg = new Property(1, String.class, "activityImg", false, "ACTIVITY_IMG");
        public final static Property ActivityLink = new Property(2, String.class, "activityLink", false, "ACTIVITY_LINK");
        public final static Property ActivityType = new Property(3, int.class, "activityType", false, "ACTIVITY_TYPE");
    }


    public ActivityInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this against a table that already exists raises an
        // SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: activityId
                "\"ACTIVITY_IMG\" TEXT," + // 1: activityImg
                "\"ACTIVITY_LINK\" TEXT," + // 2: activityLink
                "\"ACTIVITY_TYPE\" INTEGER NOT NULL );"); // 3: activityType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Likewise, without IF EXISTS, dropping a table that is not there raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ActivityInfo entity) {
        // Prepared statements keep their bindings between executions, so clearing first makes
        // every parameter skipped below NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long activityId = entity.getActivityId();
        // A null id is left unbound and so inserted as NULL; SQLite then picks a new rowid for the
        // INTEGER PRIMARY KEY column.
        if (activityId != null) {
            stmt.bindLong(1, activityId);
        }
 
        String activityImg = entity.getActivityImg();
        if (activityImg != null) {
            stmt.bindString(2, activityImg);
        }
 
        String activityLink = entity.getActivityLink();
        if (activityLink != null) {
            stmt.bindString(3, activityLink);
        }
        // activityType is a primitive int, so it is always bound, matching the NOT NULL column.
        stmt.bindLong(4, entity.getActivityType());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ActivityInfo entity) {
        // Same binding as the SQLiteStatement overload, but against greenDAO's Database
        // abstraction; both overloads must change together when a column is added.
        stmt.clearBindings();
 
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(1, activityId);
        }
 
        String activityImg = entity.getActivityImg();
        if (activityImg != null) {
            stmt.bindString(2, activityImg);
        }
 
        String activityLink = entity.getActivityLink();
        if (activityLink != null) {
            stmt.bindString(3, activityLink);
        }
        stmt.bindLong(4, entity.getActivityType());
    }

    @Override
    public Long getKey(ActivityInfo entity) {
        if(entity != null) {
            return entity.getActivityId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ActivityInfo entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument.
        return entity.getActivityId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public ActivityInfo readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so with offset 4
        // activityLink is read from column 6; the columns must arrive in Properties order.
        ActivityInfo entity = new ActivityInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // activityId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // activityImg
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // activityLink
            cursor.getInt(offset + 3) // activityType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ActivityInfo entity, int offset) {
        // Refills an existing instance in place, using the same column layout as the
        // constructor-based overload.
        entity.setActivityId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityImg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActivityLink(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActivityType(cursor.getInt(offset + 3));
    }
    
    @Override
    public final Long updateKeyAfterInsert(ActivityInfo entity, long rowId) {
        // rowId is the value SQLite returned for the insert, and because "_id" is an INTEGER
        // PRIMARY KEY it equals the key: an entity inserted with a null id that gets rowid 7
        // leaves with activityId 7.
        entity.setActivityId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the same offset+0 position readEntity uses, and returns
        // null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
        

}
