/*
 * Covers the consent dialog shown at start and the shared helpers the screens rely on. The consent
 * test depends on order: refusing closes MainActivity, while agreeing is stored, so a third launch
 * shows no new dialog. The other tests check RegionCodeTable lookups, PrefsUtil round trips for
 * strings, booleans and objects with their defaults, and MyApplication's count of started
 * activities.
 */
package com.lornedex.wendu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lornedex.wendu.view.activity.AboutActivity;
import com.lornedex.wendu.view.activity.MainActivity;
import com.lornedex.wendu.view.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import app.common.PrefsUtil;
import app.common.RegionCodeTable;
import model.CityInfo;

/** The consent dialog at start and the rules the screens rest on: region codes, stored settings, started count. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

    @Test
    public void homeAsksConsentOpensBothPagesClosesOnRefusalAndRemembersAgreement() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The latest dialog is the consent dialog shown during setup of this first launch, since
        // nothing has been agreed yet.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertNotNull(TestSupport.findText(refused.getWindow().getDecorView(), "用户协议和隐私政策"));
        TextView text = refused.findViewById(R.id.tv_text);
        // Both clickable spans in the dialog text are collected. Clicking each must start
        // WebViewActivity with its own page URL, and the page number rises by one from the first
        // span to the second.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            Intent page = TestSupport.nextStarted(a);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://policy.example/appyinsi/" + (75 + i) + ".html", page.getStringExtra("url"));
        }
        // Refusing dismisses the dialog and finishes the activity behind it.
        TestSupport.findText(refused.getWindow().getDecorView(), "不同意").performClick();
        assertFalse(refused.isShowing());
        assertTrue(a.isFinishing());

        // A second launch asks again, because refusing stored no agreement. This time the test
        // agrees.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog accepted = ShadowDialog.getLatestDialog();
        TestSupport.findText(accepted.getWindow().getDecorView(), "同意").performClick();
        assertFalse(accepted.isShowing());
        assertFalse(again.isFinishing());
        // A third launch after agreeing shows no dialog, so the latest dialog is still the one
        // that was accepted.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("asked once only", accepted, ShadowDialog.getLatestDialog());
    }

    @Test
    public void regionCodeTableMapsAdminCodesAndMissesUnknown() {
        // Six-digit admin codes map to the codes the app stores as a location. An unknown code
        // gives null, not a default.
        assertEquals("101280107", RegionCodeTable.buildCodeMap().get("440104"));
        assertEquals("101010100", RegionCodeTable.buildCodeMap().get("110000"));
        assertEquals("101340101", RegionCodeTable.buildCodeMap().get("710000"));
        assertNull(RegionCodeTable.buildCodeMap().get("999999"));
    }

    @Test
    public void prefsRoundTripStringsBooleansAndObjects() {
        Context c = RuntimeEnvironment.getApplication();
        // Each getter returns the default passed in until its key is written, and returns the
        // stored value afterwards.
        assertEquals("未知", PrefsUtil.getString(c, "cityname", "未知"));
        PrefsUtil.putString(c, "cityname", "广州");
        assertEquals("广州", PrefsUtil.getString(c, "cityname", "未知"));
        assertFalse(PrefsUtil.getBoolean(c, "isShowPositionPopup", false));
        PrefsUtil.putBoolean(c, "isShowPositionPopup", true);
        assertTrue(PrefsUtil.getBoolean(c, "isShowPositionPopup", false));
        // With nothing stored, getObject returns null. After putObject, the object comes back with
        // both its name and its code intact.
        assertNull(PrefsUtil.getObject(c, "city", CityInfo.class));
        PrefsUtil.putObject(c, "city", new CityInfo("越秀区", "101280107"));
        CityInfo back = PrefsUtil.getObject(c, "city", CityInfo.class);
        assertEquals("越秀区", back.getName());
        assertEquals("101280107", back.getCode());
    }

    @Test
    public void onlyActivityStartedCountsStartedActivities() {
        // The result is true only when exactly one activity is started. The count goes 0, 1, 2, 1,
        // 0, so the checks read false, true, false, true, false.
        assertFalse(MyApplication.isOnlyActivityStarted());
        ActivityController<AboutActivity> first = Robolectric.buildActivity(AboutActivity.class).setup();
        assertTrue(MyApplication.isOnlyActivityStarted());
        ActivityController<AboutActivity> second = Robolectric.buildActivity(AboutActivity.class).setup();
        assertFalse(MyApplication.isOnlyActivityStarted());
        second.pause().stop();
        assertTrue(MyApplication.isOnlyActivityStarted());
        first.pause().stop();
        assertFalse(MyApplication.isOnlyActivityStarted());
    }
}
