/*
 * Reactive Streams subscriber that turns each response wrapper into a callback chosen by status
 * code, with errMsg as the Throwable message. Status 1 goes to onSuccess, and -1 goes to onError,
 * which is also the subscriber's stream-error callback. -3, -10 and -2 go to hooks that do nothing
 * unless overridden, and other statuses are dropped.
 */
package util;

import com.pelnemex.reader.bean.BaseBean;

public abstract class BaseBeanObserver<T> implements org.reactivestreams.Subscriber<BaseBean> {
    public final Class<T> type;

    public BaseBeanObserver(Class<T> type) {
        this.type = type;
    }

    @Override
    public void onSubscribe(org.reactivestreams.Subscription d) {
        // Under Reactive Streams, no items arrive until onStart's implementation calls request on
        // the Subscription.
        onStart(d);
    }

    @Override
    public void onNext(BaseBean value) {
        switch (value.status) {
            case 1:// 请求成功，解析数据
                // The cast is unchecked: data is not checked against type, so a mismatch only
                // fails where the value is used as T.
                onSuccess((T) value.data);
                break;
            case -1:
                onError(new Throwable(value.errMsg));
                break;
            case -3:
                onSoftError(new Throwable(value.errMsg));
                break;
            case -10:
                onSessionError(new Throwable(value.errMsg));
                break;
            case -2:
                onLoginExpired(new Throwable(value.errMsg));
                break;
        }
    }

    /**
     * Failure callback
     */
    public abstract void onError(Throwable e);

    /**
     * Código de soft error  -3
     */
    public void onSoftError(Throwable e) {
    }

    /**
     * Código de error de sesión -10
     */
    public void onSessionError(Throwable e) {
    }

    /**
     * Código de error -2
     */
    public void onLoginExpired(Throwable e) {
    }

    public abstract void onStart(org.reactivestreams.Subscription d);

    public abstract void onSuccess(T data);

    @Override
    public void onComplete() {
    }
}
