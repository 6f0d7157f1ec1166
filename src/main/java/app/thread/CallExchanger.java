/*
 * An Exchanger used one way: only the handler thread's value matters, and whatever the caller
 * passes back is dropped.
 */
package app.thread;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The exchanger of one calling thread (HandlerExecutor.threadExchanger): the handler thread hands
 * the task's result over with exchangeResult, while the caller waits in exchange.
 */
public class CallExchanger<V> extends Exchanger<V> {
    /**
     * Hands result to the waiting caller; blocks until the caller takes it.
     */
    public void exchangeResult(V result) throws InterruptedException {
        exchange(result);
    }

    /**
     * As exchangeResult, but gives up with TimeoutException when no caller takes the result within
     * timeout.
     */
    public void exchangeResultWithTimeout(V result, long timeout, TimeUnit unit)
            throws InterruptedException, TimeoutException {
        // On timeout the result is not delivered, and a caller arriving later waits for the next
        // exchange.
        exchange(result, timeout, unit);
    }
}
