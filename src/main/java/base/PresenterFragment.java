/*
 * Fragment counterpart of PresenterActivity. It builds the presenter in initPresenter and forwards
 * every status call without any custom-layout check. getContext returns the host activity, which
 * is null while the fragment is detached. loadData is an empty default, and the presenter is
 * detached on destroy only while a session user exists.
 */
package base;

import android.content.Context;

import com.pelnemex.reader.App;

import util.EmojiFilter;

public abstract class PresenterFragment<T extends BasePresenter> extends LazyFragment implements BaseView {

    public T presenter;

    public abstract T createPresenter();

    @Override
    public void initPresenter() {
        presenter = createPresenter();
    }

    @Override
    public void loadData() {
    }

    @Override
    public Context getContext() {

        // getActivity returns null when the fragment is not attached, so callers such as
        // redirectToLogin then receive null.
        return getActivity();
    }

    @Override
    public void showLoading(int pageIndex) {
        // Unlike the activity version, this forwards unconditionally.
        showLoadingStatus(pageIndex);
    }

    @Override
    public void showError(int networkError) {
        showErrorStatus(networkError);
    }

    @Override
    public void showContent() {
        showContentView();
    }

    @Override
    public void showLoadingDialog3(){
        showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog3(){
        dismissLoadingDialog();
    }

    @Override
    public void resetStatus3(){
        resetStatus();
    }

    @Override
    public void redirectToLogin() {
        // Uses getContext, so it depends on the fragment being attached.
        EmojiFilter.redirectToLogin(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 判断是否登录
        if (App.getUser() != null) {
            if (presenter != null) {
                presenter.onDetach();
            }
        }
    }
}
