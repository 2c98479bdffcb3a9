/*
 * Turns a Retrofit Call into the RxJava type that the service method declares, using the flags
 * fixed at construction. adapt builds the pipeline in order: a call-backed Observable, an optional
 * Result or body mapping, an optional subscribeOn, then a final conversion to Flowable, Single,
 * Maybe, Completable or a plain Observable.
 */
package rx.retrofit;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Call;

import java.lang.reflect.Type;

import javax.annotation.Nullable;

import io.reactivex.Scheduler;
import retrofit2.Response;

public final class CallAdapter<R> implements retrofit2.CallAdapter<R, Object> {
    /**
     * The type Retrofit uses to convert the response body, returned as-is from responseType().
     */
    public final Type responseType;
    @Nullable
    public final Scheduler scheduler;
    public final boolean isAsync;
    public final boolean isResult;
    public final boolean isBody;
    public final boolean isFlowable;
    public final boolean isSingle;
    public final boolean isMaybe;
    public final boolean isCompletable;

    public CallAdapter(Type responseType, @Nullable Scheduler scheduler, boolean isAsync, boolean isResult, boolean isBody, boolean isFlowable, boolean isSingle, boolean isMaybe, boolean isCompletable) {
        this.responseType = responseType;
        this.scheduler = scheduler;
        this.isAsync = isAsync;
        this.isResult = isResult;
        this.isBody = isBody;
        this.isFlowable = isFlowable;
        this.isSingle = isSingle;
        this.isMaybe = isMaybe;
        this.isCompletable = isCompletable;
    }

    @Override
    public Type responseType() {
        return this.responseType;
    }

    @Override
    public Object adapt(Call<R> call) {
        // isAsync picks the enqueue-based CallObservable. Otherwise CallExecuteObservable runs
        // execute() on whatever thread subscribes, and the scheduler below can choose that thread.
        Observable<Response<R>> responseObservable = this.isAsync ? new CallObservable(call) : new CallExecuteObservable(call);
        Observable<?> observable;
        // isResult takes precedence over isBody. With neither flag set, raw Response values are
        // emitted.
        if (this.isResult) {
            observable = new ResultObservable(responseObservable);
        } else if (this.isBody) {
            observable = new BodyObservable(responseObservable);
        } else {
            observable = responseObservable;
        }

        // Example: isAsync false, isBody true, isSingle true and an io scheduler give
        // CallExecuteObservable, then BodyObservable, then subscribeOn, then singleOrError. The
        // result is a Single of the body whose call blocks an io thread.
        if (this.scheduler != null) {
            observable = ((Observable)observable).subscribeOn(this.scheduler);
        }

        // The first true flag decides the return: isFlowable (via u with LATEST), then isSingle,
        // isMaybe, isCompletable. With none set, the result goes through RxJavaPlugins.onAssembly.
        if (this.isFlowable) {
            return ((Observable)observable).toFlowable(BackpressureStrategy.LATEST);
        } else if (this.isSingle) {
            return ((Observable)observable).singleOrError();
        } else if (this.isMaybe) {
            return ((Observable)observable).singleElement();
        } else {
            // ignoreElements drops the emitted value and keeps only completion or error.
            return this.isCompletable ? ((Observable)observable).ignoreElements() : RxJavaPlugins.onAssembly(observable);
        }
    }
}
