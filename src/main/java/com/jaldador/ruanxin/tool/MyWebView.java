/*
 * Opens a JavaScript-enabled web view on the address passed in the intent's extra_data.
 */
package com.jaldador.ruanxin.tool;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldador.ruanxin.R;

/**
 * Shows the page whose address the starting intent carries in "extra_data".
 */
public class MyWebView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywebview);
        WebView webView = findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page follows load in this view instead of being
        // passed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("extra_data"));
    }
}
