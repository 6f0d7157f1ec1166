package com.lornedex.wendu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lornedex.wendu.view.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.PrefsUtil;
import app.common.RegionCodeTable;
import app.rule.PrivacyRuleHelper;
import model.CityInfo;

/** The privacy dialog and the rules the screens rest on: region codes, stored settings, started count. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

    @Test
    public void privacyDialogReportsRefusalThenStoresAcceptanceThenIsSkipped() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        PrivacyRuleHelper.RuleListener listener = new PrivacyRuleHelper.RuleListener() {
            @Override
            public void oneClick() {
            }

            @Override
            public void twoClick() {
            }

            @Override
            public void rule(boolean accepted) {
                answers.add(accepted);
            }
        };
        String text = "请阅读《用户协议》和《隐私政策》";

        PrivacyRuleHelper.getInstance().show(a, "温馨提示", text, R.color.color_212121, listener);
        Dialog refused = ShadowDialog.getLatestDialog();
        View root = refused.getWindow().getDecorView();
        assertTrue(refused.isShowing());
        assertNotNull(TestSupport.findText(root, "温馨提示"));
        assertNotNull(TestSupport.findText(root, text));
        TestSupport.findText(root, "不同意").performClick();
        assertFalse(refused.isShowing());
        assertEquals(Arrays.asList(false), answers);
        assertFalse(PrivacyRuleHelper.getInstance().isRuleAccepted(a));

        PrivacyRuleHelper.getInstance().show(a, "温馨提示", text, R.color.color_212121, listener);
        Dialog accepted = ShadowDialog.getLatestDialog();
        TestSupport.findText(accepted.getWindow().getDecorView(), "同意").performClick();
        assertFalse(accepted.isShowing());
        assertEquals(Arrays.asList(false, true), answers);
        assertTrue(PrivacyRuleHelper.getInstance().isRuleAccepted(a));

        PrivacyRuleHelper.getInstance().show(a, "温馨提示", text, R.color.color_212121, listener);
        assertEquals(accepted, ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList(false, true, true), answers);
    }

    @Test
    public void regionCodeTableMapsAdminCodesAndMissesUnknown() {
        assertEquals("101280107", RegionCodeTable.buildCodeMap().get("440104"));
        assertEquals("101010100", RegionCodeTable.buildCodeMap().get("110000"));
        assertNull(RegionCodeTable.buildCodeMap().get("999999"));
    }

    @Test
    public void prefsRoundTripStringsBooleansAndObjects() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("未知", PrefsUtil.getString2(c, "cityname", "未知"));
        PrefsUtil.putString2(c, "cityname", "广州");
        assertEquals("广州", PrefsUtil.getString2(c, "cityname", "未知"));
        assertFalse(PrefsUtil.getBoolean(c, "isShowPositionPopup", false));
        PrefsUtil.putBoolean(c, "isShowPositionPopup", true);
        assertTrue(PrefsUtil.getBoolean(c, "isShowPositionPopup", false));
        assertNull(PrefsUtil.getObject(c, "city", CityInfo.class));
        PrefsUtil.putObject(c, "city", new CityInfo("越秀区", "101280107"));
        CityInfo back = PrefsUtil.getObject(c, "city", CityInfo.class);
        assertEquals("越秀区", back.getName());
        assertEquals("101280107", back.getCode());
    }

    @Test
    public void onlyActivityStartedCountsStartedActivities() {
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
