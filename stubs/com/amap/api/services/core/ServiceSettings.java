// Stand-in for AMap's search SDK settings: AMap's services are a server that can't be had here, and
// no registry here serves the SDK. Nothing is sent anywhere, so there is no consent to record.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
