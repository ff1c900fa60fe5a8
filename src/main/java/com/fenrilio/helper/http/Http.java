/*
 * Manages one shared progress dialog. Each public method re-posts itself to the main looper when
 * called from another thread, so the dialog field is only touched on the main thread. show()
 * targets the activity that AppApplication reports as resumed, and does nothing if there is none.
 */
package com.fenrilio.helper.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

import com.fenrilio.helper.app.AppApplication;

/**
 * 请求时的加载框（单例），可在任意线程调用，实际显示和关闭都在主线程。
 */
public class Http {

    private static Http instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;

    public static synchronized Http getInstance() {
        if (instance == null) instance = new Http();
        return instance;
    }

    public void show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(this::show);
            return;
        }
        show(AppApplication.getCurrentActivity());
    }

    public void show(final Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> show(context));
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        // If the dialog is already showing for this activity, it is kept, so overlapping requests
        // do not stack dialogs. Because the dialog is shared, one dismiss closes it for every
        // caller.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == context) return;
        // A dialog owned by another activity is closed before the new one replaces it.
        dismiss();
        dialog = new Dialog(context);
        dialog.setOwnerActivity((Activity) context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(this::dismiss);
            return;
        }
        if (dialog == null) return;
        try {
            if (dialog.isShowing()) dialog.dismiss();
        } catch (Exception ignore) {
            // 所属的 Activity 已经销毁
        }
        // Cleared even if dismiss threw, so the next show() starts fresh.
        dialog = null;
    }
}
