/*
 * Profile screen that shows the cached user's nickname, id and avatar, with rows to edit the
 * profile and replace the avatar and a confirm dialog on the change entry. Avatar photos come from
 * TakePhoto: the camera or gallery opens only after Android permission checks, and the chosen file
 * is compressed if it is over 1 MB, then uploaded through UserInfoPresenter. TakePhoto is created
 * lazily and wrapped by its invocation handler so each call passes through invoke for a permission
 * check, and the lifecycle methods forward saved state and activity results to it. Bus events keep
 * the screen current: an update refreshes the name and avatar, and a login closes the screen.
 * showUser clears the stored login and opens LoginActivity.
 */
package com.pelnemex.reader.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.User;
import com.pelnemex.reader.bean.event.LoginSuccess;
import com.pelnemex.reader.bean.event.LogoutSuccess;
import com.pelnemex.reader.bean.event.UpdateSuccessEvent;
import com.pelnemex.reader.dialog.ConfirmDialog;
import com.pelnemex.reader.dialog.SelectPhotoDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import base.MvpActivity;

import app.presenter.UserPresenter;

import contract.UserInfoPresenter;
import contract.UserInfoView;

import util.DeviceUtil;
import util.PreferenceHelper;
import util.ToastUtil;

import app.api.LocalRepository;
import bus.EventBus;
import compress.ImageCompressor;

