/*
 * Shows a centered confirm or alert dialog whose message and button labels come from the
 * constructor. When isDouble is false, only the right button is visible; otherwise left and right
 * buttons sit on either side of a divider. A button click calls the matching abstract callback and
 * then dismisses the dialog. Touching outside or pressing back closes it without any callback.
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

public abstract class TipsDialog extends Dialog implements View.OnClickListener{
    private TextView tips_tv_left;
    private TextView tips_tv_right;
    private TextView tips_tv_content;
    private View tips_view_line;
    /**
     * The true default is always replaced by the constructor argument.
     */
    private boolean  isDouble = true;
    public Activity activity;
    private String content;
    private String left;
    private String right;
    public TipsDialog(Activity activity,boolean isDouble,String content,String left,String right){
        super(activity, R.style.STDialog);
        this.activity = activity;
        this.isDouble = isDouble;
        this.content = content;
        this.left = left;
        this.right = right;
        // An outside touch cancels the dialog without calling onLeft or onRight.
        this.setCanceledOnTouchOutside(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        tips_tv_content = (TextView) findViewById(R.id.tips_tv_content);
        tips_tv_left = (TextView) findViewById(R.id.tips_tv_left);
        tips_tv_right = (TextView) findViewById(R.id.tips_tv_right);
        tips_view_line = findViewById(R.id.tips_view_line);
        // GONE removes the left button and the divider from the layout, so the right button
        // becomes the only action.
        if (!isDouble){
            tips_tv_left.setVisibility(View.GONE);
            tips_view_line.setVisibility(View.GONE);
        }
        tips_tv_left.setText(left);
        tips_tv_right.setText(right);
        tips_tv_content.setText(content);
        tips_tv_left.setOnClickListener(this);
        tips_tv_right.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按退出按键的时候dialog消失
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // Back dismisses the dialog directly, and super still runs the default key handling
            // afterwards.
            this.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResId) {
        this.getWindow().setGravity(Gravity.CENTER);
        // The root view is cast to ViewGroup before scaling, so the layout root must be one. The
        // activity field must be set before onCreate reaches this.
        this.getWindow().setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) ((Activity) activity).getLayoutInflater().inflate(layoutResId, null)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tips_tv_left){
            // The callback runs before dismiss, so the subclass acts while the dialog is still
            // showing.
            onLeft();
            dismiss();
        }
        else if (v.getId() == R.id.tips_tv_right){
            onRight();
            dismiss();
        }
    }

    public abstract void onLeft();
    public abstract void onRight();

}
