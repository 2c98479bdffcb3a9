/*
 * Adds books to the shelf in two stages. First a remote request is sent with the joined book ids.
 * If the server reports addStatus 1, the same items are written locally through LocalRepository
 * and then given to the view. A loading dialog covers the remote request and is dismissed on each
 * of its three result paths.
 */
package app.presenter;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.bean.BookStatus;

import app.api.LocalRepository;
import app.api.ReaderApi;

import base.BasePresenter;

import contract.ShelfEditView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import util.BaseBeanConsumer;
import util.LoginResult;
import util.NetworkUtils;
import util.RequestHelper;
import util.ResultObserver;
import util.ToastUtil;

public class ShelfPresenter extends BasePresenter<ShelfEditView> {
    public void addBooksToShelf(String memberId, final BookShelfItem... items) {
        // comma separated list of the book ids, without the trailing comma
        StringBuilder sb = new StringBuilder();
        for (BookShelfItem item : items) {
            sb.append(item.bookId);
            sb.append(",");
        }
        // Drops the last comma: ids 12 and 34 build "12,34," and become "12,34". At least one item
        // is required; with none the builder is empty and substring(0, -1) throws.
        final String ids = sb.substring(0, sb.toString().length() - 1);
        addDisposable(ReaderApi.getInstance().fetchBookStatus(memberId, ids)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.showLoadingDialog3();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseBeanConsumer<BookStatus>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // Only the first of the items is passed to removeBook.
                        ShelfPresenter.this.view.dismissLoadingDialog3();
                        ShelfPresenter.this.view.removeBook(items[0]);
                    }

                    @Override
                    public void onSuccess(BookStatus status) {
                        ShelfPresenter.this.view.dismissLoadingDialog3();
                        if (status.addStatus == 1) {
                            notifyAddedToShelf(items);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A stream error shows a network or service message and then clears the
                        // view's shelf.
                        view.dismissLoadingDialog3();
                        ToastUtil.show(NetworkUtils.isNetworkAvailable() ? R.string.error_service : R.string.no_net);
                        view.clearShelf();
                    }
                }));
    }

    public void notifyAddedToShelf(final BookShelfItem... items) {
        RequestHelper.requestLocal(LocalRepository.getInstance().addShelfItems(items), this, new ResultObserver<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The view is updated only after the local write succeeds, with the same items
                // that were sent.
                view.deleteBooks(items);
            }
        });
    }

}
