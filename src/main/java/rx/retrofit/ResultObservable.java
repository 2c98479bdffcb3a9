/*
 * Turns a Response stream into a stream of Result values, so upstream failures arrive as ordinary
 * items. ResultObserver wraps each response. On an upstream error it emits Result.ofError and then
 * completes, instead of passing the error on.
 */
package rx.retrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Response;

public final class ResultObservable<T> extends Observable<Result<T>> {
    public final Observable<Response<T>> upstream;

    public ResultObservable(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void subscribeActual(Observer<? super Result<T>> observer) {
        this.upstream.subscribe(new ResultObservable.ResultObserver(observer));
    }

    public static class ResultObserver<R> implements Observer<Response<R>> {
        public final Observer<? super Result<R>> downstream;

        public ResultObserver(Observer<? super Result<R>> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // The Disposable is passed through, so disposing downstream reaches the call directly.
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            this.downstream.onNext(Result.ofResponse(response));
        }

        @Override
        public void onError(Throwable throwable) {
            try {
                // Example: a network IOException upstream reaches the subscriber as one Result
                // with error set, followed by onComplete.
                this.downstream.onNext(Result.ofError(throwable));
            } catch (Throwable error) {
                try {
                    // Only an exception thrown by the subscriber's own onNext ends the stream with
                    // onError, and the return then skips onComplete.
                    this.downstream.onError(error);
                } catch (Throwable inner) {
                    // If onError also throws, both exceptions go to RxJavaPlugins.onError together.
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(error, inner));
                }

                return;
            }

            this.downstream.onComplete();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }
    }
}
