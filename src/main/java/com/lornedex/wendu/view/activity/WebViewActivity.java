/*
 * Builds a WebView in code inside ll_web_view and loads the address from the intent.
 */
package com.lornedex.wendu.view.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lornedex.wendu.R;

/**
 * Shows the web page whose address comes in the "url" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = new WebView(this);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        ((ViewGroup) findViewById(R.id.ll_web_view)).addView(webView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The extra is read only here in onCreate, and onNewIntent is not overridden, so a new
        // intent to a running instance loads nothing.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