/** 用户信息 */
public class InfoActivity extends MvpActivity<UserInfoPresenter> implements UserInfoView,
        TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.head_icon)
    public ImageView showImg;
    @BindView(R.id.username)
    public TextView userName;
    @BindView(R.id.change)
    public TextView change;
    @BindView(R.id.show_id)
    public TextView showId;
    @BindView(R.id.user_rl)
    public View userRl;

    @BindView(R.id.head_rl)
    public View headRl;

    /**
     * Created once in initListeners, shown by the avatar row and dismissed in onDestroy.
     */
    public SelectPhotoDialog photoDialog;
    /**
     * Created lazily by getPhotoHelper; read it only through that method, since onCreate already
     * needs it before super.onCreate.
     */
    public TakePhoto photoHelper;
    /**
     * Holds the TakePhoto request that invoke parks while a permission is pending, and hands it
     * back in onRequestPermissionsResult.
     */
    public InvokeParam pendingRequest;

    @Override
    public void initListeners() {
        setToolbarTitleRes(R.string.info);

        userName.setText(App.getUser().nickName);
        showId.setText(App.getUser().memberUuid);

        photoDialog = new SelectPhotoDialog(this);


        // The avatar URL counts as absent when it is empty or the literal text null, and the
        // bundled icon is shown instead; otherwise Glide loads it and shows a placeholder until it
        // arrives.
        if (TextUtils.isEmpty(App.getUser().headImg) || "null".equals(App.getUser().headImg)) {
            showImg.setImageResource(R.mipmap.user_icon);
        } else {
            Glide.with(this).load(App.getUser().headImg).placeholder(R.mipmap.covering).into
                    (showImg);
        }


        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkLoginOrRedirect returns false, the click ends here.
                if (!checkLoginOrRedirect()) {
                    return;
                }

                new ConfirmDialog(InfoActivity.this,
                        getResources().getString(R.string.logout_tips),
                        "",
                        getResources().getString(R.string.ok), getResources().getString(R.string
                                .cancel),
                        new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(boolean value) {
                                // Only a positive confirm acts: it reads the locally stored user
                                // and passes its sex to presenter.setGenderIndex.
                                if (value) {
                                    User user = LocalRepository.getInstance().getUser();
                                    presenter.setGenderIndex(user.sex);
                                }
                            }
                        }).show();


            }
        });

        userRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InfoActivity.this, UpdateInfoActivity.class));
            }
        });
        headRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                photoDialog.show();

            }
        });



        // Both handlers run on the main thread because they touch views or finish the activity.
        // onUpdateSuccess below also posts UpdateSuccessEvent, so a successful update on this
        // screen refreshes the screen itself.
        addDisposable(EventBus.getDefault().toObservable(UpdateSuccessEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> refreshUserInfo(t)));
        addDisposable(EventBus.getDefault().toObservable(LoginSuccess.class).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> onLoginSuccess(t)));
    }

    /**
     * Re-reads the name and avatar from App's user using the same empty-or-null rule as
     * initListeners; the id text is not refreshed.
     */
    private void refreshUserInfo(UpdateSuccessEvent e) {
        userName.setText(App.getUser().nickName);
        if (TextUtils.isEmpty(App.getUser().headImg) || "null".equals(App.getUser().headImg)) {
            showImg.setImageResource(R.mipmap.user_icon);
        } else {
            Glide.with(this).load(App.getUser().headImg).placeholder(R.mipmap.covering).into
                    (showImg);
        }
    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    public void showBookStatus(BookStatus status) {

    }

    @Override
    public void showStatusChange(BookStatus status) {

    }

    @Override
    public void showUser(User user) {
        // Clears the login flag and the stored user before setting App's user to the given one,
        // then posts LogoutSuccess and replaces this screen with LoginActivity.
        PreferenceHelper.getInstance().putBoolean("sp_login", false);
        LocalRepository.getInstance().deleteUser();
        App.setUser(user);
        EventBus.getDefault().post(new LogoutSuccess());
        startActivity(new Intent(this, LoginActivity.class));

        finish();
    }

    @Override
    public void onUpdateSuccess() {
        ToastUtil.show(R.string.update_success);
        EventBus.getDefault().post(new UpdateSuccessEvent());
    }

    @Override
    public void takeSuccess(TResult result) {
        // Nothing is uploaded if the file at the returned original path does not exist.
        String path = result.getImage().getOriginalPath();
        File file = new File(path);
        if (file.exists()) {
            // Images over 1 MB are compressed before upload
            if (file.length() > 1024 * 1024) {
                // Files larger than 1,048,576 bytes are compressed with quality 20, step 20 and a
                // 1,048,576-byte cap; for example, a 3 MB photo is compressed, while an 800 KB
                // photo goes straight to uploadAvatar.
                ImageCompressor compressor = ImageCompressor.with(this, file);
                compressor.setQuality(20);
                compressor.setQualityStep(20);
                compressor.setMaxSize(1024 * 1024);
                // Compression subscribes on the io scheduler, while the later
                // subscribeOn(mainThread) makes the loading dialog in doOnSubscribe appear on the
                // main thread; results and errors are delivered on the main thread as well.
                compressor.asObservable().subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) {
                        showLoadingDialog3();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        uploadAvatar(file.getPath());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Compression failed: the original file is uploaded instead
                        uploadAvatar(path);
                    }
                });
            } else {
                uploadAvatar(path);
            }
        }
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void takeFail(TResult result, String errorCode) {
    }

    /**
     * Wraps the path in a File and uploads it with the current token through the presenter.
     */
    public final void uploadAvatar(String path) {
        presenter.uploadAvatar(App.getTokenId(), new File(path));
    }

    // 获取图片处理结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the result before the base class, so a finished capture or pick reaches
        // this activity's takeSuccess, takeFail or takeCancel.
        try {
            getPhotoHelper().onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {

        }
    }

    // 拍照
    public void openCamera() {
        // All three permissions must be granted. If any one is missing, all three are requested
        // with request code 0 and no capture starts on this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest
                    .permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            try {
                // Each capture writes to a new temp/<millis>.jpg under external storage, creating
                // the folder first; allowFileUriExposure is called before a file Uri is handed to
                // the camera.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                DeviceUtil.allowFileUriExposure();
                getPhotoHelper().onPickFromCapture(Uri.fromFile(file));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 打开相册
    public void openGallery() {
        // The gallery needs only read access to storage; if it is missing, that one permission is
        // requested and the gallery does not open.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else {
            getPhotoHelper().onPickFromGallery();
        }
    }

    /**
     * Binding through TakePhotoInvocationHandler routes every TakePhoto call through this
     * activity's invoke, so a call can wait for permissions; TakePhotoImpl reports its results
     * back to this activity as the listener.
     */
    public TakePhoto getPhotoHelper() {
        if (photoHelper == null) {
            photoHelper = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return photoHelper;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The library maps the grant results to a permission type and uses pendingRequest to
        // decide whether to resume the waiting call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), pendingRequest, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam request) {

        // On WAIT the request is kept so onRequestPermissionsResult can resume it; any other
        // result is returned without being stored.
        PermissionManager.TPermissionType result = PermissionManager.checkPermission(TContextWrap.of(this), request.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(result)) {
            pendingRequest = request;
        }
        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its state into the bundle before the base class saves.
        getPhotoHelper().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto is created and given the saved state before super.onCreate runs.
        getPhotoHelper().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void onLoginSuccess(LoginSuccess e) {
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed so it does not stay open after the activity is destroyed.
        if (photoDialog != null) {
            photoDialog.dismiss();
        }
    }
}
