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

/**
 * Presenter for the message screen: unread count, member info and make-up sign status.
 */
public class MemberPresenter extends BasePresenter<MessageView> {

    public void loadUnreadNum(String memberId) {
        RequestHelper.requestWithoutView(ReaderApi.getInstance().getUnreadNum(memberId), this, new ResultObserver<UnreadNum>() {
            @Override
            public void onResult(UnreadNum unreadNum) {
                view.showUnread(unreadNum);            }
        });

    }

    public void loadMemberInfo(String memberId) {
        RequestHelper.requestWithoutView(ReaderApi.getInstance().getMemberInfo(memberId), this, new ResultObserver<MemberInfo>() {
            @Override
            public void onResult(MemberInfo memberInfo) {
                User user = App.getUser();
                memberInfo.copyInfoToUser(user);
                App.setUser(user);
                LocalRepository.getInstance().saveUser(user);
                // The unread badge is cleared only after the refreshed member info has been saved.
                view.clearUnread();
            }
        });
    }

    public void loadMemberReSign(String memberId){
        RequestHelper.requestWithoutView(ReaderApi.getInstance().getMemberReSign(memberId), this, new ResultObserver<MemberReSign>() {
            @Override
            public void onResult(MemberReSign memberReSign) {
                view.showResignStatus(memberReSign);
            }
        });
    }
}
