/*
 * Saves a new nickname on the server and, once the server confirms it, in the cached and stored
 * user.
 */
package app.presenter;

import com.pelnemex.reader.App;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.User;

import base.BasePresenter;

import app.api.LocalRepository;
import app.api.ReaderApi;

import contract.SettingsPresenter;
import contract.SettingsView;

import util.RequestHelper;
import util.ResultObserver;

public class NicknamePresenter extends BasePresenter<SettingsView> implements SettingsPresenter {

    @Override
    public void updateSetting(String memberId, String nickname) {
        RequestHelper.requestWithDialog(
                ReaderApi.getInstance().updateBookStatusByName(memberId, nickname),
                view, this, new ResultObserver<BookStatus>() {
                    @Override public void onSuccess(BookStatus status){
                        // setStatus 1 is the only success case; otherwise neither the user nor the
                        // view is touched.
                        if(status.setStatus == 1)
                        {
                            User user = App.getUser();
                            // Uses the requested nickname, not a value from the reply.
                            user.nickName = nickname;
                            App.setUser(user);
                            LocalRepository.getInstance().saveUser(user).subscribe();
                            // The view is notified once the local save has been started, not after
                            // it finishes.
                            view.onSettingSaved();
                        }
                    }
                });
    }
}
