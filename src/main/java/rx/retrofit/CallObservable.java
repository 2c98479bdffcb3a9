/*
 * Adapts a Retrofit Call to an Observable by enqueuing a fresh clone per subscriber and bridging
 * Retrofit's Callback to the Observer. CallCallback plays both roles: it is the Disposable given
 * to onSubscribe and the Callback given to enqueue. Disposing it therefore cancels the same clone
 * whose result it later receives. Responses become onNext followed by onComplete; failures become
 * onError unless the call was cancelled.
 */
package rx.retrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Response;

/**
 * Each subscriber runs its own clone of the call through call.enqueue, so this.call itself is never
 * started here.
 */
public final class CallObservable<T> extends Observable<Response<T>> {
    public final Call<T> call;

    public CallObservable(Call<T> call) {
        this.call = call;
    }

    @Override
    protected void subscribeActual(Observer<? super Response<T>> observer) {
        Call<T> call = this.call.clone();
        CallObservable.CallCallback<T> callback = new CallObservable.CallCallback(call, observer);
        // onSubscribe comes before enqueue, so a subscriber can dispose before any request is
        // made.
        observer.onSubscribe(callback);
        if (!callback.isDisposed()) {
            call.enqueue(callback);
        }

    }

    public static final class CallCallback<T> implements Disposable, Callback<T> {
        /**
         * Holds the clone, not the original, so cancelling affects only this subscriber's request.
         */
        public final Call<?> call;
        public final Observer<? super Response<T>> observer;
        /**
         * volatile because dispose and the Retrofit callbacks can run on different threads.
         */
        public volatile boolean disposed;
        /**
         * Set just before onComplete, so an exception from onComplete goes to RxJavaPlugins.onError and is not
         * sent back as onError.
         */
        public boolean terminated = false;

        public CallCallback(Call<?> call, Observer<? super Response<T>> observer) {
            this.call = call;
            this.observer = observer;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (!this.disposed) {
                try {
                    // Every response goes through onNext, including non-2xx ones; filtering is
                    // left to BodyObservable or ResultObservable.
                    this.observer.onNext(response);
                    if (!this.disposed) {
                        this.terminated = true;
                        this.observer.onComplete();
                    }
                } catch (Throwable error) {
                    Exceptions.throwIfFatal(error);
                    if (this.terminated) {
                        RxJavaPlugins.onError(error);
                    } else if (!this.disposed) {
                        try {
                            this.observer.onError(error);
                        } catch (Throwable inner) {
                            Exceptions.throwIfFatal(inner);
                            RxJavaPlugins.onError(new CompositeException(error, inner));
                        }
                    }
                }

            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable throwable) {
            // Failures are forwarded only while call.isCanceled() is false.
            if (!call.isCanceled()) {
                try {
                    this.observer.onError(throwable);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(throwable, inner));
                }
            }

        }

        @Override
        public void dispose() {
            this.disposed = true;
            this.call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }
    }
}
