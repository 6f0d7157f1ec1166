/*
 * Shows the current temperature on a thermometer view, along with Celsius, Fahrenheit and
 * feels-like text and a comfort level label. The view is inflated once, and the thermometer starts
 * at 0. It then takes its data from refreshWeather, or from the activity's latest weather whenever
 * onCreateView runs. Updates are posted to the UI thread.
 */
package com.lornedex.wendu.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornedex.wendu.R;
import com.lornedex.wendu.view.custom.ThermometerView;
import com.qweather.sdk.response.weather.WeatherNow;

public class WenDuFragment extends BaseFragment {
    /**
     * Cached so the layout is inflated and initialised only once per fragment.
     */
    private View rootview;
    private ThermometerView thermometer_view;
    private void initView() {
        thermometer_view=rootview.findViewById(R.id.thermometer_view);
        // Shows 0 until the first weather update arrives.
        thermometer_view.setCurrentWendu(0);
    }

    public static WenDuFragment newInstance() {
        WenDuFragment fragment = new WenDuFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Example: "25" gives 25 × 1.8 + 32 = 77.0, formatted as "77"; "-40" gives "-40". %.0f rounds
     * to whole degrees, and a non-numeric input throws NumberFormatException.
     */
    public String getFahrenheit(String celsius) {
        // 将摄氏度转换为华氏度
        double fahrenheit = (Double.parseDouble(celsius) * 1.8) + 32;
        return String.format("%.0f", fahrenheit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached view, but the weather block below still runs each time.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_wen_du, container, false);
            initView();

        }
        // Like QiyaFragment: a page built after the first answer shows the activity's latest weather.
        if (mainActivity.getWeatherNow() != null) {
            refreshWeather(mainActivity.getWeatherNow());
        }
        return rootview;
    }

    /**
     * Does nothing until the view exists; onCreateView then reads the activity's latest weather.
     * Integer.parseInt throws on a decimal temperature such as "25.5".
     */
    public void refreshWeather(final WeatherNow now){
        if (rootview == null) return;
        // Posted to the UI thread so the weather callback may arrive on any thread.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                thermometer_view.setCurrentWendu(Integer.parseInt(now.getTemp()));
                ((TextView)rootview.findViewById(R.id.tv_shishidu)).setText(now.getTemp()+"℃");
                ((TextView)rootview.findViewById(R.id.tv_huashidu)).setText(getFahrenheit(now.getTemp())+"°F");
                ((TextView)rootview.findViewById(R.id.tv_tigan)).setText(now.getFeelsLike()+"℃");
                setThermometerLevel(Integer.parseInt(now.getTemp()));
            }
        });
    }

    /**
     * The first matching band wins, and level stays empty if none matches. For example, 26 falls
     * in 25–27.9, and 0 is caught by the 0–4.9 band before the −4.9–0 one.
     */
    public void setThermometerLevel(float wendu) {
        String level="";
        if (wendu >= 40) {
            level="极热";
        } else if (wendu >= 35 && wendu <= 39) {
            level="奇热";
        } else if (wendu >= 30 && wendu <= 34.9) {
            level="酷热";
        } else if (wendu >= 28 && wendu <= 29.9) {
            level="暑热";
        } else if (wendu >= 25 && wendu <= 27.9) {
            level="炎热";
        } else if (wendu >= 22 && wendu <= 24.9) {
            level="热";
        } else if (wendu >= 20 && wendu <= 21.9) {
            level="暖";
        } else if (wendu >= 18 && wendu <= 19.9) {
            level="温暖";
        } else if (wendu >= 16 && wendu <= 17.9) {
            level="微温和";
        } else if (wendu >= 14 && wendu <= 15.9) {
            level="温和";
        } else if (wendu >= 12 && wendu <= 13.9) {
            level="微温凉";
        } else if (wendu >= 10 && wendu <= 11.9) {
            level="温凉";
        } else if (wendu >= 5 && wendu <= 9.9) {
            level="凉";
        } else if (wendu >= 0 && wendu <= 4.9) {
            level="微寒";
        } else if (wendu >= -4.9 && wendu <= 0) {
            level="轻寒";
        } else if (wendu >= -9.9 && wendu <= -5) {
            level="小寒";
        } else if (wendu >= -14.9 && wendu <= -10) {
            level="大寒";
        } else if (wendu >= -19.9 && wendu <= -15) {
            level="深寒";
        } else if (wendu >= -29.9 && wendu <= -20) {
            level="严寒";
        } else if (wendu >= -34.9 && wendu <= -30) {
            level="酷寒";
        } else if (wendu >= -39.9 && wendu <= -35) {
            level="奇寒";
        } else if (wendu <= -40) {
            level="极寒";
        }
        // Looked up on each call, so rootview must already exist; refreshWeather makes sure it
        // does.
        TextView tv_tips=rootview.findViewById(R.id.tv_tips);
        tv_tips.setText(level);
    }
}
