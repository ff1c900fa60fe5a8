/*
 * Shows an organisation page whose URL comes straight from the launching Intent, and reports how
 * long it stayed open. onCreate reads id, title and url, loads the url through init, and then
 * records startTime. onDestroy sends ReportPost with the title and the elapsed seconds. init
 * configures the WebView settings and attaches a client that opens the shared Http loading dialog
 * when a page starts and closes it when it finishes. Only after that does it load the URL.
 */
package com.lc.yuexiang.activity.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.http.OrganDetaiNewlPost;
import com.lc.yuexiang.http.ReportPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilToast;

public class OrganDetailActivity2 extends BaseActivity {

    private String id;
    private String title = "";
    @BoundView(R.id.goods_detail_web)
    WebView web;
    @BoundView(R.id.organ_sdv)
    SimpleDraweeView organ_sdv;
    @BoundView(R.id.organ_tv_name)
    TextView organ_tv_name;
    @BoundView(R.id.organ_tv_time)
    TextView organ_tv_time;
    /**
     * Built once with a plain AsyCallBack, so the report's result is not handled anywhere in this
     * class.
     */
    private ReportPost reportPost = new ReportPost(new AsyCallBack<>());
    /**
     * Milliseconds since the epoch, taken when onCreate has requested the page load; it stays 0
     * until then.
     */
    private long startTime = 0;
    private String url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_detail2);
        setBack();
        setTitle("机构详情");
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        // Unlike OrganDetailActivity, this screen takes the page address from the Intent rather
        // than fetching it from the server.
        url = getIntent().getStringExtra("url");
        setTitle(title);
        init(url);
        // Taken after init, so the timer starts once the load has been requested and does not
        // include the settings setup.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        // report how long the page was viewed, in seconds
        reportPost.title = getIntent().getStringExtra("title");
        // Integer division drops the remainder: an activity open for 95,400 ms reports 95 seconds,
        // and one closed within the first second reports 0.
        reportPost.look_time = (System.currentTimeMillis() - startTime) / 1000;
        // Sent before super.onDestroy, so the report is started while the activity is still alive.
        reportPost.execute(false);
        super.onDestroy();
    }

    private void initData() {
        OrganDetaiNewlPost organDetaiNewlPost = new OrganDetaiNewlPost(new AsyCallBack<OrganDetaiNewlPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, OrganDetaiNewlPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                organ_sdv.setImageURI(info.picurl);
                organ_tv_name.setText(info.title);
                organ_tv_time.setText(info.create_time);
                // On success the header views are filled from the response, and the returned
                // web_url replaces whatever page was loaded.
                init(info.web_url);

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }

        });
        organDetaiNewlPost.id = id;
        organDetaiNewlPost.execute();
    }

    private void init(String url) {
        WebSettings settings = web.getSettings();
        // Without settings, the method returns before the client is attached and before loadUrl,
        // so no page loads and no dialog opens.
        if (settings == null) return;
        //如果访问的页面中有Javascript，则WebView必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        //开启DOM storage API 功能
        settings.setDomStorageEnabled(true);
        //开启Database storage API功能
        settings.setDatabaseEnabled(true);
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启Application Caches 功能
        settings.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes (8 MB) of application cache, kept under the app's
        // cache directory.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setSavePassword(false);
        settings.setSupportZoom(true);
        settings.setUserAgentString("");
        //如果使用file://加载assets目录下的电子书时，alert出来的结果为file:// ，这样很容易遭受到攻击。
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        //设置编码格式
        settings.setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start opens the shared loading dialog, and onPageFinished closes it
                // again.
                Http.getInstance().show(OrganDetailActivity2.this);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Http.getInstance().dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                UtilToast.show("加载失败");
                super.onReceivedError(view, request, error);
            }
        });
        web.loadUrl(url);
    }
}
