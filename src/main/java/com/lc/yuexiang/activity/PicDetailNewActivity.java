/*
 * Shows a task's pictures in a swipeable full-screen pager, starting at the index passed as the
 * "pos" extra, and lets the user save or share the picture on screen. onCreate reads the "taskID"
 * extra, and init wires the pager to an adapter over the shared Urls list and then requests the
 * task's picture list. When that list arrives, Urls is replaced and the pager is repositioned.
 * currentPosition and fishingLiseBean track the page in view and are read by the save and share
 * buttons. Saving asks for confirmation, reports the download to the server, loads the bitmap with
 * Glide and writes it to external storage; the progress indicator shown at the start is dismissed
 * on both the failure and the finish paths.
 */
package com.lc.yuexiang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.share.ShareActivity;
import com.lc.yuexiang.adapter.PicDetailNewAdapter;
import com.lc.yuexiang.bean.FishingLiseBean;
import com.lc.yuexiang.http.DownPic2Post;
import com.lc.yuexiang.http.TaskPicListAllPost;
import com.lc.yuexiang.utils.PopupUtil;
import com.lc.yuexiang.weight.PhotoViewPager;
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

/**
 * 页面大图查看器
 */
public class PicDetailNewActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.photo_pager)
    PhotoViewPager mViewPager;
    @BoundView(value = R.id.photo_detail_tv_add_shop, isClick = true)
    TextView photo_detail_tv_add_shop;
    @BoundView(value = R.id.photo_detail_tv_to_pay, isClick = true)
    TextView photo_detail_tv_to_pay;

    /**
     * Backing list for the pager, empty until the picture list request succeeds; the adapter is
     * built on it and is later given the loaded list as well.
     */
    private List<FishingLiseBean> Urls = new ArrayList<>();
    private PicDetailNewAdapter adapter;
    private Intent intent;
    /**
     * Picture on the current page; it stays null until the list loads or a page is selected, and
     * downPic does nothing while it is null.
     */
    FishingLiseBean fishingLiseBean;
    private int currentPosition;//当前选中的位置
    private String taskID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_detail_new);
        setBack();
        taskID = getIntent().getStringExtra("taskID");
        init();
    }

    private void init() {
        intent = getIntent();
        if (intent != null) {
            currentPosition = intent.getIntExtra("pos", 0);
        }
        adapter = new PicDetailNewAdapter(Urls, this);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(currentPosition, false);
        // Urls is still empty here, so the title shows position over zero, for example "3/0" for
        // pos 2, until the list arrives.
        setTitle(currentPosition + 1 + "/" + Urls.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                // Guards against a page index past the end of the list, which would make get
                // throw.
                if (position < Urls.size()) {
                    fishingLiseBean = Urls.get(position);
                }
                setTitle(currentPosition + 1 + "/" + Urls.size());
            }
        });

        // The picture list is fetched only here, once per activity creation, using the taskID read
        // in onCreate.
        taskPicListAllPost.task_id = taskID;
        taskPicListAllPost.execute();
    }

    private TaskPicListAllPost taskPicListAllPost = new TaskPicListAllPost(new AsyCallBack<TaskPicListAllPost.TaskInfo>() {
        @Override
        public void onSuccess(String toast, int what, Object o, TaskPicListAllPost.TaskInfo data) throws Exception {
            super.onSuccess(toast, what, o, data);
            // The loaded list is applied only if the starting index falls inside it; with pos 5
            // and a four-item list nothing is copied and the pager stays empty.
            if (currentPosition < data.getList().size()) {
                fishingLiseBean = data.getList().get(currentPosition);
                Urls.clear();
                Urls.addAll(data.getList());
                // The adapter gets the new list as well as Urls, then the pager is moved to
                // currentPosition and the title is recomputed, so pos 2 of 10 items gives "3/10".
                adapter.setImageUrls(data.getList());
                mViewPager.setCurrentItem(currentPosition, false);
                setTitle(currentPosition + 1 + "/" + Urls.size());
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_detail_tv_add_shop:
                //保存一张图片：提示、调用下载统计接口、下载
                downPic();
                break;
            case R.id.photo_detail_tv_to_pay:
                showShare();
                break;
        }
    }

    private void downPic() {
        if (fishingLiseBean == null)
            return;
        // Nothing is downloaded until the right-hand confirm button is tapped; the left button
        // only closes the dialog.
        new TipsDialog(this, true, "确认要下载选中的图片到本地吗", "取消", "确认") {
            @Override
            public void onRight() {
                // The progress indicator shown here is dismissed later, either by the Glide
                // failure callback or by saveImageToGallery.
                Http.getInstance().show();
                downPicUp();
                savepicture(fishingLiseBean);
            }

            @Override
            public void onLeft() {
                return;
            }
        }.show();
    }

    private void downPicUp() {
        // The callback is empty, so the result of this download report is ignored and does not
        // hold up saving.
        DownPic2Post downPic2Post = new DownPic2Post(new AsyCallBack<String>() {
        });
        downPic2Post.task_id = taskID;
        downPic2Post.frames_id = fishingLiseBean.getId();
        downPic2Post.execute(false);
    }

    public void savepicture(final FishingLiseBean fishingLiseBean) {
        // Splits on a space or a dot (the brackets form a character class) and keeps the last
        // piece as the extension, so "/pic.jpg" gives "jpg".
        String[] temp = fishingLiseBean.getPicurl().split("[ . ]");
        // The name joins title, id and extension; for example, title "Lake", id 12 and "jpg" give
        // "Lake12.jpg".
        final String filename = fishingLiseBean.getTitle() + fishingLiseBean.getId() + "." + temp[temp.length - 1];
        Glide.with(this).load(fishingLiseBean.getPicurl())
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        Http.getInstance().dismiss();
                        UtilToast.show("下载失败,请去请检查网络后重试！");
                        // Returning false leaves Glide's own failure handling in place after the
                        // toast.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide go on to deliver the bitmap to the
                        // SimpleTarget below.
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        saveImageToGallery(resource, filename);
                    }
                });
    }

    public boolean saveImageToGallery(Bitmap bmp, String fileName) {
        // The target folder is "YUEX" directly under the external storage root, and mkdir creates
        // only that one level.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "YUEX";
        File appDir = new File(filePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The bitmap is re-encoded as JPEG at quality 60 whatever its source format, while
                // the file name keeps the extension taken from the URL.
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // Besides the file written above, the bitmap is also inserted into the MediaStore
            // gallery, and the scan broadcast makes the written file itself visible to media apps.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, fileName, null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            Http.getInstance().dismiss();
            UtilToast.show("下载失败");
            return false;
        }
        // Runs only after the write succeeded; the method returns false on every path.
        Http.getInstance().dismiss();
        UtilToast.show("下载完成,请去图库中查看");
        return false;
    }

    private void showShare() {
        // No share popup appears while the list is empty or the index lies past its end.
        if (currentPosition >= Urls.size())
            return;
        new PopupUtil(this, photo_detail_tv_to_pay).showShare(new PopupUtil.OnCheckShareListener() {
            @Override
            public void onClick(int type) {
                List<String> list = new ArrayList<>();
                // Shares getUse_picurl of the current item, a different field from the getPicurl
                // used for saving, wrapped in a one-item list.
                list.add(Urls.get(currentPosition).getUse_picurl());
                ShareActivity.startAct(PicDetailNewActivity.this, type, list, taskID);
            }
        });
    }
}
