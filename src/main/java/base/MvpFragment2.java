/*
 * Same presenter wiring and BaseView mapping as MvpFragment, but on plain BaseFragment: there is
 * no lazy loading, and because isRetryEnabled stays false, retry taps go to onRetry.
 */
package base;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pelnemex.reader.App;

import util.EmojiFilter;

public abstract class MvpFragment2<T extends Presenter> extends BaseFragment implements BaseView {
    public T presenter;

    @Override
    public void initPresenter() {
        presenter =createPresenter();
        // Runs from onViewCreated after ButterKnife binding, so bound views already exist when the
        // presenter is attached.
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached only while App has a user, the same condition BaseFragment applies to its own
        // cleanup.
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
