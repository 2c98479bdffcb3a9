/*
 * Shows book categories under the fragment's own toolbar. onRetry asks BookCityPresenter3 to load
 * categories with the current token, and the result comes back through showCityCategories, which
 * hands it to catogryView for display.
 */
package com.pelnemex.reader.fragment;

import android.os.Bundle;

import base.MvpFragment2;
import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookCityCategory;
import com.pelnemex.reader.widget.CatogryView;
import com.pelnemex.reader.widget.Toolbar;

import contract.CityCategoryPresenter;
import contract.CityCategoryView;
import app.presenter.BookCityPresenter3;

public class CategoryFragment extends MvpFragment2<CityCategoryPresenter> implements CityCategoryView {
	@BindView(R.id.catalog_view)
	public CatogryView catogryView;
	@BindView(R.id.t_toolbar)
	public Toolbar tToolbar;

	@Override
	public void initViews(Bundle savedInstanceState) {
		// The base toolbar is hidden and tToolbar is used in its place.
		hideToolbar();
		tToolbar.setTitle(R.string.catogry);
		tToolbar.setBackVisibility(2);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_category;
	}

	@Override
	public void onRetry() {
		super.onRetry();
		presenter.loadCityCategory(App.getTokenId());
	}

	@Override
	public void showCityCategories(BookCityCategory category) {
		// The whole category result is passed to the view, which does its own rendering.
		catogryView.bindCategory(category);
	}

	@Override
	public CityCategoryPresenter createPresenter() {
		return new BookCityPresenter3();
	}
}
