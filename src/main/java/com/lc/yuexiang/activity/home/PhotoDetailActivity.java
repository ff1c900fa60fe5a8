/*
 * Shows one photo's detail and lets the user buy it, add it to the cart, collect, share or
 * download it. onCreate only reads the intent extras. onResume calls getData each time the screen
 * comes back, and the response is stored in photoDetailBean, copied into the VIP preference and
 * rendered by setView. The price picks the mode: above zero shows cart, buy, share and download
 * controls, while zero turns the two bottom buttons into download and share. isFromFishing also
 * hides sharing controls and sends downloads to a server-side cloud-album request instead of
 * saving the file on the device. Every action reads photoDetailBean, so clicks do nothing until
 * the first response has arrived.
 */
package com.lc.yuexiang.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.mine.VipActivity;
import com.lc.yuexiang.activity.order.MakeSureOrderActivity;
import com.lc.yuexiang.activity.share.ShareActivity;
import com.lc.yuexiang.bean.PhotoDetailBean;
import com.lc.yuexiang.http.AddPicShopBuyPost;
import com.lc.yuexiang.http.AddPicShopPost;
import com.lc.yuexiang.http.CollectGoodsPost;
import com.lc.yuexiang.http.DownPic2Post;
import com.lc.yuexiang.http.DownPicPost;
import com.lc.yuexiang.http.TaskPicDetailPost;
import com.lc.yuexiang.utils.FrescoUtils;
import com.lc.yuexiang.utils.PopupUtil;
import com.lc.yuexiang.weight.TipsDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.photo_detail_sdv)
    SimpleDraweeView photo_detail_sdv;
    @BoundView(value = R.id.photo_detail_tv_teacher, isClick = true)
    TextView photo_detail_tv_teacher;
    @BoundView(R.id.photo_detail_tv_time)
    TextView photo_detail_tv_time;
    @BoundView(R.id.photo_detail_tv_price)
    TextView photo_detail_tv_price;
    @BoundView(isClick = true, value = R.id.photo_detail_tv_add_shop)
    TextView photo_detail_tv_add_shop;
    @BoundView(isClick = true, value = R.id.photo_detail_tv_to_pay)
    TextView photo_detail_tv_to_pay;
    @BoundView(isClick = true, value = R.id.photo_detail_ll_share)
    LinearLayout photo_detail_ll_share;
    @BoundView(R.id.photo_detail_ll_price)
    LinearLayout photo_detail_ll_price;
    @BoundView(isClick = true, value = R.id.photo_detail_ll_down)
    LinearLayout photo_detail_ll_down;
    @BoundView(R.id.goods_details_tv_vip_price)
    TextView goods_details_tv_vip_price;
    /**
     * id is sent as frames_id in the detail request; taskID goes with both download requests.
     */
    private String id;
    private String taskType = "2";
    private String taskID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        setBack();
        setTitle("图片详情");
        // This runs after the field initializer below, so an absent extra ends up as false, not
        // true.
        isFromFishing=getIntent().getBooleanExtra("isFromFishing",false);
        setRight(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        id = getIntent().getStringExtra("id");
        taskType = getIntent().getStringExtra("taskType");
        taskID = getIntent().getStringExtra("taskID");
    }

    private void getData() {
        TaskPicDetailPost taskPicDetailPost = new TaskPicDetailPost(new AsyCallBack<PhotoDetailBean>() {
            @Override
            public void onSuccess(String toast, int type, Object o, PhotoDetailBean photoDetailBean1) throws Exception {
                super.onSuccess(toast, type, o, photoDetailBean1);
                photoDetailBean = photoDetailBean1;
                // Only the value 1 marks the user as VIP; any other value clears the flag, so the
                // preference follows the latest response.
                if (photoDetailBean.getIs_vip() == 1) {
                    BaseApplication.myPreferences.setVip(true);
                } else {
                    BaseApplication.myPreferences.setVip(false);
                }
                setView();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        taskPicDetailPost.frames_id = id;
        taskPicDetailPost.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads price and VIP data each time the user
        // returns from another screen, such as the order or photographer page. Each resume sends a
        // new request.
        getData();
    }

    private boolean isFromFishing=true;
    private void setView() {
        if (photoDetailBean==null){
            return;
        }
        //price > 0 为付费照片
        if (photoDetailBean.getPrice()>0) {
            // Paid mode: the title bar's right button, shown with the share icon, collects the
            // photo rather than opening sharing.
            setRightImg(R.mipmap.share_icon);
            setRight(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    collectGoods();
                }
            });
            photo_detail_ll_down.setVisibility(View.VISIBLE);
            photo_detail_ll_share.setVisibility(View.VISIBLE);
            photo_detail_tv_add_shop.setText("加入购物车");
            photo_detail_tv_to_pay.setText("购买");
            photo_detail_ll_price.setVisibility(View.VISIBLE);
            // Runs after the share row is made visible, so the from-fishing case overrides it.
            if (isFromFishing){
                photo_detail_ll_share.setVisibility(View.GONE);
            }
        } else {
            // Free mode: the labels are swapped, and onClick repeats the same price > 0 test to
            // route these two buttons to download and share. Both tests must stay in step.
            setRightGone();
            photo_detail_ll_down.setVisibility(View.GONE);
            photo_detail_ll_share.setVisibility(View.GONE);
            photo_detail_tv_add_shop.setText("下载");
            photo_detail_tv_to_pay.setText("分享到");
            photo_detail_ll_price.setVisibility(View.GONE);
            if (isFromFishing){
                photo_detail_tv_to_pay.setVisibility(View.GONE);
            }
        }

        // Loads picurl into the drawee, passing the screen width to the Fresco helper.
        FrescoUtils.setControllerListener(photo_detail_sdv, photoDetailBean.getPicurl(), FrescoUtils.getScreenWidth(this));
        photo_detail_tv_teacher.setText(photoDetailBean.getShot_name());
        photo_detail_tv_time.setText("摄影日期:  " + photoDetailBean.getCreate_time());
        photo_detail_tv_price.setText(photoDetailBean.getPrice() + "");
        // Only the VIP price gets the ¥ prefix; the plain price above is the bare number.
        goods_details_tv_vip_price.setText("¥" + photoDetailBean.getVipprice());
    }

    @Override
    public void onClick(View view) {
        // Covers every case below, since each one reads the bean.
        if (photoDetailBean == null) return;
        Intent intent;
        switch (view.getId()) {
            case R.id.photo_detail_tv_teacher:
                intent = new Intent(PhotoDetailActivity.this, PhotographerActivity.class)
                        .putExtra("id", photoDetailBean.getShot_id());
                startActivity(intent);
                break;
            case R.id.photo_detail_tv_add_shop:
                if (photoDetailBean.getPrice()>0) {
                    addShop();
                }else {
                    downPic();
                }
                break;
            case R.id.photo_detail_tv_to_pay:
                if (photoDetailBean.getPrice()>0) {
                    buy();
                }else {
                    //用于分享
                    showShare();
                }
                break;
            case R.id.photo_detail_ll_share:
                showShare();
                break;
            case R.id.photo_detail_ll_down:
                downPic();
                break;
        }
    }

    private void showShare() {
        // The popup is anchored to the share row even when it is opened from the to-pay button in
        // free mode.
        PopupUtil popupUtil = new PopupUtil(PhotoDetailActivity.this, photo_detail_ll_share);
        popupUtil.showShare(new PopupUtil.OnCheckShareListener() {
            @Override
            public void onClick(int type) {
                List<String> list = new ArrayList<>();
                list.add(photoDetailBean.getPicurl());
                // The share screen receives a one-element list holding the picture url, plus the
                // task id.
                ShareActivity.startAct(PhotoDetailActivity.this, type, list,photoDetailBean.getTask_id());
            }
        });
    }

    private void showVip() {
        PopupUtil popupUtil = new PopupUtil(PhotoDetailActivity.this, photo_detail_tv_to_pay);
        popupUtil.showChangeVIP(new PopupUtil.OnCheckVipListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(PhotoDetailActivity.this, VipActivity.class);
                startActivity(intent);
            }
        });
    }

    private void downPic() {
        if (photoDetailBean == null) return;
        // Watermarked pictures are rejected before any dialog appears.
        if (photoDetailBean.is_has_water==1){
            UtilToast.show("不可下载带水印照片");
            return;
        }
        String title;
        if (isFromFishing) {
            title = "确认要下载选中的图片到云相册吗";
        }else{
            title = "确认要下载选中的图片到本地吗";
        }
        new TipsDialog(this, true, title, "取消", "确认") {
            @Override
            public void onLeft() {

            }
            @Override
            public void onRight() {
                // The progress dialog opens before branching. On the local path it is closed by
                // savepicture's failure callback or by saveImageToGallery.
                Http.getInstance().show();
                if (isFromFishing) {
                    downToYun();
                }else {

                    // The record request's response is ignored, and the local save starts at once
                    // without waiting for it.
                    downPicUp();
                    savepicture(photoDetailBean);
                }
            }
        }.show();
    }
    private void downPicUp() {
        DownPic2Post downPicPost = new DownPic2Post(new AsyCallBack<String>() {
        });
        downPicPost.task_id = taskID;
        downPicPost.frames_id = photoDetailBean.getFrames_id();
        downPicPost.execute(false);
    }

    private void downToYun() {
        DownPicPost downPicPost = new DownPicPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                UtilToast.show("下载完成,请去云相册中查看");
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        downPicPost.task_id = taskID;
        // Fixed at "1" because this screen downloads a single picture.
        downPicPost.down_count = "1";
        downPicPost.frames_id = photoDetailBean.getFrames_id();
        downPicPost.execute(true);
    }
    public  void savepicture(PhotoDetailBean photoBean){

        // The regex character class splits on spaces and dots, and the last piece becomes the
        // extension. For a picurl ending "pics/a.png", shot name "S" and frames id "7", the name
        // is "S7.png".
        String[] split = photoBean.getPicurl().split("[ . ]");
        String name = photoBean.getShot_name() + photoBean.getFrames_id() + "." +   split[split.length-1];

        //1.下载以及获取图片
        Glide.with(this)
                .load(photoBean.getPicurl())
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // A failed load closes the dialog. Returning false lets Glide go on with
                        // its own failure handling.
                        Http.getInstance().dismiss();
                        UtilToast.show( "下载失败,请去请检查网络后重试！");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        // Returning false lets Glide still deliver the bitmap to the SimpleTarget
                        // below, which does the actual save.
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        saveImageToGallery(resource,name);
                    }
                });
    };


    //保存文件到指定路径
    public  boolean saveImageToGallery(Bitmap bmp,String name) {
        // 首先保存图片

        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "YUEX";
        // Files land in a "YUEX" folder at the root of external storage, created when missing.
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        String fileName = name;
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The bitmap is written as JPEG at quality 60, whatever extension the name
                // carries. The finally block closes the stream even when flushing throws.
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // 通知系统相册刷新

            MediaStore.Images.Media.insertImage(
                    context.getContentResolver(), bmp, fileName, null);
            // The broadcast asks the media scanner to index the written file. The insertImage call
            // above separately adds a copy to the MediaStore.
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        } catch (IOException e) {
            // Any IOException, including failing to open the file, closes the dialog and reports
            // failure.
            e.printStackTrace();
            Http.getInstance().dismiss();
            UtilToast.show("下载失败");
            return false;
        }
        // Runs only after the write succeeded, so the dialog closes and the completion toast
        // shows.
        Http.getInstance().dismiss();
        UtilToast.show("下载完成,请去图库中查看");
        return false;
    }

    /**
     * Set only by a successful detail response, and null until then.
     */
    PhotoDetailBean photoDetailBean;

    private void collectGoods() {
        if (photoDetailBean == null) return;
        CollectGoodsPost collectGoodsPost = new CollectGoodsPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                UtilToast.show(toast);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        // The fixed type code is sent with the frames id; the server's message is shown on both
        // success and failure.
        collectGoodsPost.type = "6";
        collectGoodsPost.frames_id = photoDetailBean.getFrames_id();
        collectGoodsPost.execute();
    }

    /**
     * 加入购物车
     */
    private void addShop() {
        if (photoDetailBean == null) return;
        AddPicShopPost addPicShopPost = new AddPicShopPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                UtilToast.show(toast);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        // addShop and buy send the same four fields, with the prices turned into strings by
        // concatenation.
        addPicShopPost.task_id = photoDetailBean.getTask_id();
        addPicShopPost.frames_ids = photoDetailBean.getFrames_id();
        addPicShopPost.vipprice = photoDetailBean.getVipprice() + "";
        addPicShopPost.marketprice = photoDetailBean.getMarketprice() + "";
        addPicShopPost.execute();
    }

    private void buy() {
        if (photoDetailBean == null) return;
        AddPicShopBuyPost addPicShopPost = new AddPicShopBuyPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                // The response string is passed directly to the order confirmation screen, with no
                // toast on success.
                MakeSureOrderActivity.startAct(PhotoDetailActivity.this, s);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        addPicShopPost.task_id = photoDetailBean.getTask_id();
        addPicShopPost.frames_ids = photoDetailBean.getFrames_id();
        addPicShopPost.vipprice = photoDetailBean.getVipprice() + "";
        addPicShopPost.marketprice = photoDetailBean.getMarketprice() + "";
        addPicShopPost.execute();
    }

}
