package rx.retrofit;

import x9.t_2;

/**
 * Runs a clone of the call synchronously, so s() blocks the subscribing thread until execute()
 * returns or throws.
 */
public final class CallExecuteObservable<T> extends m5.f_2<t_2<T>> {
    public final x9.b_2<T> originalCall;

    public CallExecuteObservable(x9.b_2<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override
    public void s(m5.h_2<? super t_2<T>> observer) {
        x9.b_2<T> call = this.originalCall.clone();
        CallExecuteObservable.ExecuteDisposable disposable = new CallExecuteObservable.ExecuteDisposable(call);
        // Handed over before execute(). Disposing inside a() skips the call, and disposing later
        // cancels it.
        observer.a(disposable);
        if (!disposable.b()) {
            boolean terminated = false;
            try {
                t_2<T> response = call.execute();
                // Disposal is checked before every step, so disposing during execute() or d()
                // suppresses the events that follow.
                if (!disposable.b()) {
                    observer.d(response);
                }

                if (!disposable.b()) {
                    // Set before onComplete, so an exception thrown there goes to f6.a_2.p instead
                    // of onError.
                    terminated = true;
                    observer.onComplete();
                }
            } catch (Throwable error) {
                r5.b_2.b(error);
                if (terminated) {
                    f6.a_2.p(error);
                } else if (!disposable.b()) {
                    try {
                        observer.onError(error);
                    } catch (Throwable inner) {
                        r5.b_2.b(inner);
                        f6.a_2.p(new r5.a_2(error, inner));
                    }
                }
            }

        }
    }

    public static final class ExecuteDisposable implements q5.b_2 {
        public final x9.b_2<?> call;
        public volatile boolean disposed;

        public ExecuteDisposable(x9.b_2<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            this.disposed = true;
            this.call.cancel();
        }

        @Override
        public boolean b() {
            return this.disposed;
        }
    }
}
