/*
 * Shows a confirm dialog built from up to four strings and reports which button was tapped. The
 * constructor only stores the texts and listener; initView then finds the views in dialog_custom,
 * hides the title, message or either button when its text fails StringUtils.isValid, and wires the
 * visible buttons to onClick. A tap calls ConfirmListener.onConfirm with true for the positive
 * button and false for the negative one, then dismisses the dialog.
 */
package com.pelnemex.reader.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelnemex.reader.R;

import base.BaseDialog;

import util.StringUtils;

/**
 * 通用的确认对话框
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Texts and callback are fixed at construction and read only in initView and onClick.
     */
    public final String titleText;
    public final String messageText;
    public final String positiveText;
    public final String negativeText;
    public final ConfirmListener listener;

    public TextView titleView;
    public TextView messageView;
    public TextView positiveButton;
    public TextView negativeButton;
    public View deliverView;

    /**
     * Callback for the two buttons; onClick invokes it just before dismissing.
     */
    public interface ConfirmListener {
        void onConfirm(boolean isPositive);
    }

    /**
     * @param ownerActivity owner的Activity类型
     * @param titleText     标题
     * @param messageText   消息
     * @param positiveText  确定按钮
     * @param negativeText  取消按钮
     * @param listener      确定/取消回调
     */
    public ConfirmDialog(Activity ownerActivity,
                         String titleText,
                         String messageText,
                         String positiveText,
                         String negativeText,
                         ConfirmListener listener) {
        super(ownerActivity);
        this.titleText = titleText;
        this.messageText = messageText;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.listener = listener;
    }

    @Override
    public float getWidthRatio() {
        // The float literal keeps the division in floating point: 16 / 25f is 0.64, whereas 16 /
        // 25 in int arithmetic would be 0.
        return 16 / 25f;
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        messageView = (TextView) findViewById(R.id.tv_dialog_Message);
        positiveButton = (TextView) findViewById(R.id.tv_dialog_positive);
        negativeButton = (TextView) findViewById(R.id.tv_dialog_negative);
        deliverView = findViewById(R.id.view_deliver);

        // When the title is rejected the view is GONE, so the text set on the next line, even one
        // built from null, is never seen.
        titleView.setVisibility(StringUtils.isValid(titleText, true) ? View.VISIBLE : View.GONE);
        titleView.setText("" + titleText);

        if (StringUtils.isValid(positiveText, true)) {
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(this);
        } else {
            // Hiding either button also hides the divider view between them, so a single remaining
            // button shows without it.
            positiveButton.setVisibility(View.GONE);
            deliverView.setVisibility(View.GONE);
        }
        if (StringUtils.isValid(negativeText, true)) {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(this);
        } else {
            negativeButton.setVisibility(View.GONE);
            deliverView.setVisibility(View.GONE);
        }

        messageView.setVisibility(StringUtils.isValid(messageText, true) ? View.VISIBLE : View.GONE);
        messageView.setText(StringUtils.toDisplayString(messageText));
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_custom;
    }

    @Override
    public void onClick(View view) {
        // Only the two button ids call the listener; dismiss runs for any click, so the dialog
        // closes after one answer.
        if (view.getId() == R.id.tv_dialog_positive) {
            listener.onConfirm(true);
        } else if (view.getId() == R.id.tv_dialog_negative) {
            listener.onConfirm(false);
        }
        dismiss();
    }
}
