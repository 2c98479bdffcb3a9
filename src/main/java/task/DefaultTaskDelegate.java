/*
 * Each TaskDispatcher method forwards to the one DefaultTaskExecutor created with this object.
 * Disk work, main-thread checks and main-thread posts all go through that same executor instance.
 */
package task;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.DefaultTaskExecutor;

/**
 * The dispatcher TaskExecutor starts with: AndroidX's DefaultTaskExecutor (a disk IO pool and the
 * main looper).
 */
public class DefaultTaskDelegate extends TaskDispatcher {
    public final DefaultTaskExecutor executor = new DefaultTaskExecutor();

    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        executor.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return executor.isMainThread();
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        executor.postToMainThread(runnable);
    }
}
