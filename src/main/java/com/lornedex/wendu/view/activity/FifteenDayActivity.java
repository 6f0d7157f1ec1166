/*
 * Fetches a daily forecast for the location passed in the "location" intent extra and draws it in
 * a ZzWeatherView. onCreate picks English or Simplified Chinese from AppSettings and metric units,
 * then getWeatherForecast queries the weather client. On a "200" code, each daily entry after the
 * first becomes a WeatherInfo holding an MM-dd date, weekday label, temperatures, weather text and
 * wind. The list goes to initData on the UI thread, and the response is cached in PrefsUtil under
 * "weather15Forecast".
 */
package com.lornedex.wendu.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lornedex.wendu.MyApplication;
import com.lornedex.wendu.R;
import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Unit;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.weather.WeatherDaily;
import com.qweather.sdk.response.weather.WeatherDailyResponse;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.fifteenweatherview.AirLevel;
import me.zhouzhuo.fifteenweatherview.ZzWeatherView;

import app.weather.WeatherInfo;

import api2.LocationUnitParams;

import callback.WeatherResponseCallback;

import org.joda.time.format.DateTimeFormat;

import app.common.AppSettings;
import app.common.PrefsUtil;

import org.joda.time.DateTime;

public class FifteenDayActivity extends BaseActivity implements View.OnClickListener {
    private ZzWeatherView mWeatherView;
    private String location;
    private Lang lang;
    private Unit unit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fifteen_day);
        // English is chosen when the setting is "en", or "sys" with a device language code of
        // "en". Any other value, including other system languages, falls to Simplified Chinese.
        // getWeek repeats this test, so the two must change together.
        if (AppSettings.language.equals("en") || (AppSettings.language.equals("sys") && AppSettings.langCode.equals("en"))){
            lang = Lang.EN;
        }else {
            lang = Lang.ZH_HANS;
        }
        unit = Unit.METRIC;
        mWeatherView = findViewById(R.id.weather_view);
        ImageView close = findViewById(R.id.iv_control_back);
        close.setOnClickListener(this);
        // getStringExtra returns null when the extra is absent, and that value goes to the query
        // as is.
        location = getIntent().getStringExtra("location");
        getWeatherForecast(location);
    }

    private void initData(List<WeatherInfo> weatherInfos){
        mWeatherView.setData(weatherInfos);
        mWeatherView.setLineType(2);
        mWeatherView.setLineWidth(6f);
        // The call can throw; a failure is only printed and the line colours are still set.
        try {
            mWeatherView.setColumnNumber(6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first colour is for the day line and the second for the night line.
        mWeatherView.setDayAndNightLineColor(Color.parseColor("#FFD54F"), Color.parseColor("#94CCF9"));
    }

    //获取十五天的天气预报
    public void getWeatherForecast(String location){
        LocationUnitParams params = new LocationUnitParams(location).setLang(lang).setUnit(unit);
        MyApplication.getWeatherApiClient().query(params, new WeatherResponseCallback<WeatherDailyResponse>() {

            @Override
            public void onSuccess(WeatherDailyResponse responseBean) {
                Log.i("sky", "getWeatherForecast onSuccess: ");
                // Any other code is ignored: no list is built, nothing is drawn and nothing is
                // cached.
                if (responseBean.getCode().equals("200")) {
                    List<WeatherDaily> weatherDailies = responseBean.getDaily();
                    List<WeatherInfo> weatherInfos = new ArrayList<>();
                    // Starting at index 1 skips the first daily entry, so a 15-entry response
                    // yields 14 columns, and a response with one entry or none gives an empty
                    // list.
                    for (int i = 1; i < weatherDailies.size(); i++) {
                        WeatherInfo weatherInfo = new WeatherInfo();

                        WeatherDaily weatherDaily = weatherDailies.get(i);
                        weatherInfo.setDate(formatDate(weatherDaily.getFxDate()));
                        // The date string is parsed a second time with the yyyy-MM-dd pattern; a
                        // string in another format throws here.
                        DateTime dateTime = DateTime.parse(weatherDaily.getFxDate(), DateTimeFormat.forPattern("yyyy-MM-dd"));
                        // Joda-Time numbers ISO weekdays from 1 for Monday through 7 for Sunday,
                        // which matches getWeek's cases.
                        int week = dateTime.getDayOfWeek();
                        weatherInfo.setWeek(getWeek(week));
                        weatherInfo.setDayWeather(weatherDaily.getTextDay());
                        // parseInt accepts only whole-number strings; a value with a decimal point
                        // throws NumberFormatException out of onSuccess before the view is
                        // updated.
                        weatherInfo.setDayTemp(Integer.parseInt(weatherDaily.getTempMax()));
                        weatherInfo.setNightTemp(Integer.parseInt(weatherDaily.getTempMin()));
                        weatherInfo.setNightWeather(weatherDaily.getTextNight());
                        weatherInfo.setWindOrientation(weatherDaily.getWindDirDay());
                        // The wind scale gets the Chinese suffix "级" in both languages.
                        weatherInfo.setWindLevel(weatherDaily.getWindScaleDay() + "级");
                        // Every entry gets AirLevel.EXCELLENT, whatever the response holds.
                        weatherInfo.setAirLevel(AirLevel.EXCELLENT);
                        weatherInfos.add(weatherInfo);
                    }
                    // Setting data on the view is posted to the UI thread; the callback's thread
                    // is not relied on for view work.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initData(weatherInfos);
                        }
                    });
                    // Stores the raw response, not the converted list, and only after the UI post
                    // is queued.
                    PrefsUtil.putObject(FifteenDayActivity.this,"weather15Forecast",responseBean);
                }
            }

            @Override
            public void onError(ErrorResponse errorResponse) {

            }

            @Override
            public void onFailure(Throwable throwable) {
                // Reads the cached response back from the same key that onSuccess writes.
                WeatherDailyResponse weatherDailyResponse = PrefsUtil.getObject(FifteenDayActivity.this,"weather15Forecast",WeatherDailyResponse.class);
            }
        });
    }

    /**
     * 根据一周的第几天得到周几的文字
     * @param week 一周的第几天(1为周一,7为周日)
     * @return 周几的文字,超出范围时为空格
     */
    private String getWeek(int week){
        String w = " ";
        if (AppSettings.language.equals("en") || (AppSettings.language.equals("sys") && AppSettings.langCode.equals("en"))){
            switch (week){
                case 1:
                    w = "Mon";
                    break;
                case 2:
                    w = "Tues";
                    break;
                case 3:
                    w = "Wed";
                    break;
                case 4:
                    w = "Thur";
                    break;
                case 5:
                    w = "Fri";
                    break;
                case 6:
                    w = "Sat";
                    break;
                case 7:
                    w = "Sun";
                    break;
            }
        }else {
            switch (week){
                case 1:
                    w = "周一";
                    break;
                case 2:
                    w = "周二";
                    break;
                case 3:
                    w = "周三";
                    break;
                case 4:
                    w = "周四";
                    break;
                case 5:
                    w = "周五";
                    break;
                case 6:
                    w = "周六";
                    break;
                case 7:
                    w = "周日";
                    break;
            }
        }
        return w;
    }
    /**
     * 格式化日期,去掉年份: yyyy-MM-dd 转为 MM-dd
     * @param date yyyy-MM-dd 格式的日期
     * @return MM-dd 格式的日期
     */
    private String formatDate(String date){
        // substring(5) drops the first five characters, the "yyyy-" part, so "MM-dd" remains; a
        // string shorter than five characters throws StringIndexOutOfBoundsException.
        return date.substring(5);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_control_back:
                onBackPressed();
                break;
        }
    }
}
