package task;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;

/**
 * Singleton that forwards every call to a replaceable {@link TaskDispatcher} delegate.
 * <p>
 * To run work off the main thread, see {@link #executeOnDiskIO(Runnable)}.
 * <p>
 * To observe or modify UI objects, see {@link #isMainThread()}.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class TaskExecutor extends TaskDispatcher {
    /**
     * Each command goes to the current singleton's postToMainThread, so a delegate swapped in
     * later is still used.
     */
    @NonNull
    public static final Executor mainThreadExecutor =
            new Executor() {
                @Override
                public void execute(Runnable command) {
                    getInstance().postToMainThread(command);
                }
            };

    /**
     * Each command goes to the current singleton's executeOnDiskIO, so it follows whichever
     * delegate is set at call time.
     */
    @NonNull
    public static final Executor diskIOExecutor =
            new Executor() {
                @Override
                public void execute(Runnable command) {
                    getInstance().executeOnDiskIO(command);
                }
            };

    @NonNull
    public TaskDispatcher defaultDelegate;
    @NonNull
    public TaskDispatcher delegate;

    public TaskExecutor() {
        // defaultDelegate keeps the original dispatcher, while delegate may later be reassigned.
        this.defaultDelegate = new DefaultTaskDelegate();
        this.delegate = defaultDelegate;
    }

    /**
     * Returns an instance of {@link TaskExecutor}
     * @return instance of {@link TaskExecutor}
     */
    @NonNull
    public static TaskExecutor getInstance() {
        // This is double-checked locking. The fast path reads the volatile field without locking,
        // and the second null check under the lock makes sure only one instance is created.
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    /**
     * The field is volatile so other threads never see a partly constructed instance through the
     * unlocked read.
     */
    public static volatile TaskExecutor instance = null;

    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        delegate.postToMainThread(runnable);
    }
}
