package app.presenter;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookStatus;

import app.api.ReaderApi;

import base.BasePresenter;

import contract.ProgressView;

import rx.AndroidSchedulers;
import rx.Disposable;
import rx.Observable;
import rx.ResultConsumer;
import rx.Schedulers;

import util.BaseBeanConsumer;
import util.ErrorConsumer;
import util.Logger;
import util.ToastUtil;

/**
 * Presenter that reports a share and keeps at most one share request running.
 */
public class SharePresenter extends BasePresenter<ProgressView> {
    public static final String TAG = "d2";

    // the share request that is still running, if any
    public Disposable shareDisposable;

    public void submitShare(String memberId, String bookId) {
        Observable<BaseBean<BookStatus>> observable = ReaderApi.getInstance().getBookStatus(memberId, bookId);
        // Cancels the previous share before a new one starts, so only the newest result reaches
        // the view.
        if (shareDisposable != null) {
            shareDisposable.dispose();
        }
        addDisposable(observable.o(Schedulers.b())
                .g(new ResultConsumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Kept so the request can be cancelled by a new call or by detachView.
                        shareDisposable = disposable;
                    }
                })
                .o(AndroidSchedulers.a())
                .k(AndroidSchedulers.a())
                .m(new BaseBeanConsumer<BookStatus>() {
                    @Override
                    public void onFailure(Throwable e) {
                        Logger.a(TAG, "onError");
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(BookStatus status) {
                        // Cleared only on success; after a failure the field keeps the finished
                        // request until it is replaced.
                        shareDisposable = null;
                        // setStatus 1 means the share was accepted; any other value shows the
                        // failure toast.
                        if (status.setStatus == 1) {
                            view.onLoadFinished();
                        }else{
                            ToastUtil.a(R.string.fail_share);
                        }
                    }
                }, new ErrorConsumer(true)));
    }

    @Override
    public void detachView() {
        super.detachView();
        // Also cancels a share still in flight after the base class detaches the view.
        if (shareDisposable != null) {
            shareDisposable.dispose();
        }
    }
}
