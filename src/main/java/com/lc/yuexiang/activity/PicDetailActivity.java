/*
 * Shows a swipeable full-screen image viewer. init reads a list of image URLs and a start position
 * from the launching intent and hands the list to PicDetailAdapter inside the PhotoViewPager. As
 * the user swipes, the title keeps showing the current page out of the total.
 */
package com.lc.yuexiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.PicDetailAdapter;
import com.lc.yuexiang.weight.PhotoViewPager;
import com.fenrilio.helper.bound.BoundView;

import java.util.ArrayList;
import java.util.List;

public class PicDetailActivity extends BaseActivity {
    @BoundView(R.id.photo_pager)
    PhotoViewPager mViewPager;
    private PicDetailAdapter adapter;
    private Intent intent;
    private int currentPosition;
    private List<String> Urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_detail);
        setBack();
        init();
    }

    private void init() {
        intent = getIntent();
        if (intent != null) {
            currentPosition = intent.getIntExtra("pos", 0);
            // Replaces the default empty list with the "list" extra; the default stays only when
            // there is no intent.
            Urls = intent.getStringArrayListExtra("list");
        }
        adapter = new PicDetailAdapter(Urls, this);
        mViewPager.setAdapter(adapter);
        // false jumps straight to the start page with no scroll animation.
        mViewPager.setCurrentItem(currentPosition, false);
        // The title is 1-based: starting at pos 2 of 5 images shows "3/5", and swiping to position
        // 4 shows "5/5".
        setTitle((currentPosition + 1) + "/" + Urls.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                setTitle((currentPosition + 1) + "/" + Urls.size());
            }
        });
    }
}
