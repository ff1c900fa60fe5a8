/*
 * Scales a view tree from design pixels to screen pixels, using the ratio of the screen width to a
 * fixed design width. loadViewGroup walks every descendant and rescales positive layout sizes,
 * margins, padding, minimum sizes and text sizes in place. Running it twice on the same tree
 * therefore scales it twice.
 */
package com.fenrilio.helper.scale;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrilio.helper.app.AppApplication;

/**
 * 按设计稿宽度把布局里的 px 尺寸换算成屏幕尺寸（原地修改）。
 */
public class ScaleScreenHelper {

    private final int designWidth;

    public ScaleScreenHelper(int designWidth) {
        this.designWidth = designWidth;
    }

    private float scale() {
        // Example: a 1080 px wide screen with a design width of 750 gives a ratio of 1.44.
        return AppApplication.getContext().getResources().getDisplayMetrics().widthPixels / (float) designWidth;
    }

    public int getSize(int designPx) {
        return Math.round(designPx * scale());
    }

    public ViewGroup loadViewGroup(ViewGroup root) {
        loadView(root, scale());
        return root;
    }

    private void loadView(View view, float s) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // Only positive sizes are scaled; match_parent and wrap_content are negative constants
            // and stay as they are.
            if (lp.width > 0) lp.width = size(lp.width, s);
            if (lp.height > 0) lp.height = size(lp.height, s);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(size(mlp.leftMargin, s), size(mlp.topMargin, s), size(mlp.rightMargin, s), size(mlp.bottomMargin, s));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(size(view.getPaddingLeft(), s), size(view.getPaddingTop(), s),
                size(view.getPaddingRight(), s), size(view.getPaddingBottom(), s));
        if (view.getMinimumWidth() > 0) view.setMinimumWidth(size(view.getMinimumWidth(), s));
        if (view.getMinimumHeight() > 0) view.setMinimumHeight(size(view.getMinimumHeight(), s));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // getTextSize() is already in pixels, so setting it in PX avoids a second density
            // conversion.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * s);
            if (tv.getMinWidth() > 0) tv.setMinWidth(size(tv.getMinWidth(), s));
            if (tv.getMinHeight() > 0) tv.setMinHeight(size(tv.getMinHeight(), s));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) loadView(group.getChildAt(i), s);
        }
    }

    private static int size(int px, float s) {
        // Positive values never round down to 0: 1 px at a ratio of 0.4 becomes 1. Zero and
        // negative margins are scaled without that floor.
        return px > 0 ? Math.max(1, Math.round(px * s)) : Math.round(px * s);
    }
}
