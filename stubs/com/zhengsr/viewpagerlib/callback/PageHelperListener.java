// Stand-in for com.zhengsr.viewpagerlib's page callback (banner pager library): no registry here
// serves that library.
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

/** Fills one banner page, inflated from the page layout, with its data object. */
public interface PageHelperListener<T> {
    void getItemView(View view, T data);
}
