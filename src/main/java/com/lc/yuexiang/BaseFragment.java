/*
 * Fragment base that inflates layoutId(), scales it and binds annotated view fields, then hands
 * the root to lazyInitView, so subclasses can already use bound fields there.
 */
package com.lc.yuexiang;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since onCreateView must return an unattached view; the root
        // must be a ViewGroup.
        ViewGroup view = (ViewGroup) inflater.inflate(layoutId(), container, false);
        //缩放屏幕
        ScaleScreenHelperFactory.getInstance().loadViewGroup(view);
        BoundViewHelper.boundView(this, view);
        lazyInitView(view, savedInstanceState);
        return view;
    }

    protected abstract int layoutId();

    public abstract void lazyInitView(View rootView, Bundle savedInstanceState);
}
