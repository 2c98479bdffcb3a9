/*
 * Loads book lists for a category screen through three requests that share one pipeline: each
 * subscribes on io, delivers on the main thread, and sends success or failure to a pair of private
 * handlers. loadCategory appends filtered books to the view, loadCategoryPage shows more books
 * from the plain list, and loadCategoryBooks shows the sorted list. Each success resets the view's
 * status before handing over the bean's bookInfos. Each failure shows a service error when the
 * network is available and a no-network message otherwise.
 */
package app.presenter;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookItemBean;

import app.api.ReaderApi;

import base.BasePresenter;

import contract.CategoryPresenter;
import contract.CategoryView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import util.NetworkUtils;

public class BookListPresenter extends BasePresenter<CategoryView> implements CategoryPresenter {

    @Override
    public void loadCategory(String cateId, int type, int userId) {
        // Arguments go to getBookItemsFiltered in the order they arrive: category id, type, user
        // id.
        addDisposable(ReaderApi.getInstance().getBookItemsFiltered(cateId, type, userId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // The subscribeOn(mainThread) placed after doOnSubscribe makes this hook run
                    // on the main thread; the request itself still starts on io.
                    @Override
                    public void accept(Disposable disposable) {
                        onSubscribeRecommend(disposable);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<BookItemBean>>() {
                    @Override
                    public void accept(BaseBean<BookItemBean> bean) {
                        showRecommendBooks(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showRecommendError(throwable);
                    }
                }));
    }

    /**
     * Empty hook called when the filtered request subscribes; it takes no action.
     */
    public static void onSubscribeRecommend(Disposable d) {}

    private void showRecommendBooks(BaseBean<BookItemBean> bean) {
        view.resetStatus3();
        ((CategoryView) view).appendBooks(bean.getData().bookInfos);
    }

    private void showRecommendError(Throwable throwable) {
        ((CategoryView) view).showError(NetworkUtils.isNetworkAvailable() ? R.string.error_service : R.string.no_net);
    }

    @Override
    public void loadCategoryPage(String userId, int page, int type) {
        // Page comes before type here, matching this method's own parameter order.
        addDisposable(ReaderApi.getInstance().getBookItems(userId, page, type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        onSubscribeNew(disposable);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<BookItemBean>>() {
                    @Override
                    public void accept(BaseBean<BookItemBean> bean) {
                        showNewBooks(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showNewError(throwable);
                    }
                }));
    }

    public static void onSubscribeNew(Disposable disposable) {

    }

    private void showNewBooks(BaseBean<BookItemBean> bean) {
        // Unlike the filtered handler, this passes the books to showMoreBooks rather than
        // appendBooks.
        view.resetStatus3();
        ((CategoryView) view).showMoreBooks(bean.getData().bookInfos);
    }

    private void showNewError(Throwable throwable) {
        view.showError(NetworkUtils.isNetworkAvailable() ? R.string.error_service : R.string.no_net);
    }

    @Override
    public void loadCategoryBooks(String userID, int type, int page) {
        // Here type comes before page, the reverse of loadCategoryPage.
        addDisposable(ReaderApi.getInstance().getBookItemsSorted(userID, type, page)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        onSubscribeHot(disposable);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<BookItemBean>>() {
                    @Override
                    public void accept(BaseBean<BookItemBean> bean) {
                        showHotBooks(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showHotError(throwable);
                    }
                }));
    }

    /**
     * Empty hook, like the other two subscribe hooks.
     */
    public static void onSubscribeHot(Disposable disposable) {

    }

    private void showHotBooks(BaseBean<BookItemBean> bean) {
        // The sorted list goes to showBooks, the third of the view's list methods.
        view.resetStatus3();
        ((CategoryView) view).showBooks(bean.getData().bookInfos);
    }

    private void showHotError(Throwable throwable) {
        // Same message choice as the other two error handlers.
        view.showError(NetworkUtils.isNetworkAvailable() ? R.string.error_service : R.string.no_net);
    }
}
