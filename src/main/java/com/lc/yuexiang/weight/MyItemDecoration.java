package com.lc.yuexiang.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * Grid spacing for a fixed number of columns. Every item gets the top gap and never a bottom gap.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private int left, right, top, bottom;
    private int column;

    /**
     * The sizes are converted with getSize once, here. column must not be 0, or pos % column
     * throws ArithmeticException.
     */
    public MyItemDecoration(int left, int top, int right, int bottom, int column,SHOW_TYPE type) {
        this.left = (int) ScaleScreenHelperFactory.getInstance().getSize(left);
        this.top = (int) ScaleScreenHelperFactory.getInstance().getSize(top);
        this.right = (int) ScaleScreenHelperFactory.getInstance().getSize(right);
        this.bottom = (int) ScaleScreenHelperFactory.getInstance().getSize(bottom);
        this.column = column;
        this.type = type;
    }

    /**
     * Field initializers run before the constructor body, so the constructor's type argument
     * always replaces this default, even when it is null.
     */
    private SHOW_TYPE type = SHOW_TYPE.in;

    public enum SHOW_TYPE {
        in, out
    }

    /**
     * Retrieve any offsets for the given item. Each field of <code>outRect</code> specifies
     * the number of pixels that the item view should be inset by, similar to padding or margin.
     * The default implementation sets the bounds of outRect to 0 and returns.
     *
     * <p>
     * If this ItemDecoration does not affect the positioning of item views, it should set
     * all four fields of <code>outRect</code> (left, top, right, bottom) to zero
     * before returning.
     *
     * <p>
     * If you need to access Adapter for additional data, you can call
     * {@link RecyclerView#getChildAdapterPosition(View)} to get the adapter position of the
     * View.
     *
     * @param outRect Rect to receive the output.
     * @param view    The child view to decorate
     * @param parent  RecyclerView this ItemDecoration is decorating
     * @param state   The current state of RecyclerView.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This can be NO_POSITION (-1) while an item is being removed. -1 % column is -1, so such
        // an item falls into the else branches.
        int pos = parent.getChildAdapterPosition(view);
        if(this.type==SHOW_TYPE.in) {
            // In "in" mode only the gaps between columns are filled, and left is never used. With
            // column 3, positions 2, 5 and 8 get no right offset.
            if (pos % column == column - 1) {
                outRect.left = 0;
                outRect.top = top;
                outRect.right = 0;
                outRect.bottom = 0;
            } else {
                outRect.left = 0;
                outRect.top = top;
                outRect.right = right;
                outRect.bottom = 0;
            }
        }else {
            // In "out" mode the first column also gets the left edge. With column 3, positions 0,
            // 3 and 6 get both left and right.
            if (pos % column == 0) {
                outRect.left = left;
                outRect.top = top;
                outRect.right = right;
                outRect.bottom = 0;
            } else {
                outRect.left = 0;
                outRect.top = top;
                outRect.right = right;
                outRect.bottom = 0;
            }
        }
    }
}
