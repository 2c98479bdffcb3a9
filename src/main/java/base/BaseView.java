/*
 * Screen operations presenters call: status layouts, loading dialog, login redirect and context.
 */
package base;

import android.content.Context;

public interface BaseView {
    void showLoading(int layoutId);
    Context getContext();
    void redirectToLogin();
    void dismissLoadingDialog3();
    void showLoadingDialog3();

    void showContent();

    void showError(int layoutId);

    void resetStatus3();
}
