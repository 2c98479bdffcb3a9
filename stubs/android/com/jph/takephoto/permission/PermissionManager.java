/*
 * Replacement of TakePhoto's com.jph.takephoto.permission.PermissionManager: picking needs the
 * storage permission, the camera also the camera permission; missing ones are asked for and the
 * held call is replayed once they are granted.
 */
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    public static final int PERMISSION_REQUEST_TAKE_PHOTO = 2000;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String name = method.getName();
        boolean capture = name.equals("onPickFromCapture");
        if (!capture && !name.equals("onPickFromGallery")) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (capture && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.CAMERA);
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_TAKE_PHOTO);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_TAKE_PHOTO) {
            return TPermissionType.WAIT;
        }
        boolean camera = true;
        boolean storage = true;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (Manifest.permission.CAMERA.equals(permissions[i])) {
                    camera = false;
                } else {
                    storage = false;
                }
            }
        }
        if (camera && storage) {
            return TPermissionType.GRANTED;
        }
        return camera ? TPermissionType.ONLY_STORAGE_DENIED
                : storage ? TPermissionType.ONLY_CAMERA_DENIED : TPermissionType.DENIED;
    }

    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        String tip;
        switch (type) {
            case GRANTED:
                if (invokeParam == null) {
                    return;
                }
                try {
                    invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                    return;
                } catch (Exception e) {
                    tip = "权限申请失败";
                }
                break;
            case DENIED:
                tip = "没有获取到相机和存储权限";
                break;
            case ONLY_CAMERA_DENIED:
                tip = "没有获取到相机权限";
                break;
            case ONLY_STORAGE_DENIED:
                tip = "没有获取到存储权限";
                break;
            default:
                return;
        }
        listener.takeFail(TResult.of(null), tip);
    }
}
