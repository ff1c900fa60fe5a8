// Stand-in for the QR scanner library's activity: the camera scanner is a device that can't be had
// here, and no registry here serves the library. ScanActivity extends it and sets its own layout.
package com.iqos.qrscanner.app;

import android.app.Activity;
import android.content.Intent;

/**
 * A plain activity. A decoded text handed to handleDecode goes back to the caller as result code
 * 15613 with the extra "scan_result", and the screen closes.
 */
public class QRScannerActivity extends Activity {

    public void handleDecode(String text) {
        setResult(15613, new Intent().putExtra("scan_result", text));
        finish();
    }
}
