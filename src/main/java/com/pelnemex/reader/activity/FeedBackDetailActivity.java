/*
 * Shows one feedback entry and the reply to it, if there is one. initData takes the entry's id and
 * type title from the launching intent, onRetry asks the presenter for that entry using the stored
 * id, and showFeedbackDetail fills the two text areas from the result.
 */
package com.pelnemex.reader.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.UserFeedBack;
import com.pelnemex.reader.bean.UserFeedBackDetail;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.presenter.FeedbackPresenter2;

import base.MvpActivity;

import contract.FeedbackPresenter;
import contract.FeedbackView;

public class FeedBackDetailActivity extends MvpActivity<FeedbackPresenter> implements FeedbackView {
    @BindView(R.id.feedback_content)
    public TextView feedbackContent;

    @BindView(R.id.reply_content)
    public TextView replyContent;

    @BindView(R.id.reply_content2)
    public TextView replyId;

    /**
     * Set once in initData and reused by every retry, so onRetry depends on initData having run
     * first.
     */
    public String feedId;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_feed_back_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The intent must carry a UserFeedBack.FeedItem under "feed_item"; a missing extra leaves
        // feedItem null and the next line throws.
        UserFeedBack.FeedItem feedItem = (UserFeedBack.FeedItem) getIntent().getSerializableExtra("feed_item");
        feedId = feedItem.feedId;
        setToolbarTitleText(feedItem.feedTypeDes);

        // Lets both text views scroll their own content, so long feedback or reply text stays
        // readable inside fixed-size views.
        feedbackContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        replyContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void initListeners() {
        hideLine();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        presenter.submitFeedback(App.getTokenId(), feedId);
    }

    @Override
    public void showFeedbackDetail(UserFeedBackDetail userFeedBackDetail) {
        try {
            // The decoded value is not used; the raw content is displayed below.
            String feedContent = URLDecoder.decode(userFeedBackDetail.feedContent, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }

        feedbackContent.setText(userFeedBackDetail.feedContent);

        // Only a null reply hides the reply area; an empty string still shows both reply views,
        // with blank text.
        if (userFeedBackDetail.replyContent!=null){
            replyContent.setVisibility(View.VISIBLE);
            replyId.setVisibility(View.VISIBLE);
            replyContent.setText(userFeedBackDetail.replyContent);
        }else{
            replyContent.setVisibility(View.GONE);
            replyId.setVisibility(View.GONE);
        }

    }

    @Override
    public void showFeedbackStatus(BookStatus bookStatus) {

    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter2();
    }
}
