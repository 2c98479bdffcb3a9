/*
 * Handles the paid-chapter flows of the reader: ordering, paying, chapter-end recommendations,
 * lock status for a chapter range and bulk chapter downloads. createBuyOrder, loadChapterEndBook
 * and loadBookStatus share requestDisposable, so starting any of them disposes whichever one is
 * still pending; each resets the field to null on success. A successful payment updates the cached
 * user in App and LocalRepository, then unlocks the bought chapter in the local store. Downloads
 * run as one sequential stream whose Subscription is kept in downloadSubscription, and detachView
 * cancels that stream along with the pending request.
 */
package app.presenter;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookCharpterDetail;
import com.pelnemex.reader.bean.BookPay;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.ChapterEndBookBean;
import com.pelnemex.reader.bean.User;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import base.BasePresenter;

import app.api.LocalRepository;
import app.api.ReaderApi;

import contract.ChapterEndView;

import io.reactivex.Single;

import app.reader.page.TxtChapter;

import io.reactivex.functions.Consumer;

import util.BaseBeanConsumer;
import util.BaseBeanObserver;
import util.ErrorConsumer;
import util.Logger;
import util.LoginResult;
import util.RequestHelper;
import util.ResultObserver;
import util.ToastUtil;

import org.reactivestreams.Subscription;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChapterBuyPresenter extends BasePresenter<ChapterEndView> {
    /**
     * Tag for this class's Logger calls.
     */
    public static final String TAG = "w1";

    /**
     * Set in doOnSubscribe and reset to null on success; each of the three single-request methods
     * disposes the previous value before starting.
     */
    public Disposable requestDisposable;

    /**
     * Subscription of the current download stream, stored in onStart so that a new download or
     * detachView can cancel it.
     */
    public Subscription downloadSubscription;


    /**
     * Asks the server for the order status of the book under this payType. A delStatus of 1 makes
     * the view show the pay result with the same payType and orderSelect; any other value toasts
     * order_fail. onFailure logs the failure, and an ErrorConsumer is passed as the error handler.
     */
    public void createBuyOrder(final String memberId, String bookId, final int payType, final boolean orderSelect) {
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }

        Disposable disposable = ReaderApi.getInstance()
                .fetchBookStatusForChapter(memberId, bookId, payType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Runs on the main thread, since doOnSubscribe executes on the scheduler
                        // of the subscribeOn that follows it.
                        requestDisposable = disposable;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseBeanConsumer<BookStatus>() {
                    @Override
                    public void onFailure(Throwable e) {
                        Logger.log(TAG, "onError");
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(BookStatus bookStatus) {
                        requestDisposable = null;
                        if (bookStatus.delStatus == 1) {
                            ChapterBuyPresenter.this.view.showPayResult(payType, orderSelect);
                        } else {
                            ToastUtil.show(R.string.order_fail);
                        }
                    }
                }, new ErrorConsumer(true));
        addDisposable(disposable);
    }


    /**
     * Pays for a chapter. payType 1 runs quietly and every other type shows a dialog; both hand
     * the result to onPaySuccess with the same arguments.
     */
    public void loadPayInfo(final String memberId, final String bookId, final String chapterTitle,
                            final int payType) {
        Single<BaseBean<BookPay>> observable = ReaderApi.getInstance()
                .getBookPay(memberId, bookId, chapterTitle);

        if (payType != 1) {
            RequestHelper.requestWithDialog(observable, view, this, new ResultObserver<BookPay>() {
                @Override
                public void onSuccess(BookPay pay) {
                    onPaySuccess(pay, payType, bookId, chapterTitle);
                }
            });
        } else {
            RequestHelper.requestQuietly(observable, view, this, new ResultObserver<BookPay>() {
                @Override
                public void onSuccess(BookPay pay) {
                    onPaySuccess(pay, payType, bookId, chapterTitle);
                }
            });
        }
    }


    /**
     * Fetches the recommendation shown at a chapter end, using the sex from App.getUser(). Success
     * passes it to showChapterEndBook, while an error clears requestDisposable and shows a
     * BookStatus built with -1.
     */
    public void loadChapterEndBook(String bookId, int userSex) {
        Single<BaseBean<ChapterEndBookBean>> observable = ReaderApi.getInstance()
                .getChapterEndBook(bookId, App.getUser().sex);
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }

        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        requestDisposable = disposable;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseBeanConsumer<ChapterEndBookBean>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        Logger.log(TAG, "onError");
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onSuccess(ChapterEndBookBean chapterEndBookBean) {
                        requestDisposable = null;
                        ChapterBuyPresenter.this.view.showChapterEndBook(chapterEndBookBean);

                    }
                }, new ErrorConsumer(true) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        requestDisposable = null;
                        view.showBookStatus(new BookStatus(-1));
                    }
                });

        addDisposable(disposable);
    }


    /**
     * Downloads the readable chapters of the list one after another and writes each one to a local
     * file. A chapter is taken when its lock is 0, when its freeLimit is 1, or when the cached
     * user's memberOrderType is not 0; in that last case every chapter is requested.
     */
    public void downloadChapters(final String memberId, final String bookId, final List<TxtChapter> chapters, int curPosition) {

        final int size = chapters.size();

        // Only one download runs at a time: any previous stream is cancelled before the new one is
        // built.
        if (downloadSubscription != null) {
            downloadSubscription.cancel();
        }

        List detailList = new ArrayList<>(chapters.size());

        // Both queues are filled in the same order as detailList, so the nth poll gives the id and
        // title belonging to the nth response.
        final ArrayDeque<String> chapterIdQueue = new ArrayDeque<>();
        final ArrayDeque<String> chapterTitileQueue = new ArrayDeque<>();

        int memberOrderType = App.getUser().memberOrderType;

        Logger.log(TAG, "将要下载章节，转换成网络请求，章节数量：" + size + " curTime:" + System.currentTimeMillis());
        for (int i = 0; i < size; i++) {
            TxtChapter chapterBean = chapters.get(i);
            // 只下载已购、免费的章节，会员可下载全部
            if (chapterBean.lock == 0 || (1 == chapterBean.freeLimit || memberOrderType != 0)) {
                // Example: a chapter with lock 1 and freeLimit 0, read by a user whose
                // memberOrderType is 0, is skipped and never enters the queues.
                detailList.add(ReaderApi.getInstance().getBookCharpterDetail(memberId, bookId, chapterBean.chapterNumber));
                chapterTitileQueue.add(chapterBean.getTitle());
                chapterIdQueue.add(chapterBean.chapterNumber + "");
            }
        }

        Logger.log(TAG, "完成下载章节，curTime:" + System.currentTimeMillis());

        // Single.concat subscribes to each request only after the previous one finishes, which
        // keeps the responses in queue order.
        Single.concat(detailList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseBeanObserver<BookCharpterDetail>(BookCharpterDetail.class) {
                    public String chapterId;
                    public String chapterTitle;

                    {
                        // The initializer takes the first id and title before any response
                        // arrives, so onSuccess writes each response under its own chapter id.
                        chapterTitle = chapterTitileQueue.poll();
                        chapterId = chapterIdQueue.poll();
                    }

                    @Override
                    public void onStart(Subscription s) {
                        // Requests everything up front; concat still runs only one request at a
                        // time.
                        s.request(Long.MAX_VALUE);
                        downloadSubscription = s;
                    }

                    @Override
                    public void onSuccess(BookCharpterDetail data) {

                        Logger.log(TAG, "onSuccessData");
                        // Writes first, then advances the queues; polling before the write would
                        // file the content under the next chapter's id.
                        LocalRepository.getInstance().writeLocalFile(bookId, chapterId, data.content);
                        view.showEmpty();
                        chapterTitle = chapterTitileQueue.poll();
                        chapterId = chapterIdQueue.poll();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(TAG, "onError");
                        e.printStackTrace();
                        // An error ends the whole concat stream. The loading indicator is hidden
                        // only when the current title equals the title of the first chapter in the
                        // passed list.
                        if (chapters.get(0).getTitle().equals(chapterTitle)) {
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * Fetches the lock status for chapters start through end of the book, with a fixed second
     * argument of 1. Success and error both end in view.showBookStatus, the error case with a
     * BookStatus of -1.
     */
    public void loadBookStatus(String bookId, int start, int end) {
        Single<BaseBean<BookStatus>> observable = ReaderApi.getInstance()
                .fetchBookStatusWithRange(bookId, 1, start, end);
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }

        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        requestDisposable = disposable;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseBeanConsumer<BookStatus>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        Logger.log(TAG, "onError");
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onSuccess(BookStatus cityBanner) {
                        requestDisposable = null;
                        ChapterBuyPresenter.this.view.showBookStatus(cityBanner);
                    }
                }, new ErrorConsumer(true) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        requestDisposable = null;
                        view.showBookStatus(new BookStatus(-1));
                    }
                });

        addDisposable(disposable);
    }

    /**
     * Only payStatus 1 counts. The toast appears for every pay type except 1, and the cached user
     * takes the bean, coupon, member level and member experience values from the response. The
     * user is saved to App and LocalRepository, and the chapter is unlocked locally.
     */
    private void onPaySuccess(BookPay bookPay, int payType, String bookId, String title) {
        if (bookPay.payStatus == 1) {
            if (payType != 1) {
                ToastUtil.show(view.getContext().getResources().getString(R.string.buy_success));
            }
            User user = App.getUser();
            user.beanNum = bookPay.beanNum;
            user.couponNum = bookPay.couponNum;
            user.memberLv = bookPay.memberLv;
            user.memberExp = bookPay.memberExp;
            App.setUser(user);
            LocalRepository.getInstance().saveUser(user).subscribe();

            syncShelfState(bookId, title);
        }
    }

    /**
     * The download stream is never passed to addDisposable, so it is cancelled here along with the
     * pending request.
     */
    @Override
    public void detachView() {
        super.detachView();

        if (downloadSubscription != null) {
            downloadSubscription.cancel();
        }

        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
    }

    //将bookShelfItem中相应章节解锁
    private void syncShelfState(final String bookId, final String chapterTitle) {
        // A title of "-1" calls resetChapterLocks for the whole book; any other title calls
        // unlockChapterByTitle for that one chapter.
        Single<LoginResult> observable =
                chapterTitle.equals("-1") ?
                        LocalRepository.getInstance().resetChapterLocks(bookId)
                        : LocalRepository.getInstance().unlockChapterByTitle(bookId, chapterTitle);
        RequestHelper.requestLocal(
                observable,
                this,
                new ResultObserver<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        // Once the local change succeeds, the view receives the chapter title
                        // through showError.
                        view.showError(chapterTitle);
                    }
                });
    }


}
