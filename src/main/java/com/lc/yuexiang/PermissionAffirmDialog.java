/*
 * Abstract confirmation dialog that shows a title and a description and routes its two buttons to
 * onAffirm and onCancel, which subclasses supply. Button labels can be changed after construction
 * through setAffirmName and setCancleName, because the constructor looks up and keeps the views.
 */
package com.lc.yuexiang;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 权限同意
 */
public abstract class PermissionAffirmDialog extends BaseDialog implements View.OnClickListener {

    private TextView affirmTv, cancleTv, title_tv;

    public PermissionAffirmDialog(Context context, String title, String des) {
        super(context);
        setContentView(R.layout.dialog_permission_affirm);
        TextView affirmtitle = findViewById(R.id.affirm_title);
        affirmtitle.setText(des);
        affirmTv = findViewById(R.id.affirm_affirm);
        cancleTv = findViewById(R.id.affirm_cancel);
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText(title);

        affirmTv.setOnClickListener(this);
        cancleTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Either button runs its callback first and the dialog is then dismissed; a click from any
        // other view only dismisses it.
        switch (v.getId()) {
            case R.id.affirm_affirm:
                onAffirm();
                break;
            case R.id.affirm_cancel:
                onCancel();
                break;
        }
        dismiss();
    }

    public void setAffirmName(String name) {
        affirmTv.setText(name);
    }

    public void setCancleName(String name) {
        cancleTv.setText(name);
    }

    public abstract void onAffirm();

    public abstract void onCancel();
}
