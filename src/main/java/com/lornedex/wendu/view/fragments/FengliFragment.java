/*
 * Shows the current wind direction, scale and speed from a WeatherNow and spins an image without
 * end like a fan. onCreateView inflates the layout once, binds the views, and applies the
 * activity's cached weather if it has any. refreshWeather then sets the texts on the UI thread and
 * starts the rotation. One full turn lasts 1000 / rotationSpeed milliseconds, and onDestroy stops
 * the animator.
 */
package com.lornedex.wendu.view.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornedex.wendu.R;
import com.lornedex.wendu.view.activity.MainActivity;
import com.qweather.sdk.response.weather.WeatherNow;

public class FengliFragment extends BaseFragment {
    private ObjectAnimator mFanRotateAnimator;
    private ImageView imageView;

    /**
     * Turns per second: the default 0.2 gives 1000 / 0.2 = 5000 ms per full turn.
     */
    private float rotationSpeed = 0.2f;
    private TextView wind_dir;
    private TextView wind_scale;
    private TextView wind_speed;
    public View rootview;

    private void initData() {
        // A refresh while the image turns keeps the one animator.
        if (mFanRotateAnimator != null && mFanRotateAnimator.isRunning()) {
            return;
        }
        // 使用ObjectAnimator创建旋转动画
        mFanRotateAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360.0f);
        mFanRotateAnimator.setDuration((long) (1000/rotationSpeed));
        // A null interpolator gives a linear turn, so the speed is even from 0 to 360 and the
        // restart at 360 shows no jump.
        mFanRotateAnimator.setInterpolator(null);
        mFanRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mFanRotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mFanRotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // With an infinite repeat count, the end callback comes only from an explicit end
                // or cancel, so this keeps the image turning through those.
                mFanRotateAnimator.start();
            }
        });
        mFanRotateAnimator.start();
    }
    private void initView(){
        imageView=rootview.findViewById(R.id.rotating_imageview);
        wind_dir=rootview.findViewById(R.id.wind_dir);
        wind_scale=rootview.findViewById(R.id.wind_scale);
        wind_speed=rootview.findViewById(R.id.wind_speed);
    }
    public static FengliFragment newInstance(String param1, String param2) {
        FengliFragment fragment = new FengliFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused across onCreateView calls, but initView still finds
        // the views again on each call.
        if(rootview==null){
            rootview=inflater.inflate(R.layout.fragment_fengli,container,false);
        }
        initView();
        if(mainActivity!=null){
            WeatherNow weatherNow=mainActivity.getWeatherNow();
            if(weatherNow!=null){
                refreshWeather(weatherNow);
            }
        }
        return rootview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFanRotateAnimator != null && mFanRotateAnimator.isRunning()) {
            // Without its restart listener, so the cancel's end callback does not start it again.
            mFanRotateAnimator.removeAllListeners();
            mFanRotateAnimator.cancel();
        }
    }

    public void refreshWeather(WeatherNow weatherNow){

        // Views are touched only on the UI thread, so weather may arrive from any thread.
        // mainActivity must be set, and onCreateView must already have bound the text views.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wind_dir.setText(weatherNow.getWindDir());
                wind_scale.setText(weatherNow.getWindScale()+"级");
                wind_speed.setText(weatherNow.getWindSpeed()+"km/h");


                // The first weather refresh builds and starts the animator on the image.
                initData();
            }

        });

    }

    public void setRotationSpeed(float speed) {
        // Zero or negative speeds are ignored, since 1000 / speed would then be infinite or
        // negative.
        if (speed <= 0) {
            return;
        }

        rotationSpeed = speed;
        // The new duration goes on the existing animator, for example speed 2 gives 500 ms per
        // turn.
        mFanRotateAnimator.setDuration((long)(1000/speed));
    }



}
