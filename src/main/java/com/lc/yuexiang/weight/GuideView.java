/*
 * Guide pager subclass that passes each page view through the shared scale helper and always
 * answers true to the base class's slideEnd query.
 */
package com.lc.yuexiang.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.pager.Guide;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class GuideView extends Guide {

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getView(View view) {
        // The cast requires every page root to be a ViewGroup; any other view throws
        // ClassCastException.
        return ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
    }

    @Override
    protected boolean slideEnd() {
        return true;
    }

}
