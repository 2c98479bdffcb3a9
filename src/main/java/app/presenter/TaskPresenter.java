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

import m5.j_2;

import s5.b_2;
import s5.d_2;

import util.NetworkUtils;
import util.RequestHelper;
import util.ResultObserver;
import util.ToastUtil;

/**
 * Presenter for the task list and task sign-in.
 */
public class TaskPresenter extends BasePresenter<TaskView2> {
    public void loadTasks(String memberId) {
        j_2<BaseBean<List<TaskInfo>>> observable = ReaderApi.getInstance().getTaskInfos(memberId);
        RequestHelper.submit(observable,view,this, new ResultObserver<List<TaskInfo>>() {
            @Override public void onResult(List<TaskInfo> result) {
                 view.showTasks(result);
            }
        });
    }

    /**
     * The status request and the member info request run together; the result is treated as
     * success only when both report status 1.
     */
    public void signIn(String memberId, int signId) {
        final j_2<BaseBean<BookStatus>> observableStatus
                = ReaderApi.getInstance().fetchBookStatusByIndex(memberId,signId);
        j_2<BaseBean<MemberInfo>> observableMember = ReaderApi.getInstance().getMemberInfo(memberId);
        addDisposable(
                j_2.r(
                        observableStatus,
                        observableMember,
                        new b_2<BaseBean<BookStatus>, BaseBean<MemberInfo>,MemberInfo>() {
                            @Override public MemberInfo apply(BaseBean<BookStatus> statusBaseBean,
                                                              BaseBean<MemberInfo> memberInfoBaseBean) {
                                if(statusBaseBean.status == 1 && memberInfoBaseBean.status == 1){
                                    return memberInfoBaseBean.data;
                                }
                                // A null here reaches onInfoLoaded, where memberInfo is then
                                // dereferenced.
                                return null;
                            }
                        })
                        .o(g6.a_2.b())
                        .g(disposable -> showLoading(disposable))
                        .o(o5.a_2.a())
                        .k(o5.a_2.a())
                        .m(memberInfo -> onInfoLoaded(signId, memberInfo),
                                new d_2<Throwable>() {
                                    @Override public void accept(Throwable throwable) {
                                            view.dismissLoadingDialog3();
                                            ToastUtil.show(NetworkUtils.isNetworkAvailable() ? R.string.error_service : R.string.no_net);
                                    }
                        })
        );
    }
    private void showLoading(q5.b_2 disposable) {
        view.showLoadingDialog3();
    }

    /**
     * The dialog is dismissed first; then the stored user is refreshed before the view is told
     * which signId completed.
     */
    private void onInfoLoaded(int signId, MemberInfo memberInfo) {
        view.dismissLoadingDialog3();
        User user = App.getUser();
        memberInfo.copyInfoToUser(user);
        App.setUser(user);
        LocalRepository.getInstance().saveUser(user);
        view.showTaskCount(signId);
    }

}
