package rx.retrofit;

import x9.t_2;

/**
 * Each subscriber runs its own clone of the call through call.b, so this.call itself is never
 * started here.
 */
public final class CallObservable<T> extends m5.f_2<t_2<T>> {
    public final x9.b_2<T> call;

    public CallObservable(x9.b_2<T> call) {
        this.call = call;
    }

    @Override
    public void s(m5.h_2<? super t_2<T>> observer) {
        x9.b_2<T> call = this.call.clone();
        CallObservable.CallCallback<T> callback = new CallObservable.CallCallback(call, observer);
        // The disposable is handed over before anything starts, so a subscriber that disposes
        // inside a() keeps the call from being started.
        observer.a(callback);
        if (!callback.b()) {
            call.b(callback);
        }

    }

    public static final class CallCallback<T> implements q5.b_2, x9.d_2<T> {
        public final x9.b_2<?> call;
        public final m5.h_2<? super t_2<T>> observer;
        public volatile boolean disposed;
        /**
         * Set just before onComplete, so an exception from onComplete goes to f6.a_2.p and is not
         * sent back as onError.
         */
        public boolean terminated = false;

        public CallCallback(x9.b_2<?> call, m5.h_2<? super t_2<T>> observer) {
            this.call = call;
            this.observer = observer;
        }

        @Override
        public void a(x9.b_2<T> call, t_2<T> response) {
            if (!this.disposed) {
                try {
                    this.observer.d(response);
                    // Checked again because the observer may dispose while it handles the item.
                    if (!this.disposed) {
                        this.terminated = true;
                        this.observer.onComplete();
                    }
                } catch (Throwable error) {
                    r5.b_2.b(error);
                    if (this.terminated) {
                        f6.a_2.p(error);
                    } else if (!this.disposed) {
                        try {
                            this.observer.onError(error);
                        } catch (Throwable inner) {
                            r5.b_2.b(inner);
                            f6.a_2.p(new r5.a_2(error, inner));
                        }
                    }
                }

            }
        }

        @Override
        public void c(x9.b_2<T> call, Throwable throwable) {
            // Failures are forwarded only while call.l() is false.
            if (!call.l()) {
                try {
                    this.observer.onError(throwable);
                } catch (Throwable inner) {
                    r5.b_2.b(inner);
                    f6.a_2.p(new r5.a_2(throwable, inner));
                }
            }

        }

        @Override
        public void dispose() {
            // disposed is volatile because dispose may run on a different thread from the
            // callbacks. The flag is set before cancel so that racing callbacks see it.
            this.disposed = true;
            this.call.cancel();
        }

        @Override
        public boolean b() {
            return this.disposed;
        }
    }
}
