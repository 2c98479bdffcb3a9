/*
 * Tests the helpers that run work on a background pool and hand the results back. executeAsync
 * delivers a callable's result to a callback on the main looper, or null when the callable throws.
 * submitWithTimeout waits only a bounded time. The TaskExecutor singleton runs work on the main
 * thread and on a separate disk thread. Robolectric's main looper runs posted work only when it is
 * idled, so each test lets the background side finish first and then idles the looper before
 * asserting.
 */
package executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import task.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class ExecutorUtilsTest {
    @Test
    public void backgroundWorkDeliversItsResultOnTheMainThread() throws Exception {
        ThreadPoolExecutor pool = ExecutorUtils.createThreadPoolExecutor("work", 0, 1000);
        List<Object> results = new ArrayList<>();
        List<Boolean> onMain = new ArrayList<>();
        // The pool's thread is expected to carry the name given to createThreadPoolExecutor, so
        // this callable returns "work".
        ExecutorUtils.executeAsync(pool, () -> Thread.currentThread().getName(), r -> {
            results.add(r);
            onMain.add(Looper.myLooper() == Looper.getMainLooper());
        });
        ExecutorUtils.executeAsync(pool, () -> {
            throw new IllegalStateException("fails");
        }, results::add);
        // Shutting down and awaiting termination makes both tasks finish before the looper is
        // idled. Otherwise a callback could be posted after the idle and never run.
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("work", results.get(0));
        assertNull(results.get(1));
        // Only the first callback records a thread check, so a single true means it ran on the
        // main looper.
        assertEquals(List.of(true), onMain);
    }

    @Test
    public void submitWithTimeoutGivesTheResultOrTimesOut() {
        ExecutorService pool = ExecutorUtils.createThreadPoolExecutor("slow", 0, 1000);
        assertEquals("done", ExecutorUtils.submitWithTimeout(pool, () -> "done", 1000));
        Exception timeout = assertThrows(Exception.class, () -> ExecutorUtils.submitWithTimeout(pool, () -> {
            Thread.sleep(2000);
            return "late";
        }, 50));
        // The 50 ms limit expires while the task sleeps for 2 s, and the helper is expected to
        // report that as an InterruptedException.
        assertTrue(timeout instanceof InterruptedException);
        pool.shutdownNow();
    }

    @Test
    public void taskExecutorRunsOnTheMainThreadAndOnDiskIo() throws Exception {
        TaskExecutor tasks = TaskExecutor.getInstance();
        assertTrue(tasks.isMainThread());
        List<Boolean> ran = new ArrayList<>();
        TaskExecutor.mainThreadExecutor.execute(() -> ran.add(tasks.isMainThread()));
        Thread[] io = new Thread[1];
        TaskExecutor.diskIOExecutor.execute(() -> {
            synchronized (io) {
                io[0] = Thread.currentThread();
                io.notifyAll();
            }
        });
        synchronized (io) {
            // Checking for null before waiting covers the case where the disk thread has already
            // stored itself and notified. The 5 s limit bounds the test if that thread never runs.
            if (io[0] == null) {
                io.wait(5000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), ran);
        assertFalse(io[0] == Thread.currentThread());
    }
}
