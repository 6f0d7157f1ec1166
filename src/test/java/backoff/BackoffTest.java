/*
 * Checks Backoff's retry rule. The failure count is kept per instance, while the computed wait is
 * written to the static nextRetryTime shared by all instances. tearDown puts that static back to
 * Long.MIN_VALUE, the value that means no wait is set, so the test order does not matter.
 */
package backoff;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** Backoff sets no wait for 66 failures, then doubles from 2 s up to a 2 h cap. */
public class BackoffTest {
    @After
    public void tearDown() {
        Backoff.nextRetryTime = Long.MIN_VALUE;
    }

    /** Records one more failure and returns the wait it set, in seconds. */
    private static long waitAfterError(Backoff backoff) {
        long before = System.currentTimeMillis();
        backoff.onError();
        // nextRetryTime is an absolute epoch time in milliseconds. Subtracting the time read just
        // before onError and rounding to seconds gives the wait; for example, 2000 ms ahead plus a
        // few ms of run time rounds to 2.
        return Math.round((Backoff.nextRetryTime - before) / 1000.0);
    }

    @Test
    public void waitsFromThe67thFailureUpToTheCap() {
        Backoff backoff = new Backoff();
        for (int i = 0; i < 66; i++) {
            backoff.onError();
        }
        assertEquals(Long.MIN_VALUE, Backoff.nextRetryTime);

        // Doubling from 2 s reaches 4096 s at failure 78. The next doubling, 8192 s, would pass
        // two hours, so failure 79 and later are held at 7200 s.
        long[] expected = {2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 7200, 7200};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("failure " + (67 + i), expected[i], waitAfterError(backoff));
        }

        // The count is kept per instance: a fresh one sets no wait, and leaves the shared time alone.
        long shared = Backoff.nextRetryTime;
        new Backoff().onError();
        assertEquals(shared, Backoff.nextRetryTime);
    }
}
