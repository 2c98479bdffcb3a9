/*
 * Wraps a Response stream so that subscribers see plain bodies. subscribeActual attaches one
 * BodyObserver per subscriber to upstream. That observer keeps a terminated flag, so once it has
 * sent an error for a failed response, later completion is dropped and later errors go to
 * RxJavaPlugins.
 */
package rx.retrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Response;

/**
 * Emits only the body() of each upstream Response whose isSuccessful() is true. Any other Response ends the stream
 * with a ResponseException.
 */
public final class BodyObservable<T> extends Observable<T> {
    public final Observable<Response<T>> upstream;

    public BodyObservable(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        this.upstream.subscribe(new BodyObservable.BodyObserver(observer));
    }

    public static class BodyObserver<R> implements Observer<Response<R>> {
        public final Observer<? super R> downstream;
        /**
         * Set when a failed response has already been turned into onError. It is a plain field
         * because upstream delivers events one at a time.
         */
        public boolean terminated;

        public BodyObserver(Observer<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // The Disposable is passed through unchanged, so disposing downstream disposes the
            // upstream call directly.
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            if (response.isSuccessful()) {
                this.downstream.onNext(response.body());
            } else {
                this.terminated = true;
                // For example, a 404 response becomes a ResponseException carrying that response,
                // and the subscriber's stream ends with it.
                ResponseException t = new ResponseException(response);
                try {
                    this.downstream.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    // If downstream onError throws, both errors go together to RxJavaPlugins.onError instead of
                    // propagating.
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }

            }
        }

        @Override
        public void onComplete() {
            // Suppressed after a failed response, so the subscriber never gets both onError and
            // onComplete.
            if (!this.terminated) {
                this.downstream.onComplete();
            }

        }

        @Override
        public void onError(Throwable throwable) {
            if (!this.terminated) {
                this.downstream.onError(throwable);
            } else {
                // Reaching this branch means upstream errored after this observer had already
                // ended the stream. The error is reported globally, with the upstream error as its
                // cause.
                Throwable broken = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                broken.initCause(throwable);
                RxJavaPlugins.onError(broken);
            }

        }
    }
}
