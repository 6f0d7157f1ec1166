/*
 * Tests the home screen's fourth tab, using a fresh MainActivity in each test. openDiceTab
 * dismisses the city picker, switches tabs and drains started intents; the helpers then click by
 * id, read the dice count label and roll. A roll is a tap on GO followed by 300 ms of main-looper
 * time, after which the dice are the children of the table container. The tests cover the
 * one-to-five count limits, the delayed and restartable roll, an ad request at count three, the
 * sound toggle, theme choice after a loading dialog, and the one-time theme tip.
 */
package com.lornedex.wendu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lornedex.wendu.view.activity.MainActivity;
import com.lornedex.wendu.view.activity.SettingActivity;
import com.lornedex.wendu.view.widget.MainCitySelect;
import com.lornedex.wendu.view.xpopup.ThemeListPopup;
import com.lornedex.wendu.view.xpopup.ThemeTipPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The dice tab (FourFragment, tab 4 of the home screen). */
@RunWith(RobolectricTestRunner.class)
public class DiceTabTest {
    private MainActivity activity;

    /** A new user: closes the city picker (no request is sent) and taps the fourth tab. */
    @Before
    public void openDiceTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.popup(activity, MainCitySelect.class).findViewById(R.id.cp_cancel_c).performClick();
        activity.findViewById(com.garrodex.bottom.library.R.id.fourth).performClick();
        ShadowLooper.idleMainLooper();
        // Drains the intents started during setup and the tab switch, so a test reading the next
        // started activity sees only its own.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String count() {
        return ((TextView) activity.findViewById(R.id.shaizi_text)).getText().toString();
    }

    /** Taps GO and lets the 300 ms delay pass; returns the number of dice on the table. */
    private int roll() {
        click(R.id.btn_go);
        // Idling with a duration advances the clock by 300 ms and runs whatever falls due, which
        // includes the delayed roll.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return ((ViewGroup) activity.findViewById(R.id.fl_shaizi_wrap)).getChildCount();
    }

    private static int resId(View v) {
        // Reads the resource id Robolectric records when the background drawable is created, so
        // tests can check which image is set.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void countStaysWithinOneToFiveAndGoRollsThatManyDice() {
        assertEquals("5个骰子", count());
        // The count starts at 5, and plus has no effect there. Six minus taps from 5 stop at the
        // lower bound of 1, and two plus taps then give 3.
        click(R.id.jia_shaizi);
        assertEquals("5个骰子", count());
        for (int i = 0; i < 6; i++) click(R.id.jian_shaizi);
        assertEquals("1个骰子", count());
        click(R.id.jia_shaizi);
        click(R.id.jia_shaizi);
        assertEquals("3个骰子", count());

        // Two taps 299 ms apart, followed by 299 ms more, leave no dice on the table. The second
        // tap restarted the 300 ms delay, so one more millisecond brings the three dice.
        click(R.id.btn_go);
        ShadowLooper.idleMainLooper(299, TimeUnit.MILLISECONDS);
        click(R.id.btn_go);
        ShadowLooper.idleMainLooper(299, TimeUnit.MILLISECONDS);
        assertEquals("a second tap pushes the roll back", 0,
                ((ViewGroup) activity.findViewById(R.id.fl_shaizi_wrap)).getChildCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.fl_shaizi_wrap)).getChildCount());
        // Raising the count to 5 and rolling leaves exactly 5 children. The earlier 3 dice are
        // therefore replaced, not added to.
        for (int i = 0; i < 2; i++) click(R.id.jia_shaizi);
        assertEquals("the previous dice are replaced", 5, roll());
    }

    @Test
    public void countOfThreeAsksForAnAdAndTheTabCarriesOn() {
        // Going from 5 down to 3 makes the tab request an ad. The AdError log shows the no-fill
        // error for that code id, and neither the count nor the next roll is affected.
        click(R.id.jian_shaizi);
        click(R.id.jian_shaizi);
        ShadowLooper.idleMainLooper();
        assertEquals("3个骰子", count());
        assertTrue(ShadowLog.getLogsForTag("AdError").stream()
                .anyMatch(log -> log.msg.equals("no ad filled for code id AD_CODE_ID_PLACEHOLDER")));
        assertEquals(3, roll());
    }

    @Test
    public void soundButtonTogglesAndSettingsLinkOpensSettings() {
        View sound = activity.findViewById(R.id.btn_shengyin);
        // Each tap swaps the background between the open and closed sound images, starting from
        // open.
        assertEquals(R.mipmap.shengyin_open, resId(sound));
        sound.performClick();
        assertEquals(R.mipmap.shengyin_close, resId(sound));
        sound.performClick();
        assertEquals(R.mipmap.shengyin_open, resId(sound));

        click(R.id.tv_shezhi);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void themeFromListAppliesAfterLoadingDialogAndNoFillAd() {
        click(R.id.them_btn);
        // The theme list is looked up only after 20 ms of main-looper time have run.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        ThemeListPopup list = TestSupport.popup(activity, ThemeListPopup.class);
        assertNotNull(list);
        assertTrue(TestSupport.texts(list).containsAll(java.util.List.of("黑皮", "绿布", "木纹", "紫色")));
        GridView grid = list.findViewById(R.id.GridView);
        // Picking the item at index 3 opens a loading dialog instead of applying the theme at
        // once. The count label stays white until the ad flow ends.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);

        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue("loading dialog while the ad loads", loading.isShowing());
        assertEquals("加载中...", ((TextView) loading.findViewById(R.id.tipTextView)).getText().toString());
        View table = activity.findViewById(R.id.fl_main);
        assertEquals("theme waits for the ad flow", Color.WHITE,
                ((TextView) activity.findViewById(R.id.shaizi_text)).getCurrentTextColor());

        // Idling delivers the ad's answer. The dialog closes, the table takes the purple
        // background, the label turns black and the theme list is gone.
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
        assertEquals(R.mipmap.them_zise, resId(table));
        assertEquals("purple gets black text", Color.BLACK,
                ((TextView) activity.findViewById(R.id.shaizi_text)).getCurrentTextColor());
        assertNull(TestSupport.popup(activity, ThemeListPopup.class));
    }

    @Test
    public void themeTipShowsOnceOnTheThirdRoll() {
        // Two rolls show no tip and the third shows it. Its button closes the tip and opens the
        // theme list.
        roll();
        roll();
        assertNull(TestSupport.popup(activity, ThemeTipPopup.class));
        roll();
        ThemeTipPopup tip = TestSupport.popup(activity, ThemeTipPopup.class);
        assertNotNull("tip on the third roll", tip);
        tip.findViewById(R.id.kaiqi_btn).performClick();
        assertNull(tip.getParent());
        ThemeListPopup list = TestSupport.popup(activity, ThemeListPopup.class);
        assertNotNull("its button opens the theme list", list);
        list.dismiss();

        // Six more rolls, nine in all, never show the tip again.
        for (int i = 0; i < 6; i++) roll();
        assertNull("never again", TestSupport.popup(activity, ThemeTipPopup.class));
    }
}
