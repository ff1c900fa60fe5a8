/*
 * Shows the pictures of one task, taken from the "taskId" extra, in a two-column staggered list
 * that TaskPicListPost loads page by page, filtered by is_buy through three tabs. The "选择" title
 * button switches to selection mode, where a tap marks a bean instead of opening
 * PhotoDetailActivity. After each change setPayView rebuilds listSelect and listBeansPay from the
 * flags on the beans in list. Those lists feed the bottom actions: download (a server request when
 * isFromFishing, otherwise Glide fetches and local saves), share up to nine picture URLs, add to
 * cart, or buy. Cart and buy post summed prices and comma-joined ids.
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
import android.util.Log;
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
import com.lc.yuexiang.activity.order.MakeSureOrderActivity;
import com.lc.yuexiang.activity.share.ShareActivity;
import com.lc.yuexiang.adapter.FishingResultAdapter;
import com.lc.yuexiang.bean.FishingLiseBean;
import com.lc.yuexiang.http.AddPicShopBuyPost;
import com.lc.yuexiang.http.AddPicShopPost;
import com.lc.yuexiang.http.DownPicPost;
import com.lc.yuexiang.http.TaskPicListPost;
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

/**
 * 宝贝捞图结果页
 */
public class BabyFishingResultActivity extends BaseActivity implements View.OnClickListener, ErrorView.OnClickErrorListener {

    /**
     * Read once from the intent in onCreate and sent with every list, download and cart request.
     */
    private String taskId;

    @BoundView(R.id.base_xrv)
    XRecyclerView fishing_result_rv;
    private FishingResultAdapter fishingResultAdapter;

    @BoundView(R.id.base_error_view)
    ErrorView base_error_view;

    @BoundView(isClick = true, value = R.id.fishing_result_ll_select_all)
    LinearLayout fishing_result_ll_select_all;
    @BoundView(isClick = true, value = R.id.fishing_result_ll_down)
    LinearLayout fishing_result_ll_down;

    @BoundView(isClick = true, value = R.id.fishing_result_tv_add_shop)
    TextView fishing_result_tv_add_shop;

    @BoundView(isClick = true, value = R.id.fishing_result_tv_to_pay)
    TextView fishing_result_tv_to_pay;

    @BoundView(R.id.fishing_result_ll_bottom)
    LinearLayout fishing_result_ll_bottom;
    @BoundView(R.id.fishing_result_ll)
    LinearLayout fishing_result_ll;

    @BoundView(isClick = true, value = R.id.fishing_result_ll_share)
    LinearLayout fishing_result_ll_share;

    /**
     * True while selection mode is on; only setResultSelect flips it, and item taps read it to
     * choose between marking and opening the detail screen.
     */
    private boolean isSelect = false;

    @BoundView(isClick = true, value = R.id.fishing_result_ll_all)
    LinearLayout fishing_result_ll_all;
    @BoundView(isClick = true, value = R.id.fishing_result_ll_pay)
    LinearLayout fishing_result_ll_pay;
    @BoundView(isClick = true, value = R.id.fishing_result_ll_un_pay)
    LinearLayout fishing_result_ll_un_pay;

    @BoundView(R.id.fishing_result_iv_all)
    ImageView fishing_result_iv_all;
    @BoundView(R.id.fishing_result_iv_pay)
    ImageView fishing_result_iv_pay;
    @BoundView(R.id.fishing_result_iv_un_pay)
    ImageView fishing_result_iv_un_pay;

    /**
     * Filter sent with each list request: 0 for the all tab, 1 for the pay tab, 2 for the un_pay
     * tab, as set in onClick.
     */
    private int is_buy = 0;
    /**
     * Current page. It is reset to 1 by a refresh, raised before a load-more, and lowered again if
     * that load-more fails.
     */
    private int page = 1;
    /**
     * Last list response, null until the first success; it supplies last_page for paging and
     * task_type for the detail screen.
     */
    TaskPicListPost.TaskInfo info;
    /**
     * The initializer is replaced in onCreate by the intent extra, which defaults to false when
     * absent.
     */
    private boolean isFromFishing = true;//是否来自捕鱼

