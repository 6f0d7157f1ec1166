/*
 * Robolectric tests of the screens whose actions wait on an ad's answer. Each test taps a control
 * or presses back, then checks that nothing finishes or opens while the ad request is pending. It
 * then idles the main looper, so the no-fill answer arrives and the follow-up action runs. A local
 * weather server is started before each test and stopped after it, and popups are found and read
 * through TestSupport helpers.
 */
package com.lornedex.wendu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lornedex.wendu.view.activity.FeedBackActivity;
import com.lornedex.wendu.view.activity.FifteenDayActivity;
import com.lornedex.wendu.view.activity.MainActivity;
import com.lornedex.wendu.view.activity.PullUpActivity;
import com.lornedex.wendu.view.activity.WeatherActivity;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.qweather.server.QWeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

import app.common.PrefsUtil;
import app.popup.PopupDefaults;

/** The flows that pass through the popup and ad stand-ins reach their own results. */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    private QWeatherServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Drops the activities started so far (onResume opens the splash). */
    private static void drainStarted(Activity a) {
        // Each getNextStartedActivity call removes one recorded intent. The empty loop therefore
        // runs until the queue is empty, and later checks see only intents started afterwards.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void fifteenDayUnlockShowsLoadingThenOpensFifteenDayAfterNoFill() {
        // The location stored here is expected back as the location extra of the intent that opens
        // FifteenDayActivity.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "location", "101010100");
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // Idling first lets start-up work posted to the main looper run, so the intents it starts
        // can be drained before the tap.
        ShadowLooper.idleMainLooper();
        drainStarted(activity);
        activity.findViewById(R.id.ib_fifteen_btn).performClick();
        LoadingPopupView loading = TestSupport.popup(activity, LoadingPopupView.class);
        assertNotNull("loading popup shows while the reward ad loads", loading);
        assertNotNull(TestSupport.findText(loading, "加载中"));
        assertNull("nothing opens before the ad answers", shadowOf(activity).getNextStartedActivity());

        // Idling delivers the ad's no-fill answer. Only then is the loading popup closed and
        // FifteenDayActivity started, carrying the stored location.
        ShadowLooper.idleMainLooper();
        assertNull("loading popup closed after the no-fill", TestSupport.popup(activity, LoadingPopupView.class));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FifteenDayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101010100", next.getStringExtra("location"));
    }

    @Test
    public void confirmPopupShowsAndCallsBack() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        AtomicInteger confirmed = new AtomicInteger();
        // Built as WeatherFragment builds its "解锁失败" retry question.
        new PopupDefaults.PopupBuilder(activity).confirmPopup("解锁失败", "是否重新解锁", confirmed::incrementAndGet).show();
        ConfirmPopupView popup = TestSupport.popup(activity, ConfirmPopupView.class);
        assertNotNull(popup);
        assertTrue(TestSupport.texts(popup).containsAll(java.util.List.of("解锁失败", "是否重新解锁", "取消", "确定")));

        // Cancel closes the popup without calling the listener. Calling show() again reattaches
        // the same instance, so confirm can be tested on it.
        TestSupport.findText(popup, "取消").performClick();
        assertEquals("cancel has no listener", 0, confirmed.get());
        assertNull("cancel closes it", popup.getParent());

        popup.show();
        TestSupport.findText(popup, "确定").performClick();
        assertEquals(1, confirmed.get());
        assertNull("confirm closes it", popup.getParent());
    }

    @Test
    public void splashFinishesAfterNoFillSplashAd() {
        // A BaseActivity resuming as the only started screen opens the splash with its code id.
        FeedBackActivity host = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The splash intent comes from the host's own resume, because the host is the only started
        // activity; the test does nothing to start it.
        Intent splash = shadowOf(host).getNextStartedActivity();
        assertEquals(PullUpActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("YOUR_FULLSCREEN_AD_CODE_ID", splash.getStringExtra("code"));

        // The activity is built from the recorded intent, so the code extra reaches
        // PullUpActivity. Only create() is run.
        PullUpActivity activity = Robolectric.buildActivity(PullUpActivity.class, splash).create().get();
        // Back is pressed while the ad is still pending. The screen finishes only once idling
        // delivers the no-fill answer.
        activity.onBackPressed();
        assertFalse("back is swallowed, the ad decides", activity.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnHomeFinishesAfterNoFillExitAd() {
        // No stored city: no weather request is sent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Start-up work is idled first, so the later finish can only come from the back press.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        // The first back press only asks for the exit ad. Finishing follows when idling hands back
        // its no-fill answer.
        activity.onBackPressed();
        assertFalse("waits for the exit ad", activity.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
