/*
 * Shows current air quality as a gauge value and six pollutant readings, with one level-based
 * background set on five of the status views. onCreateView inflates the layout, binds the views
 * and fires getAqiRequest once. The request reads the saved location, with
 * AppSettings.lastLocation passed as the default, and asks the app's weather API client for
 * current air data. A response with code "200" is written into the views on the UI thread. An
 * error response shows a toast, and a failure does nothing.
 */
package com.lornedex.wendu.view.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.lornedex.wendu.MyApplication;
import com.lornedex.wendu.R;
import com.lornedex.wendu.view.custom.AirQualityView;
import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.response.air.AirNow;
import com.qweather.sdk.response.air.AirNowResponse;
import com.qweather.sdk.response.error.ErrorResponse;

import callback.WeatherResponseCallback;

import app.common.AppSettings;
import app.common.PrefsUtil;

import app.request.location.LocationParams;

public class ThreeFragment extends BaseFragment {
    public AirQualityView aqv_view;
    public View rootview;
    public TextView aqi_pm10;
    public TextView aqi_pm25;
    public View aqi_pm25_status;
    public View aqi_pm10_status;
    public View aqi_co_status;
    public View aqi_so2_status;
    public View aqi_no2_status;
    public View aqi_o3_status;
    public TextView aqi_so2;
    public TextView aqi_no2;
    public TextView aqi_co;
    public TextView aqi_o3;

    public ThreeFragment() {

    }

    private void initView() {
        aqi_pm25 = rootview.findViewById(R.id.aqi_pm25);
        aqi_pm25_status = rootview.findViewById(R.id.aqi_pm25_status);
        aqi_pm10 = rootview.findViewById(R.id.aqi_pm10);
        aqi_pm10_status = rootview.findViewById(R.id.api_pm10_status);
        aqi_so2 = rootview.findViewById(R.id.aqi_so2);
        aqi_so2_status = rootview.findViewById(R.id.aqi_so2_status);
        aqi_no2 = rootview.findViewById(R.id.aqi_no2);
        aqi_no2_status = rootview.findViewById(R.id.aqi_no2_status);
        aqi_co = rootview.findViewById(R.id.aqi_co);
        aqi_o3 = rootview.findViewById(R.id.aqi_o3);
        aqi_o3_status = rootview.findViewById(R.id.aqi_o3_status);
        aqv_view = rootview.findViewById(R.id.aqv_view);
    }

    public static ThreeFragment newInstance() {
        return new ThreeFragment();
    }

    /**
     * Returns without requesting when the fragment has no activity yet. If no location is stored,
     * it asks the user to choose a city and stops.
     */
    public void getAqiRequest() {
        if(mainActivity==null) {
            return;
        }
        // The saved "location" preference is read, with AppSettings.lastLocation as the default
        // value.
        String locationStr = PrefsUtil.getString(mainActivity, "location", AppSettings.lastLocation);
        if (TextUtils.isEmpty(locationStr)) {
            Toast.makeText(mainActivity, "请选择城市", Toast.LENGTH_SHORT).show();
            return;
        }
        // Results are requested in simplified Chinese.
        final LocationParams params = new LocationParams(locationStr).setLang(Lang.ZH_HANS);

        MyApplication.getWeatherApiClient().request(params, new WeatherResponseCallback<AirNowResponse>() {
            @Override
            public void onSuccess(@Nullable AirNowResponse response) {
                // Only code "200" is acted on. Other codes are ignored without any message; error
                // responses and failures show a network-error toast.
                if (response.getCode().equals("200")) {
                    final AirNow now = response.getNow();
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The index must parse as an int for the gauge; the pollutant values
                            // are shown as the strings they arrive as.
                            aqv_view.setAqi(Integer.parseInt(now.getAqi()));
                            aqi_pm25.setText(now.getPm2p5());
                            aqi_pm10.setText(now.getPm10());
                            aqi_so2.setText(now.getSo2());
                            aqi_no2.setText(now.getNo2());
                            aqi_co.setText(now.getCo());
                            aqi_o3.setText(now.getO3());
                            // Level "1" to "6" picks aqi_0 to aqi_5 for every bound status view.
                            int[] levels = {R.drawable.aqi_0, R.drawable.aqi_1, R.drawable.aqi_2, R.drawable.aqi_3, R.drawable.aqi_4, R.drawable.aqi_5};
                            // The level must be "1" to "6". Example: level "3" gives index 2, so
                            // aqi_2 is used.
                            int drawable = levels[Integer.parseInt(now.getLevel()) - 1];
                            aqi_pm25_status.setBackgroundResource(drawable);
                            aqi_pm10_status.setBackgroundResource(drawable);
                            aqi_so2_status.setBackgroundResource(drawable);
                            aqi_no2_status.setBackgroundResource(drawable);
                            aqi_o3_status.setBackgroundResource(drawable);
                        }
                    });
                }

            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                // Shows only a generic retry message; the error body is not read.
                ToastUtils.showShort("网络错误，请重试");

            }

            // A failed request leaves the views as they are and shows nothing.
            @Override
            public void onFailure(Throwable throwable) {


            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The request runs only when the view is first built. A re-created view keeps the data it
        // already shows, and nothing here reloads it.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_three, container, false);
            initView();
            getAqiRequest();
        }
        return rootview;
    }

}
