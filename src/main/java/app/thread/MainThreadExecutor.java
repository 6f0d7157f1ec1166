/*
 * Lazily creates one shared HandlerExecutor for the main looper, using double-checked locking on a
 * volatile field so no thread sees a partly built instance.
 */
package app.thread;

import android.os.Looper;

public final class MainThreadExecutor {
    public static volatile HandlerExecutor instance;

    /**
     * 单例获取主线程 {@link HandlerExecutor}
     */
    public static HandlerExecutor getInstance() {
        if (instance == null) {
            synchronized (MainThreadExecutor.class) {
                if (instance == null) {
                    instance = new HandlerExecutor(Looper.getMainLooper());
                }
            }
        }
        return instance;
    }
}
