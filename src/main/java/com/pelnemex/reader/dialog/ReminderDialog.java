/*
 * Shows a reminder at width ratio 0.69 with two actions: one opens the system app-details settings
 * screen for this app's package and then closes, the other only closes.
 */
package com.pelnemex.reader.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;

import base.BaseDialog;

public class ReminderDialog extends BaseDialog {

    @BindView(R.id.immediately_open)
    public TextView immediatelyOpen;
    @BindView(R.id.close)
    public ImageView close;

    public ReminderDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public float getWidthRatio() {
        //返回dialog需要显示的宽度
        return 0.69f;
    }

    @Override
    public void initView() {
        //设置灰暗占比
        setDimAmount2(0.67f);
        immediatelyOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The action string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                // and the package-scheme URI carrying this app's package name tells Settings which
                // app to show; if no activity handles it, startActivity throws
                // ActivityNotFoundException before dismiss runs.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", App.getContext().getPackageName(), null));
                getContext().startActivity(intent);
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reminder;
    }

}
