// Stand-in for JPush's common service: the push service can't be had here, and no registry here
// serves the JPush Android SDK. MyService extends it; it binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
