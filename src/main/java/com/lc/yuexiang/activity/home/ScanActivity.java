/*
 * Builds the scan screen on top of QRScannerActivity. It adds a title bar with a back control and
 * a bottom button, and sets light status-bar text through ImmersionBar. In this class both the
 * back control and the button only close the screen, and no scan result is read.
 */
package com.lc.yuexiang.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.iqos.qrscanner.app.QRScannerActivity;
import com.lc.yuexiang.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class ScanActivity extends QRScannerActivity implements View.OnClickListener {

    private ImmersionBar mImmersBar;
    LinearLayout title_bar_btn_back;
    ImageView title_bar_img_back;
    TextView title_bar_txt_title;
    Button sacn_btn;
    View scan_title;
    LinearLayout sacn_ll_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sacn);
        // statusBarDarkFont(false) keeps the status-bar text light, and keyboardEnable(true) lets
        // ImmersionBar adjust the layout when the soft keyboard shows.
        mImmersBar = ImmersionBar.with(this);
        //修改状态栏字体颜色
        mImmersBar.statusBarDarkFont(false).keyboardEnable(true).init();

        title_bar_btn_back = (LinearLayout) findViewById(R.id.title_bar_btn_back);
        title_bar_img_back = (ImageView) findViewById(R.id.title_bar_img_back);
        title_bar_txt_title = (TextView) findViewById(R.id.title_bar_txt_title);

        title_bar_img_back.setVisibility(View.VISIBLE);
        title_bar_txt_title.setText("扫码捞图");
        scan_title = findViewById(R.id.scan_title);
        // The title bar and the bottom bar are each passed to ScaleScreenHelperFactory so their
        // dimensions are scaled for the current screen.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) scan_title);

        title_bar_btn_back.setOnClickListener(this);

        sacn_btn = (Button) findViewById(R.id.sacn_btn);
        sacn_btn.setOnClickListener(this);
        sacn_ll_bottom = (LinearLayout) findViewById(R.id.sacn_ll_bottom);
        ScaleScreenHelperFactory.getInstance().loadViewGroup(sacn_ll_bottom);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The button falls through to the back case, so both controls just finish the
            // activity.
            case R.id.sacn_btn:
            case R.id.title_bar_btn_back:
                finish();
                break;
        }
    }
}
