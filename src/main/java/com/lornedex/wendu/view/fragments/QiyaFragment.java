/*
 * Shows air pressure as a value text, a status band and a gauge whose pointer sweeps up to the
 * reading. refreshWeather sets the text, picks a band at the 800 and 1200 limits, and starts a
 * sweep through setCurrentValue. startTimer schedules PointerSweepTask every millisecond. Each
 * tick, on the UI thread, steps currentMeter by one degree, draws the arc on qiya_view and rotates
 * the pointer image from lastMeter to the new value, until the target from convertValueToDegree is
 * reached. initData replays the activity's latest weather each time the view is created.
 */
package com.lornedex.wendu.view.fragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lornedex.wendu.R;
import com.lornedex.wendu.view.custom.QiyaView;
import com.qweather.sdk.response.weather.WeatherNow;

import java.util.Timer;
import java.util.TimerTask;

public class QiyaFragment extends BaseFragment {
    private View rootview;
    private QiyaView qiya_view;
    private TextView qiya_value;
    private TextView qiya_status;
    private int qiyaValue;

    public QiyaFragment() {

    }

    public ImageView mPointerImageview;
    /**
     * stopTimer replaces this after each cancel, because a cancelled Timer cannot schedule new
     * tasks.
     */
    private Timer mTimer = new Timer();
    /**
     * Sweep progress in degrees past the gauge's 150-degree start; each tick adds one.
     */
    private int currentMeter = 0;
    /**
     * The value drawn on the previous tick, used as the start angle of the next pointer rotation.
     */
    private int lastMeter = 0;

    private static final int MIN_PRESSURE = 500;
    /**
     * Maps 500 to 1500 linearly onto 150 to 390 degrees, at 0.24 degrees per unit; values outside
     * that range throw. Example: 1013 gives 150 + 513 × 0.24 = 273.12.
     */
    public static double convertValueToDegree(double value) {
        // 映射起始点为150度
        double startDegree = 150;

        double degree = 0;

        if (value < MIN_PRESSURE || value > MIN_PRESSURE+1000) {
            throw new IllegalArgumentException("Value is out of range: " + value);
        }

        degree = startDegree + (value - MIN_PRESSURE) *  0.24;

        return degree;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and bound once, but initData runs on every view creation so the
        // latest weather is shown again.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_qiya, container, false);
            initView();
        }
        initData();
        return rootview;
    }

    private void initData() {
        if(mainActivity!=null) {
            WeatherNow weatherNow = mainActivity.getWeatherNow();
            if(weatherNow!=null){
                refreshWeather(weatherNow);
            }
        }
    }

    private void initView() {
        qiya_view = rootview.findViewById(R.id.qiya_view);
        mPointerImageview = rootview.findViewById(R.id.pointer_imageview);
        qiya_value = rootview.findViewById(R.id.qiya_value);
        qiya_status = rootview.findViewById(R.id.qiya_status);
    }

    /**
     * Turns the pointer image between the two angles in 50 ms; the update listener only reads the
     * animated value.
     */
    private void rotateAnimation(float fromDegrees, float toDegrees) {
        final ObjectAnimator anim = ObjectAnimator.ofFloat(mPointerImageview, "rotation", fromDegrees, toDegrees);
        anim.setDuration(50);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float val = (Float) animation.getAnimatedValue();
            }
        });

        anim.start();
    }

    private int mCurrentValue;

    private void setCurrentValue(int value) {
        this.mCurrentValue = value;

        // Resetting to 0 makes each new reading sweep from the start of the gauge, not from the
        // previous reading.
        currentMeter = 0;
        startTimer();
    }

    /**
     * Advances the pressure pointer one step per tick until it reaches the target angle.
     */
    public class PointerSweepTask extends TimerTask {
        @Override
        public void run() {

            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentMeter += 1;
                    // The target is the mapped angle minus the 150-degree start. Example: 1013
                    // gives 123.12. Tick 124 raises currentMeter to 124, which passes the target,
                    // so it is clamped to (int) 273.12 − 150 = 123 and the timer stops.
                    if (currentMeter >= convertValueToDegree(mCurrentValue) - 150) {
                        currentMeter = (int) convertValueToDegree(mCurrentValue) - 150;
                        stopTimer();
                    }
                    qiya_view.setPointerSweepAngle(currentMeter);
                    // The pointer image is rotated 28 degrees less than the arc value, with the
                    // same offset on both ends of the rotation.
                    rotateAnimation(lastMeter - 28, currentMeter - 28);
                    lastMeter = currentMeter;
                }
            });
        }
    }
    private void startTimer() {
        stopTimer();
        // Delay and period are both 1 ms. Stopping first leaves at most one sweep task on the
        // timer.
        mTimer.schedule(new PointerSweepTask(), 1, 1);
    }

    /**
     * Cancels the running timer and replaces it with a fresh one.
     */
    private void stopTimer() {
        if (mTimer == null) {
            return;
        }
        mTimer.cancel();
        mTimer = null;
        mTimer = new Timer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sweep's timer thread ends with the fragment; startTimer makes a new timer.
        mTimer.cancel();
    }

    public void refreshWeather(WeatherNow now) {
       // Bands: 800 or below, above 800 and below 1200, and 1200 or above; 1013 falls in the
       // middle band. The sweep starts only if the pressure string parses as an int. A parse
       // failure is printed and leaves the gauge unchanged.
       mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                qiya_value.setText(now.getPressure()+"hpa");
                if(Float.parseFloat(now.getPressure())<=800) {
                    qiya_status.setText("偏低");
                } else  if(Float.parseFloat(now.getPressure())>800 && Float.parseFloat(now.getPressure())<1200) {
                    qiya_status.setText("正常");
                } else  if(Float.parseFloat(now.getPressure())>=1200) {
                    qiya_status.setText("偏高");
                }
                try {
                    setCurrentValue(Integer.parseInt(now.getPressure()));
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
