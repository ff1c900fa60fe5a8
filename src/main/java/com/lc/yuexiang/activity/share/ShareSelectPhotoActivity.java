/*
 * Shows the photos of one task in a four-column grid and lets the user toggle up to nine of them,
 * returning the chosen URLs to the caller. The URLs already chosen arrive in the intent and are
 * kept in listSelect, which feeds the horizontal preview strip, the count label and the result. On
 * creation the activity requests the task's photo list, passing listSelect and the task id, then
 * fills the grid and the preview. Each tap flips a photo bean's flag and adds or removes its URL
 * through setListSelect, so the flags and listSelect change together. Finishing sends listSelect
 * back with RESULT_OK.
 */
package com.lc.yuexiang.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.ShareSelectPicAdapter;
import com.lc.yuexiang.adapter.ShareSelectPreviewingAdapter;
import com.lc.yuexiang.bean.PhotoBean;
import com.lc.yuexiang.http.SharePicListNewPost;
import com.lc.yuexiang.weight.MyItemDecoration;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ShareSelectPhotoActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.share_select_tv_title)
    TextView share_select_tv_title;
    @BoundView(R.id.share_select_tv_numb)
    TextView share_select_tv_numb;

    @BoundView(R.id.share_select_rv_all)
    RecyclerView share_select_rv_all;
    @BoundView(R.id.share_select_rv_select)
    RecyclerView share_select_rv_select;

    @BoundView(isClick = true, value = R.id.share_select_tv_finish)
    TextView share_select_tv_finish;
    @BoundView(isClick = true, value = R.id.share_iv_back)
    ImageView share_iv_back;


    private ImmersionBar mImmersBar;
    /**
     * Task info from the most recent successful photo-list response.
     */
    SharePicListNewPost.TaskInfo info;
    private String taskID;

    /**
     * Holds the same bean objects as the response list, since addAll copies references, so
     * toggling a bean here also changes what the grid adapter draws.
     */
    private List<PhotoBean> photoBeanList = new ArrayList<>();
    private List<String> listSelect = new ArrayList<>();
    private ShareSelectPicAdapter shareSelectPicAdapter;
    private ShareSelectPreviewingAdapter shareSelectPreviewingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_select_photo);

        mImmersBar = ImmersionBar.with(this);
        mImmersBar.statusBarDarkFont(true).keyboardEnable(true).init();

        taskID = getIntent().getStringExtra("taskID");
        // Replaces the empty default with the caller's list; this object is what gets sent back on
        // finish.
        listSelect = getIntent().getStringArrayListExtra("list");

        // Placeholder title, shown until the request returns the task title.
        share_select_tv_title.setText("选择照片");

        share_select_rv_all.setLayoutManager(new GridLayoutManager(this, 4));
        shareSelectPicAdapter = new ShareSelectPicAdapter(this);
        share_select_rv_all.addItemDecoration(new MyItemDecoration(5, 5, 5, 5, 4, MyItemDecoration.SHOW_TYPE.in));
        share_select_rv_all.setAdapter(shareSelectPicAdapter);
        shareSelectPicAdapter.setList(photoBeanList);

        shareSelectPicAdapter.setOnItemClickListener(new ShareSelectPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A selected photo can always be deselected; an unselected one is selected only
                // while fewer than nine URLs are chosen. With nine chosen, a tap shows a toast and
                // leaves both the flag and listSelect unchanged, though the grid still redraws.
                if (photoBeanList.get(position).isSelect()) {
                    photoBeanList.get(position).setSelect(false);
                    setListSelect(photoBeanList.get(position).getUrl(), 0);
                } else {
                    if (listSelect.size() < 9) {
                        photoBeanList.get(position).setSelect(true);
                        setListSelect(photoBeanList.get(position).getUrl(), 1);
                    } else {
                        UtilToast.show("最多选择九张图片");
                    }
                }
                shareSelectPicAdapter.notifyDataSetChanged();
            }
        });

        share_select_rv_select.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shareSelectPreviewingAdapter = new ShareSelectPreviewingAdapter(this);
        share_select_rv_select.setAdapter(shareSelectPreviewingAdapter);

        getData();
    }

    private void getData() {
        // listSelect is handed to the request together with task_id, which must be set before
        // execute.
        SharePicListNewPost sharePicListNewPost = new SharePicListNewPost(listSelect,
                new AsyCallBack<SharePicListNewPost.TaskInfo>() {
                    @Override
                    public void onSuccess(String toast, int type, Object o, SharePicListNewPost.TaskInfo info) throws Exception {
                        super.onSuccess(toast, type, o, info);
                        ShareSelectPhotoActivity.this.info = info;
                        share_select_tv_title.setText(info.getTask_title());
                        photoBeanList.clear();
                        // Copies the response into photoBeanList because item clicks index that
                        // list, while the adapter is given the response list itself.
                        photoBeanList.addAll(info.getList());
                        shareSelectPicAdapter.setList(info.getList());
                        // The label shows the selected count in parentheses, e.g. three chosen
                        // URLs give (3).
                        share_select_tv_numb.setText("预览(" + listSelect.size() + ")");
                        shareSelectPreviewingAdapter.setList(listSelect);
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                    }
                });
        sharePicListNewPost.task_id = taskID;
        sharePicListNewPost.execute();
    }

    /**
     * A type of 0 removes the first matching URL and any other value appends it; the label and
     * preview are then refreshed here, so callers need not do it.
     */
    private void setListSelect(String url, int type) {
        if (type == 0) {
            listSelect.remove(url);
        } else {
            listSelect.add(url);
        }
        share_select_tv_numb.setText("预览(" + listSelect.size() + ")");
        shareSelectPreviewingAdapter.setList(listSelect);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_iv_back:
                finish();
                break;
            case R.id.share_select_tv_finish:
                // An empty selection is refused with a toast, so the caller never receives an
                // empty list from this path.
                if (listSelect.size() == 0) {
                    UtilToast.show("请选择要分享的图片");
                    return;
                }
                Intent intent = new Intent();
                // The cast holds because listSelect is either the list from
                // getStringArrayListExtra or the initial ArrayList.
                intent.putStringArrayListExtra("list", (ArrayList<String>) listSelect);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
