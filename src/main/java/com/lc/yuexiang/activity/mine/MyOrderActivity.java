/*
 * Hub screen for orders, where each of six tappable rows opens an order screen. The
 * pending-payment row starts WaitOrderActivity, and the other five call OrderListActivity.startAct
 * with a number per row.
 */
package com.lc.yuexiang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.order.OrderListActivity;
import com.lc.yuexiang.activity.order.WaitOrderActivity;
import com.fenrilio.helper.bound.BoundView;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each row is bound with isClick and handled by its id in onClick below.
     */
    @BoundView(isClick = true, value = R.id.order_ll_wait_pay)
    LinearLayout order_ll_wait_pay;
    @BoundView(isClick = true, value = R.id.order_ll_goods)
    LinearLayout order_ll_goods;
    @BoundView(isClick = true, value = R.id.order_ll_turing)
    LinearLayout order_ll_turing;
    @BoundView(isClick = true, value = R.id.order_ll_beat)
    LinearLayout order_ll_beat;
    @BoundView(isClick = true, value = R.id.order_ll_take_photo)
    LinearLayout order_ll_take_photo;
    @BoundView(isClick = true, value = R.id.order_ll_photo)
    LinearLayout order_ll_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_order);
        setBack();
        setTitle("我的订单");
    }

    @Override
    public void onClick(View view) {
        // The codes passed are 1, 2, 3, 4 and 6 for the goods, turing, beat, take_photo and photo
        // rows; no row passes 5.
        switch (view.getId()) {
            case R.id.order_ll_wait_pay:
                // Pending payment has its own screen instead of an OrderListActivity code.
                startActivity(new Intent(this, WaitOrderActivity.class));
                break;
            case R.id.order_ll_goods:
                OrderListActivity.startAct(this, 1);
                break;
            case R.id.order_ll_turing:
                OrderListActivity.startAct(this, 2);
                break;
            case R.id.order_ll_beat:
                OrderListActivity.startAct(this, 3);
                break;
            case R.id.order_ll_take_photo:
                OrderListActivity.startAct(this, 4);
                break;
            case R.id.order_ll_photo:
                OrderListActivity.startAct(this, 6);
                break;
        }
    }
}
