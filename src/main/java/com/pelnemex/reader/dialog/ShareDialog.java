/*
 * Shows a share sheet with three views whose fields ShareDialog_ViewBinding fills. The first two
 * pass 1 or 2 to the owner activity, as setChapterIndex on a ReadActivity or selectComment on a
 * BookDetailActivity, and any other owner gets no call; every button then dismisses the dialog.
 */
package com.pelnemex.reader.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.activity.ReadActivity;

import base.BaseDialog;

public class ShareDialog extends BaseDialog {

    @BindView(R.id.facebook)
    public View facebook;

    @BindView(R.id.line)
    public View line;

    @BindView(R.id.cancel)
    public View cancel;

    public ShareDialog(@NonNull Activity activity) {
        super(activity, true);
    }

    @Override
    public void initView() {
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ownerActivity comes from BaseDialog; the instanceof checks decide which activity
                // method gets the value, so the dialog can be opened from either screen.
                if (ownerActivity instanceof ReadActivity) {
                    ((ReadActivity) ownerActivity).setChapterIndex(1);
                } else if (ownerActivity instanceof BookDetailActivity) {
                    ((BookDetailActivity) ownerActivity).selectComment(1);
                }
                dismiss();
            }


        });
        // Same dispatch as the facebook button, with 2 instead of 1.
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ownerActivity instanceof ReadActivity) {
                    ((ReadActivity) ownerActivity).setChapterIndex(2);
                } else if (ownerActivity instanceof BookDetailActivity) {
                    ((BookDetailActivity) ownerActivity).selectComment(2);
                }
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }
}
