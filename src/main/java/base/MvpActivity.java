/*
 * Activity that creates its presenter in the initPresenter hook, attaches itself as the
 * presenter's view, and answers BaseView calls with BaseActivity's helpers. Status calls are
 * skipped unless getCustomLayoutId returns 0, because only the common frame sets the status view
 * and content frame they use. Login redirects go through EmojiFilter.redirectToLogin.
 */
package base;

import android.content.Context;

import util.EmojiFilter;

public abstract class MvpActivity<T extends Presenter> extends BaseActivity implements BaseView {
    public T presenter;

    public final void bindPresenter(T presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    public abstract T createPresenter();

    @Override
    public void initPresenter() {
        bindPresenter(createPresenter());
    }


    @Override
    public void onDestroy() {
        // Detaches before super.onDestroy so the presenter is gone before subscriptions are
        // disposed and views unbound, with or without a user.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void redirectToLogin() {
        EmojiFilter.redirectToLogin(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading(int layoutId) {
        if (getCustomLayoutId() == 0) {
            showLoadingStatus(layoutId);
        }
    }

    @Override
    public void showContent() {
        if (getCustomLayoutId() == 0) {
            showContentView();
        }

    }

    @Override
    public void showError(int layoutId) {
        if (getCustomLayoutId() == 0) {
            showErrorStatus(layoutId);
        }
    }

    @Override
    public void resetStatus3() {
        if (getCustomLayoutId() == 0) {
            resetStatus2();
        }
    }

    @Override
    public void dismissLoadingDialog3() {
        dismissLoadingDialog2();
    }

    @Override
    public void showLoadingDialog3() {
        showLoadingDialog2();
    }

}
