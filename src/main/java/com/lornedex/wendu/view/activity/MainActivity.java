/*
 * Runs the app's four-tab home screen, fetches current weather for the stored city and shows
 * interstitial and banner ads. onCreate builds the fragment array, offsets the layout below a
 * transparent status bar, shows tab 0, binds the city bar, then initData either fetches weather or
 * opens the city picker. refreshWeather reads the "location" and "cityname" preferences that
 * showSelectCity writes, and sends each successful result to the first three fragments. Every ad
 * placement first asks AdRequester for its config, substitutes a fixed code id when none comes
 * back, and loads only when the request reports success. Pressing back exits only through the
 * exit-ad path.
 */
package com.lornedex.wendu.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lornedex.wendu.MyApplication;
import com.lornedex.wendu.R;
import com.lornedex.wendu.view.fragments.FourFragment;
import com.lornedex.wendu.view.fragments.OneFragment;
import com.lornedex.wendu.view.fragments.ThreeFragment;
import com.lornedex.wendu.view.fragments.TwoFragment;
import com.lornedex.wendu.view.widget.MainCitySelect;
import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Unit;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.weather.WeatherNow;
import com.qweather.sdk.response.weather.WeatherNowResponse;
import com.umeng.analytics.MobclickAgent;
import com.garrodex.bottom.library.BottomNavigationBar;

import java.util.List;

import callback.WeatherResponseCallback;

