/*
 * Collects a feedback message. Each retry loads the feedback types, the user picks one in a
 * ClassificationDialog, and the submit button is enabled once the text reaches 10 characters.
 * Submitting, by button or by the keyboard's search action, checks the type, length and emoji
 * content before sending. Any status reply in showFeedStatus closes the screen.
 */
package com.pelnemex.reader.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.FeedType;
import com.pelnemex.reader.dialog.ClassificationDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import base.MvpActivity;
import contract.FeedTypePresenter;
import contract.FeedTypeView;
import app.presenter.FeedbackPresenter;
import util.EmojiFilter;
import util.ToastUtil;

public class SuggestFeedBackActivity extends MvpActivity<FeedTypePresenter>
        implements FeedTypeView, ClassificationDialog.OnFeedTypeSelectedListener {

    @BindView(R.id.choice)
    public TextView choice;
    @BindView(R.id.edit_opinion)
    public TextInputEditText editOpinion;
    @BindView(R.id.gmail)
    public TextView gmail;
    @BindView(R.id.submission)
    public LinearLayout submission;

    /**
     * Zero until a type is picked; submitFeedback treats any value of 0 or less as no selection.
     */
    public int selectedTypeId;
    /**
     * Kept so onFeedTypeSelected can dismiss the dialog that delivered the choice.
     */
    public ClassificationDialog classificationDialog;

    /**
     * Filled by showFeedTypes after the load in onRetry; showTypeDialog passes whatever list is
     * here at tap time.
     */
    public List<FeedType> feedTypes;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void initWidgets() {
        super.initWidgets();

        choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeDialog();
            }
        });

        editOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // Button state follows the text length: under 10 characters dim and unclickable,
                // 10 or more enabled, and at exactly 500 dimmed again with a length-limit toast;
                // typing the 10th character turns it on.
                if (content.length() == 500) {
                    submission.setAlpha(0.5f);
                    submission.setClickable(false);
                    ToastUtil.show(R.string.limited_length);
                } else if (content.length() >= 10) {
                    submission.setAlpha(1);
                    submission.setClickable(true);
                } else if (content.length() < 10) {
                    submission.setAlpha(0.5f);
                    submission.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editOpinion.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Only the search action submits and is consumed; other actions return false so
                // their default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitFeedback();
                    handled = true;
                }
                return handled;
            }
        });

        submission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFeedback();
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        setToolbarTitleRes(R.string.i_want_feedback);
        // Starts dimmed because no text has been typed yet; the text watcher changes it from here
        // on.
        submission.setAlpha(0.5f);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Each retry reloads the type list from the presenter.
        presenter.loadFeed(App.getTokenId());
    }

    @Override
    public void showFeedTypes(List<FeedType> types) {
        // The list is only stored here; the dialog shows it on the next tap of choice.
        feedTypes = types;
    }

    @Override
    public void showFeedStatus(BookStatus status) {
        // Any status reply to the submission closes the screen.
        finish();
    }

    @Override
    public void onFeedTypeSelected(FeedType type) {
        String typeName = type.feedTypeDesc;
        selectedTypeId = type.feedTypeId;
        choice.setText(typeName);
        classificationDialog.dismiss();
    }

    public final void submitFeedback() {
        int errorMessage;
        // The checks run in order and the first one that fails picks the toast: missing type,
        // empty text, under 10 characters, then emoji. This way a tap with short text still gets a
        // message.
        String content = editOpinion.getText().toString();
        try {
            URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (selectedTypeId <= 0) {
            errorMessage = R.string.choice;
        } else if (TextUtils.isEmpty(content)) {
            errorMessage = R.string.content;
        } else if (content.length() < 10) {
            errorMessage = R.string.input_content;
        } else if (EmojiFilter.containsEmoji(content)) {
            errorMessage = R.string.input_emoji;
        } else {
            // The keyboard is hidden before the selected type id and the raw text are sent.
            hideSoftKeyboard();
            presenter.loadFeedsPage(App.getTokenId(), selectedTypeId, content);
            return;
        }

        ToastUtil.show(errorMessage);
    }

    @Override
    public FeedTypePresenter createPresenter() {
        return new FeedbackPresenter();
    }

    public final void showTypeDialog() {
        // A new dialog is built on each tap, with this activity as its selection listener.
        classificationDialog = new ClassificationDialog(this, feedTypes, this);
        classificationDialog.show();
    }
}
