/*
 * Debounces a Runnable on the main looper: create builds one, and each schedule() restarts its
 * countdown whatever thread calls it.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task once on the main thread, delayMs after the last schedule(). Calls to schedule()
 * within the delay push the run back, so a burst of taps runs the task once.
 */
public class DelayedTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private final long delayMs;

    private DelayedTask(Runnable task, long delayMs) {
        this.task = task;
        this.delayMs = delayMs;
    }

    public static DelayedTask create(Runnable task, long delayMs) {
        return new DelayedTask(task, delayMs);
    }

    public void schedule() {
        // Removing first cancels the pending run, so with delayMs 300 and calls at 0, 100 and 200
        // ms the task runs once, at 500 ms.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMs);
    }
}
