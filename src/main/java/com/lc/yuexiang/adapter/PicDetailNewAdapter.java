/*
 * Pages through full-size images taken from each item's use_picurl, one zoomable PhotoView per
 * page, each loaded with Glide. setImageUrls swaps the items, and because getItemPosition returns
 * POSITION_NONE, the pager rebuilds every page afterwards. Each page view doubles as its own key
 * object.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.FishingLiseBean;
import com.fenrilio.helper.photo.PhotoView;

import java.util.List;

/**
 * 显示大图
 */

public class PicDetailNewAdapter extends PagerAdapter {
    public static final String TAG = PicDetailNewAdapter.class.getSimpleName();
    private List<FishingLiseBean> imageUrls;
    Context context;

    public PicDetailNewAdapter(List<FishingLiseBean> imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    public void setImageUrls(List<FishingLiseBean> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only use_picurl is read from each item. getCount returns 0 for a null list, so this line
        // is never reached with one.
        String url = imageUrls.get(position).getUse_picurl();
        PhotoView photoView = new PhotoView(context);

        Glide.with(photoView.getContext())
                .load(url)
                .asBitmap()//强制以BitMap方式展示图片，静太图片，会取第一帧
                .placeholder(R.mipmap.default_square)
                .into(photoView);
        // The view is added to the container before it is returned, so the pager finds it among
        // its children when it matches keys through isViewFromObject.
        container.addView(photoView);


        return photoView;
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
