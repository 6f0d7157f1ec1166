/*
 * Shows the settings screen, with every row routed through one click handler. The user and privacy
 * rows open WebViewActivity on the same policy pages the MainActivity consent dialog links to.
 * Feedback and about open their own activities, and the version row shows a fixed toast without
 * querying anything. The permissions row opens the system app-details page for this package, and
 * the back icon acts like the system back button.
 */
package com.lornedex.wendu.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lornedex.wendu.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private SettingActivity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        context = SettingActivity.this;
        initView();
    }

    private void initView() {
        ImageView iv_back = findViewById(R.id.iv_setting_back);
        RelativeLayout rv_version = findViewById(R.id.rv_version);
        RelativeLayout rv_user = findViewById(R.id.rv_user);
        RelativeLayout rv_ys = findViewById(R.id.rv_ys);
        RelativeLayout rv_about = findViewById(R.id.rv_about);
        RelativeLayout rv_feedback = findViewById(R.id.rv_feedback);
        RelativeLayout rv_yinsi = findViewById(R.id.rv_yinsi);
        rv_yinsi.setOnClickListener(this);
        rv_feedback.setOnClickListener(this);
        rv_about.setOnClickListener(this);
        rv_ys.setOnClickListener(this);
        rv_version.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rv_user.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Built for every click but used only by the two policy rows, which differ only in the
        // "url" extra.
        Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
        switch (v.getId()) {
            case R.id.iv_setting_back:
                // Goes through onBackPressed, so it behaves exactly like the system back button.
                onBackPressed();
                break;
            case R.id.rv_version:
                Toast.makeText(SettingActivity.this, "已是最新版本", Toast.LENGTH_LONG).show();
                break;
            case R.id.rv_user:
                intent.putExtra("url", "https://policy.example/appyinsi/75.html");
                startActivity(intent);
                break;
            case R.id.rv_ys:
                intent.putExtra("url", "https://policy.example/appyinsi/76.html");
                startActivity(intent);
                break;
            case R.id.rv_feedback:
                Intent feedbackIntent = new Intent(SettingActivity.this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.rv_about:
                Intent intentAbout = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(intentAbout);
                break;
            case R.id.rv_yinsi:
                Intent i = new Intent();
                // The system settings page is started from outside this app's components, so the
                // flag opens it in a task of its own.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Builds a "package:" URI from this app's own package name, so the details page
                // shows this app.
                i.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(i);
                break;
        }
    }
}
