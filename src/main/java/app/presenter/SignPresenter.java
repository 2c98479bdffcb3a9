/*
 * Handles signing: re-signing for a number of days, a plain sign, loading tasks with member info,
 * and a ranged book status query. The re-sign and task loads zip a ReaderApi call with
 * getMemberInfo, and their static merge functions copy a successful member reply into the App user
 * and save it to LocalRepository before anything reaches the view. Each chain does its network
 * work on the io scheduler and delivers to the main thread. The disposable field holds the
 * in-flight book status request, so a new query or detachView can cancel it.
 */
package app.presenter;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.MemberInfo;
import com.pelnemex.reader.bean.MemberReSign;
import com.pelnemex.reader.bean.MemberSign;
import com.pelnemex.reader.bean.TaskInfo;
import com.pelnemex.reader.bean.User;
import com.pelnemex.reader.bean.pack.SignPackage;

import java.util.List;

import base.BasePresenter;

import app.api.LocalRepository;
import app.api.ReaderApi;

import contract.SignView;

import io.reactivex.Single;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import util.BaseBeanConsumer;
import util.ErrorConsumer;
import util.Logger;
import util.NetworkUtils;
import util.ToastUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SignPresenter extends BasePresenter<SignView> {
    public static final String TAG = "p2";
    /**
     * Set when a loadBookStatus chain is subscribed; loadBookStatus and detachView dispose it if
     * it is still present.
     */
    public Disposable disposable;


    public void reSign(String memberId, int days){
        Single<BaseBean<MemberReSign>> observableReSign = ReaderApi.getInstance().getMemberReSignByDays(memberId, days);
        Single<BaseBean<MemberInfo>> observableMember = ReaderApi.getInstance().getMemberInfo(memberId);
        // zip waits for both replies and combines them in mergeSignResult; an error from either
        // request goes to showError.
        addDisposable(
                Single.zip(
                        observableReSign,
                        observableMember,
                        (s,m) -> mergeSignResult(s, m))
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> showLoading(disposable))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(reSign -> onReSignSuccess(reSign), e ->showError(e))
        );
    }

    private void showLoading(Disposable disposable) {
        view.showLoadingDialog3();
    }

    private void showError(Throwable e) {
        view.dismissLoadingDialog3();
        // Picks error_service when a network is available and no_net otherwise.
        ToastUtil.show(NetworkUtils.isNetworkAvailable() ? R.string.error_service : R.string.no_net);
    }

    public static MemberReSign mergeSignResult(BaseBean<MemberReSign> signResultBaseBean, BaseBean<MemberInfo> memberInfo){
        // Both replies must have status 1; otherwise null is returned and the user is left
        // unchanged.
        if(signResultBaseBean.status == 1
                && memberInfo.status == 1){
            User user = App.getUser();
            // copyInfoToUser writes into the App user object, which is then set back and saved
            // without waiting for the save.
            memberInfo.data.copyInfoToUser(user);
            App.setUser(user);
            LocalRepository.getInstance().saveUser(user).subscribe();
            return signResultBaseBean.data;
        }
        return null;
    }

    private void onReSignSuccess(MemberReSign sign) {
        // The loading dialog opened by showLoading is closed before the result is shown.
        view.dismissLoadingDialog3();
        view.showResign(sign);
    }

    public void sign(String memberId){
        Single<BaseBean<MemberSign>> observableSign = ReaderApi.getInstance().getMemberSign(memberId);
        addDisposable(
                observableSign
                        .map(new Function<BaseBean<MemberSign>, SignPackage>() {
                            @Override
                            public SignPackage apply(BaseBean<MemberSign> memberSignBaseBean) {
                                // Only status 1 builds a SignPackage carrying memberSign;
                                // taskInfos is not set on this path.
                                if(memberSignBaseBean.status == 1){
                                    SignPackage signPackage = new SignPackage();
                                    signPackage.memberSign = memberSignBaseBean.data;
                                    return signPackage;
                                }
                                return null;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> hideLoading(disposable))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(signPackage -> showSignPackage(signPackage), e ->showSignError(e))
        );
    }

    private void showSignError(Throwable e) {
        // Errors go to the view's error state with the same network-based choice of message as
        // showError.
        view.showError(NetworkUtils.isNetworkAvailable() ? R.string.error_service : R.string.no_net);
    }

    private void hideLoading(Disposable disposable) {
        view.showContent();
    }

    private void showSignPackage(SignPackage signPackage) {
        // resetStatus3 runs before the result is shown, as it also does in showPackage.
        view.resetStatus3();
        view.showSignResult(signPackage);
    }



    public void loadSignPackage(String memberId){
        Single<BaseBean<List<TaskInfo>>> observableTask = ReaderApi.getInstance().getTaskInfos(memberId);
        Single<BaseBean<MemberInfo>> observableMember = ReaderApi.getInstance().getMemberInfo(memberId);
        addDisposable(
                Single.zip(
                        observableTask,
                        observableMember,
                        (s,m) -> mergeSignPackage(s,m))
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> hideProgress(disposable))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(signPackage -> showPackage(signPackage), e -> showPackageError(e))
        );
    }

    private void showPackageError(Throwable e) {
        view.showError(NetworkUtils.isNetworkAvailable() ? R.string.error_service : R.string.no_net);
    }

    private void hideProgress(Disposable disposable) {
        view.showContent();
    }

    private void showPackage(SignPackage signPackage) {
        view.resetStatus3();
        view.showSignPackage(signPackage);
    }

    public static SignPackage mergeSignPackage(BaseBean<List<TaskInfo>> taskInfoList, BaseBean<MemberInfo>memberInfo){
        // Same rule as mergeSignResult: both statuses must be 1, otherwise null; on success the
        // task list goes into a new SignPackage and the user is refreshed and saved.
        if(taskInfoList.status == 1
                && memberInfo.status == 1){
            SignPackage pack = new SignPackage();
            pack.taskInfos = taskInfoList.data;
            User user = App.getUser();
            memberInfo.data.copyInfoToUser(user);
            App.setUser(user);
            LocalRepository.getInstance().saveUser(user).subscribe();
            return pack;
        }
        return null;
    }


    public void loadBookStatus(String memberId, int taskId, int startIndex, int endIndex) {
        Single<BaseBean<BookStatus>> observable = ReaderApi.getInstance().fetchBookStatusWithRange(memberId,2,startIndex,endIndex);
        // Disposing the previous request first means only the latest range's reply can reach
        // showBookStatus.
        if(disposable != null){
            disposable.dispose();
        }
        addDisposable(
                observable.subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                // Stored from doOnSubscribe so the handle exists before any reply
                                // and can be disposed by a later call or detachView.
                                SignPresenter.this.disposable = disposable;
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new BaseBeanConsumer<BookStatus>() {
                                    @Override
                                    public void onFailure(Throwable e) {
                                        Logger.log(TAG,"onError");
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onSuccess(BookStatus bookStatus) {
                                        disposable = null;
                                        SignPresenter.this.view.showBookStatus(bookStatus);
                                    }
                                },
                                new ErrorConsumer(true){
                                    @Override
                                    public void accept(Throwable throwable) {
                                        super.accept(throwable);
                                        disposable = null;
                                        // An error still gives the view a BookStatus, built with
                                        // -1, so the screen receives a result on both paths.
                                        view.showBookStatus(new BookStatus(-1));
                                    }
                                }
                        )
        );
    }

    @Override
    public void detachView(){
        super.detachView();
        // Cancels a book status request still in flight after the base detach runs.
        if(disposable != null){
            disposable.dispose();
        }
    }
}
