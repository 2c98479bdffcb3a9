/*
 * Consumes a server response wrapper and routes it by status code: 1 passes the data to onSuccess,
 * -1 calls onFailure and shows the message, -2 sends the user to login, and -3 and -10 only show
 * the message. When a view is given, its loading dialog is dismissed for each of these codes. Any
 * other status is ignored and leaves the dialog showing.
 */
package util;

import base.BaseView;

import com.pelnemex.reader.bean.BaseBean;

/**
 * Procesamiento genérico de respuestas, con tratamiento global de códigos de error
 **/

public class BaseBeanConsumer<T> implements io.reactivex.functions.Consumer<BaseBean<T>> {
    public static final String TAG = "s";
    public BaseView view;

    public BaseBeanConsumer() {
    }

    public BaseBeanConsumer(BaseView view) {
        this.view = view;
    }

    /**
     * Se sobrescribe para tratar los datos cuando el estado es 1
     */
    public void onSuccess(T t) {
        // throw null raises a NullPointerException, so a consumer that receives status 1 must
        // override this.
        throw null;
    }

    /**
     * Se sobrescribe para tratar el fallo cuando el estado es -1
     */
    public void onFailure(Throwable e) {
        throw null;
    }

    @Override
    public void accept(BaseBean<T> value) {
        Logger.debug(TAG, "status:" + value.status);
        Logger.debug(TAG, "message:" + value.errMsg);
        Logger.debug(TAG, "data:" + value.data);
        switch (value.status) {
            case 1:
                if (view != null) {
                    view.resetStatus3();
                    view.dismissLoadingDialog3();
                }
                onSuccess(value.getData());
                break;
            case -1:
                if (view != null) {
                    view.dismissLoadingDialog3();
                }
                // The Throwable carries no message, and onFailure runs before the toast, so an
                // exception thrown from it skips the toast.
                onFailure(new Throwable());
                ToastUtil.show(value.errMsg);
                break;
            case -2:
                if (view != null) {
                    view.dismissLoadingDialog3();
                    view.redirectToLogin();
                }
                return;
            case -3:
                if (view != null) {
                    view.dismissLoadingDialog3();
                }
                ToastUtil.show(value.errMsg);
                break;
            case -10:
                if (view != null) {
                    view.dismissLoadingDialog3();
                }
                ToastUtil.show(value.errMsg);
                break;
        }
    }
}
