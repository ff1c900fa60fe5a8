/*
 * Shows one organization's detail page: it reads the organization id from the launching intent,
 * requests the detail once from onCreate, and on success sets the title, fills an image banner
 * from the returned list and loads the returned url into a WebView. The banner and the web view
 * are set up only after the response arrives. A failed request just shows the server's message and
 * leaves both untouched. loopBeans is the one list shared by the banner pages and the page counter
 * text.
 */
package com.lc.yuexiang.activity.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.GoodsBannerBean;
import com.lc.yuexiang.http.OrganizationDetailPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilToast;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class OrganizationDetailActivity extends BaseActivity {

    @BoundView(R.id.goods_loop_viewpager)
    BannerViewPager goods_loop_viewpager;
    @BoundView(R.id.goods_detail_tv_banner_current)
    TextView goods_detail_tv_banner_current;
    @BoundView(R.id.goods_detail_tv_banner_all)
    TextView goods_detail_tv_banner_all;

    @BoundView(R.id.goods_detail_web)
    WebView web;

    /**
     * Cleared and refilled on each success rather than replaced, so the PageBean built in
     * setBanner and the counter in getItemView read the same list object.
     */
    private List<GoodsBannerBean> loopBeans = new ArrayList<>();

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_detail);
        setBack();
        setTitle("机构详情");
        // Must be read before getData, which copies it into the request as tarining_id.
        id = getIntent().getStringExtra("id");
        getData();

    }

    private void getData() {
        OrganizationDetailPost organizationDetailPost = new OrganizationDetailPost(new AsyCallBack<OrganizationDetailPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, OrganizationDetailPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                setTitle(info.title);
                // Clearing before addAll makes a repeated response replace the earlier images
                // instead of appending to them.
                loopBeans.clear();
                loopBeans.addAll(info.list);
                setBanner();
                // The url comes from the same response, so the page starts loading only after the
                // banner has its data.
                init(info.url);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        organizationDetailPost.tarining_id = id;
        organizationDetailPost.execute();
    }

    private void setBanner() {
        // The banner is shown only once there is data to fill it.
        goods_loop_viewpager.setVisibility(View.VISIBLE);
        PageBean goodsloopBean = new PageBean.Builder<GoodsBannerBean>()
                .setDataObjects(loopBeans)
                .builder();
        goods_loop_viewpager.setPageListener(goodsloopBean, R.layout.goods_banner_layout, new PageHelperListener<GoodsBannerBean>() {
            @Override
            public void getItemView(View view, GoodsBannerBean data) {
                // The counter is refreshed each time a page view is bound. The looping pager's
                // current item can exceed the list size, so the modulo maps it back into 1..size:
                // with 3 images and current item 4, 4 % 3 + 1 = 2.
                goods_detail_tv_banner_current.setText((goods_loop_viewpager.getCurrentItem() % loopBeans.size() + 1) + "");
                goods_detail_tv_banner_all.setText(loopBeans.size() + "");
                SimpleDraweeView goods_banner_sdv = (SimpleDraweeView) view.findViewById(R.id.goods_banner_sdv);
                ImageView goods_banner_iv = (ImageView) view.findViewById(R.id.goods_banner_iv);
                ImageView goods_banner_iv_play = (ImageView) view.findViewById(R.id.goods_banner_iv_play);
                // The play icon is hidden, and the picture goes into the plain ImageView through
                // Glide, while the SimpleDraweeView in the same layout only gets a click listener.
                goods_banner_iv_play.setVisibility(View.GONE);
                Glide.with(OrganizationDetailActivity.this).load(data.getUrl()).into(goods_banner_iv);
                goods_banner_sdv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        });
    }

    private void init(String url) {
        WebSettings settings = web.getSettings();
        // Returning here leaves the page unloaded.
        if (settings == null) return;
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, stored under the app's private cache directory set
        // just below.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = this.getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        //密码保存
        settings.setSavePassword(false);
        settings.setSupportZoom(true);//支持缩放
        //设置用户代理，一般不用
        settings.setUserAgentString("");
        //允许访问文件
        settings.setAllowFileAccess(true);
        //禁止通过 file url 加载的 Javascript 读取其他的本地文件
        settings.setAllowFileAccessFromFileURLs(false);
        //禁止通过 file url 加载的 Javascript 读取全部资源(包括文件,http,https)
        settings.setAllowUniversalAccessFromFileURLs(false);
        //设置页面是否自适应区域，开启
        settings.setUseWideViewPort(true);
        // With the wide viewport this scales the page to the screen width, and SINGLE_COLUMN
        // reflows the content into one column.
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The shared progress dialog opens at each page start and closes in
                // onPageFinished. onReceivedError only shows a toast and does not dismiss it.
                Http.getInstance().show(OrganizationDetailActivity.this);
                super.onPageStarted(view, url, favicon);
            }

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
