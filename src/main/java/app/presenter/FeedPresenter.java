/*
 * Handles logout by calling LocalRepository's registerDeviceId with the view's context through
 * RequestHelper.requestLocal, and tells the view the logout is done only once that local call
 * succeeds.
 */
package app.presenter;

import app.api.LocalRepository;

import base.BasePresenter;

import contract.LogoutPresenter;
import contract.LogoutView;

import util.LoginResult;
import util.RequestHelper;
import util.ResultObserver;

public class FeedPresenter extends BasePresenter<LogoutView> implements LogoutPresenter {

    @Override
    public void logoutUser() {
        RequestHelper.requestLocal(LocalRepository.getInstance().registerDeviceId(view.getContext()), this,
                new ResultObserver<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        view.showLogoutResult();
                    }
                });
    }
}
