/*
 * Replacement of TakePhoto's com.jph.takephoto.app.TakePhotoImpl: starts the gallery or camera
 * intent for a result and turns that result into a picture file (a gallery content address is
 * copied into the cache folder). No cropping or compressing.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    public static final int RC_PICK_PICTURE_FROM_CAPTURE = 1003;
    public static final int RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL = 1005;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private PermissionManager.TPermissionType permissionType;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        this.permissionType = type;
    }

    @Override
    public void onPickFromGallery() {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        start(new Intent(Intent.ACTION_PICK).setType("image/*"), RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            return;
        }
        this.outPutUri = outPutUri;
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri),
                RC_PICK_PICTURE_FROM_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL && requestCode != RC_PICK_PICTURE_FROM_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        File file = null;
        TImage.FromType from = TImage.FromType.OTHER;
        if (requestCode == RC_PICK_PICTURE_FROM_CAPTURE) {
            from = TImage.FromType.CAMERA;
            file = outPutUri == null ? null : new File(outPutUri.getPath());
        } else if (data != null && data.getData() != null) {
            file = toFile(data.getData());
        }
        if (file != null && file.isFile() && file.length() > 0) {
            listener.takeSuccess(TResult.of(TImage.of(file.getPath(), from)));
        } else {
            listener.takeFail(TResult.of(null), "没有获取到图片");
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            contextWrap.getActivity().startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(null), "没有找到可用的应用");
        }
    }

    /** A file address as it is; a content address copied into the cache folder. */
    private File toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File dir = new File(contextWrap.getActivity().getCacheDir(), "takephoto");
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try (InputStream in = contextWrap.getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
