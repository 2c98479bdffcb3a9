/*
 * Wraps a Retrofit Call as an Observable that emits its single Response and then completes. Each
 * subscription clones the call and hands the subscriber an ExecuteDisposable before executing. It
 * then checks that disposable between every step, so a disposed subscriber gets no further events.
 */
package rx.retrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Call;

import retrofit2.Response;

/**
 * Runs a clone of the call synchronously, so subscribeActual() blocks the subscribing thread until execute()
 * returns or throws.
 */
public final class CallExecuteObservable<T> extends Observable<Response<T>> {
    public final Call<T> originalCall;

    public CallExecuteObservable(Call<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override
    protected void subscribeActual(Observer<? super Response<T>> observer) {
        // Cloned per subscription because a Retrofit Call can be executed only once, so each new
        // subscription needs a fresh copy.
        Call<T> call = this.originalCall.clone();
        CallExecuteObservable.ExecuteDisposable disposable = new CallExecuteObservable.ExecuteDisposable(call);
        // onSubscribe comes first, so a subscriber that disposes immediately keeps execute() from
        // running at all.
        observer.onSubscribe(disposable);
        if (!disposable.isDisposed()) {
            boolean terminated = false;
            try {
                Response<T> response = call.execute();
                if (!disposable.isDisposed()) {
                    observer.onNext(response);
                }

                if (!disposable.isDisposed()) {
                    // Set before onComplete, so an exception thrown there goes to RxJavaPlugins.onError instead
                    // of onError.
                    terminated = true;
                    observer.onComplete();
                }
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                if (terminated) {
                    RxJavaPlugins.onError(error);
                } else if (!disposable.isDisposed()) {
                    try {
                        observer.onError(error);
                    } catch (Throwable inner) {
                        Exceptions.throwIfFatal(inner);
                        RxJavaPlugins.onError(new CompositeException(error, inner));
                    }
                }
            }

        }
    }

    public static final class ExecuteDisposable implements Disposable {
        public final Call<?> call;
        /**
         * volatile because dispose can be called from another thread while execute() blocks the
         * subscribing one.
         */
        public volatile boolean disposed;

        public ExecuteDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            this.disposed = true;
            // Also cancels the cloned call, so an execute() that is in flight can stop early.
            this.call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }
    }
}
