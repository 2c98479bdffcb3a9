/*
 * Buys the chapter range startChapterId to endChapterId for download. The request runs on an io
 * thread and its reply is handled on the main thread by a BaseBeanConsumer whose onSuccess and
 * onFailure are overridden here, while a stream error goes to the second callback. On a paid
 * reply, onPaid copies the balances and member level from the reply into App's user and saves it
 * locally before telling the view; size is used only in the log line.
 */
package app.presenter;

import com.pelnemex.reader.App;
import com.pelnemex.reader.bean.BookPay;
import com.pelnemex.reader.bean.User;

import app.api.LocalRepository;
import app.api.ReaderApi;

import base.BasePresenter;

import contract.LoginView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import util.BaseBeanConsumer;
import util.Logger;

/**
 * 批量购买章节（下载）：付款成功则开始下载（view.login），余额不足提示充值（view.onLogout），出错提示支付失败（view.showLoginError）
 */
public class PayPresenter extends BasePresenter<LoginView> {
    public static final String TAG = "PayPresenter";

    public void pay(final String token, final String bookId, String startChapterId, String endChapterId, int size) {
        Logger.log(TAG, "pay " + size + " chapters of " + bookId + ": " + startChapterId + "-" + endChapterId);
        addDisposable(ReaderApi.getInstance().getBookPayWithType(token, bookId, startChapterId, endChapterId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.showLoadingDialog3())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseBeanConsumer<BookPay>(view) {
                    @Override
                    public void onSuccess(BookPay bookPay) {
                        onPaid(token, bookId, bookPay);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A reply the consumer routes to onFailure shows the payment error without
                        // dismissing the dialog here.
                        PayPresenter.this.view.showLoginError();
                    }
                }, throwable -> {
                    // A stream error dismisses the loading dialog first, then shows the payment
                    // error.
                    view.dismissLoadingDialog3();
                    view.showLoginError();
                }));
    }

    private void onPaid(String token, String bookId, BookPay bookPay) {
        // payStatus 1: paid, the balances are stored and the download starts; otherwise the
        // balance was too low.
        if (bookPay.payStatus == 1) {
            // The user object held by App is changed in place, then set again and saved, so App
            // and the local store hold the same balances.
            User user = App.getUser();
            user.beanNum = bookPay.beanNum;
            user.couponNum = bookPay.couponNum;
            user.memberLv = bookPay.memberLv;
            user.memberExp = bookPay.memberExp;
            App.setUser(user);
            // subscribe() with no callbacks starts the save and ignores its outcome, so the view
            // is told without waiting for it.
            LocalRepository.getInstance().saveUser(user).subscribe();
            view.login(token, bookId);
        } else {
            view.onLogout();
        }
    }
}
