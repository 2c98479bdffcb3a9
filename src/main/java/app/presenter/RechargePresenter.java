/*
 * Loads the recharge options for a book and checks the result of a recharge order. loadDetail
 * splits the options into two lists by rechargeOrderType. submitOrder queries the order status,
 * updates and stores the cached user when the check succeeds, and drives the view's loading state
 * from that status. Requests run on the io scheduler, and results come back on the main thread.
 */
package app.presenter;

import com.pelnemex.reader.App;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.RechargeSet;
import com.pelnemex.reader.bean.RechargeStatus;
import com.pelnemex.reader.bean.User;

import java.util.ArrayList;
import java.util.List;

import base.BasePresenter;

import app.api.LocalRepository;
import app.api.ReaderApi;

import contract.BookDetailPresenter;
import contract.RechargeView;

import io.reactivex.Single;

import io.reactivex.functions.Consumer;

import util.BaseBeanConsumer;
import util.Logger;
import util.RequestHelper;
import util.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RechargePresenter extends BasePresenter<RechargeView>
        implements BookDetailPresenter {
    /**
     * Tag for this class's Logger calls.
     */
    public static final String TAG = "y1";

    @Override
    public void loadDetail(final String bookId) {
        RequestHelper.requestWithLoading(
                ReaderApi.getInstance().getRechargeSet(bookId),
                view,
                this,
                new ResultObserver<RechargeSet>() {
                    @Override
                    public void onSuccess(RechargeSet rechargeSet) {
                        List<RechargeSet.RechargeSetItem> memberSet = new ArrayList<>();
                        List<RechargeSet.RechargeSetItem> bookSet = new ArrayList<>();

                        List<RechargeSet.RechargeSetItem> rechargeSetList =
                                rechargeSet.rechargeSetList;
                        // Order is kept within each list: rechargeOrderType 0 goes to memberSet
                        // and any other value to bookSet. For example, types 0, 2, 0 give two
                        // member items and one book item.
                        for (int i = 0; i < rechargeSetList.size(); i++) {
                            if (rechargeSetList.get(i).rechargeOrderType != 0) {
                                bookSet.add(rechargeSetList.get(i));
                            } else {
                                memberSet.add(rechargeSetList.get(i));
                            }
                        }
                        view.showRechargeSets(memberSet,bookSet);
                    }
                }
        );
    }

    /**
     * Used as the doOnSubscribe callback, so the loading dialog appears as soon as the order check
     * is subscribed, on the main thread.
     */
    private void showLoading(Disposable disposable) {
        view.showLoadingDialog3();

    }

    @Override
    public void submitOrder(String bookId, String token, String sID2, String sID, int rechargeType, String createTime, String orderNo) {
        Single<BaseBean<RechargeStatus>> observable = ReaderApi.getInstance()
                .getRechargeStatus(bookId, token, sID2, sID,rechargeType,createTime, orderNo);

        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoading)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseBeanConsumer<RechargeStatus>(view) {
                    @Override
                    public void onFailure(Throwable throwable) {
                        Logger.log(TAG, "onError");
                        throwable.printStackTrace();

                    }

                    @Override
                    public void onSuccess(RechargeStatus rechargeStatus) {
                        // For checkStatus 1, coupon and bean counts are always copied, but
                        // membership type and end time only when the response's memberOrderType is
                        // not 0, so a plain recharge keeps an existing membership. The user is
                        // then saved and loading hidden.
                        if(rechargeStatus.checkStatus==1){
                            User user = App.getUser();
                            user.couponNum = rechargeStatus.couponNum;
                            user.beanNum = rechargeStatus.beanNum;
                            if(rechargeStatus.memberOrderType!=0){
                                user.memberOrderType = rechargeStatus.memberOrderType;
                                user.memberOrderEndTime = rechargeStatus.memberOrderEndTime;
                            }
                            LocalRepository.getInstance().saveUser(user).subscribe();
                            RechargePresenter.this.view.hideLoading();
                        }else if(rechargeStatus.checkStatus==2){
                            RechargePresenter.this.view.showLoading();
                        }
                    }
                }, new Consumer<Throwable>(){
                    @Override
                    public void accept(Throwable throwable) {

                        // A failed request also ends in view.showLoading() rather than in a
                        // separate error state.
                        view.showLoading();
                    }
                });
        addDisposable(disposable);

    }


}
