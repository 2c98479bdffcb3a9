package rx.retrofit;

import x9.t_2;

/**
 * Turns upstream errors into items. Downstream receives a Result and then onComplete, never
 * onError from upstream.
 */
public final class ResultObservable<T> extends m5.f_2<Result<T>> {
    public final m5.f_2<t_2<T>> upstream;

    public ResultObservable(m5.f_2<t_2<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void s(m5.h_2<? super Result<T>> observer) {
        this.upstream.b(new ResultObservable.ResultObserver(observer));
    }

    public static class ResultObserver<R> implements m5.h_2<t_2<R>> {
        public final m5.h_2<? super Result<R>> downstream;

        public ResultObserver(m5.h_2<? super Result<R>> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void a(q5.b_2 disposable) {
            this.downstream.a(disposable);
        }

        @Override
        public void d(t_2<R> response) {
            this.downstream.d(Result.ofResponse(response));
        }

        @Override
        public void onError(Throwable throwable) {
            try {
                // If emitting the error Result throws, that exception is sent as onError instead,
                // and onComplete is skipped.
                this.downstream.d(Result.ofError(throwable));
            } catch (Throwable error) {
                try {
                    this.downstream.onError(error);
                } catch (Throwable inner) {
                    // If onError also throws, both exceptions go to f6.a_2.p together.
                    r5.b_2.b(inner);
                    f6.a_2.p(new r5.a_2(error, inner));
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
