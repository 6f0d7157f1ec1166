/*
 * Shows relative humidity as a percentage text and a rotated pointer image. setShidu turns the
 * value into an angle with getAngle, rotates a fresh copy of the pointer bitmap by that angle and
 * sets the text. initData first shows a random value, then the activity's latest weather if it has
 * any. refreshWeather applies later readings on the UI thread once the view exists.
 */
package com.lornedex.wendu.view.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lornedex.wendu.R;
import com.lornedex.wendu.view.custom.MeterView;
import com.qweather.sdk.response.weather.WeatherNow;

import java.util.Random;

public class ShiduFragment extends BaseFragment {
    public MeterView meter_view;

    public ImageView iv_jiantou;
    public View rootview;
    public TextView tv_shidu;

    public ShiduFragment() {
        // Required empty public constructor
    }

    /**
     * Neither parameter is read; the fragment only gets an empty argument bundle.
     */
    public static ShiduFragment newInstance(String param1, String param2) {
        ShiduFragment fragment = new ShiduFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
    /**
     * Maps 0 to 100 percent onto −45 to 225 degrees, 2.7 degrees per percent. Example: 60 gives
     * 0.6 × 270 − 45 = 117.
     */
    public float getAngle(int humidity) {
        return (float) (((double) humidity / 100) * 270) - 45;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated and bound once; initData still runs on every view creation.
        if(rootview==null) {
            rootview = inflater.inflate(R.layout.fragment_shidu, container, false);
            initView();
        }
        initData();
        return rootview;
    }

    private void initData() {
        // Shows a random value from 0 to 99 on each view creation until the activity holds
        // weather.
        setShidu(new Random().nextInt(100));
        if (mainActivity.getWeatherNow() != null) {
            refreshWeather(mainActivity.getWeatherNow());
        }
    }

    private void initView() {
        iv_jiantou = rootview.findViewById(R.id.iv_jiantou);
        tv_shidu = rootview.findViewById(R.id.tv_shidu);
    }

    public void refreshWeather(WeatherNow weatherNow) {
        // Before the view exists there is nothing to show; initData reads the weather then.
        if (rootview == null) return;
        // The humidity string must parse as an int before setShidu can draw it.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setShidu(Integer.parseInt(weatherNow.getHumidity()));

            }
        });

    }
    public void setShidu(int humidity) {
        // 需要旋转的角度
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.shidu_zhizhen);

        // The bitmap is decoded from resources on every call, so each angle is applied to the
        // unrotated image rather than added to the previous rotation.
        Matrix matrix = new Matrix();
        matrix.postRotate(getAngle(humidity));

        // 创建新的Bitmap
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // 将新的Bitmap设置给ImageView
        iv_jiantou.setImageBitmap(rotatedBitmap);

        tv_shidu.setText(humidity+"%");
    }

}
