/*
 * Base screen that, in onCreate, finishes itself when App has no user, unless it is StartActivity,
 * SelectSexActivity or SelectLanguageActivity. Otherwise it builds either the shared
 * common_activity frame (toolbar, status view, content frame) or a subclass's own layout, binds
 * views with ButterKnife and runs the init hooks in a fixed order. Subclasses fill the frame
 * through getContentLayoutId or getCustomView, or skip the frame with getCustomLayoutId. The
 * toolbar and status helpers use fields that only the common frame sets. The UI locale comes from
 * a stored preference before the activity gets its context, and subscriptions added through
 * addDisposable are disposed in onDestroy.
 */
package base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnemex.reader.App;
import com.pelnemex.reader.MainActivity;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.LoginActivity;
import com.pelnemex.reader.activity.ReadActivity;
import com.pelnemex.reader.activity.SelectLanguageActivity;
import com.pelnemex.reader.activity.SelectSexActivity;
import com.pelnemex.reader.activity.StartActivity;
import com.pelnemex.reader.bean.User;
import com.pelnemex.reader.widget.StatusView;
import com.pelnemex.reader.widget.Toolbar;
import dialog.LoadingDialog;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.api.LocalRepository;
import screen.ScreenUtils;
import status.StatusLayoutManager;
import swipeback.SwipeActivity;
import util.Logger;
import util.PreferenceHelper;

import java.util.Locale;

public abstract class BaseActivity extends SwipeActivity {
    /**
     * Log tag for the layout id logged in onCreate.
     */
    public static final String TAG = "a";
    public Unbinder unbinder;
    public CompositeDisposable disposables;
    /**
     * toolbar, statusView, contentLayout and statusLayoutManager are set only when onCreate builds
     * the common frame; with a custom layout, or after an early finish at the login gate, they
     * stay null and the helpers that use them cannot run.
     */
    public Toolbar toolbar;
    public StatusView statusView;
    public FrameLayout contentLayout;
    public StatusLayoutManager statusLayoutManager;

    /**
     * Created on the first showLoadingDialog2 call and reused after that.
     */
    public LoadingDialog loadingDialog;

    /**
     * True from the moment finish() is called, not only once the activity is destroyed.
     */
    public boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    /**
     * 是否全屏
     *
     * @return
     */
    public boolean useFullScreen() {
        return false;
    }

    /**
     * 用户是否登录
     *
     * @return
     */
    public boolean isLoggedIn() {
        // Reads the stored sp_login flag, false when it was never written; onCreate's gate uses
        // App.getUser() instead of this flag.
        boolean loggedIn = PreferenceHelper.getInstance().getBoolean("sp_login", false);
        return loggedIn;
    }

    /**
     * 如果未登录则跳转登录页面
     */
    public boolean checkLoginOrRedirect() {
        boolean loggedIn = isLoggedIn();
        if (!loggedIn) {
            // Starts LoginActivity without finishing this screen, so the caller decides what to do
            // with the false result.
            startActivity(new Intent(this, LoginActivity.class));
        }
        return loggedIn;
    }

    /**
     * 重试
     */
    public void onRetry() {

    }


    // 用指定布局替换标题栏内容
    public View inflateContentView(int layoutId) {
        // Every existing toolbar child is removed first, so the inflated view becomes the
        // toolbar's only content.
        toolbar.removeAllViews();
        // Inflated without a parent, so layout_ attributes on the layout's root are not applied.
        View view = getLayoutInflater().inflate(layoutId, null);
        toolbar.addView(view);
        return view;
    }

    public void setToolbarLeftListener(View.OnClickListener listener) {
        toolbar.setLeft(listener);
    }

    public void addToolbarRightItem(int textId,View.OnClickListener listener) {
        toolbar.setRightText(textId, listener);
    }
    public void addToolbarIcon(@DrawableRes int resId,View.OnClickListener listener) {
        toolbar.setRightBackground(resId, listener);
    }

    public void setToolbarTitleRes(int titleRes) {
        toolbar.setTitle(titleRes);
    }
    public void setToolbarTitleText(String titleText) {
        toolbar.setTitle(titleText);
    }

    public void clearLoginState() {
        // Writes only the sp_login flag; it does not touch the user returned by App.getUser().
        PreferenceHelper.getInstance().putBoolean("sp_login", false);
    }

    public void showLoadingStatus(int layoutId) {
        // Unlike showErrorStatus this also notifies statusLayoutManager; showContentView undoes
        // the visibility change.
        statusLayoutManager.onShowStatus();
        contentLayout.setVisibility(View.GONE);
        this.statusView.showEmpty(layoutId);
    }

    public void showErrorStatus(int layoutId) {
        contentLayout.setVisibility(View.GONE);
        statusView.showError(layoutId);
    }

