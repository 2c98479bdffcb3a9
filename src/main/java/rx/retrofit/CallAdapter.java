package rx.retrofit;

import java.lang.reflect.Type;

import javax.annotation.Nullable;

import m5.i_2;
import x9.t_2;

public final class CallAdapter<R> implements x9.c_2<R, Object> {
    public final Type responseType;
    @Nullable
    public final i_2 scheduler;
    public final boolean isAsync;
    public final boolean isResult;
    public final boolean isBody;
    public final boolean isFlowable;
    public final boolean isSingle;
    public final boolean isMaybe;
    public final boolean isCompletable;

    public CallAdapter(Type responseType, @Nullable i_2 scheduler, boolean isAsync, boolean isResult, boolean isBody, boolean isFlowable, boolean isSingle, boolean isMaybe, boolean isCompletable) {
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
    public Type b() {
        return this.responseType;
    }

    @Override
    public Object a(x9.b_2<R> call) {
        // isAsync selects CallObservable. Otherwise CallExecuteObservable is used, which blocks
        // the subscribing thread while the call executes.
        m5.f_2<t_2<R>> responseObservable = this.isAsync ? new CallObservable(call) : new CallExecuteObservable(call);
        m5.f_2<?> observable;
        // isResult takes precedence over isBody. With neither flag set, raw t_2 values are
        // emitted.
        if (this.isResult) {
            observable = new ResultObservable(responseObservable);
        } else if (this.isBody) {
            observable = new BodyObservable(responseObservable);
        } else {
            observable = responseObservable;
        }

        // t() is applied only when a scheduler was given. A null scheduler leaves the chain as
        // built.
        if (this.scheduler != null) {
            observable = ((m5.f_2)observable).t(this.scheduler);
        }

        // The first true flag decides the return: isFlowable (via u with LATEST), then isSingle,
        // isMaybe, isCompletable. With none set, the result goes through f6.a_2.m.
        if (this.isFlowable) {
            return ((m5.f_2)observable).u(m5.a_2.LATEST);
        } else if (this.isSingle) {
            return ((m5.f_2)observable).p();
        } else if (this.isMaybe) {
            return ((m5.f_2)observable).o();
        } else {
            return this.isCompletable ? ((m5.f_2)observable).j() : f6.a_2.m(observable);
        }
    }
}
