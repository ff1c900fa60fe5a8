/*
 * Shows the user's coupons under three tabs, unused, used and expired, which map to states "1",
 * "2" and "3" and adapter types 0, 1 and 2. One shared GetCouponList request carries user id, page
 * and state. initData fills it in and executes it with type 0 to replace the list or 1 to append a
 * page, and the callback uses that type to update page and list. Refresh, tab taps and error
 * retries reload page 1. Load-more continues only while page is below the last response's
 * total_page.
 */
package com.lc.yuexiang.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.CouponAdapter;
import com.lc.yuexiang.bean.CouponBean;
import com.lc.yuexiang.http.GetCouponList;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

// 优惠券
public class CouponActivity extends BaseActivity implements View.OnClickListener, ErrorView.OnClickErrorListener {

    @BoundView(isClick = true, value = R.id.coupon_ll_un_used)
    LinearLayout coupon_ll_un_used;//未使用
    @BoundView(R.id.coupon_tv_un_used)
    TextView coupon_tv_un_used;
    @BoundView(R.id.coupon_line_un_used)
    View coupon_line_un_used;

    @BoundView(isClick = true, value = R.id.coupon_ll_used)
    LinearLayout coupon_ll_used;//已使用
    @BoundView(R.id.coupon_tv_used)
    TextView coupon_tv_used;
    @BoundView(R.id.coupon_line_used)
    View coupon_line_used;

    @BoundView(isClick = true, value = R.id.coupon_ll_out)
    LinearLayout coupon_ll_out;//已过期
    @BoundView(R.id.coupon_tv_out)
    TextView coupon_tv_out;
    @BoundView(R.id.coupon_line_out)
    View coupon_line_out;

    @BoundView(R.id.base_xrv)
    XRecyclerView coupon_xrv;
    @BoundView(R.id.base_error_view)
    ErrorView coupon_error_view;

    private List<CouponBean> list = new ArrayList<>();
    private CouponAdapter couponAdapter;
    /**
     * Pages are 1-based. The page resets to 1 on refresh, tab change or error retry, and only
     * a successful load-more increments it.
     */
    private int page = 1;
    // state 1未使用 2已使用 3已过期
    private String state = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        setBack();
        setTitle("优惠券");
        coupon_error_view.setOnClickErrorListener(this);
        coupon_xrv.setLayoutManager(new LinearLayoutManager(CouponActivity.this, LinearLayoutManager.VERTICAL, false));
        coupon_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            // Before any successful response info is null, so load-more only shows "no more data"
            // and stops the spinner. With page 2 and total_page 3 it loads page 3; with page 3 it
            // stops.
            @Override
            public void onLoadMore() {
                if (info != null && page < info.total_page) {
                    initData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    // Both completions are called so whichever spinner is running stops.
                    coupon_xrv.refreshComplete();
                    coupon_xrv.loadMoreComplete();
                }
            }
        });
        couponAdapter = new CouponAdapter(this);
        coupon_xrv.setAdapter(couponAdapter);
        initData(0);
    }

    /**
     * A type of 0 loads page 1 and replaces the list. A type of 1 appends the page after the
     * current one. The type passed to execute comes back in the callbacks.
     */
    private void initData(int type) {
        if (type == 0) {
            page = 1;
        }
        getCouponList.user_id = BaseApplication.myPreferences.getUserId();
        // Appending requests page + 1 without changing page. page is only advanced in onSuccess,
        // so a failed load-more asks for the same page next time. For example, page 2 with type 1
        // requests 3, and success makes page 3.
        getCouponList.page = type == 1 ? page + 1 : page;
        getCouponList.state = state;
        getCouponList.execute(type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_ll_out:
                // Each tab clears every highlight, highlights itself, sets the adapter type and
                // state, then reloads from page 1. The adapter type is always the state number
                // minus one.
                resetView();
                coupon_tv_out.setTextColor(getResources().getColor(R.color.color_ff6388));
                coupon_line_out.setVisibility(View.VISIBLE);
                couponAdapter.setType(2);
                state = "3";
                initData(0);
                break;
            case R.id.coupon_ll_un_used:
                resetView();
                coupon_tv_un_used.setTextColor(getResources().getColor(R.color.color_ff6388));
                coupon_line_un_used.setVisibility(View.VISIBLE);
                couponAdapter.setType(0);
                state = "1";
                initData(0);
                break;
            case R.id.coupon_ll_used:
                resetView();
                coupon_tv_used.setTextColor(getResources().getColor(R.color.color_ff6388));
                coupon_line_used.setVisibility(View.VISIBLE);
                couponAdapter.setType(1);
                state = "2";
                initData(0);
                break;
        }
    }

    /**
     * Greys every tab label and hides every underline, so exactly one tab is highlighted after the
     * caller sets its own.
     */
    private void resetView() {
        coupon_tv_un_used.setTextColor(getResources().getColor(R.color.color_main_tv));
        coupon_line_un_used.setVisibility(View.GONE);
        coupon_tv_used.setTextColor(getResources().getColor(R.color.color_main_tv));
        coupon_line_used.setVisibility(View.GONE);
        coupon_tv_out.setTextColor(getResources().getColor(R.color.color_main_tv));
        coupon_line_out.setVisibility(View.GONE);
    }

    @Override
    public void onErrorClick() {
        initData(0);
    }

    /**
     * The last successful response; its total_page decides whether load-more fetches another page.
     */
    private GetCouponList.CouponListInfo info;

    /**
     * A single request object is built when the activity is created and reused for every load, so
     * the fields set in initData stay on it between calls.
     */
    private GetCouponList getCouponList = new GetCouponList(new AsyCallBack<GetCouponList.CouponListInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetCouponList.CouponListInfo str) throws Exception {
            super.onSuccess(toast, type, str);
            info = str;
            // Only an append advances page. A replace leaves it at the 1 set in initData.
            if (type == 1) {
                page++;
            }
            if (type == 0) {
                list.clear();
            }
            // The new page is added after the optional clear, and the adapter gets the whole list
            // and is told to redraw.
            list.addAll(str.list);
            couponAdapter.setList(list);
            couponAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            coupon_xrv.refreshComplete();
            coupon_xrv.loadMoreComplete();
            // After each request the error view appears when the list is empty, in mode 1, and
            // tapping it triggers onErrorClick, which reloads page 1. Otherwise the error view is
            // hidden.
            if (list.size() == 0) {
                coupon_error_view.showErrorView(1);
            } else {
                coupon_error_view.hiddenErrorView();
            }
        }
    });
}
