/*
 * Drives a CountdownView inside a Robolectric activity. setUp attaches it wrap-sized with a 5px
 * top margin, then idles the main looper so that layout and attach have run before each test. The
 * tests read the view's package-visible state (arcProgress, numProgress, counting, animatorSet)
 * after moving the looper clock, or after sending focus and detach events through the activity
 * controller.
 */
package com.lornedex.wendu.toutiao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** CountdownView sizes itself when wrapped, runs down once started and pauses and resumes with window focus. */
@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {
    /**
     * Kept so a test can send window focus changes to the same activity the view lives in.
     */
    private ActivityController<Activity> controller;
    private FrameLayout root;
    private CountdownView view;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume and makes it visible, so it
        // has a window that can gain and lose focus.
        controller = Robolectric.buildActivity(Activity.class).setup();
        root = new FrameLayout(controller.get());
        controller.get().setContentView(root);
        view = new CountdownView(controller.get());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 5;
        root.addView(view, lp);
        // Runs the posted layout pass; without it getWidth and getHeight would still read 0 in the
        // first test.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void wrapsToRingSizeBelowTheStatusBar() {
        // (1dp half stroke + 18dp radius) x 2 + 4dp.
        float density = view.getResources().getDisplayMetrics().density;
        // At density 1 this is (1 + 18) x 2 + 4 = 42px; the 1px tolerance absorbs rounding of dp
        // to whole pixels at other densities.
        assertEquals(42 * density, view.getWidth(), 1);
        assertEquals(42 * density, view.getHeight(), 1);

        Resources res = view.getContext().getApplicationContext().getResources();
        int statusBar = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        // Checked first so that the margin check below cannot pass with a status bar of 0.
        assertTrue(statusBar > 0);
        // The view has added the status bar height to the 5px margin setUp gave it.
        assertEquals(5 + statusBar, ((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin);
        // Removed and added again, it keeps the one offset.
        root.removeView(view);
        // addView without params reuses the layout params the view still holds, so an offset added
        // again on attach would show here as 5 + 2 x statusBar.
        root.addView(view);
        assertEquals(5 + statusBar, ((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin);
    }

    @Test
    public void startRunsRingAndNumberDownUntilPausedOrReset() {
        // Frames then come only as the clock moves, one per step.
        ShadowChoreographer.setPaused(true);
        // After 1250 ms the number is half down (1 − 1.25 / 2.5 = 0.5), so numDuration counts
        // seconds; the arc, at 0.75, runs as if over 5 s (1 − 1.25 / 5).
        view.numDuration = 2.5f;
        view.start();
        assertTrue(view.counting);
        passMillis(1250);
        assertEquals(0.75f, view.arcProgress, 0.02f);
        assertEquals(0.5f, view.numProgress, 0.03f);
        view.pauseAnimator();
        passMillis(2000);
        assertEquals(0.75f, view.arcProgress, 0.02f);
        view.resumeAnimator();
        // 4000 ms is more than the 3.75 s the arc still had after the pause, so both values end
        // exactly at 0.
        passMillis(4000);
        assertEquals(0f, view.arcProgress, 0f);
        assertEquals(0f, view.numProgress, 0f);

        view.reset();
        assertFalse(view.counting);
        assertEquals(1f, view.arcProgress, 0f);
        assertEquals(1f, view.numProgress, 0f);
    }

    /**
     * Steps of 50 ms give one frame each while the choreographer is paused; one long idle would
     * give a single frame. A count that is not a multiple of 50 rounds up: 30 still runs one 50 ms
     * step.
     */
    private static void passMillis(int millis) {
        for (int i = 0; i < millis; i += 50) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    @Test
    public void pausesWithoutWindowFocusAndResumesWithIt() {
        List<String> events = new ArrayList<>();
        CountdownView.CountdownListener listener = new CountdownView.CountdownListener() {
            public void onStart() {
                events.add("start");
            }

            public void onPause() {
                events.add("pause");
            }
        };
        view.setCountdownListener(listener);
        view.start();
        // Kept because detaching clears view.animatorSet, and the test must still ask the old set
        // whether it runs.
        AnimatorSet counting = view.animatorSet;

        controller.windowFocusChanged(false);
        assertTrue(counting.isPaused());
        // A listener set while unfocused hears the pause at once.
        view.setCountdownListener(listener);
        controller.windowFocusChanged(true);
        assertFalse(counting.isPaused());
        // start() itself added nothing before the focus loss; the two pauses come from the focus
        // loss and from the re-set listener, and "start" comes only when focus returns.
        assertEquals("[pause, pause, start]", events.toString());

        // Detaching cancels the count and refills the ring.
        view.arcProgress = 0.5f;
        root.removeView(view);
        assertFalse(counting.isRunning());
        assertNull(view.animatorSet);
        assertEquals(1f, view.arcProgress, 0f);
    }
}
