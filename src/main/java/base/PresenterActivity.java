/*
 * Activity base that builds its presenter through createPresenter in initPresenter and routes
 * BaseView calls to BaseActivity helpers. The presenter is detached in onDestroy. The loading,
 * error, content and reset calls act only when getCustomLayoutId returns 0, so screens with a
 * custom layout handle those states themselves.
 */
package base;

import android.content.Context;

import util.EmojiFilter;

public abstract class PresenterActivity<T extends BasePresenter> extends BaseActivity implements BaseView {

    public T presenter;

    public abstract T createPresenter();

    @Override
    public void initPresenter() {
        presenter = createPresenter();
    }

    @Override
    public void showLoading(int layoutId) {
        // A non-zero custom layout id turns this call into a no-op.
        if (getCustomLayoutId() == 0)
            showLoadingStatus(layoutId);
    }

    @Override
    public void showError(int errorType) {
        if (getCustomLayoutId() == 0)
            showErrorStatus(errorType);
    }

    @Override
    public void showContent() {
        if (getCustomLayoutId() == 0)
            showContentView();
    }

    @Override
    public void resetStatus3(){
        if (getCustomLayoutId() == 0)
            resetStatus2();
    }

    @Override
    public void showLoadingDialog3(){
        // Both dialog calls map to BaseActivity's "2" variants.
        showLoadingDialog2();
    }

    @Override
    public void dismissLoadingDialog3(){
        dismissLoadingDialog2();
    }

    @Override
    public void redirectToLogin() {
        // The redirect is handed to EmojiFilter with this activity as the context.
        EmojiFilter.redirectToLogin(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter hook runs whenever the presenter was created, with or without a user.
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the view's context.
        return this;
    }
}
