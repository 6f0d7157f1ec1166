/*
 * Shows the weather for the city stored in preferences: current conditions, a daily forecast list
 * with today and tomorrow panels, and a horizontal 24-hour list, each filled by its own weather
 * API request. onCreateView inflates the view once, then initView finds the views and initData
 * reads the stored "location" and "cityname". If no location is stored, the city picker opens;
 * picking a city saves it and calls initData again. The fifteen-day button first asks for an ad
 * config, then may require a completed reward video before FifteenDayActivity opens with the
 * location as an extra. The fields mCodeId, hasComplete and loadingPopup carry state between the
 * ad callbacks.
 */
package com.lornedex.wendu.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lornedex.wendu.MyApplication;
import com.lornedex.wendu.R;
import com.lornedex.wendu.adapter.HourWeatherAdapter;
import com.lornedex.wendu.adapter.SevenDayWeatherAdapter;
import com.lornedex.wendu.view.activity.FifteenDayActivity;
import com.lornedex.wendu.view.activity.WeatherActivity;
import com.lornedex.wendu.view.widget.CitySelect;
import com.lxj.xpopup.core.BasePopupView;
import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Unit;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.weather.WeatherDaily;
import com.qweather.sdk.response.weather.WeatherDailyResponse;
import com.qweather.sdk.response.weather.WeatherHourly;
import com.qweather.sdk.response.weather.WeatherHourlyResponse;
import com.qweather.sdk.response.weather.WeatherNow;
import com.qweather.sdk.response.weather.WeatherNowResponse;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.zhouzhuo.zzweatherview.AirLevel;

import api2.LocationUnitParams;

import app.ads2.AdSdkManager;

import app.common.AdRequester;
import app.common.PrefsUtil;

import app.popup.PopupDefaults;

import model.HourWeatherItem;

import callback.WeatherResponseCallback;

import app.listener.ConfirmListener;

import model.CityInfo;

/**
 * Implements OnClickListener so that the fifteen-day button, the city name and the add-city icon
 * all send their clicks to the one onClick method.
 */
public class WeatherFragment extends Fragment implements View.OnClickListener {
    private WeatherActivity weatherActivity;
    private View rootview;
    private RecyclerView fiteen_recyclerView;
    private RecyclerView hour_recycleview;
    /**
     * Reward video slot id read by loadVideoAd. Any non-empty codeId from the ad config request
     * replaces it, and the new value stays for later requests made by this instance.
     */
    public String mCodeId = "YOUR_AD_CODE_ID";
    /**
     * Set to false before each video load and to true only by onRewardArrived when the reward is
     * valid. onAdClose reads it to choose between opening the fifteen-day page and offering a
     * retry.
     */
    public Boolean hasComplete;
    /**
     * Each successful daily response replaces this with a new adapter; the existing one is not
     * updated in place.
     */
    public SevenDayWeatherAdapter sevenDayWeatherAdapter;
    private HourWeatherAdapter hourWeatherAdapter;
    private TextView tv_duibi;
    private TextView tv_cityname;
    private ImageView iv_addcity;
    private ImageButton ib_fifteen_btn;

    private String cityname;
    /**
     * City code read from preferences by initData. The three weather requests and the "location"
     * intent extra for FifteenDayActivity all use it.
     */
    private String location;
    private Context context;
    /**
     * This is the loading popup shown while the reward video loads. Both createWeatherVideo and
     * closeLoadingPopup dismiss it.
     */
    public BasePopupView loadingPopup;
    /**
     * Created in onCreateView before initView and initData run, so it exists by the time a click
     * reaches loadVideoAd.
     */
    private TTAdNative mTTAdNative;

    private SwipeRefreshLayout swipe_layout;


    public WeatherFragment() {
    }

    /**
     * Sets weatherActivity, which initView, initData, the ad callbacks and the city picker all use.
     * onAttach sets it again, so an instance the system remakes through the no-argument
     * constructor has it too.
     */
    public WeatherFragment(Activity act) {
        weatherActivity = (WeatherActivity) act;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast means this fragment can only attach to a WeatherActivity; any other host makes
        // the cast throw ClassCastException.
        weatherActivity = (WeatherActivity) context;
    }

