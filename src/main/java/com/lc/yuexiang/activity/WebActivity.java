/*
 * Shows one web page in a WebView, with the title and address passed as intent extras that
 * startAct fills in.
 */
package com.lc.yuexiang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrilio.helper.bound.BoundView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;

/**
 * 网页: 标题为 web_title, 打开 web_url
 */
public class WebActivity extends BaseActivity {

    @BoundView(R.id.web_wv)
    WebView web_wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setBack();
        setTitle(getIntent().getStringExtra("web_title"));
        WebSettings settings = web_wv.getSettings();
        // WebView has scripts and DOM storage off by default, so pages that need either would not
        // work without these two calls.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内的链接仍在这里打开
        web_wv.setWebViewClient(new WebViewClient());
        web_wv.loadUrl(getIntent().getStringExtra("web_url"));
    }

    /**
     * Keys must match the ones read in onCreate: web_title and web_url.
     */
    public static void startAct(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }
}
