/*
 * Shows the user's membership status and yearly price, and opens the order screen to buy or renew.
 * Avatar and name come from the cached preferences when the screen is created. Membership details
 * are fetched again on every resume, so the screen is current after the user returns from the
 * purchase flow, and each fetch also rewrites the cached VIP flag.
 */
package com.lc.yuexiang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.VipDetailBean;
import com.lc.yuexiang.http.VipDetailPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class VipActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.vip_sdv)
    SimpleDraweeView vip_sdv;
    @BoundView(R.id.vip_tv_name)
    TextView vip_tv_name;
    @BoundView(R.id.vip_tv_status)
    TextView vip_tv_status;
    @BoundView(R.id.vip_tv_money)
    TextView vip_tv_money;
    @BoundView(isClick = true, value = R.id.vip_btn)
    Button vip_btn;
    VipDetailBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        setBack();
        setTitle("会员管理");
        vip_sdv.setImageURI(BaseApplication.myPreferences.getAvatar());
        vip_tv_name.setText(BaseApplication.myPreferences.getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_btn:
                // There is no price until the first fetch succeeds, so the tap is ignored until
                // then.
                if (bean==null){
                    return;
                }
                // The order screen receives the fetched yearly price as its "price" extra.
                startActivity(new Intent(this,CreateVipOrderActivity.class).putExtra("price",bean.getVip_price()));
                break;
        }
    }

    private void getData() {
        new VipDetailPost(new AsyCallBack<VipDetailBean>() {
            @Override
            public void onSuccess(String toast, int type, Object o, VipDetailBean vipDetailBean) throws Exception {
                super.onSuccess(toast, type, o, vipDetailBean);
                bean = vipDetailBean;
                setView();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        }).execute();
    }

    private void setView() {
        if (bean==null)return;
        // The flag is written first and then read back, so the cached flag and the text shown
        // agree. is_vip 0 means not a member, and any other value means a member.
        BaseApplication.myPreferences.setVip(bean.getIs_vip() != 0);
        if (!BaseApplication.myPreferences.getIsVip()) {
            vip_tv_status.setText("暂未开通会员");
            vip_btn.setText("立即开通");
        } else {
            vip_tv_status.setText("当前已开通悦像会员 " + bean.getEnd_time() + "到期");
            vip_btn.setText("续费");
        }
        // A price of 99 reads "¥99/年", the price per year.
        vip_tv_money.setText("¥" + bean.getVip_price() + "/年");

    }
}
