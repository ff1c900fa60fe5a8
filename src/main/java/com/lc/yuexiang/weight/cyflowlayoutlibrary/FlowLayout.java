/*
 * Places children left to right and starts a new line when the next child would pass the content
 * width. onMeasure and onLayout use the same wrap test, so the measured height matches where the
 * children end up. Children come from a FlowLayoutAdapter: setAdapter links the two both ways and
 * refresh rebuilds every child from the data. Spacings pass through the ScaleScreenHelperFactory
 * scale.
 */
package com.lc.yuexiang.weight.cyflowlayoutlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lc.yuexiang.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * 流式布局: 子 View 从左到右排, 一行放不下就换行. 间距按 750 设计稿的 px 换算
 */
public class FlowLayout extends ViewGroup {
    private int horizontalSpacing;
    private int verticalSpacing;
    private FlowLayoutAdapter adapter;

    public FlowLayout(Context context, float horizontalSpacing, float verticalSpacing) {
        super(context);
        // The float spacing is cut to an int before scaling, so 10.7 is scaled as 10.
        this.horizontalSpacing = ScaleScreenHelperFactory.getInstance().getSize((int) horizontalSpacing);
        this.verticalSpacing = ScaleScreenHelperFactory.getInstance().getSize((int) verticalSpacing);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 与 FlowLayoutScrollView 相同: 3 为左右间距, 0 为行间距
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        horizontalSpacing = ScaleScreenHelperFactory.getInstance().getSize((int) typedArray.getDimension(3, 0));
        verticalSpacing = ScaleScreenHelperFactory.getInstance().getSize((int) typedArray.getDimension(0, 0));
        // The TypedArray must not be read after recycle, so both values are taken first.
        typedArray.recycle();
    }

    public void setAdapter(FlowLayoutAdapter adapter) {
        this.adapter = adapter;
        // The back link lets adapter.notifyDataSetChanged call refresh.
        adapter.setFlowLayout(this);
        refresh();
    }

    /**
     * 按 adapter 的数据重建全部子 View
     */
    void refresh() {
        // Every item is inflated again; no old view is reused.
        removeAllViews();
        // Needs an adapter; setAdapter assigns it before this call.
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so everything stays on one line.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Children GONE above are neither measured nor counted, matching onLayout.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The first child of a line is always placed, even if wider than maxWidth. Width 300,
            // spacing 10, children 120, 120, 80: after two, 250 + 10 + 80 = 340 > 300, so the
            // third wraps.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + w > maxWidth) {
                // Closing a line adds its tallest child plus the line spacing.
                height += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            // The measured width is that of the widest line.
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last line is added without trailing spacing; with no visible children only the
        // padding remains.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        usedWidth += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit is in the layout's own coordinates, so the same width minus padding as
        // in onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already holds the spacing after the previous child, so x + w > maxRight is the
            // same test as in onMeasure.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // Advances by the width plus the spacing for the next child on the line.
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
