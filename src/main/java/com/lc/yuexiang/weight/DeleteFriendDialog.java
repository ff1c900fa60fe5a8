/*
 * Abstract delete-confirmation dialog with a confirm text and a cancel text, shown centered.
 * Unlike the other dialogs here, touching outside it cancels it. onCreate inflates and scales the
 * layout through the overridden setContentView, then hands both texts to onClick. Confirm calls
 * the subclass's onDelete before dismissing; cancel and the back key only dismiss.
 */
package com.lc.yuexiang.weight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class DeleteFriendDialog extends Dialog implements View.OnClickListener {
    private TextView delete_friend_tv, delete_friend_tv_cancel;
    /**
     * Public, but setContentView needs it non-null for inflation.
     */
    public Activity activity;

    public DeleteFriendDialog(Activity activity) {
        super(activity, R.style.STDialog);
        this.activity = activity;
        setCanceledOnTouchOutside(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_delete_friend);

        delete_friend_tv = (TextView) findViewById(R.id.delete_friend_tv);
        delete_friend_tv_cancel = (TextView) findViewById(R.id.delete_friend_tv_cancel);

        delete_friend_tv.setOnClickListener(this);
        delete_friend_tv_cancel.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses here and is still passed on to the default handling below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void setContentView(int layoutResID) {
        getWindow().setGravity(Gravity.CENTER);
        ViewGroup mViewGroup = (ViewGroup) activity.getLayoutInflater().inflate(layoutResID, null);
        //缩放屏幕
        mViewGroup = ScaleScreenHelperFactory.getInstance().loadViewGroup(mViewGroup);

        getWindow().setContentView(mViewGroup);
    }

    public abstract void onDelete();

    @Override
    public void onClick(View v) {
        // onDelete runs before dismiss, so the subclass sees the dialog still showing.
        if (v.getId() == R.id.delete_friend_tv) {
            onDelete();
            dismiss();
        } else if (v.getId() == R.id.delete_friend_tv_cancel) {
            dismiss();
        }
    }

}
