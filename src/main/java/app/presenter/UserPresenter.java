/*
 * Runs account actions for a user-info view: avatar upload, nickname, password and profile
 * updates, registration and login by mail or open id, and gender selection. Single-request actions
 * go through `RequestHelper.request` with a `ResultObserver` whose `onSuccess` updates the view.
 * Login and registration flows instead zip the user request with a dialog-config request, attach
 * the config to the user, and overwrite user fields with the values the caller submitted. Every
 * successful login-like flow ends in `saveUserLocally`, which replaces the stored user before
 * showing it. `showProgress` controls whether a loading dialog appears for mail login and gender
 * changes.
 */
package app.presenter;

import android.text.TextUtils;

import com.pelnemex.reader.App;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.DialogConfig;
import com.pelnemex.reader.bean.User;

import java.io.File;

import base.BasePresenter;

import app.api.LocalRepository;
import app.api.ReaderApi;

import io.reactivex.functions.Consumer;

import contract.UserInfoPresenter;
import contract.UserInfoView;

import util.ErrorConsumer;
import util.LoginResult;
import util.RequestHelper;
import util.ResultObserver;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps one flag of its own; the view and `addDisposable` come from `BasePresenter`.
 */
public class UserPresenter extends BasePresenter<UserInfoView> implements UserInfoPresenter
{
    /**
     * Read only by `showLoadingForSex` and `showLoadingForLogin`; the other flows never show this
     * dialog.
     */
    public boolean showProgress;

    public UserPresenter() {
        showProgress = true;
    }

    /**
     * Lets callers turn off the loading dialog, for example for a gender change made without a
     * blocking dialog.
     */
    public UserPresenter(boolean isLoading)
    {
        showProgress = isLoading;

    }


    /**
     * Does nothing, and does not call `onUpdateSuccess`, when the returned `imgHeadUrl` is empty.
     * Otherwise it updates the in-memory user first and then persists it.
     */
    @Override
    public void uploadAvatar(String token, File file) {

        RequestHelper.request( ReaderApi.getInstance()
                        .uploadAvatar( token, file),
                view,this,new ResultObserver<BookStatus>() {
                    @Override
                    public void onSuccess(BookStatus bookStatus) {

                        if(!TextUtils.isEmpty(bookStatus.imgHeadUrl) ){
                            User user = App.getUser();
                            // Appending "?" and the current millisecond time makes the stored head
                            // URL different after every upload, even when the server returns the
                            // same path.
                            user.headImg = bookStatus.imgHeadUrl +"?"+System.currentTimeMillis();
                            App.setUser(user);
                            // The save is started without waiting for it, so the view is told of
                            // success before the write finishes.
                            LocalRepository.getInstance().saveUser(user).subscribe();
                            view.onUpdateSuccess();

                        }

                    }
                });
    }

