/*
 * Collects user feedback: a category chosen in a ClassificationDialog, free text in editOpinion,
 * and a tappable e-mail link. onRetry loads the categories, and showFeedTypes keeps them for the
 * dialog and also passes them to the host. submitFeedback validates the input and either shows a
 * toast or sends it through the presenter. Several methods cast getActivity() to FeedbackActivity,
 * so the host has to be that activity.
 */
package com.pelnemex.reader.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.MvpFragment2;
import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.FeedbackActivity;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.FeedType;
import com.pelnemex.reader.dialog.ClassificationDialog;

import contract.FeedTypePresenter;
import contract.FeedTypeView;
import app.presenter.FeedbackPresenter;
import util.BookFormatUtil;
import util.EmojiFilter;
import util.ResourceUtils;
import util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class FeedbackFragment extends MvpFragment2<FeedTypePresenter> implements FeedTypeView, ClassificationDialog.OnFeedTypeSelectedListener {
    @BindView(R.id.choice)
    public TextView choice;
    @BindView(R.id.edit_opinion)
    public TextInputEditText editOpinion;
    @BindView(R.id.gmail)
    public TextView gmail;
    @BindView(R.id.submission)
    public LinearLayout submission;

    //反馈分类
    public int feedTypeId;
    /**
     * Set by showFeedTypes and given to each new ClassificationDialog; it is null until categories
     * have loaded.
     */
    public List<FeedType> feedTypes;
    public ClassificationDialog classificationDialog;


    @Override
    public void showFeedTypes(List<FeedType> types) {
        // The list is stored even when null, but it is forwarded to the host only when non-null.
        feedTypes = types;
        if (types!=null){
            ((FeedbackActivity) getActivity()).showFeedTypes(types);
        }

    }

    //意见类别
    @Override
    public void onFeedTypeSelected(FeedType type) {
        String typeDesc = type.feedTypeDesc;
        //获取意见反馈类别id
        feedTypeId = type.feedTypeId;
        // feedTypeId stays 0 until a type is chosen here, and submitFeedback treats any value of 0
        // or less as no choice made.
        choice.setText(typeDesc);
        classificationDialog.dismiss();
    }

    /**
     * Adapts submitFeedback to a View.OnClickListener method reference.
     */
    private void triggerSubmit(View v) {
        submitFeedback();
    }

    private void triggerChoice(View v) {
        showClassificationDialog();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        hideToolbar();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String gmailAdress = "feedback@mail.example";
        // The address's position in the string resource gives the start of the span range used
        // below.
        int gmailIndex = ResourceUtils.getString2(R.string.gmail).indexOf(gmailAdress );
        builder.append(BookFormatUtil.formatText(ResourceUtils.getString2(R.string.gmail)));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                try{
                    // ACTION_SENDTO with a mailto URI opens a mail app; any exception, such as no
                    // app to handle it, is ignored.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"+gmailAdress));
                    startActivity(intent);
                }catch (Exception e){
                }
            }
        };
        // The clickable span and the color span cover the same address range, and the text is set
        // again after the color span is added.
        builder.setSpan(clickableSpan,gmailIndex,gmailIndex+gmailAdress.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        gmail.setText(builder);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#2782D7")),gmailIndex,gmailIndex+gmailAdress.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the link does
        // nothing.
        gmail.setMovementMethod(LinkMovementMethod.getInstance());
        gmail.setText(builder);

        SpannableString spannableString = new SpannableString(getResources().getString(R.string.edit_opinion));
        // The hint is drawn at 12 dp, since true makes the size density-independent.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12,true);
        spannableString.setSpan(absoluteSizeSpan,0,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editOpinion.setHint(new SpannedString(spannableString));
        // The search IME action is what the editor-action listener in initWidgets treats as
        // submit.
        editOpinion.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        //获取反馈类别
        presenter.loadFeed(App.getTokenId());
    }

    @Override
    public void showFeedStatus(BookStatus status) {
        ((FeedbackActivity) getActivity()).showEmptyView();
    }



    //提交反馈
    public final void submitFeedback() {
        String content = editOpinion.getText().toString();
        try{
            URLEncoder.encode(content,"UTF-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        int type;
        // Checks run in this order: type chosen, text not empty, at least 10 characters, no emoji.
        // The first failing check picks the toast message. For example, with a type chosen and a
        // 5-character text, input_content is shown. Only when every check passes does it show the
        // loading dialog, call the presenter and return without a toast.
        if (feedTypeId <= 0){
            type = R.string.choice;
        }else {
            if (TextUtils.isEmpty(content)){
                type = R.string.content;
            }else {
                if (content.length() < 10){
                    type = R.string.input_content;
                }else {
                    if (EmojiFilter.containsEmoji(content)){
                        type = R.string.input_emoji;
                    }else {
                        ((FeedbackActivity) getActivity()).showLoadingDialog2();
                        presenter.loadFeedsPage(App.getTokenId(),feedTypeId,content);
                        return;
                    }
                }
            }

        }
        ToastUtil.show(type);
    }

    @Override
    public FeedTypePresenter createPresenter() {
        return new FeedbackPresenter();
    }

    //反馈类别点击
    public final void showClassificationDialog() {
        // A new dialog is built on each tap with the current feedTypes; onFeedTypeSelected
        // dismisses it.
        classificationDialog = new ClassificationDialog(getActivity(), feedTypes,this);
        classificationDialog.show();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open category dialog so it does not outlive the fragment.
        Dialog dialog = classificationDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void initWidgets() {
        super.initWidgets();
        choice.setOnClickListener(this::triggerChoice);
        editOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The toast appears only when the length is exactly 500. Typing from 499 to 500
                // shows it, but pasting from 490 to 510 skips it; this listener does not block
                // input itself.
                if(s.toString().length() == 500) {
                    ToastUtil.show(R.string.limited_length);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editOpinion.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, marking the event as handled; other
                // actions return false and keep their default handling.
                boolean canHideKeyboard = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    canHideKeyboard = true;
                    triggerSubmit(v);
                }
                return canHideKeyboard;
            }
        });
        submission.setOnClickListener(this::triggerSubmit);
    }
}
