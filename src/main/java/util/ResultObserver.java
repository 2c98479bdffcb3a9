/*
 * The callback for a request's data. RequestHelper calls onSuccess on the main thread and never
 * calls it for a failed request.
 */
package util;

/**
 * 请求结果回调：RequestHelper 在主线程把成功的数据交给它
 */
public interface ResultObserver<T> {
    void onSuccess(T t);
}
