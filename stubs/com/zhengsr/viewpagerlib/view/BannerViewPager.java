// Stand-in for com.zhengsr.viewpagerlib's banner pager (banner pager library): no registry here
// serves that library. Written from the app's calls only.
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;

import java.util.List;

/**
 * A ViewPager that shows the data objects through the page layout and the listener. With more than
 * one object the pages loop (positions run past the list size and are taken modulo it), and it
 * turns the page every few seconds from setPageListener or startAnim until stopAnim.
 */
public class BannerViewPager extends ViewPager {

    private static final int LOOPS = 1000;
    private static final long DELAY = 3000;

    private OnPageChangeListener indicatorListener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            setCurrentItem(getCurrentItem() + 1);
            postDelayed(this, DELAY);
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public <T> void setPageListener(PageBean bean, final int layoutId, final PageHelperListener<T> listener) {
        final List<T> datas = (List<T>) bean.datas;
        final int size = datas == null ? 0 : datas.size();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return size > 1 ? size * LOOPS : size;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                listener.getItemView(view, datas.get(position % size));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (indicatorListener != null) removeOnPageChangeListener(indicatorListener);
        indicatorListener = null;
        final ZoomIndicator indicator = bean.indicator;
        if (indicator != null) {
            indicator.setCount(size);
            indicatorListener = new SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicator.setCurrent(position % size);
                }
            };
            addOnPageChangeListener(indicatorListener);
        }
        setCurrentItem(size > 1 ? size * LOOPS / 2 : 0, false);
        startAnim();
    }

    public void startAnim() {
        removeCallbacks(next);
        if (getAdapter() != null && getAdapter().getCount() > 1) postDelayed(next, DELAY);
    }

    public void stopAnim() {
        removeCallbacks(next);
    }
}
