/*
 * Runs the app on the host: run() points AppSettings.weatherBaseUrl at a local QWeather server and
 * builds MainActivity. It then idles the main looper in steps so that answers arriving on OkHttp
 * threads reach the views. print walks the view tree depth-first and writes each visible,
 * non-empty text.
 */
package com.lornedex.wendu;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornedex.wendu.view.activity.MainActivity;
import com.qweather.server.QWeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.common.AppSettings;

/**
 * Not a test: `mvn -Prun test` is the host's part. It starts the stand-in QWeather server on
 * 127.0.0.1 with its sample data, points the app at it, launches MyApplication and MainActivity,
 * lets the main looper run until the screen settles and prints the texts the screen shows, then
 * those of the consent dialog while it is open.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        QWeatherServer server = new QWeatherServer(0);
        server.start();
        // Set before the activity is built, because WeatherApiClient reads this field on every
        // request, so even the first requests made during setup() go to the local server.
        AppSettings.weatherBaseUrl = server.getBaseUrl();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Twenty rounds of 100 ms give about two seconds: each sleep lets the network threads
            // finish and post their results, and each idle runs what they posted.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            print(activity.getWindow().getDecorView());
            // On a first run the consent dialog stands over the screen.
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent != null && consent.isShowing()) {
                print(consent.getWindow().getDecorView());
            }
        } finally {
            server.stop();
        }
    }

    private static void print(View v) {
        // An invisible or gone view ends the walk for its whole subtree, so texts inside hidden
        // groups are never printed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
