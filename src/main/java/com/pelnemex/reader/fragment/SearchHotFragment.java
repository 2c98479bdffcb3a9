/*
 * Builds the idle search screen: a two-column grid of hot search words, a recommended-book list
 * with a refresh button, and a flow of past keywords with a delete button. onRetry requests hot
 * words and recommendations through the presenter. The words return in showSearchHistory, which
 * also redraws the history, and the books return in showHotBooks. History is read from
 * LocalRepository on retry and whenever the fragment is shown again, and renderHistory rebuilds
 * the flow from that field. A tapped word or keyword goes to the host SearchActivity's doSearch,
 * and a tapped book opens BookDetailActivity.
 */
package com.pelnemex.reader.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.activity.SearchActivity;
import com.pelnemex.reader.bean.Search;
import com.pelnemex.reader.bean.SearchHistory;
import com.pelnemex.reader.bean.SearchHotBook;
import com.pelnemex.reader.dialog.ConfirmDialog;
import com.pelnemex.reader.widget.FlowViewGroup;

import java.util.List;

import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;
import base.MvpFragment2;
import contract.SearchPresenter;
import contract.SearchView;
import decoration.SpaceItemDecoration;
import adapter2.HotSearchHolder;
import app.api.LocalRepository;
import util.LoginResult;
import util.ResourceUtils;
import app.recycler.SearchBookHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * <pre>
 *     desc   : 搜索热词界面
 * </pre>
 */

public class SearchHotFragment extends MvpFragment2<SearchPresenter> implements SearchView {
    @BindView(R.id.show_hot)
    public RecyclerView   showHot;
    @BindView(R.id.show_recommend_books)
    public RecyclerView   showRecoBooks;
    @BindView(R.id.show_history)
    public FlowViewGroup  showHistory;
    @BindView(R.id.group)
    public Group          group;
    @BindView(R.id.delete)
    public ImageView      delete;
    @BindView(R.id.refresh)
    public ImageView      refresh;

    public BaseRecyclerAdapter                          hotSearchAdapter; //热门搜索
    public BaseRecyclerAdapter                          recommendAdapter; //热门推荐
    /**
     * Read when rendering and again when a keyword is tapped. A null or empty list draws no
     * keywords.
     */
    public List<SearchHistory>                          history; //历史搜索记录
    /**
     * Kept in step with recommendAdapter by showHotBooks, so a tap position indexes the same list
     * that is on screen.
     */
    public List<SearchHotBook.BookBean>                 hotBooks;

