/*
 * Local store over greenDAO tables for shelf items, users, reading records, search history,
 * chapters and activity info. All DAOs come from one DaoSession supplied by DatabaseHolder. Most
 * writes return an RxJava Single whose database work runs only when subscribed, on the
 * subscriber's thread, and which reports completion with an empty LoginResult. Most reads are
 * direct calls. Because synchronized guards only the creation of each Single, the database work
 * inside it runs later without that lock. The class also keeps the device id in preferences and
 * writes plain text files.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;

import com.pelnemex.reader.App;
import com.pelnemex.reader.bean.ActivityInfo;
import com.pelnemex.reader.bean.BookChapterItem;
import com.pelnemex.reader.bean.BookRecordBean;
import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.bean.SearchHistory;
import com.pelnemex.reader.bean.User;
import com.pelnemex.reader.model.gen.ActivityInfoDao;
import com.pelnemex.reader.model.gen.BookChapterItemDao;
import com.pelnemex.reader.model.gen.BookRecordBeanDao;
import com.pelnemex.reader.model.gen.BookShelfItemDao;
import com.pelnemex.reader.model.gen.DaoSession;
import com.pelnemex.reader.model.gen.SearchHistoryDao;
import com.pelnemex.reader.model.gen.UserDao;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import util.DeviceUtil;
import util.FileUtil;
import util.IoUtil;
import util.LoginResult;
import util.Logger;
import util.PreferenceHelper;

/**
 * 本地数据源
 */
public class LocalRepository {

    /**
     * volatile lets the double-checked getInstance publish a fully built repository, with its DAO
     * fields set, to other threads.
     */
    private static volatile LocalRepository instance;

    public static LocalRepository getInstance() {
        if (instance == null) {
            synchronized (LocalRepository.class) {
                if (instance == null) {
                    instance = new LocalRepository();
                }
            }
        }
        return instance;
    }

    private final DaoSession daoSession;
    private final BookShelfItemDao shelfDao;
    private final UserDao userDao;
    private final BookRecordBeanDao recordDao;
    private final SearchHistoryDao historyDao;
    private final BookChapterItemDao chapterDao;
    private final ActivityInfoDao activityDao;

    /**
     * DatabaseHolder must already return a session here, because every DAO field is read from it
     * once and never refreshed.
     */
    public LocalRepository() {
        this.daoSession = DatabaseHolder.getInstance().getBookDao();
        this.shelfDao = daoSession.getBookShelfItemDao();
        this.userDao = daoSession.getUserDao();
        this.recordDao = daoSession.getBookRecordBeanDao();
        this.historyDao = daoSession.getSearchHistoryDao();
        this.chapterDao = daoSession.getBookChapterItemDao();
        this.activityDao = daoSession.getActivityInfoDao();
    }

    /**
     * 保存设备标识
     */
    public synchronized Single<LoginResult> registerDeviceId(final Context context) {
        // The device id from DeviceUtil wins when present and is copied into preferences. Only
        // when it is empty and a stored id exists is the stored id written back through DeviceUtil
        // and reused. If both are empty, a new id is generated. For example, with an empty device
        // id and a stored "abc", the saved id stays "abc".
        return Single.create(new SingleOnSubscribe<LoginResult>() {
            @Override
            public void subscribe(SingleEmitter<LoginResult> subscriber) {
                try {
                    String ssDeviceId = DeviceUtil.getDeviceId(context);
                    String sp_devices_id = PreferenceHelper.getInstance().getString("sp_devices_id");
                    if(sp_devices_id != null)
                    {
                        // If ssDeviceId is null, equals is false; if it is "", equals is true only
                        // when the stored id is also "". The inner check then requires a non-empty
                        // stored id, so in effect this runs only when the device id is empty and
                        // the stored one is not.
                        if(TextUtils.isEmpty(ssDeviceId) && !sp_devices_id.equals(ssDeviceId)) {
                            if(TextUtils.isEmpty(ssDeviceId) && !TextUtils.isEmpty(sp_devices_id)) {
                                //注册到设备
                                DeviceUtil.saveDeviceId(sp_devices_id,context);
                                ssDeviceId = sp_devices_id;
                            }
                        }
                    }
                    if(TextUtils.isEmpty(ssDeviceId)) {
                        // 生成设备唯一标识
                        ssDeviceId = DeviceUtil.generateDeviceId(context);
                    }
                    PreferenceHelper.getInstance().putString("sp_devices_id", ssDeviceId);

                } catch (Exception e) {
                    // Errors are printed and swallowed, and finally always emits success, so
                    // subscribers never see a failure from this Single.
                    e.printStackTrace();
                } finally {
                    subscriber.onSuccess(new LoginResult());
                }
            }
        });
    }


