package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at the "url" extra under the "title" extra; the consent dialog's links open it.
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));

        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient()); // 页面在本页内打开
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
