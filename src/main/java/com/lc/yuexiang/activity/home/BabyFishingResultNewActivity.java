/*
 * Shows the photos of one task in a two-column grid, loaded page by page from the server, and lets
 * the user pick some to download, share, add to the cart or buy. getData fills the shared list and
 * stores the page info. A selection mode, toggled from the title bar, makes item taps flip a
 * per-item flag instead of opening the detail screen. After every change, setPayView rebuilds
 * listSelect (all checked photos) and listBeansPay (the checked ones not yet bought); the
 * download, share, cart and buy actions read from those lists. Downloads load each picked image
 * with Glide and write it to storage, and a shared counter dismisses the progress dialog after the
 * last one.
 */
package com.lc.yuexiang.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.PicDetailNewActivity;
import com.lc.yuexiang.activity.order.MakeSureOrderActivity;
import com.lc.yuexiang.activity.share.ShareActivity;
import com.lc.yuexiang.adapter.FishingResultAdapter;
import com.lc.yuexiang.bean.FishingLiseBean;
import com.lc.yuexiang.http.AddPicShopBuyPost;
import com.lc.yuexiang.http.AddPicShopPost;
import com.lc.yuexiang.http.DownPic2Post;
import com.lc.yuexiang.http.TaskPicListNewPost;
import com.lc.yuexiang.utils.PopupUtil;
import com.lc.yuexiang.weight.ErrorView;
import com.lc.yuexiang.weight.TipsDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BabyFishingResultNewActivity extends BaseActivity implements View.OnClickListener, ErrorView.OnClickErrorListener {

    @BoundView(isClick = true, value = R.id.fishing_result_ll_all)
    LinearLayout fishing_result_ll_all;//全部钓到

    @BoundView(isClick = true, value = R.id.fishing_result_ll_un_pay)
    LinearLayout fishing_result_ll_un_pay;//未购买

    @BoundView(isClick = true, value = R.id.fishing_result_ll_pay)
    LinearLayout fishing_result_ll_pay;//已购买

    @BoundView(R.id.fishing_result_ll)
    LinearLayout fishing_result_ll;//顶部

    @BoundView(R.id.fishing_result_ll_bottom)
    LinearLayout fishing_result_ll_bottom;//选择底部

    @BoundView(isClick = true, value = R.id.fishing_result_ll_down)
    LinearLayout fishing_result_ll_down;//下载

    @BoundView(isClick = true, value = R.id.fishing_result_ll_select_all)
    LinearLayout fishing_result_ll_select_all;//全选

    @BoundView(isClick = true, value = R.id.fishing_result_tv_add_shop)
    TextView fishing_result_tv_add_shop;//加入购物车

    @BoundView(isClick = true, value = R.id.fishing_result_tv_to_pay)
    TextView fishing_result_tv_to_pay;//购买

    @BoundView(isClick = true, value = R.id.fishing_result_ll_share)
    LinearLayout fishing_result_ll_share;//分享

    @BoundView(R.id.fishing_result_iv_all)
    ImageView fishing_result_iv_all;//全部钓到

    @BoundView(R.id.fishing_result_iv_un_pay)
    ImageView fishing_result_iv_un_pay;//未购买

    @BoundView(R.id.fishing_result_iv_pay)
    ImageView fishing_result_iv_pay;//已购买

    @BoundView(R.id.base_xrv)
    XRecyclerView fishing_result_rv;

    @BoundView(R.id.base_error_view)
    ErrorView base_error_view;

    private FishingResultAdapter fishingResultAdapter;
    /**
     * True while selection mode is on; item taps then toggle selection instead of opening the
     * detail page.
     */
    private boolean isSelect = false;
    private String taskId;
    private int is_buy = 0;//（点击全部，点击已购买/点击未购买）是否购买 0全部，1已购买 2未购买
    /**
     * Last page requested; reset to 1 by getData(0), raised by load-more, and lowered again if
     * that load fails.
     */
    private int page = 1;
    /**
     * Checked photos whose is_buy is 2 (not bought), rebuilt by setPayView; addCart and buy use
     * only these.
     */
    List<FishingLiseBean> listBeansPay = new ArrayList<>();
    /**
     * Every checked photo, bought or not, rebuilt by setPayView; download and share use this list.
     */
    List<FishingLiseBean> listSelect = new ArrayList<>();
    /**
     * Toggled by the select-all button; it is not reset when the page reloads or selection mode
     * ends.
     */
    private boolean isSelectAll = false;
    /**
     * Response of the last successful load; null until then, which onLoadMore checks before
     * reading last_page.
     */
    TaskPicListNewPost.TaskInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_fishing_result);
        setBack();
        setTitle("宝贝捞图");
        // The right title button switches selection mode on and off, and its label changes to
        // match.
        setRightTitle("选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultSelect();
            }
        });

        fishing_result_ll.setVisibility(View.GONE);

        taskId = getIntent().getStringExtra("taskId");

        base_error_view.setOnClickErrorListener(this);

        // Two columns, scrolling vertically, so photos of different heights stack unevenly.
        fishing_result_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        fishing_result_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData(0);
            }

            @Override
            public void onLoadMore() {
                // With no info yet, or already on the last page, there is nothing to fetch; the
                // indicators are stopped by hand because no request runs to reach onEnd.
                if (info == null || page >= info.getLast_page()) {
                    UtilToast.show("暂无更多数据");
                    fishing_result_rv.refreshComplete();
                    fishing_result_rv.loadMoreComplete();
                } else {
                    // The page is raised before the request, and onFail lowers it again for type
                    // 1, so a failed load-more can be retried on the same page.
                    page++;
                    getData(1);
                }
            }
        });
        fishingResultAdapter = new FishingResultAdapter(this);
        fishing_result_rv.setAdapter(fishingResultAdapter);
        fishingResultAdapter.setOnItemClickListener(new FishingResultAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // In selection mode a tap flips the item's flag and recomputes the selection
                // lists, so the buy count stays in step.
                if (isSelect) {
                    if (list.get(pos).isSelect()) {
                        list.get(pos).setSelect(false);
                    } else {
                        list.get(pos).setSelect(true);
                    }
                    fishingResultAdapter.notifyDataSetChanged();
                    setPayView();
                } else {
                    // info is set here because list is only filled in onSuccess, which also stores
                    // info.
                    startActivity(new Intent(BabyFishingResultNewActivity.this, PicDetailNewActivity.class).putExtra("id", list.get(pos).getId()).putExtra("taskType", info.getTask_type()).putExtra("taskID", taskId).putExtra("pos", pos).putExtra("isFromFishing", false));
                }
            }
        });
        getData(0);
    }

    /**
     * Toggles selection mode; the top bar stays hidden in both branches and only the bottom bar
     * changes.
     */
    private void setResultSelect() {
        if (isSelect) {
            isSelect = false;
            fishing_result_ll.setVisibility(View.GONE);
            setRightTitle("选择");
            fishingResultAdapter.setSelect(isSelect);
            fishing_result_ll_bottom.setVisibility(View.GONE);
        } else {
            isSelect = true;
            fishing_result_ll.setVisibility(View.GONE);
            setRightTitle("取消");
            fishingResultAdapter.setSelect(isSelect);
            fishing_result_ll_bottom.setVisibility(View.VISIBLE);
            // Of the bottom actions, download is shown and buy and add-to-cart are hidden; the
            // other controls keep their layout visibility.
            fishing_result_ll_down.setVisibility(View.VISIBLE);
            fishing_result_tv_to_pay.setVisibility(View.GONE);
            fishing_result_tv_add_shop.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both selection lists from the items' flags and updates the buy count, so it must
     * run after any flag change or list reload.
     */
    private void setPayView() {
        listBeansPay.clear();
        listSelect.clear();
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                // By the is_buy field comment, 2 means not bought, so only unpaid photos count
                // toward buying.
                if (list.get(i).getIs_buy() == 2) {
                    count++;
                    listBeansPay.add(list.get(i));
                }
                listSelect.add(list.get(i));
            }
        }
        // With 5 checked photos of which 2 are unbought, the button reads 购买(2).
        fishing_result_tv_to_pay.setText("购买(" + count + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each filter tab sets is_buy, marks its own icon as chosen and reloads from page 1.
            case R.id.fishing_result_ll_all:
                is_buy = 0;
                fishing_result_iv_all.setImageResource(R.mipmap.choose_selected);
                fishing_result_iv_pay.setImageResource(R.mipmap.choose_selecte);
                fishing_result_iv_un_pay.setImageResource(R.mipmap.choose_selecte);
                getData(0);
                break;
            case R.id.fishing_result_ll_down://下载
                downPic();
                break;
            case R.id.fishing_result_ll_pay:
                is_buy = 1;
                fishing_result_iv_pay.setImageResource(R.mipmap.choose_selected);
                fishing_result_iv_all.setImageResource(R.mipmap.choose_selecte);
                fishing_result_iv_un_pay.setImageResource(R.mipmap.choose_selecte);
                getData(0);
                break;
            case R.id.fishing_result_ll_select_all:
                setSelectAll();
                break;
            case R.id.fishing_result_ll_share:
                // More than 9 checked photos stops the share before the popup opens.
                if (listSelect.size() > 9) {
                    UtilToast.show("一次最多分享9张图片");
                    return;
                }
                new PopupUtil(this, fishing_result_ll_share).showShare(new PopupUtil.OnCheckShareListener() {
                    @Override
                    public void onClick(int pos) {
                        // Picture URLs are gathered when a share target is picked, so they reflect
                        // the selection at that moment.
                        List<String> listPic = new ArrayList<>();
                        for (int i = 0; i < listSelect.size(); i++) {
                            listPic.add(listSelect.get(i).getPicurl());
                        }
                        ShareActivity.startAct(BabyFishingResultNewActivity.this, pos, listPic, taskId);
                    }
                });
                break;
            case R.id.fishing_result_ll_un_pay:
                is_buy = 2;
                fishing_result_iv_un_pay.setImageResource(R.mipmap.choose_selected);
                fishing_result_iv_pay.setImageResource(R.mipmap.choose_selecte);
                fishing_result_iv_all.setImageResource(R.mipmap.choose_selecte);
                getData(0);
                break;
            case R.id.fishing_result_tv_add_shop://加入购物车
                addCart(0);
                break;
            case R.id.fishing_result_tv_to_pay://确认支付
                buy();
                break;
        }
    }

    /**
     * Flips isSelectAll and copies it onto every loaded item; setPayView below then rebuilds
     * listSelect from those flags.
     */
    private void setSelectAll() {
        if (isSelectAll) {
            isSelectAll = false;
        } else {
            isSelectAll = true;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(isSelectAll);
        }
        if (isSelectAll) {
            listSelect.addAll(list);
        } else {
            listSelect.clear();
        }
        fishingResultAdapter.notifyDataSetChanged();
        setPayView();
    }

    /**
     * Needs at least one checked photo and refuses the whole batch if any of them has a watermark
     * (is_has_water 1); the user must then confirm.
     */
    private void downPic() {

        if (listSelect.size() == 0) {
            UtilToast.show("请选择要下载的图片");
            return;
        }
        for (FishingLiseBean b : listSelect) {
            if (b.getIs_has_water() == 1) {
                UtilToast.show("不可下载带水印照片");
                return;
            }
        }
        new TipsDialog(BabyFishingResultNewActivity.this, true, "确认要下载选中的图片到本地吗", "取消", "确认") {
            @Override
            public void onRight() {
                // The progress dialog stays up until the completion counter equals the selection
                // size, in onException or saveImageToGallery.
                Http.getInstance().show();
                count = 0;
                saveFailed = false;
                // The server is told which photos are downloaded before the local image loads
                // begin; its response is not waited for.
                downPicUp();
                for (FishingLiseBean b : listSelect) {
                    savepicture(b);
                }
            }

            @Override
            public void onLeft() {

            }
        }.show();
    }

    /**
     * Sends the checked photo ids to the server as one comma list, e.g. ids 3 and 8 give "3,8";
     * the callbacks only call the base class.
     */
    private void downPicUp() {
        String path = "";
        for (int i = 0; i < listSelect.size(); i++) {
            path += listSelect.get(i).getId() + ",";
        }
        // The check keeps substring from failing when the selection is empty and path is "".
        if (!TextUtils.isEmpty(path))
            path = path.substring(0, path.length() - 1);

        DownPic2Post downPic2Post = new DownPic2Post(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
            }
        });
        downPic2Post.task_id = taskId;
        downPic2Post.frames_id = path;
        downPic2Post.execute(false);
    }

    /**
     * Number of images finished in the current download, successful or not, compared against
     * listSelect.size() to detect the last one.
     */
    int count = 0;
    /** Set when a write of the current download fails, so its last image reports the failure. */
    private boolean saveFailed;

    /**
     * Loads one photo as a Bitmap from its use_picurl and hands it to saveImageToGallery; a failed
     * load only moves the counter.
     */
    public void savepicture(FishingLiseBean b) {
        // The regex is a character class of space and dot, so the last token is the extension;
        // ".../photo.png" gives "png".
        String[] name1 = b.getUse_picurl().split("[ . ]");
        String name2 = name1[name1.length - 1];
        // Title "T" with id 7 and a png URL gives "T7.png"; photos that share a title and id
        // overwrite one file.
        final String filename = b.getTitle() + b.getId() + "." + name2;
        // 保存图片
        Glide.with(this).load(b.getUse_picurl()).asBitmap().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // A failed load still counts as finished, so the batch can end; if it was the
                // last, the dialog closes here.
                count++;
                if (count == listSelect.size()) {
                    Http.getInstance().dismiss();
                    UtilToast.show("下载完成,请去图库中查看");
                }
                // Returning false lets Glide go on with its own error handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning false lets the bitmap reach the SimpleTarget below, where it is saved.
                return false;
            }
        }).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // 将图片保存到图库
                count++;
                // The count is raised before saving, so the save of the last image sees count
                // equal to the selection size.
                saveImageToGallery(resource, filename);
            }
        });
    }

    /**
     * Writes the bitmap into a YUEX folder under external storage, adds it to the MediaStore and
     * asks the scanner to index the file; the return value is always false.
     */
    public boolean saveImageToGallery(Bitmap bmp, String filename) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "YUEX";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir makes only this one folder level; if that fails, opening the file stream
            // throws and is caught below.
            appDir.mkdir();
        }
        File file = new File(appDir, filename);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Always written as JPEG at quality 60, even when the file name keeps another
                // extension such as png.
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // insertImage stores another copy of the bitmap through the content provider, apart
            // from the file written above.
            MediaStore.Images.Media.insertImage(getContentResolver(), bmp, filename, null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            saveFailed = true;
        }
        // Runs even when the write threw, so an IO failure still lets the batch complete; the
        // toast then tells of the failure.
        if (count == listSelect.size()) {
            Http.getInstance().dismiss();
            UtilToast.show(saveFailed ? "下载失败" : "下载完成,请去图库中查看");
        }
        return false;
    }

    /**
     * Photos loaded so far across pages; the adapter and both selection lists point into it.
     */
    List<FishingLiseBean> list = new ArrayList<>();

    /**
     * Type 0 reloads from page 1 and replaces the list; type 1 appends the next page. The type is
     * also passed to execute.
     */
    private void getData(final int type) {
        if (type == 0) {
            page = 1;
        }
        TaskPicListNewPost pic = new TaskPicListNewPost(new AsyCallBack<TaskPicListNewPost.TaskInfo>() {
            @Override
            public void onSuccess(String toast, int type, Object o, TaskPicListNewPost.TaskInfo info) throws Exception {
                super.onSuccess(toast, type, o, info);
                BabyFishingResultNewActivity.this.info = info;
                // The VIP flag from each response is saved to app preferences.
                if (BabyFishingResultNewActivity.this.info.getIs_vip() == 1) {
                    BaseApplication.myPreferences.setVip(true);
                } else {
                    BaseApplication.myPreferences.setVip(false);
                }
                setTitle(BabyFishingResultNewActivity.this.info.getTask_title());
                // A reload replaces the items; a load-more keeps them and appends the new page.
                if (type == 0) {
                    list.clear();
                }
                list.addAll(info.getList());
                fishingResultAdapter.setList(list);
                // The selection lists are rebuilt from the reloaded items, so checked photos no
                // longer loaded drop out.
                setPayView();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // Undoes the page++ done by onLoadMore when a load-more fails.
                if (type == 1) {
                    page--;
                }
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // Runs after success or failure, so both pull indicators always stop and the empty
                // view follows the list size.
                fishing_result_rv.refreshComplete();
                fishing_result_rv.loadMoreComplete();
                if (list.size() == 0) {
                    base_error_view.showErrorView(1);
                } else {
                    base_error_view.hiddenErrorView();
                }
            }
        });
        pic.task_id = taskId;//任务ID
        pic.is_buy = is_buy;//(点击全部，点击已购买/点击未购买）是否购买 0全部，1已购买 2未购买
        pic.page = page;
        pic.execute(type);
    }

    /**
     * Sums the VIP and market prices of the unbought checked photos and posts them with their ids
     * to the cart; cartType 1 goes on to order confirmation, other values only show the server
     * message.
     */
    private void addCart(final int cartType) {
        if (listBeansPay.size() == 0) {
            UtilToast.show("没有可购买的图片");
            return;
        }
        BigDecimal priceVip = BigDecimal.ZERO;
        BigDecimal price = BigDecimal.ZERO;
        String path = "";
        for (int i = 0; i < listBeansPay.size(); i++) {
            // Prices come as strings and are summed as decimals. "1.50" plus "2.00" is sent as
            // "3.5". A non-numeric price throws NumberFormatException.
            priceVip = priceVip.add(BigDecimal.valueOf(Double.parseDouble(listBeansPay.get(i).getVipprice())));
            price = price.add(BigDecimal.valueOf(Double.parseDouble(listBeansPay.get(i).getMarketprice())));
            path += listBeansPay.get(i).getId() + ",";
        }
        // Safe because the guard above ensures at least one id and so a trailing comma to drop.
        path = path.substring(0, path.length() - 1);

        AddPicShopPost cartPost = new AddPicShopPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String order_number) throws Exception {
                super.onSuccess(toast, type, o, order_number);
                if (cartType == 1) {
                    MakeSureOrderActivity.startAct(BabyFishingResultNewActivity.this, order_number);
                } else {
                    UtilToast.show(toast);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        });

        cartPost.task_id = taskId;
        cartPost.frames_ids = path;//多个照片ID用逗号分隔 1,2,3
        // doubleValue then string concatenation sends Java's double format, so a whole sum of 3
        // goes out as "3.0".
        cartPost.vipprice = priceVip.doubleValue() + "";
        cartPost.marketprice = price.doubleValue() + "";
        cartPost.execute();
    }

    /**
     * Sums prices and ids the same way as addCart, but posts a direct purchase and always opens
     * order confirmation with the returned order id.
     */
    private void buy() {
        if (listBeansPay.size() == 0) {
            UtilToast.show("没有可购买的图片");
            return;
        }
        BigDecimal priceVip = BigDecimal.ZERO;
        BigDecimal price = BigDecimal.ZERO;
        String path = "";
        for (int i = 0; i < listBeansPay.size(); i++) {
            priceVip = priceVip.add(BigDecimal.valueOf(Double.parseDouble(listBeansPay.get(i).getVipprice())));
            price = price.add(BigDecimal.valueOf(Double.parseDouble(listBeansPay.get(i).getMarketprice())));
            path += listBeansPay.get(i).getId() + ",";
        }
        path = path.substring(0, path.length() - 1);
        AddPicShopBuyPost cartPost = new AddPicShopBuyPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String order_id) throws Exception {
                super.onSuccess(toast, type, o, order_id);
                MakeSureOrderActivity.startAct(BabyFishingResultNewActivity.this, order_id);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        });

        cartPost.task_id = taskId;
        cartPost.frames_ids = path;//多个照片ID用逗号分隔 1,2,3
        cartPost.vipprice = priceVip.doubleValue() + "";
        cartPost.marketprice = price.doubleValue() + "";
        cartPost.execute();
    }

    @Override
    public void onErrorClick() {
        getData(0);
    }

}
