/*
 * Asks ReaderApi for the given user's book city categories and passes the result straight to
 * view.showCityCategories. RequestHelper.requestWithLoading receives both the view and this
 * presenter, and only the success case is handled here.
 */
package app.presenter;

import com.pelnemex.reader.bean.BookCityCategory;

import base.BasePresenter;

import app.api.ReaderApi;

import contract.CityCategoryPresenter;
import contract.CityCategoryView;

import util.RequestHelper;
import util.ResultObserver;

public class BookCityPresenter3 extends BasePresenter<CityCategoryView>
        implements CityCategoryPresenter {

    @Override
    public void loadCityCategory(String userId) {
        RequestHelper.requestWithLoading(
                ReaderApi.getInstance().getBookCityCategories(userId),
                view,
                this,
                new ResultObserver<BookCityCategory>() {
                    @Override
                    public void onSuccess(BookCityCategory category) {
                        view.showCityCategories(category);
                    }
                }
        );
    }
}
