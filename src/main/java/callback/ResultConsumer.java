/*
 * A callback with one method that receives a single result of type T.
 */
package callback;

/**
 * 结果回调
 */
public interface ResultConsumer<T> {
    void accept(T result);
}
