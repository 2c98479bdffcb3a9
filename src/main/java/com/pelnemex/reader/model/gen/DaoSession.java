/*
 * One unit of work over the database. The constructor clones each DAO's config from DaoMaster's
 * map and gives each clone an identity scope of the chosen type. It then builds the six DAOs on
 * those clones and registers each under its entity class, so the base session's generic methods
 * can route an entity to its DAO. Cloning keeps this session's caches apart from those of other
 * sessions made by the same master. clear empties every cache, so later loads read rows afresh
 * instead of returning cached objects. The getters return the same DAO instances for the whole
 * life of the session.
 */
package com.pelnemex.reader.model.gen;

import com.pelnemex.reader.bean.ActivityInfo;
import com.pelnemex.reader.bean.BookChapterItem;
import com.pelnemex.reader.bean.BookRecordBean;
import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.bean.SearchHistory;
import com.pelnemex.reader.bean.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * Written as greenDAO's Gradle plugin generates it (the plugin is not part of this build).
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig bookShelfItemDaoConfig;
    private final DaoConfig bookRecordBeanDaoConfig;
    private final DaoConfig bookChapterItemDaoConfig;
    private final DaoConfig activityInfoDaoConfig;

    private final UserDao userDao;
    private final SearchHistoryDao searchHistoryDao;
    private final BookShelfItemDao bookShelfItemDao;
    private final BookRecordBeanDao bookRecordBeanDao;
    private final BookChapterItemDao bookChapterItemDao;
    private final ActivityInfoDao activityInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The DAO class must have been registered by DaoMaster; otherwise get returns null and
        // clone throws.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        // Session type gives this clone its own entity cache; None leaves it without one.
        userDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        bookShelfItemDaoConfig = daoConfigMap.get(BookShelfItemDao.class).clone();
        bookShelfItemDaoConfig.initIdentityScope(type);

        bookRecordBeanDaoConfig = daoConfigMap.get(BookRecordBeanDao.class).clone();
        bookRecordBeanDaoConfig.initIdentityScope(type);

        bookChapterItemDaoConfig = daoConfigMap.get(BookChapterItemDao.class).clone();
        bookChapterItemDaoConfig.initIdentityScope(type);

        activityInfoDaoConfig = daoConfigMap.get(ActivityInfoDao.class).clone();
        activityInfoDaoConfig.initIdentityScope(type);

        // Each DAO is built on its cloned config, so it uses this session's cache and not the
        // master's.
        userDao = new UserDao(userDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        bookShelfItemDao = new BookShelfItemDao(bookShelfItemDaoConfig, this);
        bookRecordBeanDao = new BookRecordBeanDao(bookRecordBeanDaoConfig, this);
        bookChapterItemDao = new BookChapterItemDao(bookChapterItemDaoConfig, this);
        activityInfoDao = new ActivityInfoDao(activityInfoDaoConfig, this);

        // Keyed by entity class, so a call such as insert(user) on the session reaches UserDao.
        registerDao(User.class, userDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(BookShelfItem.class, bookShelfItemDao);
        registerDao(BookRecordBean.class, bookRecordBeanDao);
        registerDao(BookChapterItem.class, bookChapterItemDao);
        registerDao(ActivityInfo.class, activityInfoDao);
    }

    public void clear() {
        // Only the caches are emptied: objects already handed out stay as they are, but the next
        // load of the same key builds a new object.
        userDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        bookShelfItemDaoConfig.clearIdentityScope();
        bookRecordBeanDaoConfig.clearIdentityScope();
        bookChapterItemDaoConfig.clearIdentityScope();
        activityInfoDaoConfig.clearIdentityScope();
    }

    /**
     * The same instance is returned on every call, for as long as this session lives.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public BookShelfItemDao getBookShelfItemDao() {
        return bookShelfItemDao;
    }

    public BookRecordBeanDao getBookRecordBeanDao() {
        return bookRecordBeanDao;
    }

    public BookChapterItemDao getBookChapterItemDao() {
        return bookChapterItemDao;
    }

    public ActivityInfoDao getActivityInfoDao() {
        return activityInfoDao;
    }

}
