/*
 * Entry screen for feedback: it titles the toolbar, adds a toolbar action that opens
 * MyOpinionActivity, and makes the feedback row open SuggestFeedBackActivity.
 */
package com.pelnemex.reader.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.FeedType;

import java.util.List;

import base.BaseActivity;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.i_want_feedback)
    public LinearLayout feedBackBtn;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initListeners() {
        setToolbarTitleRes(R.string.feedback_help);
        hideLine();
        // Each click starts a fresh MyOpinionActivity with no extras, so that screen has to load
        // its own data.
        addToolbarRightItem(R.string.my_feedback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FeedbackActivity.this, MyOpinionActivity.class));
            }
        });
        feedBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Likewise passes no extras, so SuggestFeedBackActivity starts from an empty
                // state.
                startActivity(new Intent(FeedbackActivity.this,SuggestFeedBackActivity.class));

            }
        });
    }


    public void showFeedTypes(List<FeedType> types) {

    }

    public void showEmptyView() {

    }
}
