/*
 * An overlay layout that shows a loading, error or empty view over a page's content, using layouts
 * named in the StatusView XML attributes. Each view is inflated lazily the first time it is shown,
 * added with centred layout params, and afterwards only switched between VISIBLE and GONE. The
 * state field lets each show method return early when that state is already shown, and reset or
 * showContent clears it. Inflating the error view also makes this whole layout clickable,
 * forwarding taps to the OnRetryListener.
 */
package com.pelnemex.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnemex.reader.R;

import util.ResourceUtils;

public class StatusView extends RelativeLayout implements View.OnClickListener {
    public static final int STATE_LOADING = 0x1;
    public static final int STATE_SHOW_ERROR = 0x2;
    public static final int STATE_SHOW_EMPTY = 0x3;
    public static final int STATE_SHOW_CONTENT = 0x4;

    // 指定layout填充器
    public LayoutInflater inflater;

    public View loadingView, errorView, emptyView;

    /**
     * Layout resource ids read from attributes. A value of 0 means none was given, and the
     * matching show method then inflates nothing.
     */
    public int emptyLayoutId,
            errorLayoutId,
            loadingLayoutId;

    // 当前状态，初始为0，不对应任何状态
    public int state = 0;

    /**
     * Empty and error views wrap their content, while loading views get a fixed dp_60 square. Both
     * sets of params are centred by initAttributes.
     */
    public final RelativeLayout.LayoutParams contentParams =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    public final RelativeLayout.LayoutParams loadingParams =
            new RelativeLayout.LayoutParams(ResourceUtils.getDimenPixels(R.dimen.dp_60), ResourceUtils.getDimenPixels(R.dimen.dp_60));

    // 重试监听事件
    public OnRetryListener retryListener;
    public OnInflateListener loadingInflateListener;

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray is recycled at the end of initAttributes, so it must not be read after
        // that call.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatusView, defStyleAttr, 0);
        initAttributes(context, a);
    }

    public final void initAttributes(Context context, TypedArray a) {
        inflater = LayoutInflater.from(context);
        // 属性下标：0 空布局，1 错误布局，2 加载布局
        emptyLayoutId = a.getResourceId(0, 0);
        loadingLayoutId = a.getResourceId(2, 0);
        errorLayoutId = a.getResourceId(1, 0);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        a.recycle();
    }

    /**
     * Records the state and hides the loading, empty or error view, so that none stays over the
     * content.
     */
    public void showContent() {
        reset();
        state = STATE_SHOW_CONTENT;
    }

    /** Forgets the shown state and hides the state views, so the next show* call shows again. */
    public void reset() {
        // Setting state to 0, which matches no constant, lets every show method run again.
        state = 0;
        for (View view : new View[]{loadingView, errorView, emptyView}) {
            if (view != null) {
                view.setVisibility(GONE);
            }
        }
    }

    public void showEmpty(int textId) {
        // While the empty view is already shown, the call returns before the text is set, so
        // changing the message needs reset or another state first.
        if (state == STATE_SHOW_EMPTY) {
            return;
        }
        // The show methods make the layout visible again if a caller hid it. showContent and reset
        // leave the layout's own visibility unchanged.
        if (getVisibility() == GONE) {
            setVisibility(View.VISIBLE);
        }
        state = STATE_SHOW_EMPTY;
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (emptyLayoutId != 0) {
                // Inflated without attaching and then added with contentParams, so the layout
                // root's own params are replaced by the centred ones.
                emptyView = inflater.inflate(emptyLayoutId, this, false);
                addView(emptyView, contentParams);
            }
        }
        // The empty layout must contain a TextView with id empty_tv. It is looked up on every call
        // that gets past the state check.
        TextView tv = emptyView.findViewById(R.id.empty_tv);
        tv.setText(textId);
    }

    public void showError(int textId) {
        // Resolves the string resource and delegates, so both entry points share the same state
        // check.
        showErrorMessage(getContext().getResources().getString(textId));
    }

    public void showErrorMessage(String message) {
        if (state == STATE_SHOW_ERROR) {
            return;
        }
        if (getVisibility() == GONE) {
            setVisibility(View.VISIBLE);
        }
        state = STATE_SHOW_ERROR;
        if (null != loadingView) {
            loadingView.setVisibility(GONE);
        }
        if (null != emptyView) {
            emptyView.setVisibility(GONE);
        }
        if (null != errorView) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            if (errorLayoutId != 0) {
                errorView = inflater.inflate(errorLayoutId, this, false);
                addView(errorView, contentParams);
                // This listener is the final field declared below. Once the error view exists, it
                // registers this layout's click handler.
                if (errorInflateListener != null) {
                    errorInflateListener.onInflate(errorView);
                }
            }
        }
        TextView tv = errorView.findViewById(R.id.error_tv);
        tv.setText(message);
    }

    public void showLoading() {
        if (STATE_LOADING == state) {
            return;
        }
        if (getVisibility() == GONE) {
            setVisibility(View.VISIBLE);
        }
        state = STATE_LOADING;
        if (null != loadingView) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            if (loadingLayoutId != 0) {
                // Unlike the error view, the loading view gets the fixed-size loadingParams and
                // notifies loadingInflateListener, which the caller sets and which may be null.
                loadingView = inflater.inflate(loadingLayoutId, this, false);
                addView(loadingView, loadingParams);
                if (loadingInflateListener != null) {
                    loadingInflateListener.onInflate(loadingView);
                }
            }
        }
        if (null != errorView) {
            errorView.setVisibility(GONE);
        }
        if (null != emptyView) {
            emptyView.setVisibility(GONE);
        }
    }

    public final OnInflateListener errorInflateListener = new OnInflateListener() {
        @Override
        public void onInflate(@NonNull View inflated) {
            // The click listener is set on the whole StatusView rather than the error view, so
            // onClick receives this layout as v.
            setOnClickListener(StatusView.this);
        }
    };

    @Override
    public void onClick(View v) {
        if (null != retryListener) {
            retryListener.onRetry(v);
        }
    }

    /**
     * 重试接口回调
     */
    public interface OnRetryListener {
        /**
         * 回调
         *
         * @param v 视图
         */
        void onRetry(View v);
    }

    /**
     * 视图填充回调
     */
    public interface OnInflateListener {
        /**
         * 获取视图
         *
         * @param inflated 视图
         */
        void onInflate(@NonNull View inflated);
    }

    /**
     * 设置重试回调
     *
     * @param retryListener 监听事件
     */
    public void setOnRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }
}
