/*
 * Hosts one WeatherFragment in its container.
 */
package com.lornedex.wendu.view.activity;

import android.os.Bundle;

import com.lornedex.wendu.R;
import com.lornedex.wendu.view.fragments.WeatherFragment;

/**
 * Weather detail screen, opened by the home screen's center button. It holds one WeatherFragment.
 */
public class WeatherActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        // replace rather than add, so on re-creation the fragment the system restored is swapped
        // for a new one instead of stacked under it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new WeatherFragment(this)).commit();
    }
}
