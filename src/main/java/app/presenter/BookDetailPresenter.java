package app.presenter;

import com.pelnemex.reader.App;
import com.pelnemex.reader.bean.BookItemBean;

import app.api.ReaderApi;

import base.BasePresenter;
import base.BaseView;

import contract.TokenPresenter;

import util.RequestHelper;
import util.ResultObserver;

/**
 * Presenter that answers a token request by fetching sorted book items; the result is not shown.
 */
public class BookDetailPresenter extends BasePresenter<BaseView> implements TokenPresenter {

    @Override
    public void requestToken(String token) {
        // Token id and both numeric arguments come from App and the literals 0, 0, not from the
        // token parameter.
        RequestHelper.request(ReaderApi.getInstance().getBookItemsSorted(App.getTokenId(), 0, 0),
                view, this, new ResultObserver<BookItemBean>() {
                    @Override
                    public void onSuccess(BookItemBean bookItemBean) {

                    }
                });
    }
}
