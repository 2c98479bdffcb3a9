/*
 * Drives the search screen: keyword search, further result pages, the hot keyword list and
 * hot-book suggestions. Two of these go through RequestHelper with ResultObserver callbacks. The
 * other two build their own pipelines, subscribing on io and observing on the main thread.
 * searchBooksPage keeps the results already shown when a page comes back empty. For suggestions, a
 * failure shows a service error when the network is available and a no-network message otherwise.
 */
package app.presenter;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.Search;
import com.pelnemex.reader.bean.SearchHotBook;

import app.api.ReaderApi;

import base.BasePresenter;

import contract.SearchView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import util.BaseBeanConsumer;
import util.Logger;
import util.NetworkUtils;
import util.RequestHelper;
import util.ResultObserver;

public class SearchPresenter extends BasePresenter<SearchView> implements contract.SearchPresenter {
    /**
     * Log tag used when a page request fails.
     */
    public static final String TAG = "c2";

    @Override
    public void searchBooks(String userId, int size, String keyword) {
        RequestHelper.request(ReaderApi.getInstance().searchBooks(userId, size, keyword),
                view, this, new ResultObserver<Search>() {
                    @Override
                    public void onSuccess(Search search) {
                        // The total size is passed separately from the Search object, which is
                        // also handed over whole.
                        view.showSearchResult(search.totalSize, search);
                    }
                });
    }

    @Override
    public void searchBooksPage(String userId, int size, String page) {
        // Uses the same searchBooks call as searchBooks, but with page in the third argument; no
        // loading state is shown when it starts.
        addDisposable(ReaderApi.getInstance().searchBooks(userId, size, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseBeanConsumer<Search>() {

                    // Failures reported through BaseBeanConsumer are only logged with their stack
                    // trace; the view is not told.
                    @Override
                    public void onFailure(Throwable e) {
                        Logger.log(TAG, "onError");
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(Search search) {
                        // An empty or null page leaves the list as it is, so later pages never
                        // clear results already shown; its refresh or load-more spinner is ended.
                        if (search.bookInfos != null && search.bookInfos.size() > 0) {
                            SearchPresenter.this.view.showSearchResult(search.totalSize, search);
                        } else {
                            SearchPresenter.this.view.showSearchLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A stream error takes the same path as an empty page and calls
                        // showSearchLoading.
                        view.showSearchLoading();
                    }
                }));
    }

    @Override
    public void loadHotSearch(String userId) {
        RequestHelper.request(ReaderApi.getInstance().getSearch(userId),
                view, this, new ResultObserver<Search>() {
                    @Override
                    public void onSuccess(Search search) {
                        // Only the keyword list of the Search result is used here.
                        view.showSearchHistory(search.keyWordsList);
                    }
                });
    }

    @Override
    public void loadSearchSuggest(String memberId, int keyword) {
        // Same io-then-main-thread pipeline as searchBooksPage, but with an empty subscribe hook
        // and a view error on failure.
        addDisposable(ReaderApi.getInstance().getSearchHotBooks(memberId, keyword)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        onSubscribeSearch(disposable);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<SearchHotBook>>() {
                    @Override
                    public void accept(BaseBean<SearchHotBook> searchHotBookBaseBean) {
                        showHotBooks(searchHotBookBaseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleSearchError(throwable);
                    }
                }));
    }

    public static void onSubscribeSearch(Disposable disposable) {}

    /**
     * A response with no data is shown as a service error.
     */
    private void showHotBooks(BaseBean<SearchHotBook> bean) {
        // The status is reset before the null check, so the error path also starts from a reset
        // view.
        view.resetStatus3();
        SearchHotBook data = bean.getData();
        if (data == null) {
            ((SearchView) view).showError(R.string.error_service);
            return;
        }
        ((SearchView) view).showHotBooks(data.bookList);
    }

    private void handleSearchError(Throwable throwable) {
        ((SearchView) view).showError(NetworkUtils.isNetworkAvailable() ? R.string.error_service : R.string.no_net);
    }

}
