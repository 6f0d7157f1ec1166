/*
 * Checks the settings screen and the screens it opens under Robolectric: each row either toasts or
 * starts one activity with an expected extra or action, feedback refuses empty text and then
 * confirms with a dialog, the about screen shows name and version, and the web screen loads its
 * url extra. Started activities are read through tap, which clears earlier starts before clicking,
 * so each check sees only what its click started.
 */
package com.lornedex.wendu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lornedex.wendu.view.activity.AboutActivity;
import com.lornedex.wendu.view.activity.FeedBackActivity;
import com.lornedex.wendu.view.activity.SettingActivity;
import com.lornedex.wendu.view.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Settings and the screens it opens: feedback, about and the web page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void settingsRowsShowVersionAndOpenTheirScreens() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version row starts nothing and only toasts.
        assertNull(tap(a, R.id.rv_version));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // Both policy rows open the same web screen and differ only in the url extra.
        Intent user = tap(a, R.id.rv_user);
        assertEquals(WebViewActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("https://policy.example/appyinsi/75.html", user.getStringExtra("url"));
        Intent privacy = tap(a, R.id.rv_ys);
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://policy.example/appyinsi/76.html", privacy.getStringExtra("url"));
        assertEquals(FeedBackActivity.class.getName(), tap(a, R.id.rv_feedback).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), tap(a, R.id.rv_about).getComponent().getClassName());
        // This row opens the system's app details page, given as a package: URI of this app.
        Intent details = tap(a, R.id.rv_yinsi);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.lornedex.wendu", details.getDataString());
    }

    @Test
    public void feedbackRefusesEmptyContentAndConfirmsText() {
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        a.findViewById(R.id.submit_feedback).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        // Null holds because Robolectric clears its shadow state between tests and this click
        // shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ((EditText) a.findViewById(R.id.af_content)).setText("天气不准");
        a.findViewById(R.id.submit_feedback).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("问题提交成功", shadowOf(dialog).getMessage().toString());
        // idleMainLooper runs what the click posted before isFinishing is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutShowsAppNameAndVersion() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("温度计", ((TextView) a.findViewById(R.id.thermometer_name)).getText().toString());
        assertEquals("1.0", ((TextView) a.findViewById(R.id.thermometer_version)).getText().toString());
    }

    @Test
    public void webViewLoadsItsUrlExtra() {
        Intent intent = new Intent().putExtra("url", "https://policy.example/appyinsi/75.html");
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView is found as the first child of the ll_web_view container rather than by its
        // own id.
        WebView web = (WebView) ((ViewGroup) a.findViewById(R.id.ll_web_view)).getChildAt(0);
        // getLastLoadedUrl comes from the shadow, which records the load without fetching
        // anything.
        assertEquals("https://policy.example/appyinsi/75.html", shadowOf(web).getLastLoadedUrl());
    }

    /** Clicks the view with id and returns the activity that click started (or null). */
    private static Intent tap(Activity a, int id) {
        // The first call drains starts made before the click, such as during setup, so the second
        // call returns only what the click started.
        TestSupport.nextStarted(a);
        a.findViewById(id).performClick();
        return TestSupport.nextStarted(a);
    }
}
