/*
 * Shows the app name and version name read through AppInfo, and routes taps on this screen. The
 * two text rows each open WebViewActivity with a fixed page address in the "url" extra, while the
 * back icon calls onBackPressed.
 */
package com.lornedex.wendu.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornedex.wendu.R;

import app.common.AppInfo;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Both TextViews come from activity_about, so setContentView must run before these lookups
        // or findViewById returns null.
        TextView title = findViewById(R.id.thermometer_name);
        TextView version = findViewById(R.id.thermometer_version);

        title.setText(AppInfo.getAppName(this));
        version.setText(AppInfo.getVersionName(this));

        ImageView back = findViewById(R.id.iv_setting_back);
        back.setOnClickListener(this);

        TextView user = findViewById(R.id.rv_user);
        user.setOnClickListener(this);
        TextView ys = findViewById(R.id.rv_ys);
        ys.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One intent serves both page rows; the back case builds it but never starts it.
        Intent intent = new Intent(this, WebViewActivity.class);
        switch (view.getId()) {
            case R.id.rv_user:
                intent.putExtra("url", "https://docs.example/appyinsi/75.html");
                startActivity(intent);
                break;
            case R.id.rv_ys:
                intent.putExtra("url", "https://docs.example/appyinsi/76.html");
                startActivity(intent);
                break;
            case R.id.iv_setting_back:
                onBackPressed();
                break;
        }
    }
}