    @Override
    public SearchPresenter createPresenter() {
        return new app.presenter.SearchPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search_hot;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideToolbar();

        //热门搜索
        Rect rect = new Rect(ResourceUtils.getDimenPixels(R.dimen.dp_10),
                ResourceUtils.getDimenPixels(R.dimen.dp_19), 0, 0);
        // The grid gets only left and top gaps, while the book list below also gets a right gap.
        showHot.addItemDecoration(new SpaceItemDecoration(rect)); //设置间距
        showHot.setLayoutManager(new GridLayoutManager(getContext(), 2)); //默认显示俩列
        showHot.setAdapter(hotSearchAdapter = new BaseRecyclerAdapter<Search.SearchItem>() {
            @Override
            public ItemViewDelegate<Search.SearchItem> createItemCreator(int viewType) {
                return new HotSearchHolder();
            }

            @Override
            public void onItemClicked(View view, int position) {
                // The host must be SearchActivity, because the context is cast to it to search for
                // the word's book name.
                Search.SearchItem item = getItem(position);
                ((SearchActivity) SearchHotFragment.this.getContext()).doSearch(item.bookName);
            }
        });

        //推荐书籍
        Rect rect1 = new Rect(ResourceUtils.getDimenPixels(R.dimen.dp_10),
                ResourceUtils.getDimenPixels(R.dimen.dp_19),
                ResourceUtils.getDimenPixels(R.dimen.dp_10), 0);
        showRecoBooks.addItemDecoration(new SpaceItemDecoration(rect1)); //设置间距
        showRecoBooks.setLayoutManager(new LinearLayoutManager(getContext()));
        showRecoBooks.setAdapter(recommendAdapter = new BaseRecyclerAdapter<SearchHotBook.BookBean>() {
            @Override
            public ItemViewDelegate<SearchHotBook.BookBean> createItemCreator(int viewType) {
                return new SearchBookHolder();
            }

            @Override
            public void onItemClicked(View view, int position) {
                // Reads hotBooks instead of the adapter's item. The two match because showHotBooks
                // sets both together.
                SearchHotBook.BookBean item = hotBooks.get(position);
                Intent intent = new Intent(SearchHotFragment.this.getContext(), BookDetailActivity.class);
                intent.putExtra("extra_bookId", item.getBookId());
                SearchHotFragment.this.getContext().startActivity(intent);
            }
        });

        //删除历史搜索记录
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ConfirmDialog(getActivity(), getResources().getString(R.string.delete_search_tips),
                        "", getResources().getString(R.string.ok),
                        getResources().getString(R.string.cancel),
                        new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(boolean result) {
                                // Only a confirmed dialog clears the history; cancelling leaves it
                                // as it is.
                                if (result) {
                                    clearHistory();
                                }
                            }
                        }).show();
            }
        });

        //刷新搜索推荐
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the recommendations are reloaded, using the user's sex. Hot words and
                // history stay as they are.
                presenter.loadSearchSuggest(App.getTokenId(), App.getUser().sex);
            }
        });
    }

    @Override
    public void onRetry() {
        super.onRetry();
        presenter.loadHotSearch(App.getTokenId());
        presenter.loadSearchSuggest(App.getTokenId(), App.getUser().sex);
        // History is loaded here but not drawn. It appears once showSearchHistory calls
        // renderHistory.
        history = LocalRepository.getInstance().getSearchHistory();
    }

    @Override
    public void showSearchHistory(List<Search.SearchItem> hotWords) {
        hotSearchAdapter.replaceData(hotWords);
        renderHistory();
    }

    @Override
    public void showHotBooks(List<SearchHotBook.BookBean> books) {
        // An empty answer keeps the old recommendations on screen, and the list that taps read.
        if (books == null || books.isEmpty()) {
            return;
        }
        this.hotBooks = books;
        recommendAdapter.replaceData(books);
    }

    @Override
    public void showSearchLoading() { /*ignore*/ }

    @Override
    public void showSearchResult(int total, Search items) { /*ignore*/ }

    //清空历史搜索记录
    public void clearHistory() {
        // The repository call runs on the io scheduler and its result is handled on the main
        // thread, where views may be changed.
        LocalRepository.getInstance()
                .clearSearchHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginResult>() {
                    @Override
                    public void accept(LoginResult loginResult) {
                        //此时需要刷新历史搜索热词
                        history.clear();
                        // The in-memory list is emptied first to match storage, so renderHistory
                        // removes every keyword view and stops at its empty check.
                        renderHistory();
                    }
                });
    }

    public final void renderHistory() {
        // Old views are removed even when the list is empty, so clearing the history also clears
        // the screen.
        showHistory.removeAllViews();
        if (history == null || history.size() == 0) {
            return;
        }
        for (int index = 0; index < history.size(); index++) {
            // Inflated with showHistory as parent for layout parameters but not attached; addView
            // below attaches it.
            ViewGroup item = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.search_history_item, showHistory, false);
            TextView tvValue = item.findViewById(R.id.flow_text);
            tvValue.setText(history.get(index).keyWords);
            // The index is copied to a final local so the handler can capture it. The handler
            // reads the history field at tap time, not the list present when rendering.
            final int finalIndex = index;
            tvValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SearchActivity) getContext())
                            .doSearch(history.get(finalIndex).keyWords);
                }
            });
            showHistory.addView(item);
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Each time the fragment is shown again, history is reloaded from storage and redrawn.
        if (!isHidden) {
            history = LocalRepository.getInstance().getSearchHistory();
            renderHistory();
        }
    }
}
