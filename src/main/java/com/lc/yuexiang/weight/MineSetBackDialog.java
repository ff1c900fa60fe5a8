/*
 * Shows a centered dialog with camera, album and cancel controls, where camera and album call
 * abstract hooks that a subclass supplies. onCreate inflates the layout through the overridden
 * setContentView, which runs it through the scale helper, then registers this dialog as the click
 * listener for all three views. onClick routes each click by view id.
 */
package com.lc.yuexiang.weight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class MineSetBackDialog extends Dialog implements View.OnClickListener {
    private Activity activity;

    public MineSetBackDialog(Activity activity) {
        super(activity, R.style.STDialog);
        this.activity = activity;
        // Touches outside the window do not close the dialog, so the user must pick one of the
        // three controls or press back.
        setCanceledOnTouchOutside(false);

    }

    private Button back_dialog_btn_camera;
    private Button back_dialog_btn_album;
    private TextView back_dialog_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_back_dialog);

        back_dialog_btn_camera = (Button) findViewById(R.id.back_dialog_btn_camera);
        back_dialog_btn_album = (Button) findViewById(R.id.back_dialog_btn_album);
        back_dialog_cancel = (TextView) findViewById(R.id.back_dialog_cancel);

        back_dialog_btn_camera.setOnClickListener(this);
        back_dialog_btn_album.setOnClickListener(this);
        back_dialog_cancel.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Inflates the layout with the activity's inflater and a null parent, passes the root through
     * the scale helper, and installs the result on the window, with gravity set so the content
     * sits centered.
     */
    @Override
    public void setContentView(int layoutId) {

        getWindow().setGravity(Gravity.CENTER);


        getWindow().setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) activity.getLayoutInflater().inflate(layoutId, null)));

    }

    /**
     * Each action button runs its hook before dismissing, so the subclass acts while the dialog is
     * still showing. Cancel dismisses without calling either hook.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_dialog_btn_camera) {
            onCamera();
            dismiss();
        } else if (v.getId() == R.id.back_dialog_btn_album) {
            onAlbum();
            dismiss();
        } else if (v.getId() == R.id.back_dialog_cancel) {
            dismiss();
        }
    }

    /**
     * Called when the camera button is clicked, just before the dialog dismisses.
     */
    public abstract void onCamera();

    public abstract void onAlbum();


}
