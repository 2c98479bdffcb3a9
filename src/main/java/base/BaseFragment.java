/*
 * Base fragment that always wraps its content in the common_fragment frame (toolbar, status view,
 * content frame) and fills the content area from getLayoutResId or, when that is 0, from
 * getCustomView. After the view exists it applies the same no-user gate as BaseActivity to the
 * host activity. It then binds views with ButterKnife and runs the init hooks, ending with
 * onRetry. Status helpers, the loading dialog and subscriptions mirror the activity's, but cleanup
 * in onDestroy happens only while a user is set.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnemex.reader.App;
import com.pelnemex.reader.MainActivity;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.SelectLanguageActivity;
import com.pelnemex.reader.activity.SelectSexActivity;
import com.pelnemex.reader.activity.StartActivity;
import com.pelnemex.reader.widget.StatusView;
import dialog.LoadingDialog;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import status.StatusLayoutManager;

public abstract class BaseFragment extends Fragment {
    public static final String LOG_TAG = BaseFragment.class.getSimpleName();
    public LoadingDialog loadingDialog;
    public View rootView = null;

    public Unbinder unbinder;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding and clearing happen only while App has a user; clear(), unlike dispose(),
        // leaves the composite able to take new subscriptions.
        boolean isLogin = App.getUser()!=null;
        if(isLogin) {
            if (unbinder != null) unbinder.unbind();
            if(disposables!=null) disposables.clear();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
      Activity activity = getActivity();
      // The gate checks the host's type: on MainActivity it restarts StartActivity with CLEAR_TOP
      // and NEW_TASK, and in every gated case the host finishes and the hooks are skipped.
      boolean isLoggedIn = App.getUser() != null;
        //如果没有登录，公开页面除外，强制跳回启动页面重新登录。
        if (!isLoggedIn && !(activity instanceof StartActivity) && !(
                activity instanceof SelectSexActivity) && !(activity instanceof
                SelectLanguageActivity)) {
            if (activity instanceof MainActivity) {
                Intent intent = new Intent(activity, StartActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            activity.finish();
            return;
        }
        // initData runs before binding, so bound fields are still null inside it; binding uses
        // rootView, the frame built in onCreateView.
        initData(savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
         initViews(savedInstanceState);
        initWidgets();
        initPresenter();
        // Ends setup with the first load for subclasses that override onRetry.
        onRetry();

    }
    public void initData(Bundle savedInstanceState){}
    public CompositeDisposable disposables;
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        this.disposables.add(disposable);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    public void initPresenter() {
    }

    public void initViews(Bundle savedInstanceState) {

    }

    public void initWidgets() {

    }
    /**
     * 重试
     */
    public void onRetry() {

    }

    public final SparseArray<View> viewCache = new SparseArray<>();
    public FrameLayout contentLayout;
    public StatusView statusView;
    /**
     * Here the toolbar is a plain FrameLayout taken from common_fragment.
     */
    public FrameLayout toolbar;
    public StatusLayoutManager statusLayoutManager;

    public void showLoadingStatus(int layoutId) {
        statusLayoutManager.onShowStatus();
        contentLayout.setVisibility(View.GONE);
        this.statusView.showEmpty(layoutId);
    }

    public void showErrorStatus(int layoutId) {
        contentLayout.setVisibility(View.GONE);
        statusView.showError(layoutId);
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            // Built with the host activity on the first call and reused afterwards.
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showContentView() {
        statusView.showContent();
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void resetStatus() {
        statusLayoutManager.reset();
        statusView.reset();
    }

    @LayoutRes
    public abstract int getLayoutResId();
    /**
     * When true, the status view's retry button calls reloadOnRetry instead of onRetry.
     */
    public  boolean isRetryEnabled() {
        return false;
    }
  public   void reloadOnRetry(){

    }

    /**
     * Used only when getLayoutResId returns 0.
     */
    public View getCustomView() {
        return null;
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    public void openReadActivity(String bookId) {
        // Delegates to BaseActivity.openReadActivity; with any other host the call does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).openReadActivity(bookId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the view returned here is what the fragment later
        // shows.
        rootView = inflater.inflate(R.layout.common_fragment, container, false);

        int layoutResId = getLayoutResId();
        contentLayout = (FrameLayout) rootView.findViewById(R.id.content);
        statusView = (StatusView) rootView.findViewById(R.id.status_view);
        toolbar = (FrameLayout) rootView.findViewById(R.id.toolbar);
        if (layoutResId == 0) {
            contentLayout.addView(getCustomView());
        } else {
            // The subclass layout is inflated without a parent, so its root's layout_ attributes
            // are not applied.
            contentLayout.addView(inflater.inflate(layoutResId, null));
        }
        // Every field the status helpers use is set in this method, so they work from
        // onViewCreated on.
        statusLayoutManager = new StatusLayoutManager(contentLayout, statusView);
        statusView.setOnRetryListener(new StatusView.OnRetryListener() {
            @Override
            public void onRetry(View view) {
                    if (isRetryEnabled()) {
                        reloadOnRetry();
                    } else {
                        BaseFragment.this.onRetry();
                    }
            }
        });
        return rootView;
    }
}
