// Stand-in for com.zhengsr.viewpagerlib's dot indicator (banner pager library): no registry here
// serves that library.
package com.zhengsr.viewpagerlib.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** One dot per banner page; BannerViewPager sets the count and marks the current dot, drawn larger. */
public class ZoomIndicator extends LinearLayout {

    private static final int DOT = 14;

    public ZoomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xFFFFFFFF);
            dot.setBackground(circle);
            LayoutParams lp = new LayoutParams(DOT, DOT);
            lp.setMargins(DOT / 2, 0, DOT / 2, 0);
            addView(dot, lp);
        }
        setCurrent(0);
    }

    public void setCurrent(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            dot.setScaleX(i == index ? 1.5f : 1f);
            dot.setScaleY(i == index ? 1.5f : 1f);
            dot.setAlpha(i == index ? 1f : 0.5f);
        }
    }
}
