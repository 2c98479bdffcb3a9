/*
 * Presenter contract: attachView links a view, detachView releases it.
 */
package base;

public interface Presenter<T> {
    void attachView(T view);
    void detachView();
}
