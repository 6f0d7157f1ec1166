/*
 * Holds one value instead of pairing threads. exchange ignores its argument, returns the stored
 * value and clears it, and the timed form never waits.
 */
package app.thread;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;

/**
 * 调用线程即执行线程时使用的Exchanger，直接返回已保存的结果
 */
public class ResultExchanger<V> extends Exchanger<V> {
    public V value = null;

    public void setValue(V value) {
        this.value = value;
    }

    @Override
    public V exchange(V x) {
        try {
            return value;
        } finally {
            value = null;
        }
    }

    @Override
    public V exchange(V x, long timeout, TimeUnit unit) {
        return exchange(value);
    }
}
