/*
 * A started service that downloads the chapters of one book that are not yet stored on the device.
 * onStartCommand reads the chapter count and book package from the intent, shows a progress
 * notification, builds one request per missing chapter and runs them one after another, writing
 * each result to a local file and advancing the notification. When the requested count equals the
 * book's total chapter count, it then fetches the book status and, for an addStatus of 1, adds the
 * book to the local shelf and posts the new item on the event bus before stopping. Each new start
 * command cancels the running chapter stream and overwrites the per-book fields.
 */
package com.pelnemex.reader.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import app.api.LocalRepository;
import app.api.ReaderApi;
import base.DisposableService;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookCharpterDetail;
import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.pack.BookCharpterPackage;
import bus.EventBus;
import util.BaseBeanConsumer;
import util.BaseBeanObserver;
import util.FileUtil;
import util.LoginResult;
import util.Logger;
import util.ToastUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class DownloadService extends DisposableService {

    /**
     * Number of chapters to fetch, counted from chapter 1; it is also the notification's progress
     * maximum.
     */
    private int chapterCount;

    private BookCharpterPackage bookPackage;

    /**
     * Subscription of the running chapter stream, kept so that the next start command can cancel
     * it.
     */
    private Subscription downloadCall;

    /**
     * Holds the status request started by startStatusCheck so onDestroy can dispose it.
     */
    private Disposable disposable2;

    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * Counts chapters written; onSuccess increments it and uses it as the notification's progress
     * value.
     */
    int downloadedCount = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The binder has no methods of its own; all work is driven by onStartCommand.
        return new DownloadBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes a still-pending status request so its callbacks do not run after the service is
        // gone.
        if (disposable2 != null && !disposable2.isDisposed()) {
            disposable2.dispose();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cancels the previous command's chapter stream before the fields it reads are overwritten
        // below.
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        // With no intent there is nothing to download, so this start id stops at once and the
        // system is told not to recreate the service for it.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        chapterCount = intent.getIntExtra("extra_size", 0);
        bookPackage = (BookCharpterPackage) intent.getSerializableExtra("extra_book");
        NotificationCompat.Builder builder;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Android O and later require a channel for notifications; the low-importance channel with
        // its sound set to null keeps progress updates silent.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, "download");
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(String.format(getString(R.string.download_book), bookPackage.bookName))
                .setContentText(getString(R.string.download))
                .setAutoCancel(true)
                .setOngoing(true)
                .setProgress(chapterCount, 0, false)
                .setWhen(System.currentTimeMillis());
        // Notification id 1 is shared by every progress update and by the cancel in onError, so
        // they all act on one entry.
        notificationManager.notify(1, builder.build());

        List<Single<BaseBean<BookCharpterDetail>>> list = new ArrayList<>();
        ArrayDeque<String> chapterIds = new ArrayDeque<>();
        // Chapters are numbered from 1; with chapterCount 5 and chapters 2 and 4 already on disk,
        // requests are queued for 1, 3 and 5, and chapterIds holds "1", "3", "5" in the same
        // order.
        for (int i = 0; i < chapterCount; i++) {
            Single<BaseBean<BookCharpterDetail>> observable = ReaderApi.getInstance().
                    getBookCharpterDetail(App.getTokenId(), bookPackage.bookId, i + 1);
            if (!FileUtil.hasChapter(bookPackage.bookId, i + 1 + "")) {
                list.add(observable);
                chapterIds.add(i + 1 + "");
            }
        }
        // If every chapter is already stored, nothing is fetched; the user sees a tip and the
        // service stops.
        if (list.size() > 0) {
            final NotificationCompat.Builder finalBuilder = builder;
            // concat subscribes to each request only after the previous one finishes, so results
            // arrive in queue order and pair with chapterIds.
            Single.concat(list).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseBeanObserver<BookCharpterDetail>(BookCharpterDetail.class) {

                        // Takes the first queued id when the observer is created; onSuccess writes
                        // under this id, then polls the next one for the following result.
                        String currentChapterId = chapterIds.poll();

                        @Override
                        public void onStart(Subscription s) {
                            // Requests every item up front and stores the subscription so
                            // onStartCommand can cancel the stream.
                            s.request(Integer.MAX_VALUE);
                            downloadCall = s;
                        }

                        @Override
                        public void onSuccess(BookCharpterDetail result) {
                            Logger.log(TAG, "onSuccessData");
                            // With chapterCount 5 and three missing chapters, progress shows 1/5,
                            // 2/5 and 3/5 here, and onComplete then sets it to 5/5.
                            downloadedCount++;
                            finalBuilder.setProgress(chapterCount, downloadedCount, false);
                            notificationManager.notify(1, finalBuilder.build());
                            LocalRepository.getInstance().writeLocalFile(
                                    bookPackage.bookId,
                                    currentChapterId, result.content);
                            currentChapterId = chapterIds.poll();
                        }

                        @Override
                        public void onComplete() {
                            finalBuilder.setContentTitle(String.format(getString(R.string.download_complete),
                                    bookPackage.bookName));
                            finalBuilder.setProgress(chapterCount, chapterCount, false);
                            notificationManager.notify(1, finalBuilder.build());
                            ToastUtil.show(getApplicationContext().getResources().getString(R.string.down_success));
                            // Only a download that covered the whole book, chapterCount equal to
                            // chapterNums, goes on to the status check; otherwise the service
                            // stops here.
                            if (chapterCount == bookPackage.chapterNums) {
                                startStatusCheck();
                            } else {
                                stopSelf();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            t.printStackTrace();
                            Logger.log(TAG, "onError");
                            // Removes the progress notification instead of leaving a partial bar
                            // after a failed chapter.
                            notificationManager.cancel(1);
                            ToastUtil.show(getApplicationContext().getResources().getString(R.string.down_error));
                            stopSelf();
                        }
                    });
        } else {
            ToastUtil.show(R.string.download_tips);
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void startStatusCheck() {
        // The Disposable is stored in disposable2 so onDestroy can cancel the request.
        disposable2 = ReaderApi.getInstance().fetchBookStatus(App.getTokenId(), bookPackage.bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseBeanConsumer<BookStatus>() {
                    @Override
                    public void onFailure(Throwable t) {
                        Logger.log(TAG, "onError");
                        t.printStackTrace();
                    }

                    @Override
                    public void onSuccess(BookStatus bookStatus) {
                        // Only an addStatus of 1 builds a shelf item from the package's id, name
                        // and cover.
                        if (bookStatus.addStatus == 1) {
                            BookShelfItem item = new BookShelfItem();
                            item.memberId = App.getMemberId();
                            item.bookId = bookPackage.bookId;
                            // The shelf id joins book and member, e.g. book "42" and member "7"
                            // give "42_7", so each member has a separate entry for the same book.
                            item.id = bookPackage.bookId + "_" + App.getMemberId();
                            item.bookName = bookPackage.bookName;
                            item.bookCoverimg = bookPackage.bookCoverimg;
                            addToBookShelf(item);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors from the status request arrive here and stop the service.
                        stopSelf();
                    }
                });
    }

    private void addToBookShelf(BookShelfItem item) {
        LocalRepository.getInstance().addShelfItems(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginResult>() {
                    @Override
                    public void accept(LoginResult loginResult) {
                        // The item is posted on the event bus only after the shelf write reports
                        // back, and the service then stops.
                        EventBus.getInstance().post(item);
                        stopSelf();
                    }
                });
    }

    public class DownloadBinder extends Binder {
    }
}