    /**
     * setPayView clears and refills both lists, so they hold only beans in list; listBeansPay is
     * the part of listSelect whose is_buy is 2.
     */
    List<FishingLiseBean> listBeansPay = new ArrayList<>();//可购买的图片列表
    List<FishingLiseBean> listSelect = new ArrayList<>();//选择的图片

    /**
     * State of the select-all toggle; it is kept when the list reloads or selection mode is left.
     */
    private boolean isSelectAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_baby_fishing_result);
        this.setBack();
        this.setTitle("宝贝捞图");
        this.setRightTitle("选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultSelect();
            }
        });

        taskId = getIntent().getStringExtra("taskId");
        isFromFishing = getIntent().getBooleanExtra("isFromFishing", false);
        Log.e("BabyFishingAct", "isFromFishing :" + isFromFishing);

        this.base_error_view.setOnClickErrorListener(this);

        // Two vertical columns of uneven height.
        this.fishing_result_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        this.fishing_result_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData(0);
            }

            @Override
            public void onLoadMore() {
                // More is requested only while a page remains; with page 3 and last_page 3 the
                // toast shows and both indicators are stopped so the footer spinner ends.
                if (info != null && page < info.getLast_page()) {
                    page = page + 1;
                    getData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    fishing_result_rv.refreshComplete();
                    fishing_result_rv.loadMoreComplete();
                }
            }
        });
        this.fishingResultAdapter = new FishingResultAdapter(this);
        this.fishing_result_rv.setAdapter(fishingResultAdapter);
        this.fishingResultAdapter.setOnItemClickListener(new FishingResultAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The select flag lives on the bean, the same object the adapter holds, so
                // notifyDataSetChanged redraws the mark and setPayView recounts the buy button.
                if (isSelect) {
                    if (list.get(position).isSelect()) {
                        list.get(position).setSelect(false);
                    } else {
                        list.get(position).setSelect(true);
                    }
                    fishingResultAdapter.notifyDataSetChanged();
                    setPayView();
                } else {
                    startActivity(new Intent(BabyFishingResultActivity.this, PhotoDetailActivity.class)
                            .putExtra("id", list.get(position).getId())
                            .putExtra("taskType", info.getTask_type())
                            .putExtra("taskID", taskId)
                            .putExtra("isFromFishing", isFromFishing));
                }
            }
        });
        // First load, page 1, with the all filter.
        this.getData(0);
    }

    /**
     * Toggles selection mode: hides the filter row and shows the bottom bar, or the reverse.
     * Leaving the mode does not clear the flags already set on beans. Entering hides share for
     * fishing tasks, or download and buy otherwise.
     */
    private void setResultSelect() {
        if (isSelect) {
            isSelect = false;
            fishing_result_ll.setVisibility(View.VISIBLE);
            setRightTitle("选择");
            fishingResultAdapter.setSelect(isSelect);
            fishing_result_ll_bottom.setVisibility(View.GONE);
        } else {
            isSelect = true;
            fishing_result_ll.setVisibility(View.GONE);
            setRightTitle("取消");
            fishingResultAdapter.setSelect(isSelect);
            fishing_result_ll_bottom.setVisibility(View.VISIBLE);
            if (isFromFishing) {
                fishing_result_ll_share.setVisibility(View.GONE);
            } else {
                fishing_result_ll_down.setVisibility(View.GONE);
                fishing_result_tv_to_pay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Walks the whole list. If three beans are selected and one of them has is_buy 2, listSelect
     * gets 3, listBeansPay gets 1 and the button reads "购买(1)".
     */
    private void setPayView() {
        listBeansPay.clear();
        listSelect.clear();
        int isPayAll = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                if (list.get(i).getIs_buy() == 2) {
                    isPayAll = isPayAll + 1;
                    listBeansPay.add(list.get(i));
                }
                listSelect.add(list.get(i));
            }
        }
        fishing_result_tv_to_pay.setText("购买(" + isPayAll + ")");
    }

    /**
     * Handles the bottom bar and filter tabs. Each tab sets is_buy, moves the selected icon to
     * itself and reloads from page 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fishing_result_ll_select_all://全选、取消
                setSelectAll();
                break;
            case R.id.fishing_result_ll_down://下载
                downPic();
                break;
            case R.id.fishing_result_tv_add_shop://加入购物车
                addCart(0);
                break;
            case R.id.fishing_result_tv_to_pay://购买
                buy();
                break;

            case R.id.fishing_result_ll_all:
                is_buy = 0;
                fishing_result_iv_all.setImageResource(R.mipmap.choose_selected);
                fishing_result_iv_pay.setImageResource(R.mipmap.choose_selecte);
                fishing_result_iv_un_pay.setImageResource(R.mipmap.choose_selecte);
                getData(0);
                break;

            case R.id.fishing_result_ll_pay:
                is_buy = 1;
                fishing_result_iv_pay.setImageResource(R.mipmap.choose_selected);
                fishing_result_iv_all.setImageResource(R.mipmap.choose_selecte);
                fishing_result_iv_un_pay.setImageResource(R.mipmap.choose_selecte);
                getData(0);
                break;

            case R.id.fishing_result_ll_un_pay:
                is_buy = 2;
                fishing_result_iv_un_pay.setImageResource(R.mipmap.choose_selected);
                fishing_result_iv_pay.setImageResource(R.mipmap.choose_selecte);
                fishing_result_iv_all.setImageResource(R.mipmap.choose_selecte);
                getData(0);
                break;

            case R.id.fishing_result_ll_share://分享
                // The limit counts listSelect, so ten selected shows the toast; with none selected
                // the popup still opens.
                if (listSelect.size() > 9) {
                    UtilToast.show("一次最多分享9张图片");
                    return;
                }
                PopupUtil popupUtil = new PopupUtil(this, fishing_result_ll_share);
                // The popup's chosen position is passed to ShareActivity as the share target,
                // together with the selected picture URLs.
                popupUtil.showShare(new PopupUtil.OnCheckShareListener() {
                    @Override
                    public void onClick(int position) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < listSelect.size(); i++) {
                            list.add(listSelect.get(i).getPicurl());
                        }
                        ShareActivity.startAct(BabyFishingResultActivity.this, position, list, taskId);
                    }
                });
                break;
        }
    }

    /**
     * 全选、取消
     */
    private void setSelectAll() {
        if (isSelectAll) {
            isSelectAll = false;
        } else {
            isSelectAll = true;
        }
        // Every loaded bean gets the new state, including beans from all loaded pages.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(isSelectAll);
        }

        if (isSelectAll) {
            listSelect.addAll(list);
        } else {
            listSelect.clear();
        }
        fishingResultAdapter.notifyDataSetChanged();
        // setPayView rebuilds listSelect and listBeansPay from the flags just set, so the lists
        // follow the marks.
        setPayView();
    }


    /**
     * 下载（没水印的）
     */
    private void downPic() {
        // An empty selection stops here, and one watermarked item (flag 1) stops the whole batch.
        if (listSelect.size() == 0) {
            UtilToast.show("请选择要下载的图片");
            return;
        }
        for (FishingLiseBean item : listSelect) {
            if (item.getIs_has_water() == 1) {
                UtilToast.show("不可下载带水印照片");
                return;
            }
        }
        String title;
        if (isFromFishing) {
            title = "确认要下载选中的图片到云相册吗";
        } else {
            title = "确认要下载选中的图片到本地吗";
        }
        new TipsDialog(this, true, title, "取消", "确认") {
            @Override
            public void onRight() {
                // The progress dialog opens, and count and saveFailed are reset so each batch
                // starts from zero. Each local image that finishes raises count, and the one that
                // reaches the selected total closes the dialog.
                Http.getInstance().show();
                count = 0;
                saveFailed = false;
                // Fishing tasks ask the server to put the pictures into the cloud album; other
                // tasks save each selected picture on the device.
                if (isFromFishing) {
                    downPicUp();
                } else {
                    for (FishingLiseBean item : listSelect) {
                        savepicture(item);
                    }
                }
            }

            @Override
            public void onLeft() {
            }
        }.show();
    }

    /**
     * 下载
     */
    private void downPicUp() {
        // Ids are joined with a trailing comma that is then cut: ids 5 and 8 give "5,8," and then
        // "5,8". An empty selection leaves an empty string.
        String frames_id = "";
        for (int i = 0; i < listSelect.size(); i++) {
            frames_id = frames_id + listSelect.get(i).getId() + ",";
        }
        if (!TextUtils.isEmpty(frames_id)) {
            frames_id = frames_id.substring(0, frames_id.length() - 1);
        }
        DownPicPost downPicPost = new DownPicPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String info) throws Exception {
                super.onSuccess(toast, type, o, info);
            }

            // onEnd runs after success or failure, so the server's message is shown and the
            // progress dialog closes either way.
            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
                Http.getInstance().dismiss();
            }
        });
        downPicPost.task_id = taskId;
        // Count of selected pictures, sent as a string.
        downPicPost.down_count = listSelect.size() + "";
        downPicPost.frames_id = frames_id;
        downPicPost.execute(false);
    }


    /**
     * The extension is the last piece after splitting the URL on space or dot, so ".../b.jpg"
     * gives "jpg"; a title "cat" and id 12 then make "cat12.jpg". Loading is asynchronous, so
     * completions arrive in any order.
     */
    public void savepicture(FishingLiseBean item) {
        String[] imgType = item.getUse_picurl().split("[ . ]");
        final String filename = item.getTitle() + item.getId() + "." + imgType[imgType.length - 1];
        Glide.with(this)
                .load(item.getUse_picurl())
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    // A failed load still counts as finished so the batch can close; returning
                    // false leaves Glide's default failure handling in place.
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        count++;
                        if (count == listSelect.size()) {
                            Http.getInstance().dismiss();
                            UtilToast.show("下载完成,请去图库中查看");
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets the bitmap reach the SimpleTarget below, which does
                        // the save.
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        count++;
                        saveImageToGallery(resource, filename);
                    }
                });
    }

    /**
     * Number of images in the current local download that have finished, saved or failed; reset in
     * the dialog's confirm handler.
     */
    private int count = 0;
    /** Set when a write of the current download fails, so its last image reports the failure. */
    private boolean saveFailed;

    /**
     * Writes the bitmap as a JPEG at quality 60 into the "YUEX" folder on external storage. It
     * also adds the bitmap to MediaStore and broadcasts a scan request so galleries list the file.
     * It always returns false.
     */
    public boolean saveImageToGallery(Bitmap bmp, String filename) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "YUEX";
        File appDir = new File(path);
        if (!appDir.exists()) {
            // If the folder cannot be made, opening the stream below throws and the batch is
            // marked failed.
            appDir.mkdir();
        }
        File file = new File(appDir, filename);
        try {
            // The name includes the server-supplied title. One that resolves outside the folder,
            // such as "../x", is rejected and counted as a failed write.
            if (!isInsideDir(appDir, file)) {
                throw new IOException("Invalid file name: " + filename);
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            MediaStore.Images.Media.insertImage(this.context.getContentResolver(), bmp, filename, null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            this.context.sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            saveFailed = true;
        }
        // The last image to finish, whether saved or failed, closes the dialog. Its count is
        // incremented before the save, so it matches the selected total. A failed write is told.
        if (count == listSelect.size()) {
            Http.getInstance().dismiss();
            UtilToast.show(saveFailed ? "下载失败" : "下载完成,请去图库中查看");
        }
        return false;
    }

    /**
     * Compares canonical paths, with ".." and links resolved. The separator is appended so a
     * sibling such as "YUEXother" is not taken as inside "YUEX".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
    }

    /**
     * Type 0 resets to page 1 and replaces list; type 1 appends the page already chosen by
     * onLoadMore. The same type is passed to execute and comes back in each callback.
     */
    private void getData(int type) {
        if (type == 0) {
            page = 1;
        }
        TaskPicListPost taskPicListPost = new TaskPicListPost(new AsyCallBack<TaskPicListPost.TaskInfo>() {
            @Override
            public void onSuccess(String toast, int type, Object o, TaskPicListPost.TaskInfo info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // Each response refreshes info, stores the VIP flag in preferences and replaces
                // the screen title with the task title.
                BabyFishingResultActivity.this.info = info;
                if (BabyFishingResultActivity.this.info.getIs_vip() == 1) {
                    BaseApplication.myPreferences.setVip(true);
                } else {
                    BaseApplication.myPreferences.setVip(false);
                }
                setTitle(BabyFishingResultActivity.this.info.getTask_title());
                // The callback's type is the one given to execute, so only a refresh clears the
                // earlier pages.
                if (type == 0) {
                    list.clear();
                }
                list.addAll(info.getList());
                fishingResultAdapter.setList(list);
                // A selection made before the reload is rebuilt from the loaded items.
                if (listSelect.size() > 0) setPayView();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // A failed load-more lowers page again, so the next attempt asks for the same
                // page.
                if (type == 1) {
                    page--;
                }
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                fishing_result_rv.refreshComplete();
                fishing_result_rv.loadMoreComplete();
                if (list.size() == 0) {
                    base_error_view.showErrorView(1);
                } else {
                    base_error_view.hiddenErrorView();
                }
            }
        });
        taskPicListPost.task_id = taskId;
        taskPicListPost.is_buy = is_buy;
        taskPicListPost.page = page;
        taskPicListPost.execute(type);
    }

    /**
     * Every bean loaded so far across pages. The adapter is handed this list, and selection flags
     * are stored on its beans.
     */
    List<FishingLiseBean> list = new ArrayList<>();

    /**
     * 加入购物车
     */
    private void addCart(final int type) {
        // Only purchasable items, those with is_buy 2 in listBeansPay, are sent; an empty set
        // stops here.
        if (listBeansPay.size() == 0) {
            UtilToast.show("没有可购买的图片");
            return;
        }

        BigDecimal vipprice = BigDecimal.ZERO;//会员价
        BigDecimal marketprice = BigDecimal.ZERO;//原价
        String frames_id = "";
        for (int i = 0; i < listBeansPay.size(); i++) {
            // Prices arrive as strings and are summed as decimals. "1.50" and "2.00" give 3.5,
            // which is sent as "3.5". A non-numeric price throws here.
            vipprice = vipprice.add(BigDecimal.valueOf(Double.parseDouble(listBeansPay.get(i).getVipprice())));
            marketprice = marketprice.add(BigDecimal.valueOf(Double.parseDouble(listBeansPay.get(i).getMarketprice())));
            frames_id = frames_id + listBeansPay.get(i).getId() + ",";
        }
        // listBeansPay is non-empty here, so there is always a trailing comma to cut.
        frames_id = frames_id.substring(0, frames_id.length() - 1);
        AddPicShopPost addPic = new AddPicShopPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type1, Object o, String order_id) throws Exception {
                super.onSuccess(toast, type1, o, order_id);
                if (type == 1) {
                    MakeSureOrderActivity.startAct(BabyFishingResultActivity.this, order_id);
                } else {
                    UtilToast.show(toast);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        });
        addPic.task_id = taskId;
        addPic.frames_ids = frames_id;
        // Totals are sent as the string form of a double, such as "3.5".
        addPic.vipprice = "" + vipprice.doubleValue();
        addPic.marketprice = "" + marketprice.doubleValue();
        addPic.execute();
    }

    /**
     * 购买
     */
    private void buy() {
        if (listBeansPay.size() == 0) {
            UtilToast.show("没有可购买的图片");
            return;
        }
        BigDecimal vipprice = BigDecimal.ZERO;//会员价
        BigDecimal marketprice = BigDecimal.ZERO;//原价
        String frames_id = "";
        for (int i = 0; i < listBeansPay.size(); i++) {
            vipprice = vipprice.add(BigDecimal.valueOf(Double.parseDouble(listBeansPay.get(i).getVipprice())));
            marketprice = marketprice.add(BigDecimal.valueOf(Double.parseDouble(listBeansPay.get(i).getMarketprice())));
            frames_id = frames_id + listBeansPay.get(i).getId() + ",";
        }
        frames_id = frames_id.substring(0, frames_id.length() - 1);
        AddPicShopBuyPost addPic = new AddPicShopBuyPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String order_id) throws Exception {
                super.onSuccess(toast, type, o, order_id);
                MakeSureOrderActivity.startAct(BabyFishingResultActivity.this, order_id);

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        });
        addPic.task_id = taskId;
        addPic.frames_ids = frames_id;
        addPic.vipprice = "" + vipprice.doubleValue();
        addPic.marketprice = "" + marketprice.doubleValue();
        addPic.execute();
    }

    @Override
    public void onErrorClick() {
        getData(0);
    }
}
