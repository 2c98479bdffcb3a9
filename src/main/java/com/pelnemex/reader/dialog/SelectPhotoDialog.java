/*
 * Offers camera, gallery and cancel choices for picking a photo; the first two call back into the
 * owning InfoActivity and then close the dialog.
 */
package com.pelnemex.reader.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.InfoActivity;

import base.BaseDialog;

/**
 * 选择照片弹框
 */
public class SelectPhotoDialog extends BaseDialog {

    @BindView(R.id.camera)
    public View camera;
    @BindView(R.id.photo)
    public View photo;
    @BindView(R.id.cancel)
    public View cancel;

    public SelectPhotoDialog(@NonNull Activity context) {
        super(context,true);
    }

    @Override
    public void initView() {

        // ownerActivity is cast to InfoActivity, so this dialog only works when shown from that
        // activity; any other host throws ClassCastException on tap.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InfoActivity) ownerActivity).openCamera();
                // dismiss runs after openCamera returns, so the dialog stays up until that call
                // finishes.
                dismiss();
            }
        });

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InfoActivity) ownerActivity).openGallery();
                dismiss();
            }
        });

        // Cancel only dismisses and leaves the activity untouched.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_photo;
    }
}
