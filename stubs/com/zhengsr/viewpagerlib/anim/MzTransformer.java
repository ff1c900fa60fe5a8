// Stand-in for com.zhengsr.viewpagerlib's page transformer (banner pager library): no registry here
// serves that library.
package com.zhengsr.viewpagerlib.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Shrinks the pages beside the current one, down to 85 % one page away. */
public class MzTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float scale = 1 - 0.15f * Math.min(1, Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
