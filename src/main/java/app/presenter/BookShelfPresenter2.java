/*
 * Drives the bookshelf screen: it merges the locally stored shelf with the server shelf, removes
 * books, loads banners, sign and gift status, and records reading time. The refresh path is
 * saveShelfName, then the local getShelfItems, then loadShelfAndMerge with the server
 * getBookShelf, then mergeShelfAfterLoad. That last step fills a list that was handed to
 * LocalRepository.saveShelfItems and shows the list once the save emits. Removal goes to the
 * server first (loadShelf) and then to the local store (syncShelfAfterDelete). addReadTime updates
 * the cached user from App.getUser().
 */
package app.presenter;

import android.util.Log;

import com.pelnemex.reader.App;
import com.pelnemex.reader.bean.BigGiftStatus;
import com.pelnemex.reader.bean.BookShelf;
import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.ShelfBannerItem;
import com.pelnemex.reader.bean.SignStatus;
import com.pelnemex.reader.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.LocalRepository;
import app.api.ReaderApi;

import base.BasePresenter;

import contract.ShelfHomeView;
import contract.ShelfPresenter;

import io.reactivex.functions.Consumer;

import util.LoginResult;
import util.RequestHelper;
import util.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BookShelfPresenter2 extends BasePresenter<ShelfHomeView>
        implements ShelfPresenter {

    /**
     * Reads the local shelf items stored for memberId and only in their success callback starts
     * the server request, so the merge gets the local list as a parameter.
     */
    @Override
    public void saveShelfName(final String userId, final String memberId) {
        RequestHelper.requestLocal(
                LocalRepository.getInstance().getShelfItems(memberId),
                this,
                new ResultObserver<List<BookShelfItem>>() {
                    @Override
                    public void onSuccess(List<BookShelfItem> items) {
                        loadShelfAndMerge(items, userId, memberId);
                    }
                }
        );
    }


    /**
     * Reports reading time to the server. Only when the response's setStatus is 1 is time added to
     * the cached user's readTime: for example, 300 plus 60 becomes 360. The user is then stored
     * through App and LocalRepository, and view.showShelfEmpty is called.
     */
    public void addReadTime(String userId, int time){
        RequestHelper.requestQuietly(
                ReaderApi.getInstance().fetchBookStatusByCount(userId,time),
                view,
                this,
                new ResultObserver<BookStatus>() {
                    @Override
                    public void onSuccess(BookStatus data) {
                        if (data.setStatus == 1){
                            User user = App.getUser();
                            user.readTime = user.readTime + time;
                            App.setUser(user);
                            // The save is subscribed without handlers, so nothing here waits for
                            // it or sees its failure.
                            LocalRepository.getInstance().saveUser(user).subscribe();
                            view.showShelfEmpty();
                        }
                    }
                }
        );
    }


    /* 获取书架接口数据，再与本地书架书籍合并后刷新UI */
    private void loadShelfAndMerge(final List<BookShelfItem> items, final String userId, final String memberId) {

        // Fetches the server shelf for userId; the local items read earlier are carried through as
        // a parameter, so each refresh merges against its own snapshot.
        RequestHelper.requestWithLoading(
                ReaderApi.getInstance().getBookShelf(userId),
                view,
                this,
                new ResultObserver<BookShelf>() {
                    @Override
                    public void onSuccess(BookShelf bookShelf) {

                        Log.e("bookListData", bookShelf.shelfList.toString());
                        mergeShelfAfterLoad(items,bookShelf.shelfList,memberId);
                    }
                }
        );

    }

    /**
     * Removes the given books. The server is asked first with a comma-joined id list, and the
     * local copies are deleted only when the response's delStatus is 1.
     */
    @Override
    public void loadShelf(final String userId, final List<BookShelfItem> items) {

        // items must not be empty: with no ids, the trailing-comma cut below becomes substring(0,
        // -1), which throws.
        StringBuilder bookIds = new StringBuilder();
        for (BookShelfItem shelfItem : items) {
            bookIds.append(shelfItem.bookId).append(",");
        }
        // Drops the final comma: for book ids 12 and 34 the builder holds "12,34," and becomes
        // "12,34".
        bookIds = new StringBuilder(bookIds.substring(0, bookIds.toString().length() - 1));
        String ids = bookIds.toString();

        RequestHelper.requestWithDialog(
                ReaderApi.getInstance().fetchBookStatusBy(userId, ids),
                view,
                this,
                new ResultObserver<BookStatus>() {
                    @Override
                    public void onSuccess(BookStatus bookStatus) {
                        if (bookStatus.delStatus == 1){
                            syncShelfAfterDelete(items);
                        }
                    }
                }
        );
    }


    public void loadShelfBanner(String userId) {
        RequestHelper.requestQuietly(
                ReaderApi.getInstance().getShelfBanners(userId),
                view,
                this,
                new ResultObserver<ShelfBannerItem>() {
                    @Override
                    public void onSuccess(ShelfBannerItem shelfBannerItem) {
                        // An empty advert list makes no view call at all.
                        if (!shelfBannerItem.getAdverList().isEmpty()) {
                            view.showBanners(shelfBannerItem.getAdverList());

                        }
                    }
                });
    }


    public void loadSignStatus(String userId) {
        // Sign status here, and big-gift status in the next method, are requested without passing
        // the view to RequestHelper, yet both success callbacks still hand the result to the view.
        RequestHelper.requestWithoutView(
                ReaderApi.getInstance().getSignStatus(userId),
                this,
                new ResultObserver<SignStatus>() {
                    @Override
                    public void onSuccess(SignStatus signStatus) {
                        view.showSignStatus(signStatus);
                    }
                }
        );
    }


    public void loadBigGiftStatus(String userId) {
        RequestHelper.requestWithoutView(
                ReaderApi.getInstance().getBigGiftStatus(userId),
                this,
                new ResultObserver<BigGiftStatus>() {
                    @Override
                    public void onSuccess(BigGiftStatus bigGiftStatus) {
                        view.showBigGiftStatus(bigGiftStatus);
                    }
                }
        );
    }


    /**
     * Runs only after the server reported delStatus 1; it deletes the items locally, then passes
     * the same list to view.showShelfBooks.
     */
    private void syncShelfAfterDelete(List<BookShelfItem> items) {
        RequestHelper.requestLocal(
                LocalRepository.getInstance().deleteShelfItems(items),
                this,
                new ResultObserver<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        view.showShelfBooks(items);
                    }
                }
        );
    }

    /**
     * Merges the server shelf into the local one. With local books, each local item is reset to
     * not empty and not selected, and takes the server's cover and name when the book ids match.
     * Its update flag is raised when the server has a newer update time; server books missing
     * locally are not added. With an empty local shelf, every server book is taken over and tagged
     * with memberId.
     */
    private void mergeShelfAfterLoad(final List<BookShelfItem> items, final List<BookShelfItem> shelfItems, final String memberId){
        // items1 starts empty and is filled in the doOnSubscribe callbacks below, so the same list
        // object passed to saveShelfItems is what the view finally shows.
        List<BookShelfItem> items1 = new ArrayList<>();

        Disposable disposable;
        //本地书架有书时，用接口返回的书名、封面和更新时间更新本地书籍
        if (items.size() > 0) {

            disposable = LocalRepository.getInstance().saveShelfItems(items1)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            Log.e("bookListData", items.toString());
                            for (int i = 0; i < items.size(); i++) {
                                BookShelfItem item = items.get(i);
                                item.empty = false;
                                item.select = false;

                                // Every server item is scanned for each local item, so a bookId
                                // that appears twice on the server leaves the values of the last
                                // match.
                                for (int j = 0; j < shelfItems.size(); j++) {
                                    BookShelfItem item2 = shelfItems.get(j);
                                    if (item.bookId.equals(item2.bookId)) {
                                        item.bookCoverimg = item2.bookCoverimg;
                                        item.bookName = item2.bookName;
                                        // The flag only goes from false to true, and only when the
                                        // local updateTime is above 0: local 100 against server
                                        // 200 sets it, local 0 never does, and an already flagged
                                        // item stays flagged.
                                        if (!item.update && item.updateTime > 0) {
                                            if (item.updateTime < item2.updateTime) {
                                                item.update = true;
                                            }
                                        }
                                    }
                                }
                                // Each local item is kept, whether or not the server list matched
                                // it.
                                items1.add(item);
                            }
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LoginResult>() {
                        @Override
                        public void accept(LoginResult result) {
                            view.showShelfBookList(items1);
                        }
                    });
        } else {// 本地书架为空时，保存接口返回的全部书籍

            disposable = LocalRepository.getInstance().saveShelfItems(items1)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {

                            // With an empty local shelf, the whole server list becomes the local
                            // shelf.
                            items1.addAll(shelfItems);

                            for (int i = 0; i < items1.size(); i++) {
                                BookShelfItem item = items1.get(i);
                                item.memberId = memberId;
                                // The local key joins book and member: bookId "b7" with memberId
                                // "m2" gives "b7_m2".
                                item.id = item.bookId + "_" + memberId;
                            }
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LoginResult>() {
                        @Override
                        public void accept(LoginResult result) {
                            view.showShelfBookList(items1);
                        }
                    });
        }
        addDisposable(disposable);

    }


}
