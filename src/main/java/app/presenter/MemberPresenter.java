/*
 * Fetches member data without handing the view to RequestHelper, though each success callback
 * still updates the view.
 */
package app.presenter;

import com.pelnemex.reader.App;
import com.pelnemex.reader.bean.MemberInfo;
import com.pelnemex.reader.bean.MemberReSign;
import com.pelnemex.reader.bean.UnreadNum;
import com.pelnemex.reader.bean.User;

import base.BasePresenter;

import app.api.LocalRepository;
import app.api.ReaderApi;

import contract.MessageView;

import util.RequestHelper;
import util.ResultObserver;

public class MemberPresenter extends BasePresenter<MessageView> {

    public void loadUnreadNum(String memberId) {
        RequestHelper.requestWithoutView(ReaderApi.getInstance().getUnreadNum(memberId), this, new ResultObserver<UnreadNum>() {
            @Override
            public void onSuccess(UnreadNum unreadNum) {
                // Passes the unread counts straight to the view.
                view.showUnread(unreadNum);            }
        });

    }

    public void loadMemberInfo(String memberId) {
        RequestHelper.requestWithoutView(ReaderApi.getInstance().getMemberInfo(memberId), this, new ResultObserver<MemberInfo>() {
            @Override
            public void onSuccess(MemberInfo memberInfo) {
                // Refreshes the App user in place from memberInfo, sets it back on App and writes
                // it to LocalRepository before the view clears its unread marker.
                User user = App.getUser();
                memberInfo.copyInfoToUser(user);
                App.setUser(user);
                // subscribe() with no callbacks starts the save without waiting for it or
                // observing its result.
                LocalRepository.getInstance().saveUser(user).subscribe();
                view.clearUnread();
            }
        });
    }

    public void loadMemberReSign(String memberId){
        RequestHelper.requestWithoutView(ReaderApi.getInstance().getMemberReSign(memberId), this, new ResultObserver<MemberReSign>() {
            @Override
            public void onSuccess(MemberReSign memberReSign) {
                view.showResignStatus(memberReSign);
            }
        });
    }
}
