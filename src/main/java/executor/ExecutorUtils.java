/*
 * Thread-pool helpers: a factory for one-thread pools whose threads carry a name and an Android
 * priority, a way to run a Callable in the background and hand its result to a Handler, and a
 * blocking submit with a millisecond timeout. CallbackRunnable carries the task and callback from
 * executeAsync onto the pool thread. NamedThreadFactory and PriorityThread apply the priority when
 * each pool thread starts.
 */
package executor;

import android.os.Handler;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import callback.ResultConsumer;

public class ExecutorUtils {
    /**
     * @param namePrefix 线程名称
     * @param priority   优先级
     * @param maxAlive   最大存活时间
     */
    public static ThreadPoolExecutor createThreadPoolExecutor(@NonNull String namePrefix, int priority, @IntRange(from = 0) int maxAlive) {
        NamedThreadFactory factory = new NamedThreadFactory(namePrefix, priority);
        // Core size 0, maximum 1 and an unbounded queue mean tasks run one at a time on at most
        // one thread, which exits after maxAlive ms without work.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, maxAlive, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), factory);
        // Core timeout needs a positive keep-alive, so it is only enabled when maxAlive is
        // positive.
        if (maxAlive > 0) {
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    /**
     * 异步执行任务
     *
     * @param executor  指定的executor线程池
     * @param task      执行的任务
     * @param onResult  执行后执行回调
     * @param <T>       参数类型
     */
    public static <T> void executeAsync(@NonNull Executor executor, @NonNull final Callable<T> task, @NonNull final ResultConsumer<T> onResult) {
        final Handler mainHandler = MainHandlerProvider.getMainHandler();
        // The task runs on the executor's thread, and the callback runs wherever mainHandler
        // dispatches posted work.
        executor.execute(new CallbackRunnable<>(mainHandler, task, onResult));
    }

    public static <T> T submitWithTimeout(@NonNull ExecutorService executor, @NonNull Callable<T> task, @IntRange(from = 0) int timeout) {
        try {
            Future<T> future = executor.submit(task);
            try {
                // Blocks the caller for up to timeout milliseconds.
                return future.get(timeout, TimeUnit.MILLISECONDS);
            } catch (ExecutionException e) {
                // A failure inside the task reaches the caller as a RuntimeException that wraps
                // the ExecutionException.
                throw new RuntimeException(e);
            } catch (InterruptedException e) {
                throw e;
            } catch (TimeoutException e) {
                // A timeout is reported as an InterruptedException with the message "timeout",
                // which callers receive through the undeclared rethrow below.
                throw new InterruptedException("timeout");
            }
        } catch (Throwable t) {
            // checked exceptions are rethrown without being declared
            throw sneakyThrow(t);
        }
    }

    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable t) throws E {
        // E is inferred as RuntimeException at the call site, so the compiler asks for no throws
        // clause, while the erased cast rethrows any throwable unchanged; the return type lets
        // callers write throw sneakyThrow(t).
        throw (E) t;
    }

    public static class CallbackRunnable<T> implements Runnable {
        @NonNull
        public Callable<T> callable;
        @NonNull
        public ResultConsumer<T> callback;
        @NonNull
        public Handler handler;

        public CallbackRunnable(@NonNull Handler handler, @NonNull Callable<T> callable, @NonNull ResultConsumer<T> callback) {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {
            T result = null;
            try {
                // Only Exception is caught; an Error from the task escapes run, and then no
                // callback is posted.
                result = callable.call();
            } catch (Exception e) {
                // a failed call delivers null to the callback
            }

            final T r = result;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.accept(r);
                }
            });
        }
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public String name;
        public int priority;

        public NamedThreadFactory(@NonNull String namePrefix, int priority) {
            this.name = namePrefix;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Every thread is named exactly namePrefix, with no counter appended.
            return new PriorityThread(r, name, priority);
        }

        public static class PriorityThread extends Thread {
            public final int priority;

            public PriorityThread(Runnable target, String name, int priority) {
                super(target, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                // Process.setThreadPriority with one argument changes the calling thread, so it
                // must run here on the new thread and not in the constructor.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        }
    }
}
