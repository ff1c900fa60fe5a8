/*
 * Shows a centered modal that loads an agreement page into a WebView and offers two choice
 * buttons, a close icon and two agreement links. onCreate inflates the layout through the
 * overridden setContentView, then routes every control to this dialog's onClick. That method hands
 * the two choices to the subclass's onLeft or onRight and opens the service or privacy agreement
 * in WebActivity. The ServiceHttpBean given at construction supplies all three page addresses.
 */
package com.lc.yuexiang.weight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.WebActivity;
import com.lc.yuexiang.bean.ServiceHttpBean;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class ServiceTipsDialog extends Dialog implements View.OnClickListener{
    private TextView tips_tv_left;
    private TextView tips_tv_right;
    private TextView agreement_tv1;
    private TextView agreement_tv2;
    private ImageView close;
    private WebView web;
    private Activity activity;
    /**
     * Read in onCreate and again on each link click, so it must be non-null before show().
     */
    ServiceHttpBean bean;
    public ServiceTipsDialog(Activity activity,ServiceHttpBean bean){
        super(activity, R.style.STDialog);
        this.activity = activity;
        this.bean = bean;
        // Outside touches do nothing, but the back key still cancels through the default Dialog
        // handling.
        this.setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_dialog);

        web = (WebView) findViewById(R.id.web);
        close = (ImageView) findViewById(R.id.close);
        tips_tv_left = (TextView) findViewById(R.id.tips_tv_left);
        tips_tv_right = (TextView) findViewById(R.id.tips_tv_right);
        agreement_tv1 = (TextView) findViewById(R.id.agreement_tv1);
        agreement_tv2 = (TextView) findViewById(R.id.agreement_tv2);

        tips_tv_left.setOnClickListener(this);
        tips_tv_right.setOnClickListener(this);
        close.setOnClickListener(this);
        agreement_tv1.setOnClickListener(this);
        agreement_tv2.setOnClickListener(this);
        web.loadUrl(bean.getAgree());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResId) {
        this.getWindow().setGravity(Gravity.CENTER);
        // The layout root is inflated with the activity's inflater and no parent, then cast to
        // ViewGroup, so the root must be one. It passes through the scale helper before it becomes
        // the window content.
        this.getWindow().setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) ((Activity) activity).getLayoutInflater().inflate(layoutResId, null)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tips_tv_left){
            onLeft();
            dismiss();
        }
        else if (v.getId() == R.id.tips_tv_right){
            onRight();
            dismiss();
        }
        else if (v.getId() == R.id.close){
            // The close icon counts as the left choice: onLeft runs, then the dialog closes.
            onLeft();
            dismiss();
        }
        else if (v.getId() == R.id.agreement_tv1){
            // The links open WebActivity without dismissing, so the dialog is still showing when
            // the user comes back.
            WebActivity.startAct(activity,"服务协议",bean.getServer_agree());
        }
        else if (v.getId() == R.id.agreement_tv2){
            WebActivity.startAct(activity,"隐私协议",bean.getSecret_agree());
        }
    }

    public abstract void onLeft();
    public abstract void onRight();

}
