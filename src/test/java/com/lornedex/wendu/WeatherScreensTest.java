/*
 * Drives the app's weather screens end to end under Robolectric against a QWeather server started
 * fresh for each test. Each test begins as a user would, by picking a city, tapping a tab or
 * pulling to refresh, then waits on the main looper until the server's answer shows. State crosses
 * tests through preferences, where storeCity puts the city, and through the statics
 * AppSettings.weatherBaseUrl and Backoff.nextRetryTime, which tearDown resets after draining
 * calls. ScreenRulesTest reuses the static helpers, so changing their behaviour affects both
 * classes.
 */
package com.lornedex.wendu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrodex.bottom.library.BottomNavigationBar;
import com.lornedex.wendu.view.activity.FifteenDayActivity;
import com.lornedex.wendu.view.activity.MainActivity;
import com.lornedex.wendu.view.activity.WeatherActivity;
import com.lornedex.wendu.view.custom.AirQualityView;
import com.lornedex.wendu.view.custom.QiyaView;
import com.lornedex.wendu.view.fragments.FengliFragment;
import com.qweather.server.QWeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.common.AppSettings;
import app.common.PrefsUtil;
import backoff.Backoff;

/** The weather jobs, tried as a user goes, against the stand-in QWeather server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherScreensTest {
    /**
     * Read at construction, before setUp points the setting at the new server.
     */
    private final String baseUrl = AppSettings.weatherBaseUrl;
    private QWeatherServer server;

    @Before
    public void setUp() throws Exception {
        // startServer also sets AppSettings.weatherBaseUrl to this server.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.settleWeatherCalls();
        if (server != null) server.stop();
        AppSettings.weatherBaseUrl = baseUrl;
        // Long.MIN_VALUE puts the next retry time in the past, so calls in the next test are not
        // held back.
        Backoff.nextRetryTime = Long.MIN_VALUE;
    }

    @Test
    public void homeTabsShowThePickedCityAndRefreshFetchesAgain() {
        MainActivity main = homeWithBeijing();
        View screen = main.getWindow().getDecorView();
        assertEquals("北京", text(screen, R.id.tv_cityname));
        // 26℃ is shown as 79°F because 26 × 1.8 + 32 = 78.8 rounds to 79.
        assertEquals("26℃", text(screen, R.id.tv_shishidu));
        assertEquals("79°F", text(screen, R.id.tv_huashidu));
        assertEquals("27℃", text(screen, R.id.tv_tigan));
        assertEquals("炎热", text(screen, R.id.tv_tips));
        assertEquals("45%", text(screen, R.id.tv_shidu));

        // The refresh button reads the stored city again and fetches its weather.
        storeCity("101020100", "上海");
        main.findViewById(R.id.refresh_btn).performClick();
        // The first load also toasted the same text, so the new temperature is what proves the
        // second fetch landed.
        TestSupport.waitFor(() -> "29℃".equals(text(screen, R.id.tv_shishidu)) && "更新成功".equals(toast()));
        assertEquals("上海", text(screen, R.id.tv_cityname));
        assertEquals("78%", text(screen, R.id.tv_shidu));

        // The wind tab's fan turns forever: from here frames run only when the test lets time pass.
        ShadowChoreographer.setPaused(true);
        ((BottomNavigationBar) main.findViewById(R.id.bottomNavigationBar)).btnSecond.performClick();
        settle();
        // The tab shows the refreshed city's pressure, which gives a gauge angle other than the
        // one in ScreenRulesTest.
        assertEquals("1008hpa", text(screen, R.id.qiya_value));
        assertEquals("正常", text(screen, R.id.qiya_status));
        assertEquals("东南风", text(screen, R.id.wind_dir));
        assertEquals("2级", text(screen, R.id.wind_scale));
        assertEquals("9km/h", text(screen, R.id.wind_speed));
        // The gauge's pointer sweeps to (int) (150 + (1008 - 500) * 0.24) - 150 = 121 degrees.
        QiyaView gauge = screen.findViewById(R.id.qiya_view);
        TestSupport.waitFor(() -> {
            settle();
            return gauge.pointerSweepAngle == 121;
        });
    }

    @Test
    public void returningUserSeesStoredCityOnEveryTabWithoutRefreshing() throws Exception {
        // Storing a city before the build makes this a returning user: the home screen loads that
        // city itself and shows no picker.
        storeCity("101010100", "北京");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View screen = main.getWindow().getDecorView();
        // The load starts during setup, and its success toast marks the end.
        TestSupport.waitFor(() -> "更新成功".equals(toast()));
        settle();
        assertEquals(Arrays.asList("26℃", "79°F", "27℃", "炎热", "45%"), Arrays.asList(text(screen, R.id.tv_shishidu),
                text(screen, R.id.tv_huashidu), text(screen, R.id.tv_tigan), text(screen, R.id.tv_tips), text(screen, R.id.tv_shidu)));
        BottomNavigationBar bar = main.findViewById(R.id.bottomNavigationBar);
        bar.btnThird.performClick();
        settle();
        // The air tab's values arrive after the tab opens, hence the wait.
        TestSupport.waitFor(() -> "44".equals(text(screen, R.id.aqi_pm25)));
        // The wind tab's fan turns forever: from here frames run only when the test lets time pass.
        ShadowChoreographer.setPaused(true);
        bar.btnSecond.performClick();
        settle();
        assertEquals("1003hpa", text(screen, R.id.qiya_value));
        assertEquals("南风", text(screen, R.id.wind_dir));

        // A refresh keeps the fan's one animator (its answer waits for a frame), and closing the
        // screen stops it.
        Field field = FengliFragment.class.getDeclaredField("mFanRotateAnimator");
        field.setAccessible(true);
        Fragment fengli = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FengliFragment).findFirst().get();
        ObjectAnimator fan = (ObjectAnimator) field.get(fengli);
        main.findViewById(R.id.refresh_btn).performClick();
        // The refresh's screen work needs a frame, and frames are paused, so calls are drained
        // first and settle then lets the frame run.
        TestSupport.settleWeatherCalls();
        settle();
        assertEquals("更新成功", toast());
        assertSame(fan, field.get(fengli));
        // Pausing, stopping and destroying the screen as a leaving user would must end the
        // animator.
        controller.pause().stop().destroy();
        assertFalse(fan.isRunning());
    }

    @Test
    public void airQualityTabShowsIndexPollutantsAndLevel() {
        MainActivity main = homeWithBeijing();
        View screen = main.getWindow().getDecorView();
        ((BottomNavigationBar) main.findViewById(R.id.bottomNavigationBar)).btnThird.performClick();
        settle();
        TestSupport.waitFor(() -> "44".equals(text(screen, R.id.aqi_pm25)));
        // aqi is read straight from the custom view's field rather than from text.
        assertEquals(62, ((AirQualityView) screen.findViewById(R.id.aqv_view)).aqi);
        assertEquals("71", text(screen, R.id.aqi_pm10));
        assertEquals("4", text(screen, R.id.aqi_so2));
        assertEquals("28", text(screen, R.id.aqi_no2));
        assertEquals("0.6", text(screen, R.id.aqi_co));
        assertEquals("96", text(screen, R.id.aqi_o3));
        // Level 2 picks aqi_1 for every status view the fragment binds.
        for (int id : new int[]{R.id.aqi_pm25_status, R.id.api_pm10_status, R.id.aqi_so2_status,
                R.id.aqi_no2_status, R.id.aqi_o3_status}) {
            // getCreatedFromResId gives the drawable the background came from; api_pm10_status is
            // spelt as the layout names it.
            assertEquals(R.drawable.aqi_1, shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void weatherScreenShowsNowDaysAndHoursAndPullFetchesAgain() throws Exception {
        MainActivity main = homeWithBeijing();
        ((BottomNavigationBar) main.findViewById(R.id.bottomNavigationBar)).btnCenter.performClick();
        // The center tab only records a start, so its intent is given to a new controller to build
        // WeatherActivity.
        ActivityController<WeatherActivity> controller = Robolectric.buildActivity(WeatherActivity.class, TestSupport.nextStarted(main)).setup();
        View screen = controller.get().getWindow().getDecorView();
        settle();
        RecyclerView days = screen.findViewById(R.id.fiteen_recyclerView);
        RecyclerView hours = screen.findViewById(R.id.hour_recycleview);
        // Both adapters are set once data arrives, so one wait covers the text and both lists.
        TestSupport.waitFor(() -> "26°".equals(text(screen, R.id.tv_today_tmp))
                && days.getAdapter() != null && hours.getAdapter() != null);
        assertEquals("多云", text(screen, R.id.tv_today_cond));
        assertEquals("温暖而舒适，适合外出活动。", text(screen, R.id.tv_forecast_title));
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals("20 ~ 31°", text(screen, R.id.tv_jt_value));
        assertEquals("21 ~ 33°", text(screen, R.id.tv_mt_value));
        // Tomorrow's maximum 33 against today's 31 picks the warmer text.
        assertEquals("明天温度比今天高，会更暖和", text(screen, R.id.tv_duibi));
        assertEquals(24, hours.getAdapter().getItemCount());

        storeCity("101020100", "上海");
        pull(screen.findViewById(R.id.swipe_layout));
        TestSupport.waitFor(() -> "29°".equals(text(screen, R.id.tv_today_tmp))
                && "明天温度比今天低，注意保暖".equals(text(screen, R.id.tv_duibi)));
        assertEquals("上海", text(screen, R.id.tv_cityname));
        assertEquals("26 ~ 32°", text(screen, R.id.tv_jt_value));

        // Made again by the system, as on a rotation, the screen comes back with its fragment.
        controller.recreate();
        settle();
        // Read from the new activity, since the earlier decor view belongs to the destroyed one.
        assertEquals("上海", text(controller.get().getWindow().getDecorView(), R.id.tv_cityname));
    }

    @Test
    public void weatherScreenWithoutServerAsksToRetry() {
        // With the server stopped the request fails; null keeps tearDown from stopping it again.
        server.stop();
        server = null;
        storeCity("101010100", "北京");
        Robolectric.buildActivity(WeatherActivity.class).setup();
        TestSupport.waitFor(() -> "网络错误，请重试".equals(toast()));
    }

    @Test
    public void weatherScreenPullWhileHeldBackAsksToRetryAndStops() throws Exception {
        MainActivity main = homeWithBeijing();
        ((BottomNavigationBar) main.findViewById(R.id.bottomNavigationBar)).btnCenter.performClick();
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, TestSupport.nextStarted(main)).setup().get();
        settle();
        TestSupport.waitFor(() -> "26°".equals(text(weather.getWindow().getDecorView(), R.id.tv_today_tmp)));
        // A retry time a minute ahead holds the call back, so the pull ends at once with the error
        // toast and no network answer.
        Backoff.nextRetryTime = System.currentTimeMillis() + 60_000;
        SwipeRefreshLayout swipe = weather.findViewById(R.id.swipe_layout);
        pull(swipe);
        ShadowLooper.idleMainLooper();
        assertEquals("网络错误，请重试", toast());
        assertFalse(swipe.isRefreshing());

        // An answer with another code than 200 stops the spinner on the main thread as well.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Anything thrown and not caught on any thread while the non-200 answer is handled is
        // collected; the list must stay empty.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            Backoff.nextRetryTime = Long.MIN_VALUE;
            // The test relies on the server answering id "999" with a code other than 200.
            storeCity("999", "无");
            pull(swipe);
            TestSupport.settleWeatherCalls();
            assertEquals("[]", uncaught.toString());
            assertFalse(swipe.isRefreshing());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void fifteenDayScreenChartsFourteenDays() {
        storeCity("101010100", "北京");
        // No home screen is built; the stored city alone lets WeatherActivity load.
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // The 15-day button plays a reward video first; the ad stand-in never fills, so the screen opens.
        weather.findViewById(R.id.ib_fifteen_btn).performClick();
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent; the ad path ends later, hence the
        // wait.
        TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted(weather)) != null);
        assertEquals(FifteenDayActivity.class.getName(), next[0].getComponent().getClassName());
        ViewGroup chartView = Robolectric.buildActivity(FifteenDayActivity.class, next[0]).setup().get().findViewById(R.id.weather_view);
        View chart = chartView.getChildAt(0);
        // Six columns fill the chart's width; measured 600 px wide, each column is 100 px.
        TestSupport.waitFor(() -> {
            chartView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            return chart.getMeasuredWidth() > 0;
        });
        // With 100 px per column, fourteen days make the chart 1400 px wide, and 1400 / 100 = 14.
        assertEquals(14, chart.getMeasuredWidth() / 100);
    }

    /** A new user's start: the home screen opens the city picker and the user taps the hot city 北京. */
    static MainActivity homeWithBeijing() {
        // With no stored city, the home screen opens the picker; settle lets its hot-city flow
        // layout appear.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // findText sees only visible views, so a missing or hidden city turns this into a
        // NullPointerException.
        TestSupport.findText(main.getWindow().getDecorView().findViewById(R.id.id_flowlayout), "北京").performClick();
        TestSupport.waitFor(() -> "更新成功".equals(toast()));
        return main;
    }

    /** Lets 200 ms pass on the main looper, so layout passes and animation frames run. */
    static void settle() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /**
     * Writes the two preference keys the screens read for the city; the change shows on the next
     * load or refresh.
     */
    static void storeCity(String location, String name) {
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "location", location);
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "cityname", name);
    }

    static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Gives null when id is not under root, so callers compare with equals on a literal first.
        return view == null ? null : view.getText().toString();
    }

    /** The text of the latest toast, shown by blankj's ToastUtils. */
    static String toast() {
        // Guards both the case of no toast yet and a toast without a view.
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) return null;
        return text(ShadowToast.getLatestToast().getView(), android.R.id.message);
    }

    /**
     * Pulls the list down far enough for a refresh, with the finger's own touch events. The layout
     * then runs its spinner animation and refreshes when the spinner view reports the animation's
     * end; Robolectric's legacy animation runner does not make that report, so it is made here.
     */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // All events share one down time t, and event times rise with y, so the moves read as one
        // steady drag.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves in 40 px steps down to 1600 px, far past the distance a refresh needs.
        for (int y = 40; y <= 1600; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1700, MotionEvent.ACTION_UP, x, 1600, 0));
        assertTrue("the pull started no refresh", layout.isRefreshing());
        // onAnimationEnd is not public on View, hence reflection; calling it on every ImageView
        // child reaches the spinner.
        Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        onAnimationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) onAnimationEnd.invoke(layout.getChildAt(i));
        }
    }
}
