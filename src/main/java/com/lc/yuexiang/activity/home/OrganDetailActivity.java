/*
 * Shows one organisation's detail. onCreate takes an id and a title from the launching Intent, and
 * initData sends OrganDetaiNewlPost with that id. Its success callback fills the image, name and
 * time views, then hands the returned web_url to init. init sets up the WebView's settings and a
 * WebViewClient and only then loads the URL, so the page never loads before its settings are in
 * place. A failed request shows the server's toast text and leaves the web view empty.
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
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilToast;

public class OrganDetailActivity extends BaseActivity {

    private String id;
    @BoundView(R.id.goods_detail_web)
    WebView web;
    @BoundView(R.id.organ_sdv)
    SimpleDraweeView organ_sdv;
    @BoundView(R.id.organ_tv_name)
    TextView organ_tv_name;
    @BoundView(R.id.organ_tv_time)
    TextView organ_tv_time;
    private String title = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_detail);
        setBack();
        // This fixed heading is replaced three lines down by the title passed in the Intent.
        setTitle("机构详情");
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        // initData needs id to be set first, because it copies id into the request before
        // executing it.
        initData();
    }

    private void initData(){
        OrganDetaiNewlPost organDetaiNewlPost = new OrganDetaiNewlPost(new AsyCallBack<OrganDetaiNewlPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, OrganDetaiNewlPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                organ_sdv.setImageURI(info.picurl);
                organ_tv_name.setText(info.title);
                organ_tv_time.setText(info.create_time);
                // The page is loaded only after the request succeeds, so the header views are
                // filled before the web content starts to load.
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
        // With no settings object, the method returns before attaching the client or loading the
        // URL, so nothing is shown.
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
        // 8 * 1024 * 1024 is 8,388,608 bytes, which is 8 MB of application cache, stored under the
        // app's private cache directory below.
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
                // The shared loading dialog from Http opens on each page start and closes in
                // onPageFinished, so the two calls pair up for each load.
                Http.getInstance().show(OrganDetailActivity.this);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Http.getInstance().dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a generic failure toast is shown, with no detail from the error.
                UtilToast.show("加载失败");
                super.onReceivedError(view, request, error);
            }
        });
        web.loadUrl(url);
    }
}
