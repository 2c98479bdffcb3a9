/*
 * Maps User objects to and from the twenty-column USER table for greenDAO's AbstractDao, with
 * memberId as the text primary key. String fields map to nullable TEXT columns, while every int,
 * long and double field maps to a NOT NULL INTEGER or REAL column. Statement slots count from 1
 * and cursor positions from offset + 0, so a field at Property ordinal n is bound to slot n + 1
 * and read from offset + n. The Property list, the CREATE statement, both bindValues overloads and
 * both readEntity methods must therefore list the fields in the same order; adding or moving a
 * field means changing all of them together.
 */
package com.pelnemex.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelnemex.reader.bean.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * memberId at ordinal 0 is the primary key; getKey, readKey and updateKeyAfterInsert all
         * use it as the entity's identity.
         */
        public final static Property memberId = new Property(0, String.class, "memberId", true, "MEMBER_ID");
        public final static Property tokenId = new Property(1, String.class, "tokenId", false, "TOKEN_ID");
        /**
         * beanNum and couponNum are doubles stored as REAL; all other numeric fields are int or
         * long stored as INTEGER.
         */
        public final static Property beanNum = new Property(2, double.class, "beanNum", false, "BEAN_NUM");
        public final static Property couponNum = new Property(3, double.class, "couponNum", false, "COUPON_NUM");
        public final static Property sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property headImg = new Property(5, String.class, "headImg", false, "HEAD_IMG");
        public final static Property loginType = new Property(6, int.class, "loginType", false, "LOGIN_TYPE");
        public final static Property openId = new Property(7, String.class, "openId", false, "OPEN_ID");
        public final static Property nickName = new Property(8, String.class, "nickName", false, "NICK_NAME");
        public final static Property memberUuid = new Property(9, String.class, "memberUuid", false, "MEMBER_UUID");
        /**
         * readTime and memberOrderEndTime are long, bound with bindLong and read back with
         * getLong; the remaining INTEGER fields are int and are read with getInt.
         */
        public final static Property readTime = new Property(10, long.class, "readTime", false, "READ_TIME");
        public final static Property memberLv = new Property(11, int.class, "memberLv", false, "MEMBER_LV");
        public final static Property memberExp = new Property(12, int.class, "memberExp", false, "MEMBER_EXP");
        public final static Property loginMail = new Property(13, String.class, "loginMail", false, "LOGIN_MAIL");
        public final static Property loginPass = new Property(14, String.class, "loginPass", false, "LOGIN_PASS");
        public final static Property memberOrderType = new Property(15, int.class, "memberOrderType", false, "MEMBER_ORDER_TYPE");
        public final static Property memberOrderEndTime = new Property(16, long.class, "memberOrderEndTime", false, "MEMBER_ORDER_END_TIME");
        public final static Property readBookBigGift = new Property(17, int.class, "readBookBigGift", false, "READ_BOOK_BIG_GIFT");
        public final static Property memberLoginType = new Property(18, int.class, "memberLoginType", false, "MEMBER_LOGIN_TYPE");
        public final static Property discount = new Property(19, int.class, "discount", false, "DISCOUNT");
    }


    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns without NOT NULL are exactly the String fields other than MEMBER_ID; each
        // primitive field gets NOT NULL because a Java primitive always has a value to bind.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"MEMBER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: memberId
                "\"TOKEN_ID\" TEXT," + // 1: tokenId
                "\"BEAN_NUM\" REAL NOT NULL ," + // 2: beanNum
                "\"COUPON_NUM\" REAL NOT NULL ," + // 3: couponNum
                "\"SEX\" INTEGER NOT NULL ," + // 4: sex
                "\"HEAD_IMG\" TEXT," + // 5: headImg
                "\"LOGIN_TYPE\" INTEGER NOT NULL ," + // 6: loginType
                "\"OPEN_ID\" TEXT," + // 7: openId
                "\"NICK_NAME\" TEXT," + // 8: nickName
                "\"MEMBER_UUID\" TEXT," + // 9: memberUuid
                "\"READ_TIME\" INTEGER NOT NULL ," + // 10: readTime
                "\"MEMBER_LV\" INTEGER NOT NULL ," + // 11: memberLv
                "\"MEMBER_EXP\" INTEGER NOT NULL ," + // 12: memberExp
                "\"LOGIN_MAIL\" TEXT," + // 13: loginMail
                "\"LOGIN_PASS\" TEXT," + // 14: loginPass
                "\"MEMBER_ORDER_TYPE\" INTEGER NOT NULL ," + // 15: memberOrderType
                "\"MEMBER_ORDER_END_TIME\" INTEGER NOT NULL ," + // 16: memberOrderEndTime
                "\"READ_BOOK_BIG_GIFT\" INTEGER NOT NULL ," + // 17: readBookBigGift
                "\"MEMBER_LOGIN_TYPE\" INTEGER NOT NULL ," + // 18: memberLoginType
                "\"DISCOUNT\" INTEGER NOT NULL );"); // 19: discount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, User entity) {
        // Clearing is required because each null String field skips its bind call; without it a
        // reused statement would keep that slot from the previously bound User, for example an old
        // TOKEN_ID surviving for a user whose tokenId is null.
        stmt.clearBindings();
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            // memberId, ordinal 0, goes into slot 1; every later field follows the same
            // ordinal-plus-one rule.
            stmt.bindString(1, memberId);
        }
 
        String tokenId = entity.getTokenId();
        if (tokenId != null) {
            stmt.bindString(2, tokenId);
        }
        // Primitive fields are bound unconditionally, so an unset field is written as 0 or 0.0 and
        // never as NULL.
        stmt.bindDouble(3, entity.getBeanNum());
        stmt.bindDouble(4, entity.getCouponNum());
        stmt.bindLong(5, entity.getSex());
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(6, headImg);
        }
        // loginType at ordinal 6 lands in slot 7, between headImg in slot 6 and openId in slot 8.
        stmt.bindLong(7, entity.getLoginType());
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(8, openId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(9, nickName);
        }
 
        String memberUuid = entity.getMemberUuid();
        if (memberUuid != null) {
            stmt.bindString(10, memberUuid);
        }
        // Slots 11 to 13 hold readTime, memberLv and memberExp, matching columns 10 to 12 of
        // createTable.
        stmt.bindLong(11, entity.getReadTime());
        stmt.bindLong(12, entity.getMemberLv());
        stmt.bindLong(13, entity.getMemberExp());
 
        String loginMail = entity.getLoginMail();
        if (loginMail != null) {
            stmt.bindString(14, loginMail);
        }
 
        String loginPass = entity.getLoginPass();
        if (loginPass != null) {
            stmt.bindString(15, loginPass);
        }
        stmt.bindLong(16, entity.getMemberOrderType());
        stmt.bindLong(17, entity.getMemberOrderEndTime());
        stmt.bindLong(18, entity.getReadBookBigGift());
        stmt.bindLong(19, entity.getMemberLoginType());
        // discount at ordinal 19 fills the last slot, 20, matching the twenty columns created
        // above.
        stmt.bindLong(20, entity.getDiscount());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, User entity) {
        // Same binding as the SQLiteStatement overload but through greenDAO's Database wrapper; a
        // column change must be made in both overloads or the two paths write different rows.
        stmt.clearBindings();
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(1, memberId);
        }
 
        String tokenId = entity.getTokenId();
        if (tokenId != null) {
            stmt.bindString(2, tokenId);
        }
        stmt.bindDouble(3, entity.getBeanNum());
        stmt.bindDouble(4, entity.getCouponNum());
        stmt.bindLong(5, entity.getSex());
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(6, headImg);
        }
        stmt.bindLong(7, entity.getLoginType());
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(8, openId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(9, nickName);
        }
 
        String memberUuid = entity.getMemberUuid();
        if (memberUuid != null) {
            stmt.bindString(10, memberUuid);
        }
        stmt.bindLong(11, entity.getReadTime());
        stmt.bindLong(12, entity.getMemberLv());
        stmt.bindLong(13, entity.getMemberExp());
 
        String loginMail = entity.getLoginMail();
        if (loginMail != null) {
            stmt.bindString(14, loginMail);
        }
 
        String loginPass = entity.getLoginPass();
        if (loginPass != null) {
            stmt.bindString(15, loginPass);
        }
        stmt.bindLong(16, entity.getMemberOrderType());
        stmt.bindLong(17, entity.getMemberOrderEndTime());
        stmt.bindLong(18, entity.getReadBookBigGift());
        stmt.bindLong(19, entity.getMemberLoginType());
        stmt.bindLong(20, entity.getDiscount());
    }

    /** @inheritdoc */
    @Override
    public String getKey(User entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getMemberId();
        } else {
            return null;
        }
    }    

    @Override
    public boolean hasKey(User entity) {
        // Unlike getKey, there is no null check on the entity itself, so a null argument throws.
        return entity.getMemberId() != null;
    }

    /** @inheritdoc */
    @Override    
    public User readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow Property order; offset shifts every read when the User
        // columns start later in a row, e.g. with offset 3 memberId comes from column 3 and
        // discount from column 22.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // memberId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tokenId
            cursor.getDouble(offset + 2), // beanNum
            cursor.getDouble(offset + 3), // couponNum
            cursor.getInt(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headImg
            cursor.getInt(offset + 6), // loginType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // openId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nickName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // memberUuid
            cursor.getLong(offset + 10), // readTime
            cursor.getInt(offset + 11), // memberLv
            cursor.getInt(offset + 12), // memberExp
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // loginMail
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // loginPass
            cursor.getInt(offset + 15), // memberOrderType
            cursor.getLong(offset + 16), // memberOrderEndTime
            cursor.getInt(offset + 17), // readBookBigGift
            cursor.getInt(offset + 18), // memberLoginType
            cursor.getInt(offset + 19) // discount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Fills an existing User in place instead of allocating one; each setter reads the same
        // column as the matching constructor argument in the other readEntity.
        entity.setMemberId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTokenId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBeanNum(cursor.getDouble(offset + 2));
        entity.setCouponNum(cursor.getDouble(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setHeadImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLoginType(cursor.getInt(offset + 6));
        entity.setOpenId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNickName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMemberUuid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReadTime(cursor.getLong(offset + 10));
        entity.setMemberLv(cursor.getInt(offset + 11));
        entity.setMemberExp(cursor.getInt(offset + 12));
        entity.setLoginMail(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLoginPass(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMemberOrderType(cursor.getInt(offset + 15));
        entity.setMemberOrderEndTime(cursor.getLong(offset + 16));
        entity.setReadBookBigGift(cursor.getInt(offset + 17));
        entity.setMemberLoginType(cursor.getInt(offset + 18));
        entity.setDiscount(cursor.getInt(offset + 19));
    }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(User entity, long rowId) {
        // The key is the memberId supplied by the caller, so the SQLite rowid is ignored and the
        // entity is left unchanged.
        return entity.getMemberId();
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the memberId column at the given offset, the same position readEntity uses.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
        
    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that existing User instances may be written to, such as
        // after an insert through updateKeyAfterInsert.
        return true;
    }

}
