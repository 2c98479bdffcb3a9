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

import m5.j_2;

import s5.d_2;

import util.BaseBeanConsumer;
import util.Logger;
import util.RequestHelper;
import util.ResultObserver;

public class RechargePresenter extends BasePresenter<RechargeView>
        implements BookDetailPresenter {
    /**
     * Log tag for this presenter.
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
                        for (int i = 0; i < rechargeSetList.size(); i++) {
                            // Any non-zero rechargeOrderType goes to the book list; 0 marks a
                            // membership option.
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
     * Called when the status request is subscribed, so the dialog appears before the request runs.
     */
    private void showLoading(q5.b_2 disposable) {
        view.showLoadingDialog3();

    }

    @Override
    public void submitOrder(String bookId, String token, String sID2, String sID, int rechargeType, String createTime, String orderNo) {
        j_2<BaseBean<RechargeStatus>> observable = ReaderApi.getInstance()
                .getRechargeStatus(bookId, token, sID2, sID,rechargeType,createTime, orderNo);

        q5.b_2 disposable = observable
                .o(g6.a_2.b())
                .g(this::showLoading)
                .o(o5.a_2.a())
                .k(o5.a_2.a())
                .m(new BaseBeanConsumer<RechargeStatus>(view) {
                    @Override
                    public void onFailure(Throwable throwable) {
                        Logger.log(TAG, "onError");
                        throwable.printStackTrace();

                    }

                    @Override
                    public void onSuccess(RechargeStatus rechargeStatus) {
                        // checkStatus 1 means paid: balances are stored. 2 keeps the loading
                        // state; other values do nothing.
                        if(rechargeStatus.checkStatus==1){
                            User user = App.getUser();
                            user.couponNum = rechargeStatus.couponNum;
                            user.beanNum = rechargeStatus.beanNum;
                            // Membership fields are only overwritten when the response carries a
                            // membership type, so a plain top-up keeps the current membership.
                            if(rechargeStatus.memberOrderType!=0){
                                user.memberOrderType = rechargeStatus.memberOrderType;
                                user.memberOrderEndTime = rechargeStatus.memberOrderEndTime;
                            }
                            LocalRepository.getInstance().saveUser(user);
                            view.hideLoading();
                        }else if(rechargeStatus.checkStatus==2){
                            view.showLoading();
                        }
                    }
                }, new d_2<Throwable>(){
                    @Override
                    public void accept(Throwable throwable) {

                        // A failed status check puts the view back into its loading state.
                        view.showLoading();
                    }
                });
        addDisposable(disposable);

    }


}
