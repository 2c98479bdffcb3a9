package task;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * This is the contract for both TaskExecutor and its delegates. TaskExecutor only forwards each of
 * these three calls to its current delegate.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class TaskDispatcher {
    /**
     * Runs the runnable off the main thread.
     *
     * @param runnable The runnable to execute.
     */
    public abstract void executeOnDiskIO(@NonNull Runnable runnable);

    /**
     * Checks whether the current thread is the main thread.
     *
     * @return True if the current thread is the main thread.
     */
    public abstract boolean isMainThread();

    /**
     * Posts a task to a main thread.
     *
     * @param runnable The runnable to execute on the main thread.
     */
    public abstract void postToMainThread(@NonNull Runnable runnable);
}