    /**
     * Builds the fragment with the no-argument constructor. The two parameters and the Bundle are
     * not read or attached, so weatherActivity comes from onAttach alone.
     */
    public static WeatherFragment newInstance(String param1, String param2) {
        WeatherFragment fragment = new WeatherFragment();
        Bundle args = new Bundle();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootview is kept across view recreation, so inflation, ad setup and the first data load
        // happen only once. A later call returns the same view with its loaded data and does not
        // start new requests.
        if(rootview == null){
            rootview = inflater.inflate(R.layout.fragment_weather, container, false);
            mTTAdNative = AdSdkManager.getAdManager().createAdNative(getContext());
            // initView must run before initData, because initData writes tv_cityname and the
            // request callbacks use swipe_layout and the lists found there.
            initView();
            initData();
        }
        return rootview;
    }

    private void initData() {
        // An empty location means no city has been chosen yet. The city name falls back to "未知"
        // when none is stored.
        location= PrefsUtil.getString(weatherActivity,"location","");
        cityname = PrefsUtil.getString(weatherActivity,"cityname","未知");
        if (cityname != null){
            tv_cityname.setText("" + cityname);
        }
        // With no stored location the picker opens and no request is made. After a pick, initData
        // runs again and takes the else branch.
        if (TextUtils.isEmpty(location)){
            //还没选择地区，则弹出地区选择框
            showSelectCity();
        } else{
            // The three requests start one after another without waiting, and each callback fills
            // only its own views, so they can finish in any order. Only getNowWeather's callbacks
            // stop the refresh spinner.
            getSevenDayWeather();
            getNowWeather();
            getWeatherForecast();
        }
    }

