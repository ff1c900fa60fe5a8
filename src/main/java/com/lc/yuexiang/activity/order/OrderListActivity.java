/*
 * Lists the user's orders of one order type, filtered by a status tab and loaded page by page from
 * the server. The order type comes from the intent and, in init, sets the title, which tabs appear
 * and the adapter's type; each tab click sets state and reloads from page one. initData sends an
 * OrderListPost whose callback fills the shared list. Pull-to-refresh, load-more, the error view
 * and an EventBus refresh event all go through initData. Row actions from the adapter reach
 * OrderClickUtil or open the detail screen that matches the order type.
 */
package com.lc.yuexiang.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.OrderListAdapter;
import com.lc.yuexiang.bean.OrderBean;
import com.lc.yuexiang.event.Event;
import com.lc.yuexiang.event.EventbusCaseCode;
import com.lc.yuexiang.http.OrderListPost;
import com.lc.yuexiang.inter.OnOrderClickListener;
import com.lc.yuexiang.utils.OrderClickUtil;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListActivity extends BaseActivity implements View.OnClickListener, ErrorView.OnClickErrorListener {


    @BoundView(R.id.order_list_line_all)
    View order_list_line_all;
    @BoundView(R.id.order_list_line_three)
    View order_list_line_three;
    @BoundView(R.id.order_list_line_wait_received)
    View order_list_line_wait_received;
    @BoundView(R.id.order_list_line_wait_appraise)
    View order_list_line_wait_appraise;
    @BoundView(R.id.order_list_line_wait_over)
    View order_list_line_wait_over;
    @BoundView(R.id.order_list_tv_all)
    TextView order_list_tv_all;
    @BoundView(R.id.order_list_tv_wait_received)
    TextView order_list_tv_wait_received;
    @BoundView(R.id.order_list_tv_three)
    TextView order_list_tv_three;
    @BoundView(R.id.order_list_tv_wait_appraise)
    TextView order_list_tv_wait_appraise;
    @BoundView(R.id.order_list_tv_over)
    TextView order_list_tv_over;
    @BoundView(isClick = true, value = R.id.order_list_ll_all)
    LinearLayout order_list_ll_all;
    @BoundView(isClick = true, value = R.id.order_list_ll_wait_received)
    LinearLayout order_list_ll_wait_received;
    @BoundView(isClick = true, value = R.id.order_list_ll_three)
    LinearLayout order_list_ll_three;
    @BoundView(isClick = true, value = R.id.order_list_ll_wait_appraise)
    LinearLayout order_list_ll_wait_appraise;
    @BoundView(isClick = true, value = R.id.order_list_ll_wait_over)
    LinearLayout order_list_ll_wait_over;
    @BoundView(R.id.base_error_view)
    ErrorView order_list_view;
    @BoundView(R.id.base_xrv)
    XRecyclerView order_list_xrv;
    private OrderClickUtil orderClickUtil;
    private OrderListAdapter orderListAdapter;
    /**
     * Order type from the intent. Types 1, 2, 3, 4 and 6 get their own setup in init and their own
     * detail screen; any other value keeps the default title, all tabs and no adapter type.
     */
    private int type = 0;
    /**
     * Status filter sent with each request; 10 belongs to the all tab, which is the one loaded
     * first.
     */
    private int state = 10;
    /**
     * Page to request next; reset to 1 by initData(0), raised by load-more and lowered again if
     * that load fails.
     */
    private int page = 1;
    /**
     * Result of the latest successful request; onLoadMore reads its total_page to decide whether
     * another page exists.
     */
    OrderListPost.OrderListInfo info;
    /**
     * Rows shown by the adapter; positions reported by the adapter index into this list, so every
     * row click handler reads from it.
     */
    public List<OrderBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Paired with the unregister in onDestroy so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().register(this);
        setBack();
        type = getIntent().getIntExtra("type", 0);
        initClick();
        init();
        // init must run before this first load because the response handler calls setList on the
        // adapter created there.
        initData(0);
    }

    private void init() {
        // Created before the type switch because each type case calls setType on it.
        orderListAdapter = new OrderListAdapter(this);
        switch (type) {
            case 1:
                setTitle("优选商品订单");
                orderListAdapter.setType(type);
                break;
            case 2:
                setTitle("图片精修订单");
                order_list_tv_three.setText("待精修");
                // Types 2, 3 and 4 relabel the third tab and hide the wait_received tab; type 6
                // hides both of those tabs.
                order_list_ll_wait_received.setVisibility(View.GONE);
                orderListAdapter.setType(type);
                break;
            case 3:
                setTitle("约拍订单");
                order_list_tv_three.setText("待拍摄");
                order_list_ll_wait_received.setVisibility(View.GONE);
                orderListAdapter.setType(type);
                break;
            case 4:
                setTitle("摄影套餐订单");
                order_list_tv_three.setText("待拍摄");
                order_list_ll_wait_received.setVisibility(View.GONE);
                orderListAdapter.setType(type);
                break;
            case 6:
                setTitle("照片购买订单");
                order_list_ll_three.setVisibility(View.GONE);
                order_list_ll_wait_received.setVisibility(View.GONE);
                orderListAdapter.setType(type);
                break;
            default:
                break;
        }
        order_list_view.setOnClickErrorListener(this);
        order_list_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        order_list_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps the current tab's state and restarts at page 1.
                initData(0);
            }

            @Override
            public void onLoadMore() {
                if (info != null) {
                    // Example: with total_page 3, a load-more at page 2 requests page 3. At page 3
                    // it only shows the toast and stops both spinners itself, since no request
                    // runs whose onEnd would stop them.
                    if (page < info.total_page) {
                        page++;
                        initData(1);
                    } else {
                        UtilToast.show("暂无更多数据");
                        order_list_xrv.refreshComplete();
                        order_list_xrv.loadMoreComplete();
                    }
                } else {
                    UtilToast.show("暂无更多数据");
                    order_list_xrv.refreshComplete();
                    order_list_xrv.loadMoreComplete();
                }
            }
        });
        orderListAdapter.setOnOrderClickListener(new OnOrderClickListener() {
            @Override
            public void OnClickCheckLogistics(int postion) {
                orderClickUtil.checkWL(list.get(postion).getLogistics_number(), OrderListActivity.this);
            }

            @Override
            public void OnClickCancel(int postion) {
                orderClickUtil.cancelOrder(list.get(postion).getOrdernum(), "cancel", postion);
            }

            @Override
            public void OnClickDelete(int postion) {
                orderClickUtil.deleteOrder(list.get(postion).getOrdernum(), "delete", postion, type);
            }

            @Override
            public void OnClickAppraise(int postion) {
                OrderAppraiseActivity.startAct(OrderListActivity.this, list.get(postion).getOrdernum(), type);
            }

            @Override
            public void OnClickSure(int postion) {
                orderClickUtil.comfirmOrder(list.get(postion).getOrdernum(), "sure", postion, type);
            }

            @Override
            public void OnClickPay(int postion) {
                // Paying has no handler of its own here; it opens the same detail screen as
                // tapping the row.
                onItemClick(postion);
            }

            @Override
            public void onItemClick(int postion) {
                switch (type) {
                    case 1:
                        // Type 1 opens GoodsOrderDetailActivity with an ordernum extra instead of
                        // a startAct helper; type 6 always passes 6 as the type.
                        startActivity(new Intent(OrderListActivity.this, GoodsOrderDetailActivity.class).putExtra("ordernum", list.get(postion).getOrdernum()));
                        break;
                    case 2:
                    case 3:
                    case 4:
                        OrderDetailActivity.startAct(OrderListActivity.this, list.get(postion).getOrdernum(), type);
                        break;
                    case 6:
                        PhotoOrderDetailActivity.startAct(OrderListActivity.this, list.get(postion).getOrdernum(), 6);
                        break;
                    default:
                        break;
                }
            }
        });
        order_list_xrv.setAdapter(orderListAdapter);
    }

    private void initClick() {
        orderClickUtil = new OrderClickUtil() {
            @Override
            public void onCallSuccess(String action, int positon) {
                // Cancelled or deleted rows are dropped locally by position without a new request.
                // A confirmed order changes status, so the list reloads from page one to apply the
                // filter again.
                if (action.equals("cancel") || action.equals("delete")) {
                    list.remove(positon);
                    orderListAdapter.notifyDataSetChanged();
                } else if (action.equals("sure")) {
                    initData(0);
                }
            }

            @Override
            public void onCallFail(String action, int positon) {

            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_list_ll_all:
                resetView();
                order_list_tv_all.setTextColor(getResources().getColor(R.color.color_ff6388));
                order_list_line_all.setVisibility(View.VISIBLE);
                state = 10;
                initData(0);
                break;
            case R.id.order_list_ll_wait_received:
                resetView();
                order_list_tv_wait_received.setTextColor(getResources().getColor(R.color.color_ff6388));
                order_list_line_wait_received.setVisibility(View.VISIBLE);
                state = 8;
                initData(0);
                break;
            case R.id.order_list_ll_three:
                resetView();
                order_list_tv_three.setTextColor(getResources().getColor(R.color.color_ff6388));
                order_list_line_three.setVisibility(View.VISIBLE);
                // The third tab's status code depends on the order type: 5 for types 3 and 4, 6
                // for type 2, and 7 otherwise.
                if (type == 3 || type == 4) {
                    state = 5;
                } else if (type == 2) {
                    state = 6;
                } else {
                    state = 7;
                }
                initData(0);
                break;
            case R.id.order_list_ll_wait_appraise:
                resetView();
                order_list_tv_wait_appraise.setTextColor(getResources().getColor(R.color.color_ff6388));
                order_list_line_wait_appraise.setVisibility(View.VISIBLE);
                state = 4;
                initData(0);
                break;
            case R.id.order_list_ll_wait_over:
                resetView();
                order_list_tv_over.setTextColor(getResources().getColor(R.color.color_ff6388));
                order_list_line_wait_over.setVisibility(View.VISIBLE);
                state = 9;
                initData(0);
                break;
        }
    }

    private void resetView() {
        // Greys every tab label and hides every underline so the caller can highlight exactly one
        // tab.
        order_list_tv_all.setTextColor(getResources().getColor(R.color.color_main_tv));
        order_list_line_all.setVisibility(View.GONE);
        order_list_tv_three.setTextColor(getResources().getColor(R.color.color_main_tv));
        order_list_line_three.setVisibility(View.GONE);
        order_list_tv_wait_received.setTextColor(getResources().getColor(R.color.color_main_tv));
        order_list_line_wait_received.setVisibility(View.GONE);
        order_list_tv_wait_appraise.setTextColor(getResources().getColor(R.color.color_main_tv));
        order_list_line_wait_appraise.setVisibility(View.GONE);
        order_list_tv_over.setTextColor(getResources().getColor(R.color.color_main_tv));
        order_list_line_wait_over.setVisibility(View.GONE);
    }

    @Override
    public void onErrorClick() {
        initData(0);
    }

    private void initData(int flag) {
        // flag 0 means a fresh load from page 1 that replaces the list; flag 1 appends the page
        // chosen by onLoadMore. The callbacks test their type parameter against these same two
        // values.
        if (flag == 0) {
            page = 1;
        }
        OrderListPost post = new OrderListPost(new AsyCallBack<OrderListPost.OrderListInfo>() {
            @Override
            public void onSuccess(String toast, int type, Object info, OrderListPost.OrderListInfo orderListInfo) throws Exception {
                super.onSuccess(toast, type, info, orderListInfo);
                OrderListActivity.this.info = orderListInfo;
                // type here is the callback's parameter, not the order type field; 0 replaces the
                // rows and any other value appends to them.
                if (type == 0) {
                    list.clear();
                }
                list.addAll(orderListInfo.orderBeanList);
                orderListAdapter.setList(list);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // Undoes the page++ from onLoadMore so the next load-more asks for the same page
                // again.
                if (type == 1 && page > 1) {
                    page--;
                }
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int type, Object info) throws Exception {
                super.onEnd(toast, type, info);
                // Both spinners are stopped whichever one started the request, and the empty view
                // (code 1) shows whenever the list is empty after this response.
                order_list_xrv.refreshComplete();
                order_list_xrv.loadMoreComplete();
                if (list.size() == 0) {
                    order_list_view.showErrorView(1);
                } else {
                    order_list_view.hiddenErrorView();
                }
            }
        });
        post.state = state;
        post.type = type;
        post.page = page;
        post.execute(flag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        Log.e("OrderListActivity", "" + event.getCode());
        // Other event codes are only logged; ORDER_LIST_REFRESH_LIST reloads page one with the
        // current tab's state.
        if (event.getCode() == EventbusCaseCode.EventCode.ORDER_LIST_REFRESH_LIST) {
            initData(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * type selects the order kind handled in init; it is the only extra this screen reads.
     */
    public static void startAct(Context context, int type) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
