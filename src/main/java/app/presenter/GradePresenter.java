/*
 * Loads a member's grade info and shows it, handling the first load differently from later
 * refreshes through the firstLoad flag. A map step unwraps each response and keeps its data only
 * when the status is 1. The request runs on io and its result is delivered on the main thread.
 */
package app.presenter;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.GradeInfo;

import app.api.ReaderApi;

import base.BasePresenter;

import contract.GradeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import util.NetworkUtils;

public class GradePresenter extends BasePresenter<GradeView> implements contract.GradePresenter {
    /**
     * Stays true until the first successful load; a failed first attempt leaves it true, so a
     * retry is again handled as a first load.
     */
    public boolean firstLoad = true;

    private void showLoadingIfFirst(Disposable disposable) {
        if (firstLoad)
            view.showContent();
    }

    private void showGradeInfo(GradeInfo gradeInfo) {
        if (firstLoad)
            view.resetStatus3();
        view.showGradeInfo(gradeInfo);
        firstLoad = false;
    }


    private void showGradeError(Throwable throwable) {
        // On the first load an error replaces the screen with a message: a service error when the
        // network is available, no-network otherwise. On later loads only the loading dialog is
        // dismissed, keeping the info already shown.
        if (firstLoad) {
            view.showError(NetworkUtils.isNetworkAvailable() ? R.string.error_service : R.string.no_net);
        } else {
            view.dismissLoadingDialog3();
        }
    }

    @Override
    public void showMessage(String memberId) {
        addDisposable(ReaderApi.getInstance().getGradeInfo(memberId)
                .map(new Function<BaseBean<GradeInfo>, GradeInfo>() {
                    @Override
                    public GradeInfo apply(BaseBean<GradeInfo> beans) {
                        if (beans.status == 1) {
                            return beans.data;
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Runs on the main thread because of the subscribeOn after it, so
                    // showLoadingIfFirst may touch the view.
                    @Override
                    public void accept(Disposable disposable) {
                        showLoadingIfFirst(disposable);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GradeInfo>() {
                    @Override
                    public void accept(GradeInfo gradeInfo) {
                        showGradeInfo(gradeInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showGradeError(throwable);
                    }
                }));
    }
}
