/*
 * Stand-in for Google Play services' com.google.android.gms.tasks.Tasks: completed tasks.
 */
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <T> Task<T> forResult(final T result) {
        return complete(result, null);
    }

    public static <T> Task<T> forException(final Exception exception) {
        return complete(null, exception);
    }

    private static <T> Task<T> complete(final T result, final Exception exception) {
        return new Task<T>() {
            @Override
            public boolean isSuccessful() {
                return exception == null;
            }

            @Override
            public T getResult() {
                if (exception != null) {
                    // A failed task throws IllegalStateException wrapping the failure here, where
                    // Play services throws RuntimeExecutionException.
                    throw new IllegalStateException(exception);
                }
                return result;
            }

            @Override
            public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
                if (exceptionType.isInstance(exception)) {
                    throw exceptionType.cast(exception);
                }
                return getResult();
            }

            @Override
            public Exception getException() {
                return exception;
            }
        };
    }
}
