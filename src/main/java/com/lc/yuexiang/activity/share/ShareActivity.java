/*
 * Lets the user review a set of image URLs, add a caption and submit them as a share. The URLs
 * arrive in the launching intent and are shown in a three-column grid. The add tile opens
 * ShareSelectPhotoActivity for a result that replaces the whole list, and the delete tile removes
 * one entry. The list field feeds the adapter, the selection screen and the final request, so each
 * change to it is followed by setList. Submitting joins the URLs with commas and sends them with
 * the trimmed caption and the share type.
 */
package com.lc.yuexiang.activity.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.Constant;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.SharePicAdapter;
import com.lc.yuexiang.http.SharePost;
import com.lc.yuexiang.weight.MyItemDecoration;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.share_iv)
    ImageView share_iv;
    @BoundView(R.id.share_et)
    EditText share_et;

    @BoundView(R.id.share_rv)
    RecyclerView share_rv;
    @BoundView(isClick = true, value = R.id.share_tv)
    TextView share_tv;


    private ImmersionBar mImmersBar;
    /**
     * Replaced in onCreate by the list from the intent; that same object is then handed to the
     * adapter and later changed in place.
     */
    List<String> list = new ArrayList<>();
    private SharePicAdapter sharePicAdapter;

    private int type;
    private String taskID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        mImmersBar = ImmersionBar.with(this);
        mImmersBar.statusBarDarkFont(true).keyboardEnable(true).init();

        // Falls back to Constant.SHARE_TYPE_FRIEND_BIG when the caller gave no type; taskID is
        // only forwarded to the selection screen and is not part of the share request.
        type = getIntent().getIntExtra("type", Constant.SHARE_TYPE_FRIEND_BIG);
        taskID = getIntent().getStringExtra("taskID");
        list = getIntent().getStringArrayListExtra("list");

        share_rv.setLayoutManager(new GridLayoutManager(this, 3));
        sharePicAdapter = new SharePicAdapter(this);
        share_rv.addItemDecoration(new MyItemDecoration(15, 15, 15, 15, 3, MyItemDecoration.SHOW_TYPE.in));
        share_rv.setAdapter(sharePicAdapter);
        sharePicAdapter.setList(list);

        sharePicAdapter.setOnItemAddClickListener(new SharePicAdapter.OnItemAddClickListener() {
            @Override
            public void onItemAddClick(int position) {
                // Passes the current URLs so the selection screen starts with them already chosen;
                // 3698 must match the request code checked in onActivityResult.
                startActivityForResult(new Intent(ShareActivity.this, ShareSelectPhotoActivity.class)
                                .putExtra("taskID", taskID)
                                .putStringArrayListExtra("list", (ArrayList<String>) list)
                        , 3698);
            }
        });

        sharePicAdapter.setOnItemDeleteClickListener(new SharePicAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(int position) {
                int n = list.size();
                // Removes by index, so position must be the adapter position of an image in list;
                // setList then redraws the grid.
                list.remove(position);
                sharePicAdapter.setList(list);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_iv:
                finish();
                break;
            case R.id.share_tv:
                share();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3698 && resultCode == RESULT_OK) {
            // Clears and refills the existing list rather than reassigning it, so the object read
            // by the listeners and by share() stays the same.
            list.clear();
            list.addAll(data.getStringArrayListExtra("list"));
            sharePicAdapter.setList(list);
        }
    }

    private void share() {
        // Nothing is sent when no image is chosen; a toast asks the user to pick one instead.
        if (list.size() == 0) {
            UtilToast.show("请选择要分享的图片");
            return;
        }
        String picURLs = "";
        // Appends a comma after every URL but the last, so ["a", "b", "c"] becomes "a,b,c" and a
        // single URL gets no comma.
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                picURLs += list.get(i);
            } else {
                picURLs += list.get(i) + ",";
            }
        }

        SharePost sharePost = new SharePost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // The screen closes only on success; onEnd shows the request's toast message.
                finish();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });

        sharePost.title = share_et.getText().toString().trim();
        sharePost.type = type;
        sharePost.picurl_arr = picURLs;
        sharePost.execute();
    }

    /**
     * The list must be an ArrayList because it is cast for the intent; the extra keys match the
     * ones read in onCreate.
     */
    public static void startAct(Context context, int type, List<String> list, String taskID) {
        Intent intent1 = new Intent(context, ShareActivity.class);
        intent1.putExtra("type", type);
        intent1.putExtra("taskID", taskID);
        intent1.putStringArrayListExtra("list", (ArrayList<String>) list);
        context.startActivity(intent1);
    }
}
