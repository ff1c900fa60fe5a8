/*
 * Pages through full-size images, one zoomable PhotoView per URL, each loaded with Glide. The URL
 * list is fixed at construction. Each page view is also the key object the pager tracks.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.lc.yuexiang.R;
import com.fenrilio.helper.photo.PhotoView;

import java.util.List;

/**
 * 显示大图
 */

public class PicDetailAdapter extends PagerAdapter {
    public static final String TAG = PicDetailAdapter.class.getSimpleName();
    private List<String> imageUrls;
    Context context;

    public PicDetailAdapter(List<String> imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone after a data change, so all pages
        // are destroyed and re-created.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url = imageUrls.get(position);
        PhotoView photoView = new PhotoView(context);
        // Loading is asynchronous, and the placeholder shows until the bitmap arrives.
        Glide.with(photoView.getContext())
                .load(url)
                .asBitmap()//强制以BitMap方式展示图片，静太图片，会取第一帧
                .placeholder(R.mipmap.default_square)
                .into(photoView);
        container.addView(photoView);
        // Returning the view itself lets isViewFromObject compare by identity and lets destroyItem
        // cast the key back to a View.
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