    private void initView() {
        ib_fifteen_btn = rootview.findViewById(R.id.ib_fifteen_btn);
        ib_fifteen_btn.setOnClickListener(this);
        swipe_layout = rootview.findViewById(R.id.swipe_layout);
        // FLAG_TRANSLUCENT_STATUS is set on the host activity's window, so it affects that
        // activity and not just this fragment's view.
        weatherActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //七日天气列表
        fiteen_recyclerView = rootview.findViewById(R.id.fiteen_recyclerView);
        // The default orientation of LinearLayoutManager is vertical, so the daily forecast rows
        // stack downward.
        fiteen_recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance()));
        tv_duibi = rootview.findViewById(R.id.tv_duibi);
        //24小时预报
        hour_recycleview = rootview.findViewById(R.id.hour_recycleview);
        LinearLayoutManager hourLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
        // The hourly list scrolls sideways, one item per forecast hour.
        hourLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hour_recycleview.setLayoutManager(hourLayoutManager);

        tv_cityname = rootview.findViewById(R.id.tv_cityname);
        tv_cityname.setOnClickListener(this);
        iv_addcity = rootview.findViewById(R.id.iv_addcity);
        iv_addcity.setOnClickListener(this);

        // Pulling to refresh reruns initData, which rereads the preferences and issues all three
        // requests again.
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The fifteen-day button enters the ad flow. The city name and the add icon both log the
        // "wendu_02" analytics event and then open the picker.
        if (id == R.id.ib_fifteen_btn) {
            //创建视频
            createWeatherVideo();
        } else if (id == R.id.iv_addcity || id == R.id.tv_cityname) {
            MobclickAgent.onEvent(weatherActivity, "wendu_02");
            showSelectCity();
        }
    }

    /**
     * 创建激励视频，看完后进入15日天气
     */
    private void createWeatherVideo() {
        // The ad config result decides whether a reward video gates the fifteen-day page. When
        // enable is true a loading popup is shown and a video is loaded; otherwise the page opens
        // at once.
        new AdRequester().requestAdConfig("YOUR_AD_CONFIG_ID", new AdRequester.Callback() {
            @Override
            public void onResult(Boolean enable, String codeId) {
                AdRequester.Callback.super.onResult(enable, codeId);
                // An empty codeId keeps whatever mCodeId already holds.
                if(!TextUtils.isEmpty(codeId)){
                    mCodeId = codeId;
                }

                if(enable){
                    //开启视频广告
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissing and clearing any earlier popup first keeps a retry from
                            // the confirm dialog from stacking a second loading popup over the
                            // first.
                            if(loadingPopup != null){
                                loadingPopup.dismiss();
                                loadingPopup = null;
                            }
                            loadingPopup = new PopupDefaults.PopupBuilder(getContext()).loadingPopup("加载中");
                            loadingPopup.show();
                            // Reset before every load, so a reward earned on an earlier video
                            // cannot unlock this attempt.
                            hasComplete = false;
                            loadVideoAd();
                        }
                    });
                }else{
                    // 跳转到15日天气页面
                    Intent intent = new Intent(getContext(), FifteenDayActivity.class);
                    intent.putExtra("location",location);
                    weatherActivity.startActivity(intent);
                }
            }
        });

    }
    /**
     * 加载视频广告
     */
    private void loadVideoAd() {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId) //广告id
                .setMediaExtra("media_extra") //额外的一些配置信息，透传
                .setOrientation(TTAdConstant.VERTICAL) //广告期望横竖屏
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setRewardAmount(1)
                .setRewardName("次15日天气")
                .build();
        //请求激励视频广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // When the video fails to load, the popup is closed and the fifteen-day page still
            // opens, so the page is not blocked.
            @Override
            public void onError(int code, String message) {
                Log.e("AdError"+mCodeId, "Callback --> onError: " + code + ", " + message);
                closeLoadingPopup();
                // 广告加载失败时直接跳转到15日天气页面
                Intent intent = new Intent(getContext(), FifteenDayActivity.class);
                intent.putExtra("location",location);
                weatherActivity.startActivity(intent);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The interaction listener is attached as soon as the ad loads. Display happens
                // later in onRewardVideoCached(TTRewardVideoAd).
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        Log.e("onAdClose", "onAdClose");
                        // On close, a valid reward opens the page. Otherwise a confirm dialog is
                        // posted, and confirming calls createWeatherVideo again, which repeats the
                        // config request and loads a new video.
                        if (hasComplete) {
                            // 跳转到15日天气页面
                            Intent intent = new Intent(getContext(), FifteenDayActivity.class);
                            intent.putExtra("location",location);
                            weatherActivity.startActivity(intent);
                        } else {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 视频未看完，询问是否重新解锁
                                    new PopupDefaults.PopupBuilder(getContext())
                                            .confirmPopup("解锁失败","因中断视频未完成'查看15日天气'解锁，是否重新解锁", new ConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    createWeatherVideo();
                                                }
                                            }).show();
                                }
                            });

                        }
                        // Runs after both branches, so the loading popup is dismissed whether or
                        // not the reward was earned.
                        closeLoadingPopup();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
                    }

                    // Skipping only writes a log; whether the page opens still depends on
                    // onRewardArrived having set hasComplete.
                    @Override
                    public void onSkippedVideo() {
                        Log.e("onSkippedVideo","跳过");

                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        //奖励有效时标记为已完成
                        if (isRewardValid){
                            // Only ever sets the flag to true here. Clearing it back to false
                            // happens in createWeatherVideo before the next load.
                            hasComplete = true;
                        }
                        // The reward name is read from extraInfo under the
                        // "reward_extra_key_reward_name" key for logging.
                        Log.e("奖励", isRewardValid+"/n"+rewardType+extraInfo.get("reward_extra_key_reward_name"));
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }

            // This overload receives the ad and shows it with weatherActivity as the host. The
            // no-argument overload above does nothing.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                //视频缓存完成后展示广告
                ttRewardVideoAd.showRewardVideoAd(weatherActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }
        });
    }
    /**
     * Opens the CitySelect popup in light theme. The chosen city's code and name are stored under
     * "location" and "cityname", and the data is then reloaded. It is public, so the host activity
     * can also open the picker.
     */
    public void showSelectCity(){
        new PopupDefaults.PopupBuilder(getContext())
                .setDarkTheme(false)
                .attachInfo(new CitySelect(weatherActivity, new CitySelect.OnCitySelectListener() {
                    @Override
                    public void onCitySelected(CityInfo selectedCity) {
                        PrefsUtil.putString(weatherActivity,"location",selectedCity.getCode());
                        PrefsUtil.putString(weatherActivity,"cityname",selectedCity.getName());
                        // initData reads back the values just written, so the label and all three
                        // requests switch to the new city.
                        initData();
                    }
                }))
                .show();

    }
    /**
     * 关闭加载动画
     */
    private void closeLoadingPopup() {
        // The dismiss is posted to the UI thread because the ad callbacks call this method. The
        // field is not cleared here, so createWeatherVideo's null check still finds the popup on
        // its next run.
        if(loadingPopup != null){
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingPopup.dismiss();
                }
            });

        }

    }

    private void getNowWeather() {
        // Built from the location only; unlike getWeatherForecast, no language or unit is set on
        // these params.
        LocationUnitParams params = new LocationUnitParams(location);
        //获取实时天气
        MyApplication.getWeatherApiClient().requestNowWeather(params, new WeatherResponseCallback<WeatherNowResponse>() {
            @Override
            public void onError(ErrorResponse error) {
                // 弹出 Toast 提示用户网络连接问题
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong("网络错误，请重试");
                        // 关闭刷新动画
                        swipe_layout.setRefreshing(false);
                    }
                });

            }

            @Override
            public void onSuccess(WeatherNowResponse response) {
                // Only a "200" code updates the current-weather views. Any other code just stops
                // the spinner.
                if(response.getCode().equals("200")){
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WeatherNow now = response.getNow();
                            //实况温度
                            ((TextView) rootview.findViewById(R.id.tv_today_tmp)).setText(now.getTemp() + "°");
                            //天气文字描述
                            ((TextView) rootview.findViewById(R.id.tv_today_cond)).setText(now.getText());
                            ((TextView) rootview.findViewById(R.id.tv_forecast_title)).setText(getTemperatureDescription(Integer.parseInt(now.getTemp())));
                            ((ImageView) rootview.findViewById(R.id.weather_icon)).setImageResource(me.zhouzhuo.zzweatherview.OooO00o_2.OooO0O0(now.getText()));
                            // 关闭刷新动画
                            swipe_layout.setRefreshing(false);
                        }
                    });

                }else{
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //关闭刷新动画
                            swipe_layout.setRefreshing(false);
                        }
                    });
                }


            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Fills the daily forecast list and the today and tomorrow panels. Its error callback only
     * logs, so the refresh spinner is left to getNowWeather.
     */
    public void getSevenDayWeather() {
        LocationUnitParams params = new LocationUnitParams(location);
        //获取七日天气预报
        MyApplication.getWeatherApiClient().requestDailyWeather(params, new WeatherResponseCallback<WeatherDailyResponse>() {
            @Override
            public void onError(ErrorResponse error) {
                //打印错误日志
                Log.e("QweatherError:",error.toString());
            }

            @Override
            public void onSuccess(WeatherDailyResponse response) {
                Log.i("sky", "getWeatherForecast onSuccess: ");
                if(response.getCode().equals("200")){
                    // The list is read before posting, and the posted runnable captures it.
                    List<WeatherDaily> weatherDailyList = response.getDaily();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            sevenDayWeatherAdapter = new SevenDayWeatherAdapter(weatherDailyList);
                            fiteen_recyclerView.setAdapter(sevenDayWeatherAdapter);

                            // Index 0 is treated as today and index 1 as tomorrow, so the list
                            // needs at least two entries.
                            WeatherDaily today = weatherDailyList.get(0);
                            WeatherDaily tomorrow = weatherDailyList.get(1);
                            if(today != null){
                                //今日天气
                                ((TextView) rootview.findViewById(R.id.tv_jt_value)).setText(today.getTempMin() + " ~ " + today.getTempMax() + "°");
                                ((TextView) rootview.findViewById(R.id.tv_bt_left_status)).setText(today.getTextDay());
                                ((ImageView) rootview.findViewById(R.id.tv_bt_left_status_img)).setImageResource(me.zhouzhuo.zzweatherview.OooO00o_2.OooO0O0(today.getTextDay()));
                                ((TextView) rootview.findViewById(R.id.tv_yj_left_status)).setText(today.getTextNight());
                                ((ImageView) rootview.findViewById(R.id.tv_yj_left_status_img)).setImageResource(me.zhouzhuo.zzweatherview.OooO00o_2.OooO0O0(today.getTextNight()));

                                ((TextView) rootview.findViewById(R.id.tv_sunrise)).setText(today.getSunrise());
                                ((TextView) rootview.findViewById(R.id.tv_moonrise)).setText(today.getMoonrise());
                            }
                            if (tomorrow != null){
                                //明天天气
                                ((TextView) rootview.findViewById(R.id.tv_mt_value)).setText(tomorrow.getTempMin() + " ~ " + tomorrow.getTempMax() + "°");
                                ((TextView) rootview.findViewById(R.id.tv_bt_right_status)).setText(tomorrow.getTextDay());
                                ((ImageView) rootview.findViewById(R.id.tv_bt_right_status_img)).setImageResource(me.zhouzhuo.zzweatherview.OooO00o_2.OooO0O0(tomorrow.getTextDay()));
                                ((TextView) rootview.findViewById(R.id.tv_yj_right_status)).setText(tomorrow.getTextNight());
                                ((ImageView) rootview.findViewById(R.id.tv_yj_right_status_img)).setImageResource(me.zhouzhuo.zzweatherview.OooO00o_2.OooO0O0(tomorrow.getTextNight()));
                            }
                            // Only the two maximum temperatures are compared. For example, today
                            // 25 and tomorrow 28 shows the warmer message, and equal values show
                            // the "差不多" message. A parse failure is caught and tv_duibi keeps its
                            // earlier text.
                            if (today != null && tomorrow != null){
                                //对比明天和今天的气温
                                try {
                                    int todayMax = Integer.parseInt(today.getTempMax());
                                    int tomorrowMax = Integer.parseInt(tomorrow.getTempMax());
                                    if(tomorrowMax > todayMax){
                                        tv_duibi.setText("明天温度比今天高，会更暖和");
                                    }else if(tomorrowMax == todayMax){
                                        tv_duibi.setText("明天温度和今天差不多");
                                    }else{
                                        tv_duibi.setText("明天温度比今天低，注意保暖");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * 传入温度获取体验描述
     *
     * @param temperature
     * @return
     */
    public String getTemperatureDescription(int temperature) {
        String description;

        if (temperature >= 40) {
            description = "非常炎热，可能会引发中暑等健康问题";
        } else if (temperature >= 35 && temperature <= 39) {
            description = "非常炎热，需要采取防暑措施。";
        } else if (temperature >= 30 && temperature <= 34.9) {
            description = "炎热，但仍可外出活动。";
        } else if (temperature >= 28 && temperature <= 29.9) {
            description = "较为炎热，适合户外活动。";
        } else if (temperature >= 25 && temperature <= 27.9) {
            description = "温暖而舒适，适合外出活动。";
        } else if (temperature >= 22 && temperature <= 24.9) {
            description = "稍感温暖，注意防晒和补水。";
        } else if (temperature >= 20 && temperature <= 21.9) {
            description = "温暖宜人，适合各种活动。";
        } else if (temperature >= 18 && temperature <= 19.9) {
            description = "气温适中，适合大多数活动。避免过度出汗或感冒。";
        } else if (temperature >= 16 && temperature <= 17.9) {
            description = "气温稍低，但感觉舒适。";
        } else if (temperature >= 14 && temperature <= 15.9) {
            description = "气温稍凉，适合春秋季节的穿着。";
        } else if (temperature >= 12 && temperature <= 13.9) {
            description = "气温偏凉，需要增加保暖衣物。";
        } else if (temperature >= 10 && temperature <= 11.9) {
            description = "气温较凉，需要增加保暖衣物。";
        } else if (temperature >= 5 && temperature <= 9.9) {
            description = "气温凉爽，适合春秋季节的穿着。";
        } else if (temperature >= 0 && temperature <= 4.9) {
            description = "气温稍低，需要增加保暖衣物。";
        } else if (temperature >= -4.9 && temperature <= 0) {
            description = "气温偏低，需要增加保暖衣物。";
        } else if (temperature >= -9.9 && temperature <= -5) {
            description = "气温较冷，需要穿着较厚的保暖衣物。";
        } else if (temperature >= -14.9 && temperature <= -10) {
            description = "天气非常寒冷，可能会出现冰雪、冻结等现象。";
        } else if (temperature >= -19.9 && temperature <= -15) {
            description = "天气非常寒冷，可能会出现严寒冰雪、道路结冰等情况。";
        } else if (temperature >= -24.9 && temperature <= -20) {
            description = "天气极度寒冷，保暖措施至关重要。";
        } else if (temperature >= -29.9 && temperature <= -25) {
            description = "天气严寒至极，保暖和生存准备至关重要。";
        } else if (temperature >= -34.9 && temperature <= -30) {
            description = "天气极度寒冷，保暖和生存准备极其重要。";
        } else if (temperature >= -39.9 && temperature <= -35) {
            description = "天气寒冷至极，保暖和生存准备至关重要。";
        } else if (temperature <= -40) {
            description = "天气寒冷至极，保暖和生存准备极其重要。";
        } else {
            description = "";
        }

        return description;
    }

    /**
     * 获取逐小时预报
     */
    public void getWeatherForecast() {
        // Unlike the other two requests, this one sets simplified Chinese text and metric units
        // explicitly.
        LocationUnitParams params = new LocationUnitParams(location)
                .setLang(Lang.ZH_HANS)
                .setUnit(Unit.METRIC);
        //获取24小时预报
        MyApplication.getWeatherApiClient().requestHourlyWeather(params, new WeatherResponseCallback<WeatherHourlyResponse>() {
            @Override
            public void onError(ErrorResponse error) {
                //读取缓存的24小时预报
                WeatherHourlyResponse response = PrefsUtil.getObject(weatherActivity,"weather24Forecast", WeatherHourlyResponse.class);
            }

            @Override
            public void onSuccess(WeatherHourlyResponse response) {
                if(response.getCode().equals("200")){
                    List<WeatherHourly> hourlyList = response.getHourly();
                    List<HourWeatherItem> list_hour = new ArrayList<>();
                    // Each hourly entry becomes a HourWeatherItem while still in the callback.
                    // Only the adapter swap is posted to the UI thread.
                    for (int i = 0; i < hourlyList.size(); i++) {
                        HourWeatherItem item = new HourWeatherItem();
                        WeatherHourly hourly = hourlyList.get(i);
                        int build = Build.VERSION.SDK_INT;
                        String inputString = hourly.getFxTime();
                        // The XXX pattern accepts an offset written like +08:00. The hour shown
                        // comes from formatting the parsed Date in the device's default time zone,
                        // so 13:00+08:00 shows "13时" only on a device set to +08:00.
                        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmXXX");
                        DateTimeFormatter inputFormatter = null;
                        ZonedDateTime zonedDateTime = null;
                        // On API 26 and above the time is also parsed into a ZonedDateTime. That
                        // value is only printed; the displayed hour comes from SimpleDateFormat.
                        if(build >= 26){
                            inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmXXX");
                        }
                        if(build >= 26){
                            zonedDateTime = ZonedDateTime.parse(inputString, inputFormatter);
                        }
                        System.out.println(zonedDateTime);
                        try {
                            // A ParseException is caught, leaving the item's time unset, but the
                            // item is still added to the list.
                            Date date = inputDateFormat.parse(inputString);
                            SimpleDateFormat outputDateFormat = new SimpleDateFormat("HH时");
                            String outputString = outputDateFormat.format(date);
                            item.setTime(outputString);
                            System.out.println(outputString);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        item.setCondition(hourly.getText());
                        item.setTemp(Integer.parseInt(hourly.getTemp()));
                        item.setTempNumber(Integer.parseInt(hourly.getTemp()));
                        item.setIconText(hourly.getText());
                        item.setWindDir(hourly.getWindDir());
                        // The wind scale gets the "级" suffix, so "3" becomes "3级".
                        item.setWindScale(hourly.getWindScale()+"级");
                        // Every hourly item gets AirLevel.EXCELLENT, whatever the response
                        // contains.
                        item.setAirLevel(AirLevel.EXCELLENT);
                        list_hour.add(item);
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hourWeatherAdapter = new HourWeatherAdapter(list_hour);
                            hour_recycleview.setAdapter(hourWeatherAdapter);
                        }
                    });

                    // Stored after the adapter swap has been posted. This is the cached value that
                    // onError reads back.
                    PrefsUtil.putObject(MyApplication.getInstance(), "weather24Forecast", response);
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }
}
