package app.presenter;

import com.pelnemex.reader.R;

import base.BasePresenter;

import app.api.ReaderApi;

import contract.RankPresenter;
import contract.RankView;

import util.NetworkUtils;
import util.ToastUtil;

public class BookRankPresenter extends BasePresenter<RankView>
        implements RankPresenter {

    @Override
    public void loadRank(String userId,  int itemId, int position,int pageNum) {

        // This passes position for both the third and fourth arguments; itemId is not sent.
        q5.b_2 disposable = ReaderApi.getInstance()
                .getBookRank(userId, pageNum, position, position)
                .o(g6.a_2.b())
                .g(pDisposable -> {
                })
                .o(o5.a_2.a())
                .k(o5.a_2.a())
                .m(bookRankBaseBean -> {
                    // A null bookList is reported as a network problem.
                    if (bookRankBaseBean.getData().bookList != null) {
                        view.showRankNew(bookRankBaseBean.getData().bookList);
                    }else {
                        ToastUtil.showToast(R.string.no_net);
                    }
                }, throwable -> {
                    // Errors show the no-network message when offline, otherwise the service
                    // error.
                    ToastUtil.showToast(NetworkUtils.isNetworkAvailable() ?
                            R.string.error_service : R.string.no_net);
                });
        addDisposable(disposable);
    }


    @Override
    public void loadRankPage(String userId, int itemId, int position,int pageNum) {

        q5.b_2 disposable = ReaderApi.getInstance()
                .getBookRank(userId, pageNum, itemId, position)
                .o(g6.a_2.b())
                .g(pDisposable -> {
                })
                .o(o5.a_2.a())
                .k(o5.a_2.a())
                .m(bookRankBaseBean -> {
                    if (bookRankBaseBean.getData().bookList != null) {
                        view.showRankList(bookRankBaseBean.getData().bookList);
                    }else {
                        ToastUtil.showToast(R.string.no_net);
                    }
                }, throwable -> {
                    ToastUtil.showToast(NetworkUtils.isNetworkAvailable() ?
                            R.string.error_service : R.string.no_net);
                });
        addDisposable(disposable);
    }



    @Override
    public void loadRankByType(String userId, int itemId, int position,int rankItemId) {

        // rankItemId goes where the other loaders pass pageNum.
        q5.b_2 disposable = ReaderApi.getInstance()
                .getBookRank(userId, rankItemId, itemId, position)
                .o(g6.a_2.b())
                .g(pDisposable -> {
                })
                .o(o5.a_2.a())
                .k(o5.a_2.a())
                .m(bookRankBaseBean -> {
                    if (bookRankBaseBean.getData().bookList != null) {
                        view.showRankHot(bookRankBaseBean.getData().bookList);
                    }else {
                        ToastUtil.showToast(R.string.no_net);
                    }
                }, throwable -> {
                    ToastUtil.showToast(NetworkUtils.isNetworkAvailable() ?
                            R.string.error_service : R.string.no_net);
                });
        addDisposable(disposable);
    }
}
