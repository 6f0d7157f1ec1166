package app.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.Exchanger;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 允许在给定 {@link Looper} 上启动异步任务的执行器。
 *
 * <p>此类允许对长时间运行的任务进行对外异步调用 阻塞调用者。</p>
 *
 * <p>例如, {@link #runBlocking(Runnable, long)} 方法从外部阻塞
 * 调用方，直到任务在处理程序线程上完成运行。</p>
 *
 * <p>它类似于提供任务的外观
 * 类中的队列，该类允许委托人（其他线程）在
 * 处理程序线程。</p>
 */
public class HandlerExecutor implements Executor {
    public static final String TAG = HandlerExecutor.class.getSimpleName();
    /**
     * The caller side sends this placeholder during exchange. Only the value from the worker side
     * is returned.
     */
    public static final Object sentinel = new Object();
    public final Handler handler;
    public final Looper looper;
    /**
     * Limit in ms for the worker-side handoff in startCall. A negative value waits with no limit.
     */
    public long timeoutMillis = 5 * 1000;//默认超时时间5秒
    public final ResultExchanger<Object> resultExchanger = new ResultExchanger<Object>();
    /**
     * One exchanger per calling thread. startCall no longer uses it: a shared exchanger handed a
     * timed-out task's late result to the thread's next call.
     */
    public static final ThreadLocal<Exchanger<Object>> threadExchanger = new ThreadLocal<Exchanger<Object>>() {
        @Override
        public Exchanger<Object> initialValue() {
            return new CallExchanger<>();
        }
    };

    /**
     * 创建一个基于当前线程looper的实例，即在当前线程执行
     */
    public HandlerExecutor() {
        // The calling thread must already have a Looper. Otherwise requireNonNull throws
        // NullPointerException.
        this(requireNonNull(Looper.myLooper()));
    }

    /**
     * 创建异步任务执行器。
     *
     * @param looper 任务将在其上执行的 Looper
     */
    public HandlerExecutor(Looper looper) {
        requireNonNull(looper);
        this.looper = looper;
        handler = new Handler(looper);
    }

    /**
     * Calling getClass on null throws NullPointerException. Non-null values pass through
     * unchanged.
     */
    public static <T> T requireNonNull(T t) {
        if (t == null)
            t.getClass();
        return t;
    }

    /**
     * 新建线程执行器
     *
     * @param threadName 线程名称
     */
    public static HandlerExecutor newThreadExecutor(String threadName) {
        return createThreadExecutor(threadName, Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * 创建HandlerExecutor
     *
     * @param threadName 线程名称
     * @param prio       线程的优先级
     */
    public static HandlerExecutor createThreadExecutor(String threadName, int prio) {
        HandlerThread thread = new HandlerThread(threadName, prio);
        thread.start();
        // getLooper blocks until the started thread has prepared its Looper.
        Looper looper = thread.getLooper();
        return new HandlerExecutor(looper);
    }

    @Override
    public void execute(Runnable task) {
        post(task);
    }

    /**
     * 此实用方法通过在处理程序的队列上发布作业而不等待它完成来执行作业。
     *
     * @param task 要执行的任务
     * @see Handler#post
     */
    public void post(Runnable task) {
        postDelayed(task, 0L);
    }

    /**
     * 此实用方法通过将作业发布到处理程序的队列并等待其完成来执行作业。
     *
     * @param taskBlocking 要执行的任务
     * @param timeOut      超时时间，小于等于0不设置
     */
    public void runBlocking(Runnable taskBlocking, long timeOut) {
        // On the looper's own thread the task runs inline. Posting and then waiting there would
        // block forever.
        if (Looper.myLooper() == getLooper()) {//快速路径
            taskBlocking.run();
        } else {
            // The boolean from postAndWait is dropped, so a timeout returns without any signal.
            new BlockingRunnable(taskBlocking).postAndWait(handler, timeOut);
        }
    }

    /**
     * 此实用方法通过将作业发布到处理程序的队列并等待其完成来执行作业。
     *
     * @param taskBlocking 要执行的任务
     * @see #runBlocking(Runnable, long)
     */
    public void runBlocking(Runnable taskBlocking) {
        // -1 means wait with no limit.
        runBlocking(taskBlocking, -1);
    }

    /**
     * 此实用方法通过将作业发布到处理程序的队列并等待其完成来执行作业。
     *
     * @param taskBlocking 要执行的任务
     * @param timeOut      超时时间，小于0不设置
     */
    public <T> T call(Callable<T> taskBlocking, long timeOut) throws TimeoutException {
        Exchanger<T> exchanger = startCall(taskBlocking);
        T t = null;
        try {
            // A negative timeout waits indefinitely. Zero or more throws TimeoutException if the
            // result has not been handed over in time.
            if (timeOut < 0) {
                t = exchanger.exchange((T) sentinel);
            } else {
                t = exchanger.exchange((T) sentinel, timeOut, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            // An interrupt is printed and the call returns null.
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 此实用方法通过将作业发布到处理程序的队列并等待其完成来执行作业。
     *
     * @param taskBlocking 要执行的任务
     * @see #call(Callable, long)
     */
    public <T> T call(Callable<T> taskBlocking) {
        T t = null;
        try {
            t = call(taskBlocking, -1);
        } catch (TimeoutException e) {
            e.printStackTrace();
            // A TimeoutException is rethrown here as an Error.
            throw new UnknownError("UnknownError exchange error ");
        }
        return t;
    }

    /**
     * 开始一个有结果的任务，并返回一个用来接收结果的Exchanger
     *
     * @param taskBlocking 要执行的任务
     * @return 用来接收结果的Exchanger
     */
    public <T> Exchanger<T> startCall(final Callable<T> taskBlocking) {
        try {
            // Fast path for the same thread: the task runs now and its result is parked in the
            // shared resultExchanger, which returns it once.
            if (Looper.myLooper() == getLooper()) {//快速路径
                T t = null;
                try {
                    t = taskBlocking.call();
                } catch (Exception e) {
                    // A failing task is printed and yields null, on both paths.
                    e.printStackTrace();
                }
                resultExchanger.setValue(t);
                return (Exchanger<T>) resultExchanger;
            }
            // A new exchanger for every call, so a late result reaches no later call.
            final CallExchanger<T> exchanger = new CallExchanger<>();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    T t = null;
                    try {
                        t = taskBlocking.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Uses the field timeoutMillis, 5000 ms by default, not the caller's
                        // timeout.
                        if (timeoutMillis < 0) {
                            exchanger.exchangeResult(t);
                        } else {
                            exchanger.exchangeResultWithTimeout(t, timeoutMillis, TimeUnit.MILLISECONDS);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return exchanger;
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnknownError("UnknownError exchange error ");
        }
    }

    /**
     * 运行任务
     *
     * @param task 要执行的任务
     */
    public void runNowOrPost(Runnable task) {
        // Runs inline on the looper thread and is queued from any other thread.
        if (Looper.myLooper() == getLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    /**
     * 参照{@link Handler#postDelayed}。
     * <p>
     * 将在给定量的时间后调用可运行的任务，延迟小于等于0时直接post。
     */
    public void postDelayed(Runnable task, long delayMillis) {
        // A delay of zero or less becomes a plain post.
        if (delayMillis <= 0) {
            handler.post(task);
        } else {
            handler.postDelayed(task, delayMillis);
        }
    }

    /**
     * {@link Handler}运行任务的{@link Looper}。{@link Handler#getLooper()}
     */
    public Looper getLooper() {
        return looper;
    }

}
