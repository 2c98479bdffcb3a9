/*
 * Declares the callbacks a consumer gets: subscription, items, completion and error.
 */
package rx.core;

public interface Subscriber<T> {
    void onSubscribe(Subscription subscription);

    void onNext(T item);

    void onComplete();

    void onError(Throwable error);
}
