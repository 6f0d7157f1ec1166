/*
 * Exercises HandlerExecutor on a fresh looper thread in every test. runBlocking and call hand work
 * to that thread and wait, with or without a timeout, and run the work inline when already on it.
 * setUp builds the executor; tearDown quits its looper and clears the MainThreadExecutor instance,
 * so no worker thread or cached main executor carries into the next test. nap uses real
 * Thread.sleep, so timed waits see wall time pass.
 */
package app.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** HandlerExecutor runs tasks on its looper thread and hands results back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class HandlerExecutorTest {
    private HandlerExecutor exec;

    @Before
    public void setUp() {
        exec = HandlerExecutor.newThreadExecutor("t6-worker");
    }

    @After
    public void tearDown() {
        exec.getLooper().quit();
        // Nulls the shared static MainThreadExecutor.instance, so state left by one test's
        // getInstance calls is not seen by the next test.
        MainThreadExecutor.instance = null;
    }

    private static void nap(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Turns an interrupt into a test failure, so the task lambdas need no
            // checked-exception handling.
            throw new AssertionError(e);
        }
    }

    @Test
    public void runBlockingWaitsForTheLooperThreadUnlessTheTimeoutPasses() {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        AtomicBoolean ended = new AtomicBoolean();
        // Without a timeout, runBlocking returns only after the 100 ms task ends. So ended is
        // already true, and the recorded thread is the looper's own.
        exec.runBlocking(() -> {
            nap(100);
            ranOn.set(Thread.currentThread());
            ended.set(true);
        });
        assertTrue(ended.get());
        assertSame(exec.getLooper().getThread(), ranOn.get());

        ended.set(false);
        exec.runBlocking(() -> {
            nap(100);
            ended.set(true);
        }, 10_000);
        assertTrue(ended.get());

        // Robolectric's SystemClock only moves when advanced: the task moves it until released.
        AtomicBoolean release = new AtomicBoolean();
        ended.set(false);
        // Each pass moves the clock 10 ms, so about ten passes exceed the 100 ms limit.
        // runBlocking then returns while the task is still looping and ended stays false. Setting
        // release afterwards lets the worker leave the loop before tearDown quits its looper.
        exec.runBlocking(() -> {
            while (!release.get()) {
                SystemClock.sleep(10);
                nap(1);
            }
            ended.set(true);
        }, 100);
        assertFalse(ended.get());
        release.set(true);
    }

    @Test
    public void callHandsTheResultOverWithAndWithoutTimeout() throws Exception {
        assertEquals("t6-worker", exec.call(() -> Thread.currentThread().getName()));
        assertEquals(Integer.valueOf(7), exec.call(() -> {
            nap(100);
            return 7;
        }, 10_000));
        // When the task throws, call returns null rather than passing the exception on.
        assertNull(exec.call(() -> {
            throw new IllegalStateException("failing task");
        }));

        // The worker offers a timed-out task's late result for timeoutMillis; the same thread's
        // next call still gets its own task's result.
        exec.timeoutMillis = 200;
        CountDownLatch gate = new CountDownLatch(1);
        try {
            // The 50 ms limit runs out while the task is parked on the latch, so call throws
            // TimeoutException. Counting down then lets the task return late. The next call from
            // this thread must still receive own and not that late value.
            exec.call(() -> {
                gate.await();
                return "late";
            }, 50);
            throw new AssertionError("no timeout");
        } catch (TimeoutException expected) {
        }
        gate.countDown();
        assertEquals("own", exec.call(() -> "own"));
    }

    @Test
    public void onItsOwnLooperTheTaskRunsInline() {
        // Nested calls on the worker thread would block forever if they were posted.
        Object[] seen = exec.call(() -> {
            // Inside a task already running on the worker, runBlocking and call run their work on
            // the same thread at once. The 50 ms limits are never reached, and a throwing task
            // still yields null.
            AtomicReference<Thread> inner = new AtomicReference<>();
            exec.runBlocking(() -> inner.set(Thread.currentThread()), 50);
            Object value = exec.call(() -> "inline", 50);
            Object failed = exec.call(() -> {
                throw new Exception("failing task");
            });
            return new Object[] {inner.get(), value, failed};
        });
        assertSame(exec.getLooper().getThread(), seen[0]);
        assertEquals("inline", seen[1]);
        assertNull(seen[2]);

        // The test runs on the main looper, so MainThreadExecutor takes the same fast path.
        HandlerExecutor main = MainThreadExecutor.getInstance();
        // Repeated getInstance calls give one shared executor.
        assertSame(main, MainThreadExecutor.getInstance());
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        main.runBlocking(() -> ranOn.set(Thread.currentThread()));
        assertSame(Thread.currentThread(), ranOn.get());
        assertEquals("main", main.call(() -> "main"));
    }
}
