/*
 * Shows a paged, refreshable list of books in one category, using the category list endpoint
 * `getBookCatogryList` and drawing each row with `BookRankItem`. The category, sort and status
 * fields are read each time `requestPageData` builds a request, so the setters change only the
 * loads that come after them. Both `loadData` and `reloadFirstPage` start a load by passing the
 * token and page number to `listPresenter.onCountChanged`.
 */
package fragments;

import android.os.Bundle;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.base.BaseMoreRefreshFragment;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookCatogry;

import base.ItemViewDelegate;

import adapter2.BookRankItem;

import app.api.ReaderApi;

import io.reactivex.Single;

public class BookCategoryAltFragment extends BaseMoreRefreshFragment<BookCatogry, BookCatogry.BookCatogryItem> {
    public int categoryId;
    /**
     * Defaults sent with every request until the setters change them: sort 2 and status 1.
     */
    public int sortType = 2;
    public int status = 1;

    @Override
    public int getPageIndex() {
        // Returns a string resource id, not a numeric page index.
        return R.string.empty_catogry;
    }

    @Override
    public void loadData() {
        this.listPresenter.onCountChanged(App.getTokenId(), this.page);
    }

    @Override
    public void initViews(Bundle bundle) {
        hideToolbar();
        super.initViews(bundle);
    }

    @Override
    public ItemViewDelegate<BookCatogry.BookCatogryItem> createItemProvider() {
        return new BookRankItem();
    }

    @Override
    public Single<BaseBean<BookCatogry>> requestPageData(String key, int pageIndex) {
        // categoryId, sortType and status are read at call time, so a setter call followed by
        // reloadFirstPage fetches with the new filter.
        return ReaderApi.getInstance().getBookCatogryList(App.getTokenId(), pageIndex, categoryId, sortType, status);
    }

    public void reloadFirstPage() {
        // Before the presenter exists this does nothing, and the new filter values are picked up
        // only by the next load.
        if (listPresenter != null) {
            // Resetting page to 0 before the presenter call makes the request ask for page 0;
            // refreshing is set before the call is made.
            page = 0;
            refreshing = true;
            listPresenter.onCountChanged(App.getTokenId(), page);
        }
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
