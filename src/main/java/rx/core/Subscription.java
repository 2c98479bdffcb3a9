/*
 * Lets a subscriber ask for a number of items or cancel.
 */
package rx.core;

public interface Subscription {
    void request(long count);

    void cancel();
}
