package rx.retrofit;

import x9.t_2;

/**
 * Emits only the a() value of each upstream t_2 whose d() is true. Any other t_2 ends the stream
 * with a ResponseException.
 */
public final class BodyObservable<T> extends m5.f_2<T> {
    public final m5.f_2<t_2<T>> upstream;

    public BodyObservable(m5.f_2<t_2<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void s(m5.h_2<? super T> observer) {
        this.upstream.b(new BodyObservable.BodyObserver(observer));
    }

    public static class BodyObserver<R> implements m5.h_2<t_2<R>> {
        public final m5.h_2<? super R> downstream;
        /**
         * Set once a ResponseException has been sent, so a later upstream onComplete or onError is
         * not passed on a second time.
         */
        public boolean terminated;

        public BodyObserver(m5.h_2<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void a(q5.b_2 disposable) {
            this.downstream.a(disposable);
        }

        @Override
        public void d(t_2<R> response) {
            if (response.d()) {
                this.downstream.d(response.a());
            } else {
                // Marked before onError is called, so upstream terminal events that follow are
                // dropped.
                this.terminated = true;
                ResponseException t = new ResponseException(response);
                try {
                    this.downstream.onError(t);
                } catch (Throwable inner) {
                    r5.b_2.b(inner);
                    // If downstream onError throws, both errors go together to f6.a_2.p instead of
                    // propagating.
                    f6.a_2.p(new r5.a_2(t, inner));
                }

            }
        }

        @Override
        public void onComplete() {
            if (!this.terminated) {
                this.downstream.onComplete();
            }

        }

        @Override
        public void onError(Throwable throwable) {
            if (!this.terminated) {
                this.downstream.onError(throwable);
            } else {
                // Downstream has already ended, so an upstream error that arrives now is only
                // reported.
                Throwable broken = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                broken.initCause(throwable);
                f6.a_2.p(broken);
            }

        }
    }
}
