package app.presenter;

import com.pelnemex.reader.App;
import com.pelnemex.reader.bean.BookItemBean;

import app.api.ReaderApi;

import base.BasePresenter;
import base.BaseView;

import contract.FreeBooksView;
import contract.TokenPresenter;

import util.RequestHelper;
import util.ResultObserver;

/**
 * Presenter that answers a token request by fetching both sides' limited-free books for the free zone.
 */
public class BookDetailPresenter extends BasePresenter<BaseView> implements TokenPresenter {

    @Override
    public void requestToken(String token) {
        // The token id comes from App; each side's (gender 0, then 1) first page of limited-free
        // books goes to the free zone's page of that side.
        for (int gender = 0; gender < 2; gender++) {
            final int side = gender;
        RequestHelper.request(ReaderApi.getInstance().getBookItemsSorted(App.getTokenId(), side, 0),
                view, this, new ResultObserver<BookItemBean>() {
                    @Override
                    public void onSuccess(BookItemBean bookItemBean) {
                        ((FreeBooksView) view).showFreeBooks(side, bookItemBean.bookInfos);
                    }
                });
        }
    }
}
