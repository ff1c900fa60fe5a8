/*
 * Gives every RecyclerView item a gap of space pixels on its left and top, with no right or bottom
 * gap. It also logs the position of items whose adapter position is a multiple of row.
 */
package com.lc.yuexiang.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int row;

    public SpaceItemDecoration(int space,int row) {
        this.space = space;
        this.row = row;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // row must be non-zero, because integer modulo by zero throws ArithmeticException.
        if (parent.getChildAdapterPosition(view)%row == 0 ){
            Log.e("SapceItem", "pos:" + parent.getChildLayoutPosition(view));
            outRect.set(space,space,0 ,0);
        }else {
            outRect.set(space,space,0 ,0);
        }
    }
}
