/*
 * Handles a failed request. It logs the throwable and picks no_net when the network is down,
 * error_service otherwise. When a view was given, it closes the view's loading dialog and shows
 * that error on it; when showToast is set, it shows the error as a toast. Both, either or neither
 * may happen.
 */
package util;

import com.pelnemex.reader.R;

import base.BaseView;
import io.reactivex.functions.Consumer;

/**
 * 请求出错的统一处理：关闭加载框，按网络状态给出 no_net 或 error_service（界面错误页和/或提示）
 */
public class ErrorConsumer implements Consumer<Throwable> {
    public static final String TAG = "ErrorConsumer";
    // Private, so that `view` inside an anonymous subclass still means the presenter's view.
    private final BaseView errorView;
    private final boolean showToast;

    /**
     * With no view, the optional toast is the only visible sign of a failure.
     */
    public ErrorConsumer(boolean showToast) {
        this(null, showToast);
    }

    public ErrorConsumer(BaseView view) {
        this(view, false);
    }

    public ErrorConsumer(BaseView view, boolean showToast) {
        this.errorView = view;
        this.showToast = showToast;
    }

    @Override
    public void accept(Throwable throwable) {
        Logger.log(TAG, "request failed: " + throwable);
        int resId = NetworkUtils.isNetworkAvailable() ? R.string.error_service : R.string.no_net;
        if (errorView != null) {
            errorView.dismissLoadingDialog3();
            errorView.showError(resId);
        }
        if (showToast) {
            ToastUtil.show(resId);
        }
    }
}
