/*
 * Turns the children declared inside it in XML into pages. After inflation they are detached,
 * passed through getView, and served by an adapter that adds and removes the same View objects.
 * Touches are only watched for a leftward swipe past the last page, which calls the listener;
 * ViewPager still does all paging.
 */
package com.fenrilio.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：XML 里写在它里面的子 View 就是各页。slideEnd() 为 true 时，在最后一页继续左滑即结束引导。
 */
public class Guide extends ViewPager {

    private final List<View> pages = new ArrayList<>();
    private OnGuideEndListener onGuideEndListener;
    private float downX;

    public Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hook to wrap or replace a page; whatever view it returns is what gets shown.
     */
    protected View getView(View page) {
        return page;
    }

    protected boolean slideEnd() {
        return false;
    }

    public void setOnGuideEndListener(OnGuideEndListener onGuideEndListener) {
        this.onGuideEndListener = onGuideEndListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        List<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) children.add(getChildAt(i));
        // The children must be detached first: instantiateItem adds each page to the container
        // again, and adding a view that still has a parent throws.
        removeAllViews();
        for (View child : children) pages.add(getView(child));
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page View itself, so an identity check is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && slideEnd() && !pages.isEmpty()
                && getCurrentItem() == pages.size() - 1
                && downX - ev.getX() > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4) {
            // Reached when, on the last page, the finger lifts more than four touch slops left of
            // where it went down. With an 8 px slop, that is more than 32 px.
            if (onGuideEndListener != null) onGuideEndListener.onGuideEnd();
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnGuideEndListener {
        void onGuideEnd();
    }
}
