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
import com.pelnemex.reader.model.gen.SearchHistoryDao;
import com.pelnemex.reader.model.gen.UserDao;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import m5.j_2;
import m5.k_2;
import m5.m_2;

import dao.BookDao;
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

    private final BookDao daoSession;
    private final BookShelfItemDao shelfDao;
    private final UserDao userDao;
    private final BookRecordBeanDao recordDao;
    private final SearchHistoryDao historyDao;
    private final BookChapterItemDao chapterDao;
    private final ActivityInfoDao activityDao;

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
    public synchronized j_2<LoginResult> registerDeviceId(final Context context) {
        // Whatever happens inside, the finally block always reports success with an empty
        // LoginResult, so callers cannot tell whether an id was stored or an exception was
        // swallowed.
        return j_2.f(new m_2<LoginResult>() {
            @Override
            public void a(k_2<LoginResult> subscriber) {
                try {
                    String ssDeviceId = DeviceUtil.getDeviceId(context);
                    String sp_devices_id = PreferenceHelper.getInstance().getString("sp_devices_id");
                    if(sp_devices_id != null)
                    {
                        // The stored id is only copied back to the device when the device returns
                        // no id and the stored value is non-empty; a non-empty device id always
                        // wins over the stored one.
                        if(TextUtils.isEmpty(ssDeviceId) && !sp_devices_id.equals(ssDeviceId)) {
                            if(TextUtils.isEmpty(ssDeviceId) && !TextUtils.isEmpty(sp_devices_id)) {
                                //注册到设备
                                DeviceUtil.saveDeviceId(sp_devices_id,context);
                                ssDeviceId = sp_devices_id;
                            }
                        }
                    }
                    // A new id is generated only when neither the device nor the preferences could
                    // supply one.
                    if(TextUtils.isEmpty(ssDeviceId)) {
                        // 生成设备唯一标识
                        ssDeviceId = DeviceUtil.generateDeviceId(context);
                    }
                    // The chosen id is written back every time, so preferences and device stay
                    // aligned for later launches.
                    PreferenceHelper.getInstance().putString("sp_devices_id", ssDeviceId);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    subscriber.onSuccess(new LoginResult());
                }
            }
        });
    }


    public  synchronized j_2<LoginResult> saveShelfItems(final List<BookShelfItem> shelfItems) {
        return j_2.f(new m_2<LoginResult>() {
            @Override
            public void a(k_2<LoginResult> subscriber) {
                shelfDao.v(shelfItems);
                subscriber.onSuccess(new LoginResult());
            }
        });
    }


    public synchronized j_2<LoginResult> deleteShelfItems(final List<BookShelfItem> shelfItems) {
        return j_2.f(new m_2<LoginResult>() {
            @Override
            public void a(k_2<LoginResult> subscriber) {
                shelfDao.j(shelfItems);

                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    public synchronized j_2<LoginResult> clearSearchHistory() {
        return j_2.f(new m_2<LoginResult>() {
            @Override
            public void a(k_2<LoginResult> subscriber) {
                historyDao.g();
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    public synchronized void saveSearchHistory(SearchHistory history) {
        historyDao.x(new SearchHistory[]{history});
    }

    public synchronized j_2<LoginResult> saveChapterItems(final List<BookChapterItem> chapters) {
        return j_2.f(new m_2<LoginResult>() {
            @Override
            public void a(k_2<LoginResult> subscriber) {
                chapterDao.v(chapters);
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    public synchronized void saveRecord(BookRecordBean recordBean) {
        recordDao.u(recordBean);
    }

    public synchronized j_2<LoginResult> clearRecords() {
        return j_2.f(new m_2<LoginResult>() {
            @Override
            public void a(k_2<LoginResult> subscriber) {
                recordDao.g();
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    public synchronized j_2<LoginResult> addShelfItems(final BookShelfItem... shelfItems) {
        return j_2.f(new m_2<LoginResult>() {
            @Override
            public void a(k_2<LoginResult> subscriber) {
                // The member id of the first argument decides which shelf is loaded, so all items
                // passed in are expected to share one member; an empty call fails on index 0.
                int size = shelfItems.length;
                //1.查询看是否是同一个用户
                List<BookShelfItem> allShelfItems = shelfDao.G().q(
                        BookShelfItemDao.Properties.MemberId.a(shelfItems[0].memberId))
                        .k();
                // Each item is inserted at index 0, so the last argument ends up first; for
                // arguments A, B the list starts B, A, followed by the older entries.
                for (int i = 0; i < size; i++) {
                    BookShelfItem tempItem = shelfItems[i];
                    BookShelfItem oldItem = shelfDao.G().q(
                            BookShelfItemDao.Properties.MemberId.a(tempItem.memberId),
                            BookShelfItemDao.Properties.BookId.a(tempItem.bookId)
                    ).p();
                    // An existing row for the same member and book is removed from both the table
                    // and the in-memory list before the new item is prepended, so a book appears
                    // once.
                    if (oldItem != null) {
                        shelfDao.f(oldItem);
                        // List.remove matches by equals, so the in-memory entry is dropped only if
                        // the loaded object equals the one from the second query.
                        allShelfItems.remove(oldItem);
                    }
                    allShelfItems.add(0, tempItem);
                }
                // The whole reordered list is passed back in one call, after all per-item lookups.
                shelfDao.v(allShelfItems);
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    public synchronized j_2<LoginResult> unlockChapter(final String bookId, final int chapterId) {
        return j_2.f(new m_2<LoginResult>() {
            @Override
            public void a(k_2<LoginResult> subscriber) {
                // Only chapters of the current App member are matched, not of any member id passed
                // by callers.
                BookChapterItem chapterItem = chapterDao.G().q(
                        BookChapterItemDao.Properties.MemberId.a(App.getMemberId()),
                        BookChapterItemDao.Properties.BookId.a(bookId),
                        BookChapterItemDao.Properties.ChapterId.a(chapterId)
                ).p();
                // A missing chapter is ignored and success is still reported.
                if (chapterItem != null) {
                    // Zero is the value this class uses for an unlocked chapter, here and in
                    // resetChapterLocks.
                    chapterItem.chapterLock = 0;
                    chapterDao.J(chapterItem);
                }
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    public synchronized j_2<LoginResult> unlockChapterByTitle(final String bookId, final String title) {
        return j_2.f(new m_2<LoginResult>() {
            @Override
            public void a(k_2<LoginResult> subscriber) {
                BookChapterItem chapterItem = chapterDao.G().q(
                        BookChapterItemDao.Properties.MemberId.a(App.getMemberId()),
                        BookChapterItemDao.Properties.BookId.a(bookId),
                        BookChapterItemDao.Properties.Title.a(title)
                ).p();
                chapterItem.chapterLock = 0;
                chapterDao.J(chapterItem);
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

   public synchronized j_2<LoginResult> replaceActivityInfos(final java.util.List<ActivityInfo> activityInfos) {
        return j_2.f(new m_2<LoginResult>() {
            @Override
            public void a(k_2<LoginResult> subscriber) {
                // Existing rows are cleared first so the table holds exactly the new list
                // afterwards.
                activityDao.g();
                activityDao.v(activityInfos);
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    public synchronized j_2<LoginResult> clearActivityInfos() {
        return j_2.f(new m_2<LoginResult>() {
            @Override
            public void a(k_2<LoginResult> subscriber) {
                activityDao.g();
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    /**
     * 获取章节列表(不主动查询网络)
     */
    public  j_2<List<BookChapterItem>> getChapterItems(final String bookId, final String memberId) {
        return j_2.f(new m_2<List<BookChapterItem>>() {
            @Override
            public void a(k_2<List<BookChapterItem>> subscriber) {
                // Rows are filtered by member and book and ordered by ChapterId; an unknown book
                // gives an empty list rather than an error.
                List<BookChapterItem> chapters =
                        chapterDao
                                .G().q(
                                        BookChapterItemDao.Properties.MemberId.a(memberId),
                                        BookChapterItemDao.Properties.BookId.a(bookId)
                                )
                                .m(BookChapterItemDao.Properties.ChapterId)
                                .k();
                subscriber.onSuccess(chapters);
            }
        });
    }

    public synchronized j_2<LoginResult> resetChapterLocks(final String bookId) {
        return j_2.f(new m_2<LoginResult>() {
            @Override
            public void a(k_2<LoginResult> subscriber) {
                // Every chapter of the book for the current member gets lock 0, then the whole
                // list is passed back in a single call.
                List<BookChapterItem> list = chapterDao.G().q(
                        BookChapterItemDao.Properties.MemberId.a(App.getMemberId()),
                        BookChapterItemDao.Properties.BookId.a(bookId)
                ).k();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).chapterLock = 0;
                }
                chapterDao.K(list);
                subscriber.onSuccess(new LoginResult());
            }
        });
    }


    public User getUser() {
        // Accepts any login type from 0 to 4 and takes a single match; deleteUser uses the same
        // five types.
        return userDao.G().r(UserDao.Properties.MemberLoginType.a(0), UserDao.Properties.MemberLoginType.a(1), UserDao.Properties.MemberLoginType.a(2), UserDao.Properties.MemberLoginType.a(3), UserDao.Properties.MemberLoginType.a(4)).p();
    }

    public User getUserByType(int memberLoginType) {
        return userDao.G().q(UserDao.Properties.MemberLoginType.a(memberLoginType)).p();
    }

    public synchronized void deleteUser(){
        userDao.G().r(UserDao.Properties.MemberLoginType.a(0), UserDao.Properties.MemberLoginType.a(1), UserDao.Properties.MemberLoginType.a(2), UserDao.Properties.MemberLoginType.a(3), UserDao.Properties.MemberLoginType.a(4)).d().d();
    }

    public synchronized j_2<LoginResult> saveUser(final User user) {
        return j_2.f(new m_2<LoginResult>() {
            @Override
            public void a(k_2<LoginResult> subscriber) {
                // At most one user per login type is kept: an existing row of that type is removed
                // before the new one is added.
                User mUser = userDao.G().q(UserDao.Properties.MemberLoginType.a(user.memberLoginType)).p();
                if (mUser != null) {
                    userDao.f(mUser); //删除该条数据
                }
                userDao.u(user);
                subscriber.onSuccess(new LoginResult());
            }
        });
    }

    public BookRecordBean getLatestRecord(String memberId) {
        // The ordering call on LastReadTime is expected to put the latest read first, since only
        // index 0 is returned; an empty result gives null.
        List<BookRecordBean> records = recordDao.G().q(BookRecordBeanDao.Properties.MemberId.a(memberId)).o(BookRecordBeanDao.Properties.LastReadTime).k();
        if (records != null && records.size() > 0) {
            return records.get(0);
        } else return null;
    }

    public List<BookShelfItem> getShelfItemList(String memberId) {
        return shelfDao.G().q(BookShelfItemDao.Properties.MemberId.a(memberId)).k();
    }

    public j_2<List<BookShelfItem>> getShelfItems(final String memberId) {
        return j_2.f(new m_2<List<BookShelfItem>>() {
            @Override
            public void a(k_2<List<BookShelfItem>> subscriber) {
                // Any exception is swallowed without calling the subscriber, so the caller
                // receives neither a value nor an error.
                try {
                    subscriber.onSuccess(shelfDao.G().q(BookShelfItemDao.Properties.MemberId.a(memberId)).k());
                } catch (Exception e) {
                }
            }
        });
    }

    public List<SearchHistory> getSearchHistory() {
        return historyDao.G().o(SearchHistoryDao.Properties.SearchTime).k();
    }

    public BookRecordBean getRecord(String noteUrl, String memberId) {
        BookRecordBean bookRecordBean = recordDao.G().q(BookRecordBeanDao.Properties.NoteUrl.a(noteUrl), BookRecordBeanDao.Properties.MemberId.a(memberId)).p();
        return bookRecordBean;
    }

    public j_2<List<BookRecordBean>> getRecords(final String memberId) {
        return j_2.f(new m_2<List<BookRecordBean>>() {
            @Override
            public void a(k_2<List<BookRecordBean>> subscriber) {
                subscriber.onSuccess(recordDao.G().q(BookRecordBeanDao.Properties.MemberId.a(memberId)).o(BookRecordBeanDao.Properties.LastReadTime).k());
            }
        });
    }

    public ActivityInfo getActivityInfo(int position) {
        return activityDao.G().q(ActivityInfoDao.Properties.Position.a(position)).p();
    }

    public List<ActivityInfo> getActivityInfos() {
        return activityDao.G().k();
    }


    /**
     * 写入本地文件
     */
    public synchronized void writeLocalFile(String file, String fileName, String content) {
        File bookmarkFile = FileUtil.getFile(file, fileName);
        Logger.log("LocalRepository","path:"+bookmarkFile.getAbsolutePath());
        // An existing file is removed and rewritten in full, never appended to.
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
            // The writer is closed in every case, including when opening or writing throws.
            IoUtil.closeQuietly(bw);
        }
    }


}
