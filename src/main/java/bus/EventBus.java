/*
 * One process-wide bus: post pushes any object into a single serialized PublishSubject, so posts
 * from several threads arrive one at a time. toObservable filters by class, and subscribers get
 * only events posted after they subscribe.
 */
package bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 应用内事件总线：一个实例，按事件类型订阅
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return subject.ofType(type);
    }
}