import api2.LocationUnitParams;
import app.ads2.AdSdkManager;
import app.common.AdRequester;
import app.common.AppSettings;
import common.ChannelUtil;
import app.common.PrefsUtil;
import app.popup.PopupDefaults;
import app.rule.PrivacyRuleHelper;
import model.CityInfo;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds at most the one banner view that last rendered; it is emptied when the banner fails to
     * load or the user dislikes it.
     */
    private FrameLayout express_container;
    private ImageButton refresh_btn;
    private LinearLayout ll_city;
    private TextView tv_cityname;
    private ImageButton select_city_btn;
    private TTAdNative mTTAdNative;
    private BottomNavigationBar bottomNavigationBar;
    /**
     * The index equals the tab position, and refreshWeather casts indices 0 to 2 to OneFragment,
     * TwoFragment and ThreeFragment, so the order here must match those casts.
     */
    private Fragment[] mFragments;
    /**
     * Language and unit are sent with every current-weather request and are never changed after
     * they are set here.
     */
    private Lang lang = Lang.ZH_HANS;
    private Unit unit = Unit.METRIC;
    /**
     * Stays null until the first response with code "200" arrives, and is then replaced by each
     * later successful refresh.
     */
    private WeatherNow weatherNow;
    /**
     * Visible on tabs 0 to 2 and hidden on tab 3, as set by the tab listener.
     */
    public FrameLayout fl_city_nav;
    /**
     * Must run before refreshWeather, which writes tv_cityname; onCreate calls it before initData
     * for this reason.
     */
    private void initView() {
        ll_city = findViewById(R.id.ll_city);
        tv_cityname = findViewById(R.id.tv_cityname);
        select_city_btn = findViewById(R.id.select_city_btn);
        ll_city.setOnClickListener(this);
        select_city_btn.setOnClickListener(this);
        refresh_btn = findViewById(R.id.refresh_btn);
        refresh_btn.setOnClickListener(this);
        express_container = findViewById(R.id.express_container);
    }

    /**
     * With no stored location, the "oppo" channel seeds both preferences from AppSettings and goes
     * on to fetch. Every other channel opens the picker and returns without fetching, because a
     * city selection calls refreshWeather itself.
     */
    private void initData() {
        String location = PrefsUtil.getString(this, "location", "");
        PrefsUtil.getString(this, "cityname", "未知");
        if (TextUtils.isEmpty(location)) {
            String channel = new ChannelUtil().getChannel(this, "UMENG_CHANNEL");
            if (channel.equals("oppo")) {
                PrefsUtil.putString(this, "location", AppSettings.lastLocation);
                PrefsUtil.putString(this, "cityname", AppSettings.nowCityName);
            } else {
                showSelectCity();
                return;
            }
        }
        refreshWeather();
    }

    private void initFragments() {
        mFragments = new Fragment[]{
                OneFragment.newInstance(),
                TwoFragment.newInstance(),
                ThreeFragment.newInstance(),
                FourFragment.newInstance()
        };
    }

    /**
     * Returns null before any successful refresh, so callers must handle the absent case.
     */
    public WeatherNow getWeatherNow() {
        return weatherNow;
    }

    /**
     * super is not called, so back never closes the activity directly. It closes through finish
     * when the config request fails, or inside loadExitNewCha when the ad fails to load or is
     * closed.
     */
    @Override
    public void onBackPressed() {
        new AdRequester().requestAdConfig("YOUR_EXIT_INTERSTITIAL_CONFIG_ID", new AdRequester.Callback() {
            @Override
            public void onResult(Boolean success, String codeId) {
                AdRequester.Callback.super.onResult(success, codeId);
                // An empty code id is replaced by the fixed exit id, so a successful config always
                // leads to a load attempt.
                if (TextUtils.isEmpty(codeId)){
                    codeId="YOUR_EXIT_INTERSTITIAL_CODE_ID";
                }
                if (success) {
                    loadExitNewCha(codeId);
                } else {
                    finish();
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The ad loader must exist before initGuanggao, and before any city selection or back
        // press, all of which load ads through it.
        mTTAdNative = AdSdkManager.getAdManager().createAdNative(this);
        // Lets content draw under the status bar, which is why both containers below are pushed
        // down by the status bar height in pixels.
        fullScreen(this);
        initFragments();
        fl_city_nav = findViewById(R.id.fl_city_nav);
        setMargins(fl_city_nav, 0, getStatusBarHeight(this), 0, 0);
        FrameLayout home_container = findViewById(R.id.home_container);
        setMargins(home_container, 0, getStatusBarHeight(this), 0, 0);

        bottomNavigationBar = findViewById(R.id.bottomNavigationBar);
        bottomNavigationBar.setOnListener(new BottomNavigationBar.TabListener() {
            @Override
            public void onTabSelected(int previousTab, int currentTab) {
                Fragment currentFragment = null;
                // Tabs 0 to 3 map directly to mFragments; any other index leaves currentFragment
                // null, so no transaction is made.
                switch (currentTab) {
                    case 0:
                        currentFragment = mFragments[0];
                        fl_city_nav.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        currentFragment = mFragments[1];
                        fl_city_nav.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        currentFragment = mFragments[2];
                        fl_city_nav.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        currentFragment = mFragments[3];
                        fl_city_nav.setVisibility(View.GONE);
                        break;
                }
                if (currentFragment != null) {
                    // The same fragment instances are reused on every switch, so the objects that
                    // refreshWeather casts and updates are the ones shown on the tabs.
                    getSupportFragmentManager().beginTransaction().replace(R.id.home_container, currentFragment).commit();
                }
            }

            @Override
            public void onCenterSelected() {
                Intent intent = new Intent(MainActivity.this, WeatherActivity.class);
                startActivity(intent);
            }
        });
        // Shows tab 0's fragment straight away, before any tab event fires.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, mFragments[0]).commit();
        initView();
        // initData may call refreshWeather, which needs the views that initView has just bound.
        initData();
        // Ad config requests start on every creation, before the consent dialog below is shown and
        // whatever its result.
        initGuanggao();
        // Until the user agrees, each start asks for consent; the two links open the pages that
        // SettingActivity opens, and refusing closes the app.
        PrivacyRuleHelper.getInstance().show(this, getString(R.string.rule_title), getString(R.string.rule_text), R.color.blue, new PrivacyRuleHelper.RuleListener() {
            @Override
            public void oneClick() {
                startActivity(new Intent(MainActivity.this, WebViewActivity.class).putExtra("url", "https://policy.example/appyinsi/75.html"));
            }

            @Override
            public void twoClick() {
                startActivity(new Intent(MainActivity.this, WebViewActivity.class).putExtra("url", "https://policy.example/appyinsi/76.html"));
            }

            @Override
            public void rule(boolean queding) {
                if (!queding) {
                    finish();
                }
            }
        });
    }

    /**
     * Sends two independent requests, one for the home interstitial and one for the banner. When
     * either config fails, that ad is simply skipped, unlike the exit ad, where failure finishes
     * the activity.
     */
    private void initGuanggao() {

        new AdRequester().requestAdConfig("YOUR_HOME_INTERSTITIAL_CONFIG_ID", new AdRequester.Callback() {
            @Override
            public void onResult(Boolean success, String codeId) {
                AdRequester.Callback.super.onResult(success, codeId);
                if (TextUtils.isEmpty(codeId)){
                    codeId="YOUR_HOME_INTERSTITIAL_CODE_ID";
                }
                if (success) {
                    loadNewCha(codeId);
                }
            }
        });

        new AdRequester().requestAdConfig("YOUR_BANNER_CONFIG_ID", new AdRequester.Callback() {
            @Override
            public void onResult(Boolean success, String codeId) {
                AdRequester.Callback.super.onResult(success, codeId);
                if (TextUtils.isEmpty(codeId)){
                    codeId="YOUR_BANNER_CODE_ID";
                }
                if (success) {
                    loadBannersExpressAd(codeId);
                }
            }
        });
    }

    /**
     * Loads a vertical full-screen video and shows it as soon as it loads. Load errors are only
     * logged, and the empty interaction callbacks mean closing the ad leaves the activity as it
     * was. Both the home screen and city selection use it.
     */
    private void loadNewCha(String codeId) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("AdError", s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(
                        new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onAdVideoBarClick() {
                            }

                            @Override
                            public void onAdClose() {
                            }

                            @Override
                            public void onVideoComplete() {
                            }

                            @Override
                            public void onSkippedVideo() {
                            }
                        });
                // The ad is shown from the load callback, so neither cached callback is needed and
                // both are left empty.
                ttFullScreenVideoAd.showFullScreenVideoAd(MainActivity.this);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    /**
     * Every outcome except an ad that stays open ends in finish: a load error, or the user closing
     * the ad. This makes it the only way onBackPressed leaves the screen after a successful
     * config.
     */
    private void loadExitNewCha(String codeId) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                finish();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(
                        new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                            @Override
                            public void onAdShow() {
                            }

                            @Override
                            public void onAdVideoBarClick() {
                            }

                            @Override
                            public void onAdClose() {
                                finish();
                            }

                            @Override
                            public void onVideoComplete() {
                            }

                            @Override
                            public void onSkippedVideo() {
                            }
                        });

                ad.showFullScreenVideoAd(MainActivity.this);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    /**
     * The accepted size is the full screen width in dp with a 300:45 height ratio. For example,
     * 1080 px at density 2.75 gives w = 393, and h = 393 * 45 / 300 = 58, because integer division
     * truncates 58.95.
     */
    private void loadBannersExpressAd(String codeId) {

            DisplayMetrics dm = MainActivity.this.getResources().getDisplayMetrics();
            final float widthPixels = dm.widthPixels;
            int w = MainActivity.this.pxtodip(MainActivity.this, widthPixels);
            // The multiplication happens before the division, so only the final result is
            // truncated.
            int h = pxtodip(MainActivity.this, widthPixels) * 45 / 300;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(w, h)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build();
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    clearExpressContainer();
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // The slot asks for exactly one ad, and only the first element of the list is
                    // used.
                    TTNativeExpressAd ad = ads.get(0);
                    // Sets the banner rotation interval in milliseconds, here 30 seconds.
                    ad.setSlideIntervalTime(30000);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Log.d("AdError",msg);

                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // Clearing first keeps a single banner in the container when a render
                            // succeeds again.
                            express_container.removeAllViews();
                            express_container.addView(view);
                        }
                    });
                    ad.setDislikeCallback(MainActivity.this, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {

                        }

                        // Any dislike choice removes the banner; nothing reloads it until the
                        // activity is created again.
                        @Override
                        public void onSelected(int i, String s, boolean enforce) {
                            clearExpressContainer();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    // Nothing is added to the container until this render reports onRenderSuccess.
                    ad.render();
                }
            });


    }

    /**
     * Divides pixels by the display density and adds 0.5 before truncating to int, which rounds
     * positive values to the nearest dp. For example, 100 px at density 1.5 gives 66.67 + 0.5,
     * which becomes 67. It is static so PullUpActivity can reuse it.
     */
    public static int pxtodip(Context context,float pxV) {
        final float scale=context.getResources().getDisplayMetrics().density;
        return (int)(pxV/scale+0.5f);
    }
    /**
     * Both city views open the picker and log the same analytics event. The refresh toast appears
     * at once, before the request returns; success shows its own toast later.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_city:
            case R.id.select_city_btn:
                showSelectCity();
                MobclickAgent.onEvent(this, "wendu_02");
                break;
            case R.id.refresh_btn:
                refreshWeather();
                ToastUtils.showShort("正在刷新");
                break;
        }
    }

    public static int getStatusBarHeight(Context context) {
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect, and the
     * transparent color with the layout flags lets the content show under the status bar.
     */
    private void fullScreen(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Reads both preferences on every call, so values just written by the picker are used. The
     * label is updated even when the location is empty; in that case it shows a toast, reopens the
     * picker and sends no request.
     */
    public void refreshWeather() {
        String location = PrefsUtil.getString(this, "location", "");
        String cityname = PrefsUtil.getString(this, "cityname", "");
        tv_cityname.setText(cityname);
        if (TextUtils.isEmpty(location)) {
            Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
            showSelectCity();
            return;
        }
        LocationUnitParams params =
                new LocationUnitParams(location).setLang(lang).setUnit(unit);
        MyApplication.getWeatherApiClient().requestNowWeather(params, new WeatherResponseCallback<WeatherNowResponse>() {
            @Override
            public void onSuccess(final WeatherNowResponse response) {
                // Responses with any other code change nothing; errors and failures show a
                // network-error toast. Fragment and toast updates are posted with runOnUiThread so
                // they run on the main thread whatever thread delivers the callback.
                if (response.getCode().equals("200")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WeatherNow now = response.getNow();
                            ((OneFragment) mFragments[0]).refreshWeather(now);
                            ((TwoFragment) mFragments[1]).refreshWeather(now);
                            ((ThreeFragment) mFragments[2]).getAqiRequest();
                            // Stored only after the fragments are updated, so getWeatherNow never
                            // returns a result the fragments have not received.
                            weatherNow = now;
                            ToastUtils.showShort("更新成功");
                        }
                    });
                }
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                ToastUtils.showShort("网络错误，请重试");
            }

            // Failures here are ignored: no toast is shown and no state changes.
            @Override
            public void onFailure(Throwable throwable) {
            }

        });
    }

    /**
     * Margins are in pixels and apply only when the view's layout params support margins;
     * otherwise the call does nothing. requestLayout makes the new margins take effect.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)
                    v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Opens a light-themed city picker. A selection saves the city code and name, refreshes the
     * weather, then requests the city-change interstitial.
     */
    public void showSelectCity() {
        new PopupDefaults.PopupBuilder(this).setDarkTheme(false)
                .attachInfo(new MainCitySelect(this, new MainCitySelect.OnCitySelectListener() {
            @Override
            public void onCitySelected(CityInfo city) {
                // Both preferences are written before refreshWeather, which reads them back from
                // storage rather than from the city object.
                PrefsUtil.putString(MainActivity.this, "location", city.getCode());
                PrefsUtil.putString(MainActivity.this, "cityname", city.getName());
                refreshWeather();
                new AdRequester().requestAdConfig("YOUR_CITY_INTERSTITIAL_CONFIG_ID", new AdRequester.Callback() {
                    @Override
                    public void onResult(Boolean success, String codeId) {
                        AdRequester.Callback.super.onResult(success, codeId);
                        if (TextUtils.isEmpty(codeId)){
                            codeId="YOUR_CITY_INTERSTITIAL_CODE_ID";
                        }
                        if (success) {
                            loadNewCha(codeId);
                        }

                    }
                });
            }
        })).show();
    }

    /**
     * Used by both the banner load-error path and the dislike path.
     */
    private void clearExpressContainer() {
        express_container.removeAllViews();
    }
}
