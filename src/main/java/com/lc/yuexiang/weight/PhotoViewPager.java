/*
 * A ViewPager whose onInterceptTouchEvent catches an IllegalArgumentException thrown by the
 * superclass and reports no interception.
 */
package com.lc.yuexiang.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放大图片的 ViewPager: 双指缩放时 onInterceptTouchEvent 可能抛 IllegalArgumentException (pointerIndex out of range), 在这里吞掉
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the child page, so the gesture goes on.
            return false;
        }
    }
}
