package com.pelnemex.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelnemex.reader.bean.User;

import db.BookDao;

import t8.a_2;
import t8.g_2;

import u8.c_2;

/**
 * DAO for table "USER".
*/
public class UserDao extends a_2<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static g_2 memberId = new g_2(0, String.class, "memberId", true, "MEMBER_ID");
        public final static g_2 tokenId = new g_2(1, String.class, "tokenId", false, "TOKEN_ID");
        public final static g_2 beanNum = new g_2(2, double.class, "beanNum", false, "BEAN_NUM");
        public final static g_2 couponNum = new g_2(3, double.class, "couponNum", false, "COUPON_NUM");
        public final static g_2 sex = new g_2(4, int.class, "sex", false, "SEX");
        public final static g_2 headImg = new g_2(5, String.class, "headImg", false, "HEAD_IMG");
        public final static g_2 loginType = new g_2(6, int.class, "loginType", false, "LOGIN_TYPE");
        public final static g_2 openId = new g_2(7, String.class, "openId", false, "OPEN_ID");
        public final static g_2 nickName = new g_2(8, String.class, "nickName", false, "NICK_NAME");
        public final static g_2 memberUuid = new g_2(9, String.class, "memberUuid", false, "MEMBER_UUID");
        public final static g_2 readTime = new g_2(10, long.class, "readTime", false, "READ_TIME");
        public final static g_2 memberLv = new g_2(11, int.class, "memberLv", false, "MEMBER_LV");
        public final static g_2 memberExp = new g_2(12, int.class, "memberExp", false, "MEMBER_EXP");
        public final static g_2 loginMail = new g_2(13, String.class, "loginMail", false, "LOGIN_MAIL");
        public final static g_2 loginPass = new g_2(14, String.class, "loginPass", false, "LOGIN_PASS");
        public final static g_2 memberOrderType = new g_2(15, int.class, "memberOrderType", false, "MEMBER_ORDER_TYPE");
        public final static g_2 memberOrderEndTime = new g_2(16, long.class, "memberOrderEndTime", false, "MEMBER_ORDER_END_TIME");
        public final static g_2 readBookBigGift = new g_2(17, int.class, "readBookBigGift", false, "READ_BOOK_BIG_GIFT");
        public final static g_2 memberLoginType = new g_2(18, int.class, "memberLoginType", false, "MEMBER_LOGIN_TYPE");
        public final static g_2 discount = new g_2(19, int.class, "discount", false, "DISCOUNT");
    }


    public UserDao(w8.a_2 config, BookDao daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(u8.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.b("CREATE TABLE " + constraint + "\"USER\" (" + //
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
    public static void dropTable(u8.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.b(sql);
    }

    /** @inheritdoc */
    @Override
    public final void d(SQLiteStatement stmt, User entity) {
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
    public final void e(c_2 stmt, User entity) {
        stmt.d();
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.a(1, memberId);
        }
 
        String tokenId = entity.getTokenId();
        if (tokenId != null) {
            stmt.a(2, tokenId);
        }
        stmt.b(3, entity.getBeanNum());
        stmt.b(4, entity.getCouponNum());
        stmt.c(5, entity.getSex());
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.a(6, headImg);
        }
        stmt.c(7, entity.getLoginType());
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.a(8, openId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.a(9, nickName);
        }
 
        String memberUuid = entity.getMemberUuid();
        if (memberUuid != null) {
            stmt.a(10, memberUuid);
        }
        stmt.c(11, entity.getReadTime());
        stmt.c(12, entity.getMemberLv());
        stmt.c(13, entity.getMemberExp());
 
        String loginMail = entity.getLoginMail();
        if (loginMail != null) {
            stmt.a(14, loginMail);
        }
 
        String loginPass = entity.getLoginPass();
        if (loginPass != null) {
            stmt.a(15, loginPass);
        }
        stmt.c(16, entity.getMemberOrderType());
        stmt.c(17, entity.getMemberOrderEndTime());
        stmt.c(18, entity.getReadBookBigGift());
        stmt.c(19, entity.getMemberLoginType());
        stmt.c(20, entity.getDiscount());
    }

    /** @inheritdoc */
    @Override
    public String p(User entity) {
        if(entity != null) {
            return entity.getMemberId();
        } else {
            return null;
        }
    }    

    /** @inheritdoc */
    @Override    
    public User H(Cursor cursor, int offset) {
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
    
    /** @inheritdoc */
    @Override
    public final String N(User entity, long rowId) {
        return entity.getMemberId();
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