    public void showLoadingDialog2() {
        // Created lazily and kept, and shown only when not already up, so repeated calls leave a
        // single dialog on screen.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog2() {
        // Does nothing when no dialog was ever created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showContentView() {
        statusView.showContent();
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void resetStatus2() {
        statusLayoutManager.reset();
        statusView.reset();
    }

    /**
     * Layout inflated into the common frame's content area when getCustomView returns null.
     */
    @LayoutRes
    public int getContentLayoutId() {
        return 0;
    }

    /**
     * 自定义layout，为0代表用ｃｏｍｍｏｎＳｔａｔｕｓ那一套ui layout
     *
     * @return
     */
    public int getCustomLayoutId() {
        // Any non-zero id is set as the whole content view, and the toolbar, status view and
        // content frame are then not created.
        return 0;
    }

    /**
     * When this returns a view, it goes into the content frame instead of getContentLayoutId's
     * layout.
     */
    public View getCustomView() {
        return null;
    }

    public void initData(Bundle savedInstanceState) {
    }


    public void initPresenter() {
    }

    public void initListeners() {
    }

    public void initWidgets() {
    }

    public void setToolbarBackgroundRes(int bgid) {
        toolbar.setBarBackground(bgid);
    }

    public User getCurrentUser() {
        return LocalRepository.getInstance().getUser();
    }

    public User getDefaultUser() {
        return LocalRepository.getInstance().getUserByType(0);
    }

    public void hideLine() {
        findViewById(R.id.line).setVisibility(View.GONE);
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    public void openReadActivity(String bookId) {
        Intent intent = new Intent(this, ReadActivity.class);
        // BaseFragment.openReadActivity also routes through this method.
        intent.putExtra("extra_bookid", bookId);
        startActivity(intent);
    }

    public void initStatusBar() {
        if (isImmersiveStatusBar()) {
            ScreenUtils.setImmersiveStatusBar(this);
            // ORing keeps the flags setImmersiveStatusBar left and adds the light-status-bar flag,
            // which draws status bar icons dark.
            int visibility = getWindow().getDecorView().getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when a focused view is attached to a window; with nothing focused the call
        // does nothing.
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature and fullscreen flag are set before super.onCreate and setContentView,
        // because requestWindowFeature must come before any content is set.
        if (useFullScreen()) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                    .FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        boolean isLoggedIn = App.getUser() != null;
        //如果没有登录，公开页面除外，强制跳回启动页面重新登录。
        if (!isLoggedIn && !(this instanceof StartActivity) && !(this instanceof SelectSexActivity) && !(this
                instanceof SelectLanguageActivity)) {
            // Only MainActivity relaunches StartActivity, as a new task; any other gated screen
            // just finishes, and the early return skips binding and every init hook.
            if (this instanceof MainActivity) {
                Intent intent = new Intent(this, StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            finish();
            return;
        }
        Logger.log(TAG, "getCustomLayout():" + getCustomLayoutId());
        // 0 selects the common frame; any other value is used as the whole layout.
        if (getCustomLayoutId() == 0) {
            setContentView(R.layout.common_activity);
            if (isSwipeBackEnabled()) {
                // Both branches pass 1 to edge tracking when isSwipeBackEnabled is true and 0 when
                // it is false.
                getSwipeLayout().setEdgeTrackingEnabled(1);
            } else {
                getSwipeLayout().setEdgeTrackingEnabled(0);
            }
            contentLayout = (FrameLayout) findViewById(R.id.content);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            statusView = (StatusView) findViewById(R.id.status_view);
            statusView.setOnRetryListener(new StatusView.OnRetryListener() {
                @Override
                public void onRetry(View view) {
                    BaseActivity.this.onRetry();
                }
            });
            View view;
            // getCustomView is called once to test and again to take the view, so the second
            // call's result is what gets added.
            if (getCustomView() == null) {
                view = getLayoutInflater().inflate(getContentLayoutId(), null);
            } else {
                view = getCustomView();
            }
            contentLayout.addView(view);
            // The manager is built after the content view is already inside the frame.
            statusLayoutManager = new StatusLayoutManager(contentLayout, statusView);
        } else {
            if (isSwipeBackEnabled()) {
                getSwipeLayout().setEdgeTrackingEnabled(1);
            } else {
                getSwipeLayout().setEdgeTrackingEnabled(0);
            }
            setContentView(getCustomLayoutId());
        }
        // Binding follows setContentView in either branch so ButterKnife can find the views; the
        // hooks then run in order, and initPresenter comes after initData, initListeners and
        // initWidgets.
        unbinder = ButterKnife.bind(this);
        initStatusBar();
        initData(savedInstanceState);
        initListeners();
        initWidgets();
        initPresenter();
        // onRetry runs once here as the first load; it is the same method the status view's retry
        // button calls.
        onRetry();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the locale applies to every resource this activity loads: a
        // stored value of cn gives zh_CN, and any other value gives zh_TW.
        String language = PreferenceHelper.getInstance().getString("sp_char_type");
        Locale locale = language.equals("cn") ? Locale.CHINA : Locale.TRADITIONAL_CHINESE;
        String country = locale.getCountry();
        String lang = locale.getLanguage();
        locale = new Locale(lang, country);
        Configuration configuration = newBase.getResources().getConfiguration();
        configuration.setLocale(locale);
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    public void addDisposable(Disposable disposable) {
        // The composite is created on first use; a Disposable added after onDestroy has disposed
        // it is disposed at once, as CompositeDisposable does.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        this.disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions are disposed and views unbound with or without a user: the first run's
        // screens close before any user exists.
        if (disposables != null)
            disposables.dispose();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * 以此来判断是否开启侧位返回的swipeback逻辑
     *
     * @return
     */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * When true, initStatusBar makes the status bar immersive with dark icons.
     */
    public boolean isImmersiveStatusBar() {
        return true;
    }

}
