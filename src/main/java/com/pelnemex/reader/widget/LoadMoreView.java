/*
 * A footer view for paged lists that switches between idle, loading and end states by toggling the
 * visibility of a progress bar and two texts inflated from layout_more_view. Each show method
 * compares the new state with the stored one and returns early when they match, so repeated calls
 * do no work. A tap on the retry text moves the view to loading and then calls the registered
 * OnRetryListener.
 */
package com.pelnemex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnemex.reader.R;

public class LoadMoreView extends RelativeLayout {

    /**
     * 闲置状态
     */
    public static final int STATE_IDLE = 0;
    /**
     * 上拉加载中...状态
     */
    public static final int STATE_LOADING = 1;
    /**
     * 加载全部完成状态
     */
    public static final int STATE_END = 3;

    /**
     * Holds one of the STATE_ constants. The show methods read it to skip redundant work and set
     * it before changing any visibility.
     */
    public int state = STATE_IDLE;

    public ProgressBar progressBar;
    public TextView noMoreText;
    public TextView retryText;

    public OnRetryListener retryListener;

    public LoadMoreView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's children directly, so the returned
        // view is this layout and the lookups below search its children.
        View v = inflater.inflate(R.layout.layout_more_view, this);
        progressBar = v.findViewById(R.id.progressBar1);
        noMoreText = v.findViewById(R.id.no_more_data);
        retryText = v.findViewById(R.id.retry);

        retryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state moves to loading before the listener runs, so the listener can move it
                // on to end or idle without being overwritten.
                showLoading();
                if (retryListener != null) {
                    retryListener.onRetry2();
                }
            }
        });
    }


    public void showLoading() {
        if (state == STATE_LOADING) {
            return;
        }
        this.state = STATE_LOADING;
        progressBar.setVisibility(VISIBLE);
        retryText.setVisibility(GONE);
        noMoreText.setVisibility(GONE);
    }

    public void showEnd() {
        if (state == STATE_END) {
            return;
        }
        this.state = STATE_END;
        // End hides the progress bar and retry text and shows the no-more-data text.
        progressBar.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);
        noMoreText.setVisibility(View.VISIBLE);
    }

    public void showIdle() {
        if (state == STATE_IDLE) {
            return;
        }
        this.state = STATE_IDLE;
        // Idle shows the same views as loading and only the stored state differs, so a later
        // showLoading call is not skipped.
        progressBar.setVisibility(VISIBLE);
        retryText.setVisibility(GONE);
        noMoreText.setVisibility(GONE);
    }

    public int getState() {
        return this.state;
    }

    public void setOnRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public interface OnRetryListener {
        void onRetry2();
    }
}
