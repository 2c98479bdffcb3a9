/*
 * Settings screen for logout and for clearing the book cache. Logout asks for confirmation, then
 * calls the presenter's setGenderIndex with the stored user's sex. showUser handles the user the
 * presenter returns: it clears the saved login, posts LogoutSuccess and opens LoginActivity.
 * Clearing asks first too, deletes the book_cache folder on an IO thread, then refreshes the size
 * label on the main thread.
 */
package com.pelnemex.reader.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.User;
import com.pelnemex.reader.bean.event.LogoutSuccess;
import com.pelnemex.reader.dialog.ConfirmDialog;

import java.io.File;
import java.text.DecimalFormat;

import base.MvpActivity;
import contract.UserInfoPresenter;
import contract.UserInfoView;
import app.api.LocalRepository;
import app.presenter.UserPresenter;
import util.CacheUtil;
import util.FileUtil;
import util.LoginResult;
import util.PreferenceHelper;
import util.ToastUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SystemSettingActivity extends MvpActivity<UserInfoPresenter> implements UserInfoView {


    @BindView(R.id.logout)
    public TextView logout;
    @BindView(R.id.cache_rl)
    public View cacheRl;
    @BindView(R.id.size)
    public TextView sizeTv;
    @BindView(R.id.show_version)
    public TextView versionTv;


    @Override
    public void initListeners() {
        setToolbarTitleRes(R.string.about_fengli);

        // The size is computed once on open and again after each clear.
        refreshCacheSize();

        versionTv.setText("1.0.53");

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics message is logged on every tap, before the login check.
                App.logMessage("我的页面切换账户点击数");

                // The dialog appears only when checkLoginOrRedirect returns true.
                if (checkLoginOrRedirect()) {
                    new ConfirmDialog(SystemSettingActivity.this,
                            getResources().getString(R.string.logout_tips),
                            "",
                            getResources().getString(R.string.ok),
                            getResources().getString(R.string.cancel),
                            new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm(boolean isRight) {
                                    if (isRight) {
                                        // Only the stored user's sex is passed on; the presenter's
                                        // answer arrives in showUser.
                                        User user = LocalRepository.getInstance().getUser();
                                        presenter.setGenderIndex(user.sex);
                                    }
                                }
                            }).show();
                }
            }
        });

        cacheRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation appears only if the book_cache folder exists; with no folder
                // the tap does nothing.
                String cacheDir = CacheUtil.getCacheDir() + File.separator + "book_cache";
                File cache = new File(cacheDir);
                if (cache.exists()) {
                    new ConfirmDialog(SystemSettingActivity.this,
                            getResources().getString(R.string.clear_tips),
                            "",
                            getResources().getString(R.string.ok),
                            getResources().getString(R.string.cancel),
                            new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm(boolean isRight) {
                                    if (isRight) {
                                        clearCache();
                                    }
                                }
                            }).show();
                }
            }
        });

    }

    @Override
    public void showUser(User user) {
        // The login flag and stored user are cleared before the returned user becomes the app user
        // and LogoutSuccess is posted.
        PreferenceHelper.getInstance().putBoolean("sp_login", false);
        LocalRepository.getInstance().deleteUser();
        App.setUser(user);
        bus.EventBus.getDefault().post(new LogoutSuccess());

        startActivity(new Intent(SystemSettingActivity.this,
                LoginActivity.class));
        // Finishing removes the settings screen, so going back from LoginActivity does not return
        // here.
        finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserPresenter();
    }

    /**
     * This and the status callbacks below are overrides this screen has nothing to do for.
     */
    @Override
    public void onUpdateSuccess() {

    }

    // Deletes the book cache in the background, then refreshes the shown size
    public final void clearCache() {
        // The emitted LoginResult only signals completion and its contents are ignored; deletion
        // runs on the IO scheduler and the callback runs on the main thread.
        Single.create(new SingleOnSubscribe<LoginResult>() {
            @Override
            public void subscribe(SingleEmitter<LoginResult> emitter) {
                CacheUtil.clearDirectory(CacheUtil.getCacheDir() + File.separator + "book_cache");
                emitter.onSuccess(new LoginResult());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginResult>() {
                    @Override
                    public void accept(LoginResult reseult) {
                        // This callback runs on the main thread, so the toast and the label update
                        // are allowed here.
                        ToastUtil.show(getString(R.string.clear_success));
                        refreshCacheSize();
                    }
                });
    }


    public final void refreshCacheSize() {
        File cache = new File(CacheUtil.getCacheDir() + File.separator + "book_cache");
        // With no folder the size label is hidden.
        if (!cache.exists()) {
            sizeTv.setVisibility(View.GONE);
        } else {
            // Bytes divided twice by 1024 give megabytes, formatted with up to two decimals:
            // 1572864 bytes gives 1.5, shown as "1.5", and 0 bytes shows "0".
            float length = (float) (FileUtil.getFolderSize() * 1.0 / 1024 / 1024);
            // An empty folder shows 0 too (it left the old size after clearing).
            DecimalFormat df = new DecimalFormat("#.##");
            sizeTv.setText(String.format(getString(R.string.file_unit), df.format(length) + ""));
        }
    }

    @Override
    public void showStatusChange(BookStatus status) {

    }

    @Override
    public void showBookStatus(BookStatus status) {

    }
}
