/*
 * Helpers shared by the Robolectric tests: they start the local QWeather server and point
 * AppSettings at it, poll the main looper until a condition holds while OkHttp answers on its own
 * threads, walk view trees to read visible text, and find started activities and popups.
 * settleWeatherCalls reads the app's OkHttp dispatcher by reflection so that teardown can wait for
 * every call. Every tree walk stops at a view that is not visible, so text under a hidden parent
 * is never seen.
 */
package com.lornedex.wendu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornedex.wendu.view.activity.PullUpActivity;
import com.qweather.server.QWeatherServer;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.AppSettings;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import weather.WeatherApiClient;

/** Shared helpers of the Robolectric tests: the stand-in server, waiting, and reading the screen. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in QWeather server on a free port and points the app at it. */
    public static QWeatherServer startServer() throws Exception {
        // Port 0 lets the server bind any free port; getBaseUrl gives the address it got.
        QWeatherServer server = new QWeatherServer(0);
        server.start();
        AppSettings.weatherBaseUrl = server.getBaseUrl();
        return server;
    }

    /** Runs the main looper until condition holds (OkHttp answers on its own threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is in real time, since the wait is for real OkHttp threads.
        long end = System.currentTimeMillis() + 10_000;
        // Idling once before the first check runs tasks already posted, so a condition already met
        // costs no sleep.
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // The sleep gives OkHttp threads time to post their results, which the next idle
                // runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** The texts of the visible TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The first visible TextView under root showing exactly text, or null. */
    public static TextView findText(View root, String text) {
        // A hidden view hides its whole subtree, so the search stops there.
        if (root.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the string with any CharSequence the view holds, spanned or not.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The topmost popup of the given type laid over activity's window (XPopup stand-in adds them to the decor view), or null. */
    public static <T extends View> T popup(Activity activity, Class<T> type) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Walks from the last child down, so the most recently added popup wins.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(decor.getChildAt(i))) return type.cast(decor.getChildAt(i));
        }
        return null;
    }

    /**
     * Waits until the shared weather client has no call in flight and runs what their answers
     * posted to the main looper, so no answer lands in a later test.
     */
    public static void settleWeatherCalls() throws Exception {
        // httpClient is private, so reflection reads it; renaming that field breaks this helper.
        Field field = WeatherApiClient.class.getDeclaredField("httpClient");
        field.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) field.get(MyApplication.getWeatherApiClient())).dispatcher();
        // Repeats because running the posted answers may start new calls; it ends only when a full
        // drain leaves none running or queued.
        do {
            waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            ShadowLooper.idleMainLooper();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /** The next activity activity started, past the splash (PullUpActivity) that BaseActivity.onResume may open; null if none. */
    public static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An intent with no component, such as a system settings action, ends the skipping and is
        // returned.
        while (next != null && next.getComponent() != null
                && PullUpActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are left out, so the list holds only text actually shown.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
