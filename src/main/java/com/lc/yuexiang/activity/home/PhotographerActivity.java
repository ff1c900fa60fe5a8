/*
 * Shows a photographer's profile. The id from the launching intent is sent as shot_id in a single
 * PhotoGrapherPost, and the returned bean fills the avatar, name, location, intro and a
 * three-column grid of work pictures. The bean field holds the response and gates the avatar tap,
 * which opens the picture viewer on that one image. A failed request only shows the server's
 * message.
 */
package com.lc.yuexiang.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.PicDetailActivity;
import com.lc.yuexiang.adapter.GrapherPhotoAdapter;
import com.lc.yuexiang.bean.PhotoGrapherBean;
import com.lc.yuexiang.http.PhotoGrapherPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄影师主页
 */

public class PhotographerActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(value = R.id.photographer_sdv, isClick = true)
    SimpleDraweeView photographer_sdv;
    @BoundView(R.id.photographer_tv_name)
    TextView photographer_tv_name;
    @BoundView(R.id.photographer_tv_loaction)
    TextView photographer_tv_loaction;
    @BoundView(R.id.photographer_rv)
    RecyclerView photographer_rv;
    @BoundView(R.id.photographer_tv_content)
    TextView photographer_tv_content;
    @BoundView(R.id.photographer_iv_identification)
    ImageView photographer_iv_identification;
    @BoundView(value = R.id.photographer_ll_back, isClick = true)
    LinearLayout photographer_ll_back;

    /**
     * Holds the photographer id read from the intent; it is sent as shot_id.
     */
    private String id;

    private GrapherPhotoAdapter grapherPhotoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photographer);

        // If the "id" extra is absent this is null, and it is sent as shot_id unchanged.
        id = getIntent().getStringExtra("id");

        // The grid has three columns. Nested scrolling is disabled and the size is marked fixed,
        // so adapter changes do not make the RecyclerView re-measure itself.
        photographer_rv.setLayoutManager(new GridLayoutManager(this, 3));
        photographer_rv.setNestedScrollingEnabled(false);
        photographer_rv.setHasFixedSize(true);
        grapherPhotoAdapter = new GrapherPhotoAdapter(this);
        photographer_rv.setAdapter(grapherPhotoAdapter);
        getData();
    }


    @Override
    public void onClick(View v) {
        // The back row just closes the screen.
        if (v.getId() == R.id.photographer_ll_back) {
            finish();
        } else if (v.getId() == R.id.photographer_sdv) {
            // nothing to preview until the data has loaded
            if (bean == null) {
                return;
            }
            // The viewer gets a one-item list holding the avatar URL and opens at position 0.
            Intent intent = new Intent(context, PicDetailActivity.class);
            intent.putExtra("pos", 0);
            List<String> list = new ArrayList<>();
            list.add(bean.getHead_img());
            intent.putStringArrayListExtra("list", (ArrayList<String>) list);
            context.startActivity(intent);
        }

    }

    /**
     * This is null until the request succeeds; it is set from the callback and read by onClick and
     * setView.
     */
    PhotoGrapherBean bean;

    private void getData() {
        PhotoGrapherPost post = new PhotoGrapherPost(new AsyCallBack<PhotoGrapherBean>() {
            @Override
            public void onSuccess(String toast, int what, Object data, PhotoGrapherBean bean) throws Exception {
                super.onSuccess(toast, what, data, bean);
                // The field is qualified because the callback parameter of the same name hides it.
                PhotographerActivity.this.bean = bean;
                setView();
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                // On failure only the message is shown, so the views stay empty and the avatar tap
                // does nothing.
                UtilToast.show(toast);
            }
        });
        post.shot_id = id;
        post.execute();
    }

    private void setView() {
        // A null bean leaves every view as it was.
        if (bean == null) {
            return;
        }
        photographer_sdv.setImageURI(bean.getHead_img());
        photographer_tv_name.setText(bean.getUsername());
        photographer_tv_loaction.setText(bean.getCity_name());
        photographer_tv_content.setText(bean.getIntro());
        grapherPhotoAdapter.setList(bean.getProduct_picarr());
        // TextUtils.isEmpty treats null and "" alike, so a missing city hides the location line
        // instead of leaving a blank gap.
        if (TextUtils.isEmpty(bean.getCity_name())) {
            photographer_tv_loaction.setVisibility(View.GONE);
        } else {
            photographer_tv_loaction.setVisibility(View.VISIBLE);
        }
    }
}
