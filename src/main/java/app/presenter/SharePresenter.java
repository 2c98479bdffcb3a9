/*
 * Submits a share for a book and keeps at most one share request running. A new submission
 * disposes the previous request, and detaching the view disposes any request still pending.
 * shareDisposable holds the running request's handle from the moment it subscribes until its
 * response arrives.
 */
package app.presenter;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookStatus;

import app.api.ReaderApi;

import base.BasePresenter;

import contract.ProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import util.BaseBeanConsumer;
import util.ErrorConsumer;
import util.Logger;
import util.ToastUtil;

public class SharePresenter extends BasePresenter<ProgressView> {
    public static final String TAG = "d2";

    // the share request that is still running, if any
    public Disposable shareDisposable;

    public void submitShare(String memberId, String bookId) {
        Single<BaseBean<BookStatus>> observable = ReaderApi.getInstance().getBookStatus(memberId, bookId);
        if (shareDisposable != null) {
            shareDisposable.dispose();
        }
        addDisposable(observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Runs on the main thread because of the subscribeOn that follows, the
                        // same thread as the success handler that clears the field.
                        shareDisposable = disposable;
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
                    public void onSuccess(BookStatus status) {
                        shareDisposable = null;
                        // setStatus 1 tells the view loading is finished; any other value only
                        // shows the share-failed toast.
                        if (status.setStatus == 1) {
                            SharePresenter.this.view.onLoadFinished();
                        }else{
                            ToastUtil.show(R.string.fail_share);
                        }
                    }
                }, new ErrorConsumer(true)));
    }

    @Override
    public void detachView() {
        // The base detach runs first; then any pending share is disposed, so its result never
        // reaches the view.
        super.detachView();
        if (shareDisposable != null) {
            shareDisposable.dispose();
        }
    }
}
