/*
 * Wraps a FlowLayout in a vertical ScrollView so a long flow of items can scroll. The constructor
 * reads the spacing attributes and builds the single FlowLayout child. setAdapter forwards to that
 * child, and getFlowLayout exposes it for direct changes.
 */
package com.lc.yuexiang.weight.cyflowlayoutlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.lc.yuexiang.R;

public class FlowLayoutScrollView extends ScrollView {

    private Context context;
    private FlowLayout flowLayout;

    public FlowLayoutScrollView(Context context) {
        this(context, null);
    }

    public FlowLayoutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Reads the FlowLayout styleable entries by index: index 3 gives horizontal spacing and
        // index 0 gives vertical spacing. Both default to 0 when unset, and the array is recycled
        // right after.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        float horizontalSpacing = typedArray.getDimension(3, 0);
        float verticalSpacing = typedArray.getDimension(0, 0);
        typedArray.recycle();
        flowLayout = new FlowLayout(context, horizontalSpacing, verticalSpacing);
        // A ScrollView accepts only one direct child, so this FlowLayout must stay its only child;
        // adding another throws.
        this.addView(flowLayout);
    }

    public void setAdapter(FlowLayoutAdapter adapter) {
        flowLayout.setAdapter(adapter);
    }

    public FlowLayout getFlowLayout() {
        return flowLayout;
    }
}
