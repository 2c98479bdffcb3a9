/*
 * Loads a book's chapter package from ReaderApi along with its chapter list, preferring chapters
 * already stored locally. loadChapterPackage just shows the package, tagged with its book id.
 * loadBookChapters reads stored chapter items for the book and current member, then fetchChapters
 * requests the package; a non-empty stored list replaces the package's chapterList and is shown at
 * once. Otherwise saveChapters stores the server list first and shows the package once the save
 * completes, with every subscription registered through addDisposable.
 */
package app.presenter;

import com.pelnemex.reader.App;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookChapterItem;
import com.pelnemex.reader.bean.pack.BookCharpterPackage;

import java.util.List;

import base.BasePresenter;

import app.api.LocalRepository;
import app.api.ReaderApi;

import contract.ChapterPackageView;

import io.reactivex.Single;

import io.reactivex.functions.Consumer;

import util.BaseBeanConsumer;
import util.LoginResult;
import util.Logger;
import util.RequestHelper;
import util.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChapterPresenter extends BasePresenter<ChapterPackageView> {
    public static final String TAG = "v1";

    public void loadChapterPackage(String memberId, String bookId) {
        Single<BaseBean<BookCharpterPackage>> observable = ReaderApi.getInstance().getChapterPackage(memberId, bookId);
        RequestHelper.requestWithDialog(observable, view, this, bcp -> onChapterPackageLoaded(bookId, bcp));
    }
    private void onChapterPackageLoaded(String bookId, BookCharpterPackage bcp) {
        // bookId is copied from the request onto the package before the view gets it.
        bcp.bookId = bookId;
        view.showChapterPackage(bcp);
    }

    public void loadBookChapters(final String memberId, final String bookId, final int key) {
        Single<List<BookChapterItem>> observableItems = LocalRepository.getInstance().getChapterItems(bookId,App.getMemberId());
        RequestHelper.requestLocal(observableItems, this, new ResultObserver<List<BookChapterItem>>() {
            @Override
            public void onSuccess(List<BookChapterItem> list) {
                // The stored list, possibly empty, is passed on and decides in fetchChapters
                // whether the server chapters get saved.
                fetchChapters(memberId,bookId,key,list);
            }
        });

    }


    public final void fetchChapters(final String memberId, final String bookId,
                               final int key, final List<BookChapterItem> list) {
        addDisposable(
                ReaderApi.getInstance().getChapterPackages(memberId,bookId,key)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseBeanConsumer<BookCharpterPackage>(view) {
                            // Only logs under TAG; this path does not notify the view.
                            @Override public void onFailure(Throwable e) {
                                Logger.log(TAG, "onError");
                                e.printStackTrace();
                            }
                            @Override public void onSuccess(BookCharpterPackage bcp) {
                                bcp.bookId = bookId;
                                if(list != null && list.size()>0){
                                    // Stored chapters take precedence over the server's
                                    // chapterList, and nothing is written locally on this path.
                                    bcp.chapterList = list;
                                    ChapterPresenter.this.view.showPayChapter(bcp);
                                }else{
                                    saveChapters(bcp);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override public void accept(Throwable throwable) {
                                // A stream error asks the view to show its chapter loading state
                                // instead of a package.
                                view.showChapterLoading();
                            }
                        })
        );
    }

    public final void saveChapters(final BookCharpterPackage bcp) {
        addDisposable(
                LocalRepository.getInstance().saveChapterItems(bcp.chapterList)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override public void accept(Disposable disposable) {
                                for (int i = 0; i < bcp.chapterList.size(); i++) {
                                    BookChapterItem item = bcp.chapterList.get(i);
                                    item.memberId = App.getMemberId();
                                    item.bookId = bcp.bookId;
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<LoginResult>() {
                            @Override public void accept(LoginResult result) {
                                // The view receives the package only after the save emits its
                                // result.
                                view.showPayChapter(bcp);
                            }
                        })
        );
    }
}
