/*
 * Shows a package image with a close icon. Tapping the image notifies an optional listener and
 * then closes the dialog, while the close icon only closes it.
 */
package com.pelnemex.reader.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import base.BaseDialog;

import butterknife.BindView;

import com.pelnemex.reader.R;

public class NewPackageDialog extends BaseDialog {
    @BindView(R.id.close)
    public ImageView close;
    @BindView(R.id.newpackages)
    public ImageView newpackages;

    public final OnPackageClickListener listener;
    public NewPackageDialog(@NonNull Activity context, OnPackageClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_newpackage;
    }

    @Override
    public void initView() {
        setDimAmount2(0.67f);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        newpackages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it acts while the dialog is still showing.
                // With no listener the tap only closes the dialog.
                if (listener != null) {
                    listener.onPackageClick();
                }
                dismiss();
            }
        });
    }

    public interface OnPackageClickListener{
        void onPackageClick();
    }
}
