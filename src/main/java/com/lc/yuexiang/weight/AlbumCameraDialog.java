/*
 * Abstract photo-source dialog with camera, album and cancel buttons, shown centered and not
 * cancelled by touches outside it. onCreate installs the layout through the overridden
 * setContentView, which inflates it with the activity's inflater and passes the tree through the
 * shared scale helper. It then routes all three buttons to onClick. Subclasses supply onCamera and
 * onAlbum; each runs before the dialog is dismissed, and cancel only dismisses.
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

public abstract class AlbumCameraDialog extends Dialog implements View.OnClickListener {

    /**
     * Read by setContentView for its layout inflater, so it is set in the constructor before
     * onCreate can run.
     */
    private Activity activity;

    private TextView camera, album, back_dialog_cancel;


    public AlbumCameraDialog(Activity activity) {
        super(activity, R.style.STDialog);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_album_camera_dialog);

        // These lookups only work after setContentView; if an id is missing from the layout,
        // findViewById returns null and the calls below throw.
        camera = (TextView) findViewById(R.id.camera);
        album = (TextView) findViewById(R.id.album);
        back_dialog_cancel = (TextView) findViewById(R.id.cancel);

        camera.setClickable(true);
        album.setClickable(true);
        back_dialog_cancel.setClickable(true);

        camera.setOnClickListener(this);
        album.setOnClickListener(this);
        back_dialog_cancel.setOnClickListener(this);
    }

    /**
     * Pure delegation, so the back key keeps the default Dialog behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void setContentView(int layoutResID) {
        getWindow().setGravity(Gravity.CENTER);
        // Inflating with a null parent drops the root's layout_* attributes; the window then
        // decides the size.
        ViewGroup mViewGroup = (ViewGroup) activity.getLayoutInflater().inflate(layoutResID, null);
        //缩放屏幕
        mViewGroup = ScaleScreenHelperFactory.getInstance().loadViewGroup(mViewGroup);

        getWindow().setContentView(mViewGroup);
    }

    @Override
    public void onClick(View v) {

        // The callback runs while the dialog is still showing, and the dialog is dismissed right
        // after it returns.
        if (v.getId() == R.id.camera) {
            onCamera();
            dismiss();
        } else if (v.getId() == R.id.album) {
            onAlbum();
            dismiss();
        } else if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }

    public abstract void onCamera();

    public abstract void onAlbum();

}
