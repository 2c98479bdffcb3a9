/*
 * Presenter for a paged list shown in a ContentView. requestPage fetches a page, and applyPage
 * stores it as currentData. Depending on allPages and on whether the view is loading (a refresh)
 * or appending, applyPage calls the subclass's page-state hooks, then replaces or appends the
 * adapter's data. onCountChanged and onStatusChanged both feed applyPage, with different rules for
 * empty results. handleResult sends a separate status request and shows the extra object when that
 * request returns setStatus 1; the disposable field keeps at most one such request live. Every
 * subscription is registered through addDisposable.
 */
package base;

import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BaseData;
import com.pelnemex.reader.bean.BookStatus;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import util.BaseBeanConsumer;
import util.ErrorConsumer;
import util.Logger;
import util.RequestHelper;
import util.ResultObserver;

public abstract class BaseListPresenter<D extends BaseData> extends BasePresenter<ContentView>
        implements ContentPresenter {

    public static final String TAG = "n";

    public D currentData;
    public Disposable disposable;// 可主动取消订阅的订阅能力

    public abstract void onRefreshPages();

    public abstract void onLoadMorePages();

    /**只有一页*/
    public abstract void onSinglePage();

    public void onDataReceived(D data) {

    }

    /**
     * Subclasses build the request for one page of listUrl; the page index is passed through
     * unchanged.
     */
    public abstract Single<BaseBean<D>> requestPage(String listUrl, int index);

    /**
     * The default returns null, and handleResult chains calls on the result directly, so any
     * subclass that uses handleResult must override this with a non-null Single.
     */
    public Single<BaseBean<BookStatus>> requestStatus(String listUrl, Object extra) {
        return null;
    }

    /*请求书库状态设置*/
    @Override
    public void handleResult(final String listUrl, final Object extra) {

        Single<BaseBean<BookStatus>> bookStatusObservable = requestStatus(listUrl, extra);
        // Disposing the previous status request means only the latest one can reach showData;
        // doOnSubscribe then records the new subscription.
        if (disposable != null) {
            disposable.dispose();
        }
        addDisposable(bookStatusObservable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        disposable = d;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseBeanConsumer<BookStatus>() {
                    @Override
                    public void onSuccess(BookStatus model) {
                        // Clearing the field on success keeps the next call from disposing a
                        // request that has already finished.
                        disposable = null;
                        // Only setStatus 1 shows the extra object; any other value does nothing.
                        if (model.setStatus == 1) {
                            BaseListPresenter.this.view.showData(extra);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Logger.log(TAG, "onError");
                        throwable.printStackTrace();
                    }
                }, new ErrorConsumer(true)));
    }

    @Override
    public void onCountChanged(String listUrl, final int pageIndex) {
        RequestHelper.request(requestPage(listUrl, pageIndex), view, this,
                new ResultObserver<D>() {
                    @Override
                    public void onSuccess(D data) {
                        // When a response reports zero pages, nothing is applied and the view
                        // shows loading for its own current page index.
                        if (data.allPages == 0) {
                            view.showLoading(view.getPageIndex());
                        } else {
                            applyPage(data, pageIndex);
                        }
                    }
                });
    }

    @Override
    public void onStatusChanged(String listUrl, final int pageIndex) {
        addDisposable(requestPage(listUrl, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new BaseBeanConsumer<D>() {
                            @Override
                            public void onSuccess(D data) {
                                // A response with a null list or a pageSize of 0 is dropped
                                // without touching the view.
                                if (data.getList() != null && data.pageSize != 0) {
                                    applyPage(data, pageIndex);
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                Logger.log(TAG, "onError");
                                throwable.printStackTrace();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) {
                                // On an error, this consumer only hides the refresh indicator.
                                view.hideRefresh();
                            }
                        }
                )
        );
    }

    public final void applyPage(D data, int pageIndex) {
        // The hook runs before currentData is replaced, so inside it currentData still holds the
        // previous page.
        onDataReceived(data);
        currentData = data;
        // Example with allPages 3: at pageIndex 0 with the view loading, onRefreshPages runs, and
        // since 2 > 0, onLoadMorePages also runs. At pageIndex 2 while appending, 2 <= 2 calls
        // onLastPage. allPages 1 always goes to onSinglePage.
        if (data.allPages == 1) {
            onSinglePage();
        }else {
            if (view.isLoading()) {
                onRefreshPages();
                if(data.allPages-1 > pageIndex){
                    onLoadMorePages();
                }
            }else {
                if(data.allPages-1 <= pageIndex){
                    onLastPage();
                }
            }
        }

        // Loading means a refresh, so the adapter's data is replaced; otherwise the page is
        // appended.
        if (view.isLoading()) {
            onRefreshBegin();
            view.getAdapter().replaceData(data.getList());
        } else {
            onLoadMoreBegin();
            view.getAdapter().addData(data.getList());
        }
        // The optional data source is notified after the adapter has been updated.
        if (view.getDataSource() != null) {
            view.getDataSource().notifyDataSetChanged();
        }
    }

    public abstract void onRefreshBegin();

    public abstract void onLoadMoreBegin();

    public abstract void onLastPage();
}
