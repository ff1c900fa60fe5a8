/*
 * A dialog that applies the MyDialog style and the dialog_mprogress layout in its constructor and
 * adds no behavior of its own.
 */
package com.lc.yuexiang.weight;

import android.app.Dialog;
import android.content.Context;

import com.lc.yuexiang.R;

public class MProgressDialog extends Dialog {

    public MProgressDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_mprogress);
    }
}
