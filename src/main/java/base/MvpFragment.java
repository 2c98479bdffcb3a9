/*
 * Lazily loading fragment whose presenter is created and attached in the initPresenter hook that
 * BaseFragment runs after the view exists. BaseView calls map straight onto BaseFragment's status
 * and dialog helpers, with no layout check, since every BaseFragment uses the common frame.
 */
package base;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pelnemex.reader.App;

import util.EmojiFilter;

public abstract class MvpFragment<T extends Presenter> extends LazyFragment implements BaseView {
    public T presenter;

    @Override
    public void initPresenter() {
        presenter =createPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached only while App has a user, the same condition BaseFragment's
        // cleanup uses.
        boolean isLogin = App.getUser()!=null;
        if (isLogin) {
            if (presenter != null) {
                presenter.detachView();
            }
        }
    }

    @Override
    public void redirectToLogin() {
        EmojiFilter.redirectToLogin(getActivity());
    }

    @Override
    @Nullable
    public Context getContext() {
        // getActivity() is null while the fragment is not attached.
        return getActivity();
    }

    public abstract T createPresenter();


    @Override
    public void showLoading(int layoutId) {
        showLoadingStatus(layoutId);
    }

    @Override
    public void showContent() {
        showContentView();
    }

    @Override
    public void showError(int layoutId) {
        showErrorStatus(layoutId);
    }

    @Override
    public void resetStatus3() {
        resetStatus();
    }

    @Override
    public void dismissLoadingDialog3() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoadingDialog3() {
        showLoadingDialog();
    }

}
