/*
 * Subscribes a Single on the io scheduler, delivers its outcome on the main thread, and registers
 * the Disposable with the presenter. Each public variant chooses an optional on-subscribe step and
 * an ErrorConsumer. For BaseBean answers, dispatch wraps the observer in a BaseBeanConsumer bound
 * to the view, which handles the status before any data reaches ResultObserver.onSuccess.
 */
package util;

import com.pelnemex.reader.bean.BaseBean;

import base.BasePresenter;
import base.BaseView;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求助手：io 线程订阅、主线程回调，Disposable 交给 presenter，服务器应答经 BaseBeanConsumer 按 status 分发。
 * <ul>
 * <li>request: no status shown while it runs; the answer drives the view (status reset, dialog closed,
 * login on -2); a failure shows the error page and a toast.</li>
 * <li>requestWithLoading: also puts the page into its loading state on subscribe (view.showContent(),
 * as the presenters' own chains do); a failure shows the error page.</li>
 * <li>requestWithDialog: shows the loading dialog on subscribe; a failure closes it and toasts.</li>
 * <li>requestQuietly: like request, but a failure shows nothing.</li>
 * <li>requestWithoutView: no view at all; the status toasts still show.</li>
 * <li>requestLocal: a raw local Single (LocalRepository), no BaseBean; a failure is only logged.</li>
 * </ul>
 */
public class RequestHelper {
    public static final String TAG = "RequestHelper";

    public static <T> void request(Single<BaseBean<T>> single, BaseView view, BasePresenter<?> presenter,
                                   ResultObserver<T> observer) {
        // The view goes only to the BaseBeanConsumer, which takes the answer, and to
        // ErrorConsumer(view, true); nothing runs on subscribe.
        run(single, null, presenter, dispatch(view, observer), new ErrorConsumer(view, true));
    }

    public static <T> void requestWithLoading(Single<BaseBean<T>> single, final BaseView view,
                                              BasePresenter<?> presenter, ResultObserver<T> observer) {
        // The lambda captures view, so view must not be null here. It runs once, when the chain is
        // subscribed.
        run(single, d -> view.showContent(), presenter, dispatch(view, observer), new ErrorConsumer(view));
    }

    public static <T> void requestWithDialog(Single<BaseBean<T>> single, final BaseView view,
                                             BasePresenter<?> presenter, ResultObserver<T> observer) {
        // On failure, ErrorConsumer(view, true) closes the dialog opened here and also toasts.
        run(single, d -> view.showLoadingDialog3(), presenter, dispatch(view, observer),
                new ErrorConsumer(view, true));
    }

    public static <T> void requestQuietly(Single<BaseBean<T>> single, BaseView view, BasePresenter<?> presenter,
                                          ResultObserver<T> observer) {
        // ErrorConsumer(false) has neither a view nor a toast, so a failure changes nothing on
        // screen and only writes a log line.
        run(single, null, presenter, dispatch(view, observer), new ErrorConsumer(false));
    }

    public static <T> void requestWithoutView(Single<BaseBean<T>> single, BasePresenter<?> presenter,
                                              ResultObserver<T> observer) {
        // The BaseBeanConsumer gets null as its view, so only its view-free handling applies.
        run(single, null, presenter, dispatch(null, observer), new ErrorConsumer(false));
    }

    public static <T> void requestLocal(Single<T> single, BasePresenter<?> presenter, ResultObserver<T> observer) {
        // observer::onSuccess serves directly as the success Consumer, so the value arrives
        // unchanged, with no status check.
        run(single, null, presenter, observer::onSuccess, new ErrorConsumer(false));
    }

    /**
     * Only onSuccess reaches the observer. onFailure here just logs, so the caller gets no
     * callback in that case.
     */
    private static <T> BaseBeanConsumer<T> dispatch(BaseView view, final ResultObserver<T> observer) {
        return new BaseBeanConsumer<T>(view) {
            @Override
            public void onSuccess(T t) {
                observer.onSuccess(t);
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.log(TAG, "status -1");
            }
        };
    }

    private static <T> void run(Single<T> single, Consumer<Disposable> onStart, BasePresenter<?> presenter,
                                Consumer<T> onResult, Consumer<Throwable> onError) {
        // subscribeOn comes first, so onStart runs on the calling (main) thread.
        Single<T> chain = single.subscribeOn(Schedulers.io());
        if (onStart != null) {
            chain = chain.doOnSubscribe(onStart);
        }
        // observeOn comes after doOnSubscribe, so only the results move to the main thread.
        // Because an error consumer is always passed, errors go to it rather than to RxJava's
        // global handler. The presenter keeps the Disposable so it can cancel the request.
        presenter.addDisposable(chain.observeOn(AndroidSchedulers.mainThread()).subscribe(onResult, onError));
    }
}
