/*
 * Lists the user's unpaid orders in a paged, pull-to-refresh XRecyclerView and lets each row be
 * paid or cancelled. initData requests one page of state 1 orders, and its callback either
 * replaces or extends the shared list that the adapter displays and the row click handlers index
 * by position. A successful payment through PayUtils reloads from page 1, and a successful cancel
 * removes the row locally. Payment result events received through EventBus while the screen is
 * registered show a toast, and one of the two handled codes also closes the screen.
 */
package com.lc.yuexiang.activity.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.WaitOrderListAdapter;
import com.lc.yuexiang.bean.OrderBean;
import com.lc.yuexiang.event.Event;
import com.lc.yuexiang.http.OrderListPost;
import com.lc.yuexiang.inter.OnOrderClickListener;
import com.lc.yuexiang.utils.OrderClickUtil;
import com.lc.yuexiang.utils.PayUtils;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待支付订单
 */
public class WaitOrderActivity extends BaseActivity implements ErrorView.OnClickErrorListener {
    @BoundView(R.id.base_xrv)
    XRecyclerView wait_xrv;
    @BoundView(R.id.base_error_view)
    ErrorView wait_error_view;

    private WaitOrderListAdapter orderListAdapter;

    /**
     * The 1-based page last requested. A refresh resets it to 1, and a failed load-more rolls it
     * back.
     */
    private int page = 1;
    /**
     * The latest list response. Its total_page limits load-more, and it stays null until the first
     * successful request.
     */
    OrderListPost.OrderListInfo info;
    /**
     * The rows shown by the adapter. Click positions index into this list, so it must stay in step
     * with what the adapter displays.
     */
    public List<OrderBean> list = new ArrayList<>();

    private PayUtils payUtils;
    private OrderClickUtil orderClickUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_order);
        // Paired with the unregister in onDestroy, so the bus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().register(this);
        setBack();
        setTitle("待支付订单");
        wait_error_view.setOnClickErrorListener(this);
        initClick();

        payUtils = new PayUtils(this, PayUtils.PAY_GOODS) {
            @Override
            public void successPay() {
                // After a successful payment the list is reloaded from page 1, so the paid order
                // is no longer listed.
                initData(0);
            }
        };

        wait_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        wait_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // With page 2 and total_page 3, page becomes 3 and its rows are appended. At page
                // 3, no request is sent.
                if (info != null && page < info.total_page) {
                    page++;
                    initData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    // Both spinners are stopped here because no request is sent, so onEnd will not
                    // run to stop them.
                    wait_xrv.refreshComplete();
                    wait_xrv.loadMoreComplete();
                }
            }
        });

        orderListAdapter = new WaitOrderListAdapter(this);
        orderListAdapter.setOnOrderClickListener(new OnOrderClickListener() {
            @Override
            public void onItemClick(int pos) {

            }

            @Override
            public void OnClickPay(int pos) {
                // Payment uses the payment field, order number and total price of the row that was
                // clicked.
                payUtils.pay(list.get(pos).getPay(), list.get(pos).getOrdernum(), list.get(pos).getTotal_price(), wait_xrv);
            }

            @Override
            public void OnClickCancel(int pos) {
                // The action "cancel" and the row position are passed back to onCallSuccess, which
                // uses them to remove the row.
                orderClickUtil.cancelOrder(list.get(pos).getOrdernum(),"cancel",pos);
            }

            @Override
            public void OnClickSure(int pos) {

            }

            @Override
            public void OnClickAppraise(int pos) {

            }

            @Override
            public void OnClickDelete(int pos) {

            }

            @Override
            public void OnClickCheckLogistics(int pos) {

            }
        });
        wait_xrv.setAdapter(orderListAdapter);

        initData(0);
    }

    private void initClick(){
        orderClickUtil = new OrderClickUtil() {
            @Override
            public void onCallSuccess(String action,int pos) {
                if(action.equals("cancel")){
                    // Removes the cancelled row by position and redraws the whole list, so the
                    // rows after it shift up by one.
                    list.remove(pos);
                    orderListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCallFail(String action,int pos) {

            }
        };
    }

    @Override
    public void onErrorClick() {
        initData(0);
    }

    /**
     * A type of 0 is a refresh that restarts at page 1; any other value loads the current page to
     * be appended.
     */
    private void initData(int type) {
        if (type == 0) {
            page = 1;
        }

        OrderListPost post = new OrderListPost(new AsyCallBack<OrderListPost.OrderListInfo>() {

            @Override
            public void onSuccess(String interfaceName, int type, Object request, OrderListPost.OrderListInfo info) throws Exception {
                super.onSuccess(interfaceName, type, request, info);
                WaitOrderActivity.this.info = info;

                // This type is the callback's own parameter, which shadows initData's argument.
                // When it is 0, the old rows are cleared so that a refresh replaces the list
                // instead of appending to it.
                if (type == 0) {
                    list.clear();
                }

                list.addAll(info.orderBeanList);
                orderListAdapter.setList(list);
            }

            @Override
            public void onFail(String interfaceName, int errorType) throws Exception {
                super.onFail(interfaceName, errorType);
                // For example, a failed load of page 3 moves page back to 2, so the next load-more
                // asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                UtilToast.show(interfaceName);
            }

            @Override
            public void onEnd(String interfaceName, int type, Object request) throws Exception {
                super.onEnd(interfaceName, type, request);
                // Stops both spinners. An empty list shows the error view in mode 1, and a
                // non-empty list hides it.
                wait_xrv.refreshComplete();
                wait_xrv.loadMoreComplete();
                if (list.size() == 0) {
                    wait_error_view.showErrorView(1);
                } else {
                    wait_error_view.hiddenErrorView();
                }
            }
        });
        // Requests orders with state 1 only, at the page tracked above.
        post.state = 1;
        post.page = page;
        post.execute(type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // The code is logged for every event, including codes that are not handled below.
        Log.e("ConfirmAct", event.getCode() + "");
        // The first code shows the "支付成功" toast and closes the screen, and the second shows a
        // toast only. Any other code is ignored.
        if (event.getCode() == 4338019) {
            UtilToast.show("支付成功");
            finish();
        } else if (event.getCode() == 4756553) {
            UtilToast.show("以退出支付");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
