/*
 * Shows a web page, with JavaScript turned on, inside a single WebView; the page address comes
 * from the launching intent's extra_url extra. A WebViewClient shows a loading panel when each
 * page starts and hides it when the page finishes.
 */
package com.ralvozo.koudai.activitys.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ralvozo.koudai.R;

/**
 * @Class WebActivity
 * @Description 通用浏览器
 */
public class WebActivity extends Activity {

    private WebView webView;
    private LinearLayout loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        loadingView = (LinearLayout) findViewById(R.id.common_loadingview);
        webView = (WebView) findViewById(R.id.web_webview);

        //加载需要显示的url界面
        webView.loadUrl(getIntent().getStringExtra("extra_url"));
        //设置js支持
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a client also keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
            }
        });
    }
}
