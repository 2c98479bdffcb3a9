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

import m5.j_2;

import s5.d_2;

import util.BaseBeanConsumer;
import util.LoginResult;
import util.Logger;
import util.RequestHelper;
import util.ResultObserver;

/**
 * Presenter for chapter packages and the cached chapter list.
 */
public class ChapterPresenter extends BasePresenter<ChapterPackageView> {
    public static final String TAG = "v1";

    public void loadChapterPackage(String memberId, String bookId) {
        j_2<BaseBean<BookCharpterPackage>> observable = ReaderApi.getInstance().getChapterPackage(memberId, bookId);
        RequestHelper.submit(observable, view, this, bcp -> onChapterPackageLoaded(bookId, bcp));
    }
    private void onChapterPackageLoaded(String bookId, BookCharpterPackage bcp) {
        bcp.bookId = bookId;
        view.showChapterPackage(bcp);
    }

    /**
     * The cached chapter items are read first, then passed to fetchChapters, which uses them in
     * place of the server list when any exist.
     */
    public void loadBookChapters(final String memberId, final String bookId, final int key) {
        // The cache is keyed by App.getMemberId(), not the memberId parameter.
        j_2<List<BookChapterItem>> observableItems = LocalRepository.getInstance().getChapterItems(bookId,App.getMemberId());
        RequestHelper.runLocal(observableItems, this, new ResultObserver<List<BookChapterItem>>() {
            @Override
            public void onResult(List<BookChapterItem> list) {
                fetchChapters(memberId,bookId,key,list);
            }
        });

    }


    public final void fetchChapters(final String memberId, final String bookId,
                               final int key, final List<BookChapterItem> list) {
        addDisposable(
                ReaderApi.getInstance().getChapterPackages(memberId,bookId,key)
                        .o(g6.a_2.b())
                        .k(o5.a_2.a())
                        .m(new BaseBeanConsumer<BookCharpterPackage>(view) {
                            @Override public void onFailure(Throwable e) {
                                Logger.log(TAG, "onError");
                                e.printStackTrace();
                            }
                            @Override public void onSuccess(BookCharpterPackage bcp) {
                                bcp.bookId = bookId;
                                // A non-empty cache replaces the server chapter list; otherwise
                                // the server list is first saved locally and then shown.
                                if(list != null && list.size()>0){
                                    bcp.chapterList = list;
                                    ChapterPresenter.this.view.showPayChapter(bcp);
                                }else{
                                    saveChapters(bcp);
                                }
                            }
                        }, new d_2<Throwable>() {
                            @Override public void accept(Throwable throwable) {
                                // On error the view is switched to its chapter loading state.
                                view.showChapterLoading();
                            }
                        })
        );
    }

    public final void saveChapters(final BookCharpterPackage bcp) {
        addDisposable(
                LocalRepository.getInstance().saveChapterItems(bcp.chapterList)
                        .o(g6.a_2.b())
                        .g(new d_2<q5.b_2>() {
                            @Override public void accept(q5.b_2 disposable) {
                                // memberId and bookId are stamped on each item at subscription
                                // time, before the items are shown, so the stored rows carry the
                                // owner and book.
                                for (int i = 0; i < bcp.chapterList.size(); i++) {
                                    BookChapterItem item = bcp.chapterList.get(i);
                                    item.memberId = App.getMemberId();
                                    item.bookId = bcp.bookId;
                                }
                            }
                        })
                        .o(o5.a_2.a())
                        .k(o5.a_2.a())
                        .l(new d_2<LoginResult>() {
                            @Override public void accept(LoginResult result) {
                                view.showPayChapter(bcp);
                            }
                        })
        );
    }
}
