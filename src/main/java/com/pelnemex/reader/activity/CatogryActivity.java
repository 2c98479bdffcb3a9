/*
 * Shows book categories in a CatogryView that forms the whole screen content; onRetry asks the
 * presenter for categories with the token id, and showCityCategories hands the result to that
 * view.
 */
package com.pelnemex.reader.activity;

import android.view.View;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookCityCategory;
import com.pelnemex.reader.widget.CatogryView;

import base.MvpActivity;

import app.presenter.BookCityPresenter3;

import contract.CityCategoryPresenter;
import contract.CityCategoryView;

public class CatogryActivity extends MvpActivity<CityCategoryPresenter> implements CityCategoryView {

    public CatogryView catogryView;


    @Override
    public void initListeners() {
        setToolbarTitleRes(R.string.catogry);
    }

    @Override
    public View getCustomView() {
        // catogryView is only assigned here, so it must exist before the presenter calls
        // showCityCategories.
        catogryView = new CatogryView(this);
        return catogryView;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        presenter.loadCityCategory(App.getTokenId());
    }

    @Override
    public CityCategoryPresenter createPresenter() {
        return new BookCityPresenter3();
    }


    @Override
    public void showCityCategories(BookCityCategory category) {
        catogryView.bindCategory(category);
    }
}
