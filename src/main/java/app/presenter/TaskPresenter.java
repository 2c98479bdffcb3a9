/*
 * Loads the task list and performs a task sign-in. signIn zips a book status call with
 * getMemberInfo and succeeds only if both replies have status 1; the member data then refreshes
 * the App user, is saved to LocalRepository and the view is told the signId. A loading dialog is
 * opened on subscription and closed on both success and error.
 */
package app.presenter;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.MemberInfo;
import com.pelnemex.reader.bean.TaskInfo;
import com.pelnemex.reader.bean.User;

import java.util.List;

import base.BasePresenter;

import app.api.LocalRepository;
import app.api.ReaderApi;

import contract.TaskView2;

import io.reactivex.Single;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import util.NetworkUtils;
import util.RequestHelper;
import util.ResultObserver;
import util.ToastUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TaskPresenter extends BasePresenter<TaskView2> {
    public void loadTasks(String memberId) {
        Single<BaseBean<List<TaskInfo>>> observable = ReaderApi.getInstance().getTaskInfos(memberId);
        // Uses RequestHelper's dialog variant and passes the task list unchanged to the view.
        RequestHelper.requestWithDialog(observable,view,this, new ResultObserver<List<TaskInfo>>() {
            @Override public void onSuccess(List<TaskInfo> result) {
                 view.showTasks(result);
            }
        });
    }

    public void signIn(String memberId, int signId) {
        final Single<BaseBean<BookStatus>> observableStatus
                = ReaderApi.getInstance().fetchBookStatusByIndex(memberId,signId);
        Single<BaseBean<MemberInfo>> observableMember = ReaderApi.getInstance().getMemberInfo(memberId);
        addDisposable(
                Single.zip(
                        observableStatus,
                        observableMember,
                        new BiFunction<BaseBean<BookStatus>, BaseBean<MemberInfo>,MemberInfo>() {
                            @Override public MemberInfo apply(BaseBean<BookStatus> statusBaseBean,
                                                              BaseBean<MemberInfo> memberInfoBaseBean) {
                                // Any other status combination yields null instead of member data.
                                if(statusBaseBean.status == 1 && memberInfoBaseBean.status == 1){
                                    return memberInfoBaseBean.data;
                                }
                                return null;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> showLoading(disposable))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(memberInfo -> onInfoLoaded(signId, memberInfo),
                                new Consumer<Throwable>() {
                                    @Override public void accept(Throwable throwable) {
                                            view.dismissLoadingDialog3();
                                            // Shows error_service when a network is available and
                                            // no_net otherwise, after closing the dialog.
                                            ToastUtil.show(NetworkUtils.isNetworkAvailable() ? R.string.error_service : R.string.no_net);
                                    }
                        })
        );
    }
    private void showLoading(Disposable disposable) {
        view.showLoadingDialog3();
    }

    private void onInfoLoaded(int signId, MemberInfo memberInfo) {
        view.dismissLoadingDialog3();
        User user = App.getUser();
        // The reply is copied into the existing App user object, which is set back and saved
        // without waiting for the save to finish.
        memberInfo.copyInfoToUser(user);
        App.setUser(user);
        LocalRepository.getInstance().saveUser(user).subscribe();
        // signId comes from the signIn call, captured by the success lambda.
        view.showTaskCount(signId);
    }

}
