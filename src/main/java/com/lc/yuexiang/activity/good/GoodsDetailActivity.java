/*
 * Shows one goods item's detail screen. onCreate reads the "type" and "id" extras, prepares the
 * lists and sends GetGoodsDetailPost. Its success callback stores the returned GoodsDetailBean in
 * bean and calls setView, which fills the banner, prices, attribute row, review preview, web
 * description and collect icon. Banner pages mix pictures and videos: tapping a video's play icon
 * shows the BDVideoView and pauses banner autoplay, and onBack, onStop and the orientation
 * handlers undo or toggle that. Most click actions read bean, so they depend on the detail request
 * having succeeded; cart and buy both send AddShopPost and differ only in how the result is
 * handled.
 */
package com.lc.yuexiang.activity.good;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.boredream.bdvideoplayer.BDVideoView;
import com.boredream.bdvideoplayer.bean.IVideoInfo;
import com.boredream.bdvideoplayer.listener.OnVideoControlListener;
import com.boredream.bdvideoplayer.utils.DisplayUtils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.MainActivity;
import com.lc.yuexiang.activity.home.MembershipExclusiveActivity;
import com.lc.yuexiang.activity.home.PhotoFrameActivity;
import com.lc.yuexiang.activity.home.SearchActivity;
import com.lc.yuexiang.activity.home.SearchResultActivity;
import com.lc.yuexiang.activity.home.ThemeListActivity;
import com.lc.yuexiang.activity.home.ThemeTakePhotoActivity;
import com.lc.yuexiang.activity.order.MakeSureOrderActivity;
import com.lc.yuexiang.adapter.GoodsSizeAdapter;
import com.lc.yuexiang.bean.GoodsAttrBean;
import com.lc.yuexiang.bean.GoodsBannerBean;
import com.lc.yuexiang.bean.GoodsDetailBean;
import com.lc.yuexiang.http.AddShopPost;
import com.lc.yuexiang.http.CollectGoodsPost;
import com.lc.yuexiang.http.GetGoodsDetailPost;
import com.lc.yuexiang.utils.BitmapUtils;
import com.lc.yuexiang.utils.PopupUtil;
import com.lc.yuexiang.weight.MyItemDecoration;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, OnVideoControlListener {

    /**
     * Goods id taken from the "id" extra and sent as frames_id of the detail request.
     */
    private String id;
    /**
     * Value of the "type" extra, 1 when the extra is absent; 2 hides the collect button in
     * onCreate.
     */
    private int type;

    @BoundView(R.id.goods_loop_viewpager)
    BannerViewPager goods_loop_viewpager;
    /**
     * Banner items; setView refills the list on each response, and setBanner's page callback reads
     * its size for the page counter.
     */
    private List<GoodsBannerBean> loopBeans = new ArrayList<>();

    /**
     * Detail request; the callback assigns bean before calling setView, because setView returns at
     * once while bean is null.
     */
    private GetGoodsDetailPost getGoodsDetailPost = new GetGoodsDetailPost(new AsyCallBack<GoodsDetailBean>() {

        @Override
        public void onSuccess(String toast, int type, Object fromCache, GoodsDetailBean bean) throws Exception {
            super.onSuccess(toast, type, fromCache, bean);

            GoodsDetailActivity.this.bean = bean;

            setView();
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            super.onFail(msg, code);
            // On failure bean is not assigned, so it keeps its earlier value, which is null before
            // any success, and setView is not run.
            UtilToast.show(msg);
        }
    });
    /**
     * Latest detail response, null until the first success; collectGoods and the appraise click
     * check it before use.
     */
    private GoodsDetailBean bean;
    /**
     * Created in onCreate before the request is sent, so setView can call setList on it.
     */
    private GoodsSizeAdapter sizeAdapter;

    /**
     * Copies every field the page shows from bean into the views; called only from the detail
     * callback.
     */
    private void setView() {
        if (bean == null) return;

        //  banner轮播
        loopBeans.clear();
        loopBeans.addAll(bean.getPicarr());
        // With no pictures or videos in picarr, one picture item is built from picurl, so the
        // banner gets at least one page and the counter's modulo in setBanner never divides by
        // zero; e.g. empty picarr gives one TYPE_PIC page and a counter of 1 / 1.
        if (loopBeans.size() == 0) {
            GoodsBannerBean goodsBannerBean = new GoodsBannerBean();
            goodsBannerBean.setUrl(bean.getPicurl());
            goodsBannerBean.setType(GoodsBannerBean.TYPE_PIC);
            loopBeans.add(goodsBannerBean);
        }
        setBanner();

        goods_details_tv_price.setText(bean.getMarketprice());
        goods_details_tv_vip_price.setText(bean.getVipprice());
        // The VIP price icon is made visible only once a price has been loaded.
        goods_details_iv_vip_price.setVisibility(View.VISIBLE);
        goods_details_tv_content.setText(bean.getTitle());

        goods_details_tv_size.setText(" " + bean.getAttrtitle());
        sizeAdapter.setList(bean.getGoodsattr());

        // e.g. attrcount 3 shows 共3种属性可选, "3 attributes to choose from".
        goods_details_tv_size_all.setText("共" + bean.getAttrcount() + "种属性可选");

        // The count is compared as the string "0"; any other value fills the preview from the
        // single evaluate_content review, while "0" hides the whole review block.
        if (!bean.getEvaluate_count().equals("0")) {
            goods_detail_tv_appraise_numb.setText("商品评价(" + bean.getEvaluate_count() + ")");
            item_appraise_sdv.setImageURI(bean.getEvaluate_content().getHead_img());
            item_appraise_tv_name.setText(bean.getEvaluate_content().getNick_name());
            item_appraise_tv_content.setText(bean.getEvaluate_content().getContent());
        } else {
            goods_detail_ll_appraise.setVisibility(View.GONE);
        }

        // The client is set after loadUrl is issued; its shouldOverrideUrlLoading loads each
        // followed link into this same WebView and returns true, so links stay inside the page.
        goods_detail_web.loadUrl(bean.getWeb_url());
        goods_detail_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Only the filled icon is set here; for 0 the layout's icon stays, and collectGoods
        // switches between both icons afterwards.
        if (bean.getIs_collect() == 1) {
            goods_details_iv_attention.setImageResource(R.mipmap.attention);
        }
    }

    /**
     * Video player kept hidden until a video page's play icon is tapped.
     */
    @BoundView(R.id.goods_details_bd_view)
    BDVideoView goods_details_bd_view;

    @BoundView(R.id.goods_detail_tv_banner_all)
    TextView goods_detail_tv_banner_all;
    @BoundView(R.id.goods_detail_tv_banner_current)
    TextView goods_detail_tv_banner_current;
    @BoundView(R.id.goods_details_iv_vip_price)
    ImageView goods_details_iv_vip_price;
    @BoundView(R.id.goods_details_tv_content)
    TextView goods_details_tv_content;
    @BoundView(R.id.goods_details_tv_price)
    TextView goods_details_tv_price;
    @BoundView(R.id.goods_details_tv_vip_price)
    TextView goods_details_tv_vip_price;

    /**
     * Each view bound with isClick set is one of the ids handled in onClick.
     */
    @BoundView(value = R.id.goods_detail_tv_appraise, isClick = true)
    TextView goods_detail_tv_appraise;
    @BoundView(R.id.goods_detail_tv_appraise_numb)
    TextView goods_detail_tv_appraise_numb;
    @BoundView(R.id.goods_detail_ll_appraise)
    LinearLayout goods_detail_ll_appraise;

    @BoundView(value = R.id.goods_details_ll_size, isClick = true)
    LinearLayout goods_details_ll_size;
    @BoundView(R.id.goods_details_tv_size)
    TextView goods_details_tv_size;
    @BoundView(R.id.goods_details_tv_size_all)
    TextView goods_details_tv_size_all;
    @BoundView(R.id.goods_details_rv_size)
    RecyclerView goods_details_rv_size;

    @BoundView(value = R.id.item_appraise_sdv)
    SimpleDraweeView item_appraise_sdv;
    @BoundView(value = R.id.item_appraise_tv_name)
    TextView item_appraise_tv_name;
    @BoundView(value = R.id.item_appraise_tv_time)
    TextView item_appraise_tv_time;
    @BoundView(value = R.id.item_appraise_tv_content)
    TextView item_appraise_tv_content;
    @BoundView(value = R.id.item_appraise_tv_size)
    TextView item_appraise_tv_size;
    @BoundView(value = R.id.item_appraise_rv)
    RecyclerView item_appraise_rv;

    @BoundView(R.id.goods_detail_web)
    WebView goods_detail_web;

    @BoundView(value = R.id.goods_details_ll_attention, isClick = true)
    LinearLayout goods_details_ll_attention;
    @BoundView(R.id.goods_details_iv_attention)
    ImageView goods_details_iv_attention;

    @BoundView(value = R.id.goods_details_ll_shop, isClick = true)
    LinearLayout goods_details_ll_shop;
    @BoundView(value = R.id.goods_details_tv_shop, isClick = true)
    TextView goods_details_tv_shop;
    @BoundView(value = R.id.goods_details_tv_to_pay, isClick = true)
    TextView goods_details_tv_to_pay;

    /**
     * Reads the extras, sets up the views, then sends the request last, so the adapter and lists
     * already exist when the response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        setBack();
        setTitle("商品详情");
        type = getIntent().getIntExtra("type", 1);
        id = getIntent().getStringExtra("id");

        // Type 2 removes the collect button, so collectGoods cannot be reached for such goods.
        if (type == 2) {
            goods_details_ll_attention.setVisibility(View.GONE);
        }

        goods_details_bd_view.setOnVideoControlListener(this);

        // Horizontal attribute list inside the scrolling page; nested scrolling is off so the
        // outer page handles scroll gestures.
        goods_details_rv_size.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        goods_details_rv_size.setHasFixedSize(true);
        goods_details_rv_size.setNestedScrollingEnabled(false);
        sizeAdapter = new GoodsSizeAdapter(this);
        sizeAdapter.setType(0);
        goods_details_rv_size.setAdapter(sizeAdapter);

        // Three-column grid for the review preview's images.
        item_appraise_rv.setLayoutManager(new GridLayoutManager(context, 3));
        item_appraise_rv.addItemDecoration(new MyItemDecoration(15, 15, 15, 15, 3, MyItemDecoration.SHOW_TYPE.in));
        item_appraise_rv.setHasFixedSize(true);
        item_appraise_rv.setNestedScrollingEnabled(false);

        // frames_id must be set before execute, since it identifies the goods for the request.
        getGoodsDetailPost.frames_id = id;
        getGoodsDetailPost.execute();
    }

    /**
     * 设置轮播
     */
    private void setBanner() {
        // Builds a PageBean from loopBeans and registers a callback that binds each banner page
        // view with its GoodsBannerBean.
        goods_loop_viewpager.setVisibility(View.VISIBLE);
        goods_details_bd_view.setCanFull(false);
        PageBean pageBean = new PageBean.Builder<GoodsBannerBean>()
                .setDataObjects(loopBeans)
                .builder();
        goods_loop_viewpager.setPageListener(pageBean, R.layout.goods_banner_layout, new PageHelperListener<GoodsBannerBean>() {
            @Override
            public void getItemView(View view, GoodsBannerBean data) {
                // Counter shows the current index modulo the list size plus one, e.g. 3 items and
                // current item 7 give 7 % 3 + 1 = 2, which keeps the shown number between 1 and
                // the item count.
                goods_detail_tv_banner_current.setText((goods_loop_viewpager.getCurrentItem() % loopBeans.size() + 1) + "");
                goods_detail_tv_banner_all.setText(loopBeans.size() + "");

                SimpleDraweeView banner_sdv = view.findViewById(R.id.goods_banner_sdv);
                final ImageView goods_banner_iv = view.findViewById(R.id.goods_banner_iv);
                ImageView play_iv = view.findViewById(R.id.goods_banner_iv_play);


                // Video pages show the play icon and get a thumbnail built on a worker thread; the
                // bitmap is posted back with runOnUiThread because views may only be changed on
                // the UI thread.
                if (data.getType() == GoodsBannerBean.TYPE_VIDEO) {
                    play_iv.setVisibility(View.VISIBLE);
                    // 设置视频缩略图
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = null;
                            try {
                                // 根据视频地址来获取缩略图
                                bitmap = BitmapUtils.createVideoThumbnail(data.getUrl(), 1);
                            } catch (RuntimeException e) {
                                // If thumbnail creation throws, bitmap stays null and the image
                                // view is set to no bitmap.
                                e.printStackTrace();
                            }
                            // 更新UI的操作，需要放到主线程中去操作。
                            final Bitmap finalBitmap = bitmap;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goods_banner_iv.setImageBitmap(finalBitmap);
                                }
                            });
                        }
                    }).start();
                } else {
                    // Picture pages hide the play icon and load the image with Glide.
                    play_iv.setVisibility(View.GONE);

                    Glide.with(GoodsDetailActivity.this)
                            .load(data.getUrl())
                            .into(goods_banner_iv);
                }

                banner_sdv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                // Builds an IVideoInfo with the page's url and an empty title, shows and starts
                // the player, and stops banner autoplay so pages do not slide behind the video.
                play_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IVideoInfo videoInfo = new IVideoInfo() {

                            @Override
                            public String getVideoPath() {
                                return data.getUrl();
                            }

                            @Override
                            public String getVideoTitle() {
                                return "";
                            }
                        };
                        goods_details_bd_view.setVisibility(View.VISIBLE);
                        goods_details_bd_view.startPlayVideo(videoInfo);
                        goods_loop_viewpager.stopAnim();


                    }
                });
            }
        });
    }

    /**
     * Opens the path with MediaMetadataRetriever, writes a frame to a file named "a" through
     * bitmap2File and returns a frame; the finally block releases the retriever even when
     * setDataSource throws, and any exception from release is printed and swallowed.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);

            bitmap2File(media.getFrameAtTime(), "a");
            return media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to name.jpg in the external storage root, e.g.
     * name "a" gives a.jpg, replacing any existing file, and returns its absolute path, or null
     * when opening, writing or closing throws IOException.
     */
    public static String bitmap2File(Bitmap bitmap, String name) {
        File file=new File(Environment.getExternalStorageDirectory(), name + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out=new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush fails.
                out.close();
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }


    @Override
    protected void onStop() {
        // Stops playback, restarts banner autoplay and hides the player, the same steps as onBack,
        // so returning to the screen shows the banner instead of a stopped video.
        goods_details_bd_view.onStop();
        goods_loop_viewpager.startAnim();
        goods_details_bd_view.setVisibility(View.GONE);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity is torn down.
        goods_details_bd_view.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In portrait back leaves the screen; in landscape it only rotates back to portrait, and
        // does nothing while the player is locked.
        if (DisplayUtils.isPortrait(this)) {
            super.onBackPressed();
        } else {
            // 横屏且未锁屏时切回竖屏
            if (!goods_details_bd_view.isLock()) {
                DisplayUtils.toggleScreenOrientation(this);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //半屏、全屏样式处理
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait clears the fullscreen window flag and landscape sets it, hiding the status
            // bar while the video fills the screen.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onRetry(int code) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_details_ll_attention:
                collectGoods();
                break;
            // These three cases fall through to one popup; whether the item is added to the cart
            // or bought is decided inside the popup through onAddShop or toPay, not by which view
            // was tapped.
            case R.id.goods_details_tv_shop://      加入购物车
            case R.id.goods_details_tv_to_pay://      购买
            case R.id.goods_details_ll_size://      选择属性
                PopupUtil popupUtil = new PopupUtil(this, goods_details_ll_size);
                popupUtil.showChooseGoodsSize(bean, new PopupUtil.OnChooseSizeListener() {
                    @Override
                    public void onAddShop(String num) {
                        goShopOrBuy(1, num);
                    }

                    @Override
                    public void toPay(String num) {
                        goShopOrBuy(2, num);
                    }

                    @Override
                    public void onChoose(GoodsAttrBean attrBean) {
                        // A null attribute means nothing was chosen, so the row keeps its current
                        // text.
                        if (attrBean != null) {
                            goods_details_tv_size.setText(attrBean.getAttribute());
                        }
                    }
                });
                break;
            // Asks MainActivity's callback to select tab 3, then finishes this screen and the
            // listed screens; any exception on the way is printed and the screen stays open.
            case R.id.goods_details_ll_shop:
                try {
                    MainActivity.MainCallBack callBack = (MainActivity.MainCallBack) getAppCallBack(MainActivity.class);
                    callBack.onSelect(3);
                    BaseApplication.INSTANCE.finishActivity(
                            GoodsDetailActivity.class,
                            PhotoFrameActivity.class,
                            MembershipExclusiveActivity.class,
                            ThemeListActivity.class,
                            ThemeTakePhotoActivity.class,
                            SearchResultActivity.class,
                            SearchActivity.class
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.goods_detail_tv_appraise:
                // Without a loaded bean the tap is ignored.
                if (bean != null) {
                    AppraiseActivity.startAct(this, bean.getId());
                }
                break;
        }
    }

    /**
     * Type 1 adds to the cart and any other value buys. The loop keeps the last entry in goodsattr
     * marked selected; goods with no attr entries skip the selection check and may pass a null
     * attribute, otherwise a selection is required, e.g. attrtitle 尺寸 shows 请选择尺寸 and sends
     * nothing.
     */
    private void goShopOrBuy(int type, String num) {
        int select = 0;
        GoodsAttrBean goodsAttrBean = null;
        for (int i = 0; i < bean.getGoodsattr().size(); i++) {
            if (bean.getGoodsattr().get(i).isSelect()) {
                select = 1;
                goodsAttrBean = bean.getGoodsattr().get(i);
            }
        }
        //商品不带属性的情况
        if (bean.getAttr() == null || bean.getAttr().size() == 0) {
            if (type == 1) {
                addShop(goodsAttrBean, num);
            } else {
                goBuy(goodsAttrBean, num);
            }
            return;
        }

        if (select == 0) {
            UtilToast.show("请选择" + bean.getAttrtitle());
            return;
        }

        if (type == 1) {
            addShop(goodsAttrBean, num);
        } else {
            goBuy(goodsAttrBean, num);
        }
    }

    /**
     * 加入购物车
     */
    private void addShop(GoodsAttrBean attrBean, String num) {

        // Only onEnd is overridden, and it shows the toast text it is handed.
        AddShopPost addShopPost = new AddShopPost(new AsyCallBack<String>() {

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        addShopPost.frames_id = bean.getId();
        // Attribute name and prices are sent only when an attribute was picked; otherwise only id,
        // number, type and area code are filled.
        if (attrBean != null) {
            addShopPost.attr = attrBean.getAttribute();
            addShopPost.marketprice = attrBean.getMarketprice();
            addShopPost.vipprice = attrBean.getVipprice();
        }
        addShopPost.number = num;
        addShopPost.type = bean.getType();
        // Area code comes from the app's stored preferences.
        addShopPost.area_code = BaseApplication.myPreferences.getAreaCode();
        addShopPost.execute();
    }

    /**
     * 购买
     */
    private void goBuy(GoodsAttrBean attrBean, String num) {

        // Sends the same AddShopPost as addShop, but on success passes the returned string to
        // MakeSureOrderActivity and on failure shows the message.
        AddShopPost addShopPost = new AddShopPost(new AsyCallBack<String>() {

            @Override
            public void onSuccess(String toast, int type, Object fromCache, String bean) throws Exception {
                super.onSuccess(toast, type, fromCache, bean);
                MakeSureOrderActivity.startAct(GoodsDetailActivity.this, bean);
            }

            @Override
            public void onFail(String msg, int code) throws Exception {
                super.onFail(msg, code);
                UtilToast.show(msg);
            }
        });
        addShopPost.frames_id = bean.getId();
        if (attrBean != null) {
            addShopPost.attr = attrBean.getAttribute();
            addShopPost.marketprice = attrBean.getMarketprice();
            addShopPost.vipprice = attrBean.getVipprice();
        }
        addShopPost.number = num;
        addShopPost.type = bean.getType();
        addShopPost.area_code = BaseApplication.myPreferences.getAreaCode();
        addShopPost.execute();
    }

    /**
     * 收藏商品
     */
    private void collectGoods() {
        // Toggles the collect state: the request is built first but sent only when bean is loaded,
        // and success flips is_collect between 1 and 0 with the matching icon.
        CollectGoodsPost collectGoodsPost = new CollectGoodsPost(new AsyCallBack<String>() {

            @Override
            public void onSuccess(String toast, int type, Object fromCache, String bean) throws Exception {
                super.onSuccess(toast, type, fromCache, bean);

                // The flip uses the local flag, so the icon follows what this screen last knew
                // rather than a value read back from the response.
                if (GoodsDetailActivity.this.bean.getIs_collect() == 1) {
                    GoodsDetailActivity.this.bean.setIs_collect(0);
                    goods_details_iv_attention.setImageResource(R.mipmap.un_attention);
                } else {
                    GoodsDetailActivity.this.bean.setIs_collect(1);
                    goods_details_iv_attention.setImageResource(R.mipmap.attention);
                }
            }

            @Override
            public void onFail(String msg, int code) throws Exception {
                super.onFail(msg, code);
                UtilToast.show(msg);
            }
        });

        // Returns before execute when no detail has loaded, discarding the built request.
        if (bean == null) return;
        collectGoodsPost.type = bean.getType();
        collectGoodsPost.frames_id = bean.getId();
        collectGoodsPost.execute();
    }

    @Override
    public void onBack() {
        goods_loop_viewpager.startAnim();
        goods_details_bd_view.setVisibility(View.GONE);
        goods_details_bd_view.onStop();
    }

    @Override
    public void onFullScreen() {
        DisplayUtils.toggleScreenOrientation(this);
    }

    /**
     * @param context
     * @param type    类型，2 时隐藏收藏
     * @param id      商品id
     */
    public static void startAct(Context context, int type, String id) {
        // The extra keys must match the "type" and "id" keys read in onCreate.
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
