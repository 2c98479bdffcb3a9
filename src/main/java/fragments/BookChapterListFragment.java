/*
 * Lists one book's chapters page by page, and stores every page that arrives. Each page from
 * `getChapterPackages` is stamped with `bookId`. Only the first page is passed to the hosting
 * `BookCatogryActivity` to show book details. The chapters of every page are tagged with the
 * member and book ids and saved through `LocalRepository`. Tapping a chapter saves a reading
 * record and opens `ReadActivity`. `setBookId` must run before `createItemProvider` and
 * `requestPageData`, because both read `bookId`.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;

import com.pelnemex.reader.App;
import com.pelnemex.reader.activity.BookCatogryActivity;
import com.pelnemex.reader.activity.ReadActivity;
import com.pelnemex.reader.base.BaseMoreRefreshFragment;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookChapterItem;
import com.pelnemex.reader.bean.BookRecordBean;
import com.pelnemex.reader.bean.pack.BookCharpterPackage;

import java.util.Collections;

import app.api.LocalRepository;
import app.api.ReaderApi;
import app.reader.page.TxtChapter;

import base.ItemViewDelegate;

import adapter2.CategoryItem;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import util.LoginResult;

public class BookChapterListFragment extends BaseMoreRefreshFragment<BookCharpterPackage, TxtChapter> {
    public String bookId;
    public BookCharpterPackage chapterPackage;

    /**
     * Saves one page's chapters through `LocalRepository`, then hands the subscription's
     * Disposable to `addDisposable`.
     */
    public final void loadChapters(final BookCharpterPackage bookPackage) {
        // The later subscribeOn(mainThread) makes the subscription, and so the doOnSubscribe
        // tagging, start on the main thread. The earlier subscribeOn(io) moves the save source
        // onto the io scheduler.
        addDisposable(LocalRepository.getInstance().saveChapterItems(bookPackage.chapterList).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                // tag every chapter with the current member and book before it is stored
                for (int i = 0; i < bookPackage.chapterList.size(); i++) {
                    BookChapterItem bookChapterItem = bookPackage.chapterList.get(i);
                    // The member id is read when the chain is subscribed, not when the page was
                    // fetched.
                    bookChapterItem.memberId = App.getMemberId();
                    bookChapterItem.bookId = bookPackage.bookId;
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoginResult>() {
            @Override
            public void accept(LoginResult loginResult) {
            }
        }));
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public int getPageIndex() {
        // Returns 0, while the category fragments return a string resource id here.
        return 0;
    }

    @Override
    public void initViews(Bundle bundle) {
        hideToolbar();
        super.initViews(bundle);
        // Called after super.initViews, once the base setup has run.
        clearNoMoreData();
    }

    @Override
    public void loadData() {
        listPresenter.onCountChanged(App.getTokenId(), page);
    }

    @Override
    public ItemViewDelegate<TxtChapter> createItemProvider() {
        return new CategoryItem(bookId);
    }

    @Override
    public Single<BaseBean<BookCharpterPackage>> requestPageData(String key, int pageIndex) {
        // key is passed as the first argument, unlike the category fragments, which send
        // App.getTokenId().
        return ReaderApi.getInstance().getChapterPackages(key, bookId, pageIndex);
    }

    @Override
    public void onDataLoaded(BookCharpterPackage bookPackage) {
        // loadChapters copies bookPackage.bookId onto every chapter, so this stamp must come
        // before it.
        bookPackage.bookId = bookId;
        // Only the first page shows book info. The host must be a BookCatogryActivity, or the cast
        // throws ClassCastException.
        if (chapterPackage == null) {
            chapterPackage = bookPackage;
            ((BookCatogryActivity) getContext()).showBookInfo(bookPackage);

        }
        loadChapters(bookPackage);
    }

    @Override
    public void onItemClick(TxtChapter chapter) {
        Intent intent = new Intent(getContext(), ReadActivity.class);
        String bookName = chapter.bookName;
        String bookCoverImg = chapter.bookCoverImg;
        String chapterName = chapter.chapterName;
        int chapterNumber = chapter.chapterNumber;
        String chapterId = chapter.getChapterId();
        int currentPage = chapter.currentPage;
        // Only the book id goes into the Intent; the chosen chapter is put into the record saved
        // just before startActivity.
        intent.putExtra("extra_bookid", bookId);
        // The record key joins book and member ids, e.g. book "42" and member 7 give "42_7"; the
        // fourth argument is always 0.
        BookRecordBean bookRecordBean = new BookRecordBean(this.bookId + "_" + App.getMemberId(), this.bookId, chapterId, 0, App.getMemberId(), bookCoverImg, bookName, chapterName, System.currentTimeMillis(), chapterNumber, currentPage);
        LocalRepository.getInstance().saveRecord(bookRecordBean);
        startActivity(intent);
    }

    public void reverseItems() {
        // Reverses the adapter's own backing list in place, so the displayed order and the data
        // order stay the same.
        Collections.reverse(adapter.getDataRef());
        adapter.notifyDataSetChanged();
        // The wrapping adapter is notified too, so views bound through it are redrawn.
        wrapperAdapter.notifyDataSetChanged();
    }
}
