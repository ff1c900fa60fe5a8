/*
 * Shows an about screen with the app version and two rows that open fixed web pages in
 * WebActivity, each with its own title. onCreate also reads the serviceHttpBean extra from the
 * launching intent.
 */
package com.lc.yuexiang.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.WebActivity;
import com.lc.yuexiang.bean.ServiceHttpBean;
import com.lc.yuexiang.utils.UpDateUtil;
import com.fenrilio.helper.bound.BoundView;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.about_ll_service)
    LinearLayout about_ll_service;
    @BoundView(isClick = true, value = R.id.about_ll_secret)
    LinearLayout about_ll_secret;
    @BoundView(R.id.about_tv_version)
    TextView about_tv_version;
    private ServiceHttpBean serviceHttpBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setBack();
        setTitle("关于");
        serviceHttpBean = (ServiceHttpBean) getIntent().getSerializableExtra("serviceHttpBean");
        // The prefix is fixed, so a version name of 1.2.0 is shown as " For Android V1.2.0".
        about_tv_version.setText(" For Android V" + UpDateUtil.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two rows fall through the switch with no action.
        switch (v.getId()) {
            case R.id.about_ll_service:
                WebActivity.startAct(this, "服务协议", "http://www.app.example/interfaces/index/info_detail?id=2");
                break;
            case R.id.about_ll_secret:
                WebActivity.startAct(this, "隐私条款", "http://www.app.example/interfaces/index/info_detail?id=3");
                break;
        }
    }
}
