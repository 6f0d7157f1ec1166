/*
 * Wraps a task so the posting thread can block until a Handler has run it, with an optional
 * timeout.
 */
package app.thread;

import android.os.Handler;
import android.os.SystemClock;

public final class BlockingRunnable implements Runnable {
    public final Runnable delegate;
    public boolean finished;

    public BlockingRunnable(Runnable task) {
        delegate = task;
    }

    public boolean postAndWait(Handler handler, long timeoutMillis) {
        // Returns false at once if the handler's queue refuses the post.
        if (!handler.post(this)) {
            return false;
        }

        boolean success = true;
        synchronized (this) {
            if (timeoutMillis > 0) {
                final long endTime = SystemClock.uptimeMillis() + timeoutMillis;
                // Loops on finished, so early or spurious wakeups wait again for the remaining
                // time, and interrupts are ignored. Returns false if the deadline passes first.
                while (!finished) {
                    final long waitTime = endTime - SystemClock.uptimeMillis();
                    if (waitTime <= 0) {
                        success = false;
                        break;
                    }
                    try {
                        wait(waitTime);
                    } catch (InterruptedException ignored) {
                    }
                }
            } else {
                while (!finished) {
                    try {
                        wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
        return success;
    }

    @Override
    public void run() {
        try {
            delegate.run();
        } finally {
            synchronized (this) {
                // Set in finally under the lock, so the waiter is released even if the task
                // throws.
                finished = true;
                notifyAll();
            }
        }
    }
}