    public  synchronized Single<LoginResult> saveShelfItems(final List<BookShelfItem> shelfItems) {
        return Single.create(new SingleOnSubscribe<LoginResult>() {
            @Override
            public void subscribe(SingleEmitter<LoginResult> subscriber) {
                // All rows are written in one transaction; a row with an existing key is
                // overwritten.
                shelfDao.insertOrReplaceInTx(shelfItems);
                subscriber.onSuccess(new LoginResult());
            }
        });
    }


    public synchronized Single<LoginResult> deleteShelfItems(final List<BookShelfItem> shelfItems) {
        return Single.create(new SingleOnSubscribe<LoginResult>() {
            @Override
            public void subscribe(SingleEmitter<LoginResult> subscriber) {
                shelfDao.deleteInTx(shelfItems);

                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    public synchronized Single<LoginResult> clearSearchHistory() {
        return Single.create(new SingleOnSubscribe<LoginResult>() {
            @Override
            public void subscribe(SingleEmitter<LoginResult> subscriber) {
                historyDao.deleteAll();
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    /**
     * Runs at once on the caller's thread, unlike the Single-based writes.
     */
    public synchronized void saveSearchHistory(SearchHistory history) {
        historyDao.insertOrReplaceInTx(new SearchHistory[]{history});
    }

    public synchronized Single<LoginResult> saveChapterItems(final List<BookChapterItem> chapters) {
        return Single.create(new SingleOnSubscribe<LoginResult>() {
            @Override
            public void subscribe(SingleEmitter<LoginResult> subscriber) {
                chapterDao.insertOrReplaceInTx(chapters);
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    public synchronized void saveRecord(BookRecordBean recordBean) {
        // Runs at once on the caller's thread; a record with an existing key replaces the stored
        // one.
        recordDao.insertOrReplace(recordBean);
    }

    public synchronized Single<LoginResult> clearRecords() {
        return Single.create(new SingleOnSubscribe<LoginResult>() {
            @Override
            public void subscribe(SingleEmitter<LoginResult> subscriber) {
                recordDao.deleteAll();
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    public synchronized Single<LoginResult> addShelfItems(final BookShelfItem... shelfItems) {
        return Single.create(new SingleOnSubscribe<LoginResult>() {
            @Override
            public void subscribe(SingleEmitter<LoginResult> subscriber) {
                // Loads the whole shelf of the first item's member, so at least one item must be
                // passed. With none, shelfItems[0] throws inside subscribe and the Single ends in
                // error.
                int size = shelfItems.length;
                //1.查询看是否是同一个用户
                List<BookShelfItem> allShelfItems = shelfDao.queryBuilder().where(
                        BookShelfItemDao.Properties.MemberId.eq(shelfItems[0].memberId))
                        .list();
                for (int i = 0; i < size; i++) {
                    BookShelfItem tempItem = shelfItems[i];
                    // Each incoming item replaces any row with the same member and bookId and
                    // moves to the front of the list. For example, shelf [A, B] with B' then C
                    // added gives [C, B', A], and the list is written in one transaction.
                    BookShelfItem oldItem = shelfDao.queryBuilder().where(
                            BookShelfItemDao.Properties.MemberId.eq(tempItem.memberId),
                            BookShelfItemDao.Properties.BookId.eq(tempItem.bookId)
                    ).unique();
                    if (oldItem != null) {
                        shelfDao.delete(oldItem);
                        allShelfItems.remove(oldItem);
                    }
                    allShelfItems.add(0, tempItem);
                }
                shelfDao.insertOrReplaceInTx(allShelfItems);
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    public synchronized Single<LoginResult> unlockChapter(final String bookId, final int chapterId) {
        return Single.create(new SingleOnSubscribe<LoginResult>() {
            @Override
            public void subscribe(SingleEmitter<LoginResult> subscriber) {
                // Looks up the current member's chapter by book and chapter number. If no row
                // matches, nothing changes, but success is still emitted.
                BookChapterItem chapterItem = chapterDao.queryBuilder().where(
                        BookChapterItemDao.Properties.MemberId.eq(App.getMemberId()),
                        BookChapterItemDao.Properties.BookId.eq(bookId),
                        BookChapterItemDao.Properties.ChapterId.eq(chapterId)
                ).unique();
                if (chapterItem != null) {
                    chapterItem.chapterLock = 0;
                    chapterDao.update(chapterItem);
                }
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    public synchronized Single<LoginResult> unlockChapterByTitle(final String bookId, final String title) {
        return Single.create(new SingleOnSubscribe<LoginResult>() {
            @Override
            public void subscribe(SingleEmitter<LoginResult> subscriber) {
                BookChapterItem chapterItem = chapterDao.queryBuilder().where(
                        BookChapterItemDao.Properties.MemberId.eq(App.getMemberId()),
                        BookChapterItemDao.Properties.BookId.eq(bookId),
                        BookChapterItemDao.Properties.ChapterId.eq(title)
                ).unique();
                chapterItem.chapterLock = 0;
                chapterDao.update(chapterItem);
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

   public synchronized Single<LoginResult> replaceActivityInfos(final java.util.List<ActivityInfo> activityInfos) {
        return Single.create(new SingleOnSubscribe<LoginResult>() {
            @Override
            public void subscribe(SingleEmitter<LoginResult> subscriber) {
                // The delete and the insert run as separate steps, so a failing insert leaves the
                // table empty.
                activityDao.deleteAll();
                activityDao.insertOrReplaceInTx(activityInfos);
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    public synchronized Single<LoginResult> clearActivityInfos() {
        return Single.create(new SingleOnSubscribe<LoginResult>() {
            @Override
            public void subscribe(SingleEmitter<LoginResult> subscriber) {
                activityDao.deleteAll();
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    /**
     * 获取章节列表(不主动查询网络)
     */
    public  Single<List<BookChapterItem>> getChapterItems(final String bookId, final String memberId) {
        return Single.create(new SingleOnSubscribe<List<BookChapterItem>>() {
            @Override
            public void subscribe(SingleEmitter<List<BookChapterItem>> subscriber) {
                // Reads only the local table, in ascending ChapterId order; a book with no stored
                // chapters yields an empty list.
                List<BookChapterItem> chapters =
                        chapterDao
                                .queryBuilder().where(
                                        BookChapterItemDao.Properties.MemberId.eq(memberId),
                                        BookChapterItemDao.Properties.BookId.eq(bookId)
                                )
                                .orderAsc(BookChapterItemDao.Properties.ChapterId)
                                .list();
                subscriber.onSuccess(chapters);
            }
        });
    }

    public synchronized Single<LoginResult> resetChapterLocks(final String bookId) {
        return Single.create(new SingleOnSubscribe<LoginResult>() {
            @Override
            public void subscribe(SingleEmitter<LoginResult> subscriber) {
                // Clears the lock on every stored chapter of the book for the current member, then
                // writes all of them in one transaction.
                List<BookChapterItem> list = chapterDao.queryBuilder().where(
                        BookChapterItemDao.Properties.MemberId.eq(App.getMemberId()),
                        BookChapterItemDao.Properties.BookId.eq(bookId)
                ).list();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).chapterLock = 0;
                }
                chapterDao.updateInTx(list);
                subscriber.onSuccess(new LoginResult());
            }
        });
    }


    public User getUser() {
        // Matches any login type from 0 to 4. unique() returns null when nothing matches and
        // throws when more than one row does, which can happen because saveUser keeps one row per
        // type.
        return userDao.queryBuilder().whereOr(UserDao.Properties.memberLoginType.eq(0), UserDao.Properties.memberLoginType.eq(1), UserDao.Properties.memberLoginType.eq(2), UserDao.Properties.memberLoginType.eq(3), UserDao.Properties.memberLoginType.eq(4)).unique();
    }

    public User getUserByType(int memberLoginType) {
        return userDao.queryBuilder().where(UserDao.Properties.memberLoginType.eq(memberLoginType)).unique();
    }

    public synchronized void deleteUser(){
        // Deletes the rows for login types 0 to 4 with one SQL delete. Entities already loaded
        // into the session stay cached and are not detached.
        userDao.queryBuilder().whereOr(UserDao.Properties.memberLoginType.eq(0), UserDao.Properties.memberLoginType.eq(1), UserDao.Properties.memberLoginType.eq(2), UserDao.Properties.memberLoginType.eq(3), UserDao.Properties.memberLoginType.eq(4)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public synchronized Single<LoginResult> saveUser(final User user) {
        return Single.create(new SingleOnSubscribe<LoginResult>() {
            @Override
            public void subscribe(SingleEmitter<LoginResult> subscriber) {
                // At most one user is kept per login type: any existing row of that type is
                // deleted before the new user is inserted.
                User mUser = userDao.queryBuilder().where(UserDao.Properties.memberLoginType.eq(user.memberLoginType)).unique();
                if (mUser != null) {
                    userDao.delete(mUser); //删除该条数据
                }
                userDao.insertOrReplace(user);
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    public BookRecordBean getLatestRecord(String memberId) {
        // The ordering call on UpdateTime is expected to put the latest read first, since only
        // index 0 is returned; an empty result gives null.
        List<BookRecordBean> records = recordDao.queryBuilder().where(BookRecordBeanDao.Properties.MemberId.eq(memberId)).orderDesc(BookRecordBeanDao.Properties.UpdateTime).list();
        if (records != null && records.size() > 0) {
            return records.get(0);
        } else return null;
    }

    public List<BookShelfItem> getShelfItemList(String memberId) {
        return shelfDao.queryBuilder().where(BookShelfItemDao.Properties.MemberId.eq(memberId)).list();
    }

    public Single<List<BookShelfItem>> getShelfItems(final String memberId) {
        return Single.create(new SingleOnSubscribe<List<BookShelfItem>>() {
            @Override
            public void subscribe(SingleEmitter<List<BookShelfItem>> subscriber) {
                // Any exception reaches the caller as the Single's error.
                try {
                    // The list is read when subscribed, so each subscription sees the current
                    // shelf for memberId.
                    subscriber.onSuccess(shelfDao.queryBuilder().where(BookShelfItemDao.Properties.MemberId.eq(memberId)).list());
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public List<SearchHistory> getSearchHistory() {
        // Newest entries first, ordered by serachTime.
        return historyDao.queryBuilder().orderDesc(SearchHistoryDao.Properties.serachTime).list();
    }

    public BookRecordBean getRecord(String noteUrl, String memberId) {
        // noteUrl is matched against the BookId column together with memberId; null when no record
        // matches.
        BookRecordBean bookRecordBean = recordDao.queryBuilder().where(BookRecordBeanDao.Properties.BookId.eq(noteUrl), BookRecordBeanDao.Properties.MemberId.eq(memberId)).unique();
        return bookRecordBean;
    }

    public Single<List<BookRecordBean>> getRecords(final String memberId) {
        return Single.create(new SingleOnSubscribe<List<BookRecordBean>>() {
            @Override
            public void subscribe(SingleEmitter<List<BookRecordBean>> subscriber) {
                // Reading records for the member, most recently updated first, read when
                // subscribed.
                subscriber.onSuccess(recordDao.queryBuilder().where(BookRecordBeanDao.Properties.MemberId.eq(memberId)).orderDesc(BookRecordBeanDao.Properties.UpdateTime).list());
            }
        });
    }

    public ActivityInfo getActivityInfo(int position) {
        // position is compared with ActivityType; null when no row has that type.
        return activityDao.queryBuilder().where(ActivityInfoDao.Properties.ActivityType.eq(position)).unique();
    }

    public List<ActivityInfo> getActivityInfos() {
        return activityDao.queryBuilder().list();
    }


    /**
     * 写入本地文件
     */
    public synchronized void writeLocalFile(String file, String fileName, String content) {
        // Any existing file is deleted first, so the file holds only the new content. FileWriter
        // uses the platform's default charset. An IOException is printed and swallowed, and the
        // writer is closed quietly whether or not the write succeeded.
        File bookmarkFile = FileUtil.getFile(file, fileName);
        Logger.log("LocalRepository","path:"+bookmarkFile.getAbsolutePath());
        if (bookmarkFile.exists()) {
            bookmarkFile.delete();
        }

        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(bookmarkFile));
            bw.write(content);
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(bw);
        }
    }


}