    /**
     * Both the login and the dialog-config responses must have status 1. Otherwise the null from
     * the zipper becomes an RxJava 2 error, handled by `ErrorConsumer`. No loading dialog is shown
     * in this flow.
     */
    public void loginByOpenId(final int memberLoginType, final String memberLoginOpenId, final String memberNickname ,final String memberIconUrl,final int sex) {

        // 同时请求登录和对话框配置
        Single<User> observable = Single.zip(ReaderApi.getInstance()
                        .loginUser(App.getTokenId(),memberLoginType,memberLoginOpenId,memberNickname,memberIconUrl,sex),
                ReaderApi.getInstance().getDialogConfig(), new BiFunction<BaseBean<User>, BaseBean<DialogConfig>,
                        User>() {
                    @Override
                    public User apply(BaseBean<User> userBaseBean, BaseBean<DialogConfig> dialogConfigBaseBean) {

                        if (userBaseBean.status == 1 && dialogConfigBaseBean.status == 1) {

                            User user = userBaseBean.data;
                            user.dialogConfig = dialogConfigBaseBean.data;
                            return user;
                        }
                        return null;
                    }
                });

        addDisposable(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) {
                        // Submitted values replace whatever the server returned for login type,
                        // sex, avatar, open id and nickname before the user is stored.
                        user.memberLoginType = memberLoginType;
                        user.sex = sex;
                        user.headImg = memberIconUrl;
                        user.openId = memberLoginOpenId;
                        user.nickName = memberNickname;
                        UserPresenter.this.saveUserLocally(user);
                    }

                } , new ErrorConsumer(view)));
    }

    /**
     * On success, the user is tagged with login type 4 and keeps the submitted mail and password,
     * the same tagging as `loginByMailAndPassword`.
     */
    @Override
    public void registerByMail(final String token, final String mail, final String verificationCode, final String password) {

        RequestHelper.request( ReaderApi.getInstance()
                        .registerByMail(token,  mail, verificationCode,  password),
                                view, this, new ResultObserver<User>() {
                    @Override
                    public void onSuccess(final User user) {
                        user.memberLoginType = 4;
                        user.loginMail = mail;
                        user.loginPass = password;
                        UserPresenter.this.saveUserLocally(user);
                    }
                });

    }

    /**
     * Same shape as `loginByOpenId` but built on `getUserByType`. Both statuses must be 1, and the
     * submitted fields again replace the server's before saving.
     */
    public void registerByOpenId(final int loginType, final String loginID, final String nick, final String headIco,final int sex) {


        Single<User> observable = Single.zip(ReaderApi.getInstance()
                .getUserByType(loginType,  loginID, nick,  headIco,sex),
                ReaderApi.getInstance().getDialogConfig(), new BiFunction<BaseBean<User>, BaseBean<DialogConfig>, User>() {
            @Override
            public User apply(BaseBean<User> userBaseBean, BaseBean<DialogConfig> dialogConfigBaseBean) {

                if (userBaseBean.status == 1 && dialogConfigBaseBean.status == 1){

                    User user = userBaseBean.data;
                    user.dialogConfig = dialogConfigBaseBean.data;
                    return user;

                }
                return null;
            }
        });

        addDisposable(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) {
                        user.memberLoginType = loginType;
                        user.sex = sex;
                        user.headImg = headIco;
                        user.openId = loginID;
                        user.nickName = nick;
                        UserPresenter.this.saveUserLocally(user);
                    }
                }, new ErrorConsumer(view))

        );

    }

    /**
     * Passes the returned status to the view without checking `setStatus`, unlike `changeNickname`
     * and `updateInfo`.
     */
    @Override
    public void changePassword(String tokenId, String password) {
        RequestHelper.request(ReaderApi.getInstance()
                .fetchBookStatusFor(tokenId, password)

                , view, this, new ResultObserver<BookStatus>() {
                    @Override
                    public void onSuccess(BookStatus bookStatus){
                        view.showStatusChange(bookStatus);
                    }
                });

    }

    /**
     * The start hook runs on the main thread because of the outer `subscribeOn`, so the dialog can
     * be shown safely. Success dismisses the dialog before saving the user, while errors go to
     * `ErrorConsumer` created with `true`.
     */
    public void loginByMailAndPassword(String tokenId, final String mail, final String password) {

        addDisposable(Single
                .zip( ReaderApi.getInstance()
                                .getUserByCredentials( tokenId,mail, password),
                        ReaderApi.getInstance().getDialogConfig(),
                        new BiFunction<BaseBean<User>, BaseBean<DialogConfig>, User>() {
                            public User apply(BaseBean<User> userItem, BaseBean<DialogConfig> dialogConfigItem) {
                                if(userItem.status == 1 && dialogConfigItem.status == 1){
                                    User user = userItem.data;
                                    user.dialogConfig = dialogConfigItem.data;
                                    return user;
                                }
                                return null;
                            }
                        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe( (disposable) ->{
                    this.showLoadingForLogin(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) {
                        view.dismissLoadingDialog3();
                        user.memberLoginType = 4;
                        user.loginMail = mail;
                        user.loginPass = password;
                        UserPresenter.this.saveUserLocally(user);
                    }
                }, new ErrorConsumer(this.view, true)));
    }

    /**
     * The local nickname changes only when `setStatus` is 1. Any other status is ignored silently,
     * with no view callback.
     */
    @Override
    public void changeNickname(String tokenId,final String nickName) {
        RequestHelper.request( ReaderApi.getInstance()
                        .updateBookStatusByName(tokenId, nickName),
                view,this,new ResultObserver<BookStatus>() {
                    @Override
                    public void onSuccess(BookStatus bookStatus) {
                        if(bookStatus.setStatus == 1){
                            User user = App.getUser();
                            user.nickName = nickName;
                            App.setUser(user);
                            LocalRepository.getInstance().saveUser(user).subscribe();
                            view.onUpdateSuccess();
                        }
                    }
                });

    }

    /**
     * The old stored user is deleted before the new one is saved. The view receives the user only
     * after the save succeeds, so `showUser` marks the point where the login has been persisted.
     */
    public final void saveUserLocally(final User user) {
        LocalRepository.getInstance().deleteUser();

        RequestHelper.requestLocal( LocalRepository.getInstance()
                        .saveUser(user),
                this,new ResultObserver<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        view.showUser(user);

                    }
                });
    }

    /**
     * The view is updated only when `setStatus` is 1; any other status gives no feedback from this
     * method.
     */
    @Override
    public void updateInfo(String tokenId, String signature, String mail,  String password) {
        RequestHelper.request( ReaderApi.getInstance()
                .fetchBookStatusWithPayment(tokenId, signature,  mail,  password),view, this, new ResultObserver<BookStatus>() {
            @Override
            public void onSuccess(BookStatus bookStatus) {
                if (bookStatus.setStatus == 1) {
                    view.showBookStatus(bookStatus);
                }
            }});
    }

    /**
     * Requests a user through `getUserByType` with type 0, single-space strings and `pos` as the
     * sex. On success it dismisses the dialog, forces `sex` to `pos` and replaces the stored user.
     */
    @Override
    public void setGenderIndex(final int pos) {

        Single<User> observable = Single.zip( ReaderApi.getInstance()
                .getUserByType( 0, " ", " ",  " ", pos), ReaderApi.getInstance().getDialogConfig(), new BiFunction<BaseBean<User>, BaseBean<DialogConfig>, User>() {
            @Override
            public User apply(BaseBean<User> userBaseBean, BaseBean<DialogConfig> dialogConfigBaseBean) {
                if (userBaseBean.status == 1 && dialogConfigBaseBean.status == 1) {
                    User user = userBaseBean.data;
                    user.dialogConfig = dialogConfigBaseBean.data;
                    return user;
                }
                return null;
            }
        });

        addDisposable( observable.subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable) ->{
                    showLoadingForSex(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) {
                        view.dismissLoadingDialog3();
                        user.sex = pos;
                        UserPresenter.this.saveUserLocally(user);
                    }
                }, new ErrorConsumer(this.view, true)));

    }

    /**
     * Shows the dialog only when `showProgress` is set; the disposable argument exists only to fit
     * `doOnSubscribe`.
     */
    private void showLoadingForSex(Disposable disposable) {
        if (this.showProgress) {
            this.view.showLoadingDialog3();
        }

    }

    private void showLoadingForLogin(Disposable disposable) {
        if (this.showProgress) {
            this.view.showLoadingDialog3();
        }

    }

}
