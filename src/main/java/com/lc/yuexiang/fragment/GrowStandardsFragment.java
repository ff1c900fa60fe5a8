/*
 * Shows one fixed image from the app's mipmap resources through Fresco once the fragment's
 * activity is created; it loads no data and handles no input.
 */
package com.lc.yuexiang.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.BaseFragment;
import com.lc.yuexiang.R;
import com.lc.yuexiang.utils.FrescoUtils;
import com.fenrilio.helper.bound.BoundView;

public class GrowStandardsFragment extends BaseFragment {

    @LayoutRes
    @Override
    protected int layoutId() {
        return R.layout.fragment_grow_standards;
    }

    /**
     * Left empty; the image is set up in onActivityCreated.
     */
    @Override
    public void lazyInitView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {

    }

    @BoundView(R.id.grow_standards_sdv)
    SimpleDraweeView grow_standards_sdv;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Uri.parse("res://com.lc.yuexiang/" + R.mipmap.grow_standards);
        FrescoUtils.setControllerListener(grow_standards_sdv, "res://com.lc.yuexiang/" + R.mipmap.grow_standards, FrescoUtils.getScreenWidth(getContext()));
    }
}
