/*
 * Shows a comment box with a publish label and a close icon, and hands the typed text to a
 * listener when publish is tapped. The three views are filled in by BookCommentDialog_ViewBinding.
 * initView dereferences them, so binding has to have run first. setListener must be called before
 * the first tap on publish.
 */
package com.pelnemex.reader.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.BaseDialog;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnemex.reader.R;

public class BookCommentDialog extends BaseDialog {

    @BindView(R.id.publish_tv)
    public TextView publishTv;
    @BindView(R.id.dialog_close_img)
    public ImageView closeImg;
    @BindView(R.id.edit_opinion)
    public TextInputEditText editText;
    public OnCommentPublishListener listener;


    public BookCommentDialog(@NonNull Activity context) {
        super(context, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_book_comment;
    }

    @Override
    public void initView() {
        publishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text goes out exactly as typed, so it may be empty. listener is used without
                // a null check, so it must already be set. The dialog stays open after publishing,
                // so closing it is left to the listener or the close icon.
                String content = editText.getText().toString();
                listener.onCommentPublish(content);
            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon only dismisses; it never calls the listener.
                dismiss();
            }
        });
    }

    public void setListener(OnCommentPublishListener listener) {
        this.listener = listener;
    }

    public interface OnCommentPublishListener{
        void onCommentPublish(String content);
    }
}
