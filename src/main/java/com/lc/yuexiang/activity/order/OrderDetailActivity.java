/*
 * Shows one order fetched from the server by order number and order type, and offers the actions
 * its current state allows. The number and type arrive as intent extras set by startAct. onResume
 * calls getData each time the screen comes forward, and the OrderDetailPost callback stores the
 * result in bean and calls setView to redraw. Confirm and delete clicks go through onClick to the
 * OrderClickUtil built in initClick. Its success callback either closes the screen or fetches the
 * order again.
 */
package com.lc.yuexiang.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.OrderDetailBean;
import com.lc.yuexiang.http.OrderDetailPost;
import com.lc.yuexiang.utils.OrderClickUtil;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.order_detail_tv_status)
    TextView order_detail_tv_status;
    @BoundView(R.id.order_detail_tv_order_info_numb)
    TextView order_detail_tv_order_info_numb;
    @BoundView(R.id.order_detail_tv_order_info_time)
    TextView order_detail_tv_order_info_time;
    @BoundView(R.id.order_detail_tv_order_all_money)
    TextView order_detail_tv_order_all_money;
    @BoundView(R.id.order_detail_tv_order_coupon_money)
    TextView order_detail_tv_order_coupon_money;
    @BoundView(R.id.order_detail_tv_order_address)
    TextView order_detail_tv_order_address;
    @BoundView(R.id.order_detail_tv_order_name)
    TextView order_detail_tv_order_name;
    @BoundView(R.id.order_detail_tv_order_all_count_money)
    TextView order_detail_tv_order_all_count_money;
    @BoundView(R.id.order_detail_tv_order_all_count)
    TextView order_detail_tv_order_all_count;
    @BoundView(R.id.order_detail_ll_title)
    LinearLayout order_detail_ll_title;
    @BoundView(R.id.order_detail_ll_order_title)
    LinearLayout order_detail_ll_order_title;
    @BoundView(isClick = true, value = R.id.order_detail_iv_back)
    ImageView order_detail_iv_back;
    @BoundView(isClick = true, value = R.id.order_detail_btn_cancel)
    Button order_detail_btn_cancel;
    @BoundView(isClick = true, value = R.id.order_detail_btn_pay)
    Button order_detail_btn_pay;
    @BoundView(R.id.order_detail_ll_bottom)
    LinearLayout order_detail_ll_bottom;
    @BoundView(isClick = true, value = R.id.order_detail_btn_sure_paishe)
    Button order_detail_btn_sure_paishe;
    @BoundView(isClick = true, value = R.id.order_detail_btn_appraise)
    Button order_detail_btn_appraise;
    @BoundView(isClick = true, value = R.id.order_detail_btn_delete)
    Button order_detail_btn_delete;
    /**
     * Created by initClick from onCreate, so onClick relies on onCreate having run before any
     * click reaches it.
     */
    private OrderClickUtil orderClickUtil;
    private String orderNumb;
    private int status = 1;
    private int type;
    /**
     * Last order loaded by getData; null until the first response succeeds, and both onClick and
     * setView return early while it is null.
     */
    OrderDetailBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Both extras are read once here and reused by every later getData call; type falls back
        // to 0 when the extra is absent.
        orderNumb = getIntent().getStringExtra("orderNumb");
        type = getIntent().getIntExtra("type", 0);

        initClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the order again whenever the user comes
        // back, for example from the appraise screen, so the shown state stays current.
        getData();
    }

    private void initClick() {
        orderClickUtil = new OrderClickUtil() {
            @Override
            public void onCallSuccess(String action, int positon) {
                // action is the string this activity passed into comfirmOrder or deleteOrder. A
                // deleted order cannot be shown again, so the screen closes; a confirmed one is
                // fetched again to show its new state.
                orderClickUtil.refreshList();
                if (action.equals("delete")) {
                    finish();
                } else {
                    getData();
                }
            }

            @Override
            public void onCallFail(String action, int positon) {

            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_detail_iv_back) {
            // finish() does not end this method, so execution continues; the switch below has no
            // case for the back id, so nothing else happens.
            finish();
        }
        if (bean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.order_detail_btn_sure_paishe:
                // Position 0 is passed because this screen holds a single order and the callback
                // built in initClick ignores the position.
                orderClickUtil.comfirmOrder(bean.getOrdernum(), "sure", 0, type);
                break;
            case R.id.order_detail_btn_appraise:
                OrderAppraiseActivity.startAct(this, orderNumb, type);
                break;
            case R.id.order_detail_btn_delete:
                orderClickUtil.deleteOrder(bean.getOrdernum(), "delete", 0, type);
                break;
        }
    }

    private void getData() {
        OrderDetailPost post = new OrderDetailPost(new AsyCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(String toast, int type, Object info, OrderDetailBean bean) throws Exception {
                super.onSuccess(toast, type, info, bean);
                // The callback's own bean parameter shadows the field, hence the qualified
                // assignment before setView reads the field.
                OrderDetailActivity.this.bean = bean;
                setView();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        post.ordernum = orderNumb;
        post.type = type;
        post.execute();
    }

    private void setView() {
        if (bean == null) {
            return;
        }
        order_detail_tv_order_info_numb.setText("订单编号：" + bean.getOrdernum());
        order_detail_tv_order_info_time.setText("创建时间：" + bean.getCreate_time());
        // Rows are rebuilt on every load; without clearing, each onResume would append another
        // copy of the item list.
        order_detail_ll_order_title.removeAllViews();
        for (int i = 0; i < bean.getData().size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.order_detail_order_info, null);
            // Each inflated row goes through the scaling helper before its text views are filled
            // and it is added to the container.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            TextView tv_title = (TextView) view.findViewById(R.id.order_detail_tv_order_title);
            TextView tv_money = (TextView) view.findViewById(R.id.order_detail_tv_order_money);
            TextView tv_numb = (TextView) view.findViewById(R.id.order_detail_tv_order_numb);
            tv_title.setText(bean.getData().get(i).getGoods_title());
            tv_money.setText("￥" + bean.getData().get(i).getOne_price());
            tv_numb.setText("*" + bean.getData().get(i).getNumber());
            order_detail_ll_order_title.addView(view);
        }
        order_detail_tv_order_all_count.setText("共 " + bean.getTotalnumber() + " 件 合计：");
        order_detail_tv_order_all_count_money.setText("￥" + bean.getTotalprice());
        order_detail_tv_order_coupon_money.setText("-￥" + bean.getCoupon_price());
        order_detail_tv_order_all_money.setText("￥" + bean.getReal_price());
        order_detail_tv_order_address.setText(bean.getAddress_title());
        order_detail_tv_order_name.setText(bean.getAddress_name() + " " + bean.getAddress_phone());
        // The state code picks the header background, the label and which action buttons show. For
        // example, state 4 shows the bottom bar with only the appraise button, and state 6 hides
        // the bar entirely. Any other state leaves the header and buttons as the layout or an
        // earlier load left them.
        if (bean.getState() == 5) {
            order_detail_ll_title.setBackgroundResource(R.mipmap.bg_wait_take_photo);
            order_detail_tv_status.setText("待拍摄");
            order_detail_ll_bottom.setVisibility(View.VISIBLE);
            order_detail_btn_sure_paishe.setVisibility(View.VISIBLE);
            order_detail_btn_appraise.setVisibility(View.GONE);
            order_detail_btn_delete.setVisibility(View.GONE);
        } else if (bean.getState() == 4) {
            order_detail_ll_title.setBackgroundResource(R.mipmap.bg_wait_appraise);
            order_detail_tv_status.setText("待评价");
            order_detail_ll_bottom.setVisibility(View.VISIBLE);
            order_detail_btn_appraise.setVisibility(View.VISIBLE);
            order_detail_btn_sure_paishe.setVisibility(View.GONE);
            order_detail_btn_delete.setVisibility(View.GONE);
        } else if (bean.getState() == 9) {
            order_detail_ll_title.setBackgroundResource(R.mipmap.bg_over);
            order_detail_tv_status.setText("已完成");
            order_detail_ll_bottom.setVisibility(View.VISIBLE);
            order_detail_btn_delete.setVisibility(View.VISIBLE);
            order_detail_btn_sure_paishe.setVisibility(View.GONE);
            order_detail_btn_appraise.setVisibility(View.GONE);
        } else if (bean.getState() == 6) {
            order_detail_ll_title.setBackgroundResource(R.mipmap.swdd_pic_4);
            order_detail_tv_status.setText("待精修");
            order_detail_ll_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Callers pass the order number and the same order type code used by the list screen; both
     * become the extras read in onCreate.
     */
    public static void startAct(Context context, String orderNumb, int type) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderNumb", orderNumb);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
