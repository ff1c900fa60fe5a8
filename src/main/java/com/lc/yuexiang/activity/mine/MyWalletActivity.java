/*
 * Shows the user's wallet balance and opens the recharge or details screen. onCreate builds the
 * page and sends one GetMoneyPost request. On success the callback writes the returned string into
 * the balance view with a yuan sign in front; on failure it shows the server's message as a toast.
 * Taps on the recharge and details rows reach onClick, which starts the matching activity.
 */
package com.lc.yuexiang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.http.GetMoneyPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.wallet_tv_balance)
    TextView wallet_tv_balance;
    @BoundView(isClick = true, value = R.id.wallet_ll_recharge)
    LinearLayout wallet_ll_recharge;
    @BoundView(isClick = true, value = R.id.wallet_ll_withdrawal)
    LinearLayout wallet_ll_withdrawal;
    @BoundView(isClick = true, value = R.id.wallet_ll_details)
    LinearLayout wallet_ll_details;
    /**
     * Holds the last balance string from the server, as received, without the currency sign.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        setBack();
        setTitle("我的钱包");
        // The balance is fetched only here, and this class has no onResume reload, so the figure
        // stays as loaded until the activity is recreated.
        getMoney();

    }

    @Override
    public void onClick(View v) {
        // Rows marked isClick in their BoundView annotation route taps here; ids without a case
        // fall through and do nothing.
        switch (v.getId()) {
            case R.id.wallet_ll_recharge:
                startActivity(new Intent(MyWalletActivity.this, RechargeActivity.class));
                break;
            case R.id.wallet_ll_details:
                startActivity(new Intent(MyWalletActivity.this, DetailsActivity.class));
                break;
        }
    }

    private void getMoney() {
        new GetMoneyPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object object, String output) throws Exception {
                super.onSuccess(toast, type, object, output);
                // output is used as sent, so a reply of "12.50" is shown as ¥12.50.
                money = output;
                wallet_tv_balance.setText("¥" + output);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        }).execute();
    }

}
