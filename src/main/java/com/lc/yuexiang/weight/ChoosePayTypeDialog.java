/*
 * Abstract payment-type chooser with two tappable rows, shown centered and not cancelled by
 * touches outside it. The layout is inflated and scaled in the overridden setContentView, and both
 * rows are wired to onClick in onCreate. A tap calls onWX or onZFB, which subclasses implement,
 * and then dismisses the dialog. There is no cancel row, so only a choice or the default back-key
 * handling closes it.
 */
package com.lc.yuexiang.weight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lc.yuexiang.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class ChoosePayTypeDialog  extends Dialog  implements View.OnClickListener {

    private LinearLayout pay_type_ll_wx, pay_type_ll_zfb;

    private Activity activity;

    public ChoosePayTypeDialog(Activity activity) {
        super(activity, R.style.STDialog);
        this.activity = activity;

        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Goes through the override below, so the rows looked up next come from the scaled view
        // tree.
        setContentView(R.layout.dialog_choose_pay_type);

        pay_type_ll_wx = (LinearLayout) findViewById(R.id.pay_type_ll_wx);
        pay_type_ll_zfb = (LinearLayout) findViewById(R.id.pay_type_ll_zfb);

        pay_type_ll_wx.setOnClickListener(this);
        pay_type_ll_zfb.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        getWindow().setGravity(Gravity.CENTER);
        // Uses the activity's inflater with no parent, so root layout params in the XML are
        // ignored.
        ViewGroup mViewGroup = (ViewGroup) activity.getLayoutInflater().inflate(layoutResID, null);
        //缩放屏幕
        mViewGroup = ScaleScreenHelperFactory.getInstance().loadViewGroup(mViewGroup);

        getWindow().setContentView(mViewGroup);
    }

    public abstract void onWX();

    public abstract void onZFB();

    @Override
    public void onClick(View v) {
        // Any other view id falls through, so the dialog stays open.
        int id = v.getId();
        if (id == R.id.pay_type_ll_wx) {
            onWX();
            dismiss();
        } else if (id == R.id.pay_type_ll_zfb) {
            onZFB();
            dismiss();
        }
    }

}
