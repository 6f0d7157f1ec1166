/*
 * Tracks failures per instance and, past 66 of them, moves a static retry deadline forward by a
 * delay picked from an exponential table.
 */
package backoff;

import android.util.Log;

public final class Backoff {

    /**
     * 下次重试时间
     */
    public volatile static long nextRetryTime = Long.MIN_VALUE;

    /**
     * 失败计数，超过 $minimumErrorCount 才开始指数级等待增长
     */
    public int errorCount = 0;

    /**
     * 是否在输出日志
     */
    public boolean debug = false;

    /**
     * onError 发生时，指数级等待增长的秒数，
     * 超过 minimumErrorCount 时，按失败次数依次取值，最后一项为上限
     */
    public final int[] waitSeconds = {2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 60 * 60 * 2};

    /**
     * 在失败的时候调用
     */
    public final void onError() {
        errorCount++;
        log("errorCount: " + errorCount);

        // Errors 1 to 66 only log and return; nextRetryTime is set from the 67th on.
        final int minimumErrorCount = 66;

        if (errorCount <= minimumErrorCount) {
            log("errorCount: " + errorCount + " < minimumErrorCount: " + minimumErrorCount);
            return;
        }

        // The 67th error gives index 0 (2 s) and the 79th gives index 12 (7200 s); later errors
        // clamp to that last entry. After this block, index holds seconds.
        int index = errorCount - 1 - minimumErrorCount;
        if (index < 0) {
            index = -1;
        } else {
            if (index >= waitSeconds.length)
                index = waitSeconds.length - 1;
            index = waitSeconds[ index ];
        }

        int waitTime = index;
        // The deadline is in epoch milliseconds. Because it is static, all instances share it.
        nextRetryTime = System.currentTimeMillis() + waitTime * 1_000L;

        log("errorCount: " + errorCount + " > minimumErrorCount: " + minimumErrorCount +
                ", waitTime：" + waitTime + "s, " + nextRetryTime);
    }

    public final void log(String msg) {
        if (debug)
            Log.i("QWeatherBackoff", msg);
    }
}
