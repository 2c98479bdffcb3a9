/*
 * Runs the book search screen: a search toolbar over three stacked fragments, only one of which is
 * shown at a time. Empty text shows the hot list, a search with no hits shows SearchEmptyFragment,
 * and hits show the result fragment. doSearch starts a new keyword at page 0 and saves it to local
 * history, while loadNextPage and reloadSearch page through the same keyword. The presenter's
 * answers come back through showSearchLoading and showSearchResult, and isNewSearch tells the
 * result fragment whether a page begins a fresh list.
 */
package com.pelnemex.reader.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.api.LocalRepository;

import base.MvpActivity;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.Search;
import com.pelnemex.reader.bean.SearchHistory;
import com.pelnemex.reader.bean.SearchHotBook;
import com.pelnemex.reader.fragment.SearchHotFragment;
import com.pelnemex.reader.fragment.ShowSearchFragment;

import contract.SearchPresenter;
import contract.SearchView;

import fragments.SearchEmptyFragment;

import java.util.List;

/**
 * 搜索页面
 */
public class SearchActivity extends MvpActivity<SearchPresenter>
        implements SearchView {

    public EditText searchEditText;
    public SearchHotFragment hotFragment;
    public SearchEmptyFragment historyFragment;
    public ShowSearchFragment searchResultFragment;

    /**
     * Zero-based page last requested; loadNextPage increments it before checking allPages.
     */
    public int pageNumber;
    public String keyword;
    public Search searchResult;
    public boolean isNewSearch;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    public void initListeners() {
        App.logMessage("进入搜索页数");
        View toolbarView = inflateContentView(R.layout.toolbar_search);

        searchEditText = toolbarView.findViewById(R.id.search_et);
        toolbarView.findViewById(R.id.back_ll).setOnClickListener(view -> finish());

        final View clearButton = toolbarView.findViewById(R.id.clear);
        // The search button ignores blank input, but the keyboard search action below does not
        // check for it.
        toolbarView.findViewById(R.id.search).setOnClickListener(view -> {
            if(!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                hideSoftKeyboard();
                doSearch(searchEditText.getText().toString().trim());
            }
        });

        clearButton.setOnClickListener(view -> searchEditText.setText(""));

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text, by typing or with the clear button, brings back the hot list
                // whatever was shown before.
                if (TextUtils.isEmpty(s.toString())) {
                    getSupportFragmentManager().beginTransaction()
                            .show(hotFragment)
                            .hide(historyFragment)
                            .hide(searchResultFragment)
                            .commitAllowingStateLoss();
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard();
                    doSearch(searchEditText.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        hotFragment = new SearchHotFragment();
        historyFragment = new SearchEmptyFragment();
        searchResultFragment = new ShowSearchFragment();

        // The three fragments are added once and afterwards only shown or hidden, so each keeps
        // its state between switches.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_content, hotFragment)
                .add(R.id.frame_content, historyFragment)
                .add(R.id.frame_content, searchResultFragment)
                .show(hotFragment)
                .hide(historyFragment)
                .hide(searchResultFragment)
                .commitAllowingStateLoss();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Instance state is intentionally not saved.
    }


    @Override
    public void showHotBooks(List<SearchHotBook.BookBean> books) {
    }

    @Override
    public void showSearchHistory(List<Search.SearchItem> items) {
    }


    @Override

    public SearchPresenter createPresenter() {
        return new app.presenter.SearchPresenter();
    }


    public void loadNextPage() {
        pageNumber++;
        // With allPages 3, calls starting from page 0 request pages 1 and 2. The third call makes
        // pageNumber 3, fails the check and shows no more data, and pageNumber stays at 3.
        if (searchResult != null && searchResult.allPages > pageNumber) {
            isNewSearch = false;
            presenter.searchBooksPage(App.getTokenId(), pageNumber, keyword);
        } else {
            searchResultFragment.showNoMoreData();
        }
    }

    public void reloadSearch() {
        // Restarts the current keyword from page 0 and marks the next result as a fresh list.
        isNewSearch = true;
        pageNumber = 0;
        presenter.searchBooksPage(App.getTokenId(), pageNumber, keyword);
    }

    public void doSearch(String keyword) {
        this.pageNumber = 0;
        this.isNewSearch = true;
        this.keyword = keyword;
        // Setting the text fires the watcher, which shows the clear button for a non-empty
        // keyword.
        searchEditText.setText(keyword);
        searchEditText.setSelection(keyword.length());
        LocalRepository.getInstance().saveSearchHistory(
                new SearchHistory(keyword, System.currentTimeMillis()));
        // The first page goes through searchBooks; later pages and reloads go through
        // searchBooksPage.
        presenter.searchBooks(App.getTokenId(), pageNumber, keyword);
        hideSoftKeyboard();

    }

    @Override
    public void showSearchLoading() {
        searchResultFragment.finishLoading(isNewSearch);
    }

    @Override
    public void showSearchResult(int pageNumber, Search result)  {
        this.searchResult = result;
        List<Search.SearchItem> searchItems= result.bookInfos;
        // A null or empty list shows SearchEmptyFragment and returns early, leaving isNewSearch
        // and the result fragment unchanged.
        if(searchItems == null || searchItems.size() == 0) {
            getSupportFragmentManager().beginTransaction()
                    .show(historyFragment)
                    .hide(hotFragment)
                    .hide(searchResultFragment)
                    .commitAllowingStateLoss();
            return;
        }

        getSupportFragmentManager().beginTransaction()
                .show(searchResultFragment)
                .hide(historyFragment)
                .hide(hotFragment)
                .commitAllowingStateLoss();
        searchResultFragment.showSearchResult(pageNumber, searchItems, isNewSearch);
        // Cleared after a page is shown, so later pages are passed on with false until a new
        // search or a reload.
        isNewSearch = false;
        // Load-more is turned off only when allPages is exactly 1; a value of 0 still enables it.
        searchResultFragment.setLoadMoreEnabled(result.allPages != 1);

    }
}
