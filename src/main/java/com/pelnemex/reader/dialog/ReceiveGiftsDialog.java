/*
 * Shows a gift-offer dialog at width ratio 0.8 with a 0.67 dim, whose three views are filled in by
 * ReceiveGiftsDialog_ViewBinding. Declining closes the dialog and also finishes the activity that
 * opened it, while accepting or tapping the close icon only dismisses the dialog.
 */
package com.pelnemex.reader.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.pelnemex.reader.R;

import base.BaseDialog;

public class ReceiveGiftsDialog extends BaseDialog {

    /**
     * Kept so the decline button can finish the host; the constructor stores the same activity it
     * passes to BaseDialog.
     */
    public final Activity activity;

    @BindView(R.id.not_receive)
    public TextView notReceive;
    @BindView(R.id.immediately_receive)
    public TextView immediatelyReceive;
    @BindView(R.id.close)
    public ImageView close;

    public ReceiveGiftsDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public float getWidthRatio() {
        //返回dialog需要显示的宽度
        return 0.8f;
    }

    @Override
    public void initView() {
        //设置灰暗占比
        setDimAmount2(0.67f);
        notReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is finished before dismiss, so declining leaves that screen as well as
                // the dialog.
                activity.finish();
                dismiss();
            }
        });
        immediatelyReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        return R.layout.dialog_receive_gifts;
    }

}
