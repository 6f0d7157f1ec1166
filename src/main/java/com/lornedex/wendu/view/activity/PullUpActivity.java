/*
 * Shows one splash ad across the whole screen and then finishes. The ad code id comes from the
 * "code" intent extra, or from the default in mCodeId when that extra is empty. Closing the ad, a
 * load or render failure, and a missing splash view all go to goToMainActivity, which only
 * finishes. Back presses are ignored, so the screen stays until one of those outcomes.
 */
package com.lornedex.wendu.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.lornedex.wendu.R;

import app.ads2.AdSdkManager;
import app.screen.ScreenMetrics;

public class PullUpActivity extends AppCompatActivity {

    //开屏容器
    private FrameLayout mSplashContainer;
    //TTAdNative
    private TTAdNative mTTAdNative;
    /**
     * Timeout in milliseconds, passed as the last argument to loadSplashAd.
     */
    private static final int AD_TIME_OUT = 3000;
    //CodeId
    private String mCodeId = "YOUR_SPLASH_CODE_ID";

    //当前展示的开屏广告
    private CSJSplashAd mSplashAd;

    /**
     * Left empty so back cannot dismiss the splash; the activity closes only through
     * goToMainActivity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_up);
        mSplashContainer = findViewById(R.id.splash_container);

        mTTAdNative = AdSdkManager.getAdManager().createAdNative(this);

        // A missing or empty extra keeps the default code id.
        String codeId = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(codeId)) {
            mCodeId = codeId;
        }
        loadSplashAd(mCodeId);
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd(String codeId) {
        // The accepted size is the full screen in dp, as the banner's in MainActivity.
        float widthDp = MainActivity.pxtodip(this, ScreenMetrics.getScreenWidth(this));
        // Converted with the same rounding as the width, so the slot covers the full screen in dp.
        float heightDp = MainActivity.pxtodip(this, ScreenMetrics.getScreenHeight(this));
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                mSplashAd = csjSplashAd;
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {

                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        goToMainActivity();
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {

                    }
                });

                // The splash is attached to the container only when the ad supplies a view;
                // otherwise the activity ends at once.
                if (mSplashAd.getSplashView() != null) {
                    //把开屏view放在container中
                    mSplashAd.showSplashView(mSplashContainer);
                } else {
                    //开屏view不存在时直接结束
                    goToMainActivity();
                }
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d("AdError", csjAdError.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                goToMainActivity();
            }

            // Showing waits for onSplashRenderSuccess, so nothing is done on load.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }
        }, AD_TIME_OUT);
    }

    /**
     * Only finishes this activity and starts nothing, so the activity below it in the task comes
     * back.
     */
    public void goToMainActivity() {
        finish();
    }
}
