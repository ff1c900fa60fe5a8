/*
 * Shows a short toast using the application context. Null or empty text is ignored, so a missing
 * message shows nothing.
 */
package com.fenrilio.helper.util;

import android.widget.Toast;

import com.fenrilio.helper.app.AppApplication;

public class UtilToast {

    public static void show(String text) {
        if (text == null || text.isEmpty()) return;
        Toast.makeText(AppApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
