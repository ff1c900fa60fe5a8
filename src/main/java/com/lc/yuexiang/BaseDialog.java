/*
 * Dialog with the STDialog style that passes layout-resource content through the screen scaler
 * before showing it; the layout root must be a ViewGroup or the cast fails.
 */
package com.lc.yuexiang;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.STDialog);
    }

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResID, null);
        //缩放屏幕
        super.setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup(view));
    }
}
