/*
 * Loads three book rank lists for the view, one per method, all through ReaderApi.getBookRank. The
 * methods differ only in the last argument (1, 3 or 2), in which number fills the second argument,
 * and in which view method receives the books. Each chain runs the request on the io scheduler,
 * delivers the result on the main thread and registers its Disposable with addDisposable. A null
 * bookList and a failed request both end in a toast instead of a view update.
 */
package app.presenter;

import com.pelnemex.reader.R;

import base.BasePresenter;

import app.api.ReaderApi;

import contract.RankPresenter;
import contract.RankView;

import util.NetworkUtils;
import util.ToastUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BookRankPresenter extends BasePresenter<RankView>
        implements RankPresenter {

    @Override
    public void loadRank(String userId,  int itemId, int position,int pageNum) {

        // itemId is the gender; this tab (人气) is rank type 1, as the city rank card's tab + 1.
        Disposable disposable = ReaderApi.getInstance()
                .getBookRank(userId, pageNum, itemId, 1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(pDisposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookRankBaseBean -> {
                    // A response whose data has a null bookList is treated like a lost connection:
                    // it shows no_net, and view.showRankNew is not called.
                    if (bookRankBaseBean.getData().bookList != null) {
                        view.showRankNew(bookRankBaseBean.getData().bookList);
                    }else {
                        ToastUtil.show(R.string.no_net);
                    }
                }, throwable -> {
                    // On error, the message depends on connectivity at that moment: error_service
                    // while the network is available, no_net otherwise.
                    ToastUtil.show(NetworkUtils.isNetworkAvailable() ?
                            R.string.error_service : R.string.no_net);
                });
        addDisposable(disposable);
    }


    @Override
    public void loadRankPage(String userId, int itemId, int position,int pageNum) {

        // Same chain as loadRank but with rank type 3, and the books go to view.showRankList.
        Disposable disposable = ReaderApi.getInstance()
                .getBookRank(userId, pageNum, itemId, 3)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(pDisposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookRankBaseBean -> {
                    if (bookRankBaseBean.getData().bookList != null) {
                        view.showRankList(bookRankBaseBean.getData().bookList);
                    }else {
                        ToastUtil.show(R.string.no_net);
                    }
                }, throwable -> {
                    ToastUtil.show(NetworkUtils.isNetworkAvailable() ?
                            R.string.error_service : R.string.no_net);
                });
        addDisposable(disposable);
    }



    @Override
    public void loadRankByType(String userId, int itemId, int position,int rankItemId) {

        // Rank type 2. Here rankItemId takes the argument slot that the other two methods fill
        // with pageNum, and the books go to view.showRankHot.
        Disposable disposable = ReaderApi.getInstance()
                .getBookRank(userId, rankItemId, itemId, 2)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(pDisposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookRankBaseBean -> {
                    if (bookRankBaseBean.getData().bookList != null) {
                        view.showRankHot(bookRankBaseBean.getData().bookList);
                    }else {
                        ToastUtil.show(R.string.no_net);
                    }
                }, throwable -> {
                    ToastUtil.show(NetworkUtils.isNetworkAvailable() ?
                            R.string.error_service : R.string.no_net);
                });
        addDisposable(disposable);
    }
}
