/*
 * Shows the account detail list as a paged, pull-to-refresh list with three filter tabs. One
 * shared request object is reused for every load. initData passes 0 for a refresh or 1 for
 * load-more into execute, and the callbacks read that value back as code: 0 replaces the rows, 1
 * appends them. onEnd stops both list indicators and toggles the empty-state view from the final
 * row count.
 */
package com.lc.yuexiang.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.DetailsAdapter;
import com.lc.yuexiang.bean.ItemizedBean;
import com.lc.yuexiang.http.GetMoneyOrderList;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户明细页面
 */

public class DetailsActivity extends BaseActivity implements View.OnClickListener, ErrorView.OnClickErrorListener {


    @BoundView(R.id.base_xrv)
    XRecyclerView details_xrv;
    @BoundView(R.id.base_error_view)
    ErrorView details_error_view;
    @BoundView(isClick = true, value = R.id.detail_ll_all)
    LinearLayout detail_ll_all;
    @BoundView(isClick = true, value = R.id.detail_ll_recharge)
    LinearLayout detail_ll_recharge;
    @BoundView(isClick = true, value = R.id.detail_ll_buy)
    LinearLayout detail_ll_buy;
    @BoundView(R.id.detail_tv_all)
    TextView detail_tv_all;
    @BoundView(R.id.detail_tv_recharge)
    TextView detail_tv_recharge;
    @BoundView(R.id.detail_tv_buy)
    TextView detail_tv_buy;
    @BoundView(R.id.detail_line_all)
    View detail_line_all;
    @BoundView(R.id.detail_line_recharge)
    View detail_line_recharge;
    @BoundView(R.id.detail_line_buy)
    View detail_line_buy;

    GetMoneyOrderList.MoneyInfo info;
    List<ItemizedBean> list = new ArrayList<>();
    private DetailsAdapter detailsAdapter;
    /**
     * Sent as the request's type. The tabs set it to "0", "1" or "2", and it starts as "0".
     */
    private String status = "0";

    /**
     * Page numbers start at 1. Every refresh resets the page, and only onLoadMore advances it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        setBack();
        setTitle("明细");

        details_error_view.setOnClickErrorListener(this);
        details_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        details_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1 through initData(0).
                initData(0);
            }

            @Override
            public void onLoadMore() {

                // info is null until the first success. Example: with total_page 3, pages 1 and 2
                // may advance, while on page 3 the toast shows instead.
                if (info != null && page < info.total_page) {
                    page += 1;
                    initData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    // No request is sent on this path, so both indicators are stopped here; onEnd
                    // never runs to do it.
                    details_xrv.refreshComplete();
                    details_xrv.loadMoreComplete();
                }
            }
        });
        detailsAdapter = new DetailsAdapter(this);
        details_xrv.setAdapter(detailsAdapter);
        initData(0);

    }
    /**
     * Clears the highlight from all three tabs, so each tab case only needs to highlight itself.
     */
    private void resetView(){
        detail_tv_all.setTextColor(getResources().getColor(R.color.color_main_tv));
        detail_line_all.setVisibility(View.GONE);
        detail_tv_recharge.setTextColor(getResources().getColor(R.color.color_main_tv));
        detail_line_recharge.setVisibility(View.GONE);
        detail_tv_buy.setTextColor(getResources().getColor(R.color.color_main_tv));
        detail_line_buy.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.detail_ll_all:
                // Switching tabs goes through initData(0), so the page resets and the rows are
                // replaced once the response arrives.
                resetView();
                status = "0";
                detail_tv_all.setTextColor(getResources().getColor(R.color.color_ff6388));
                detail_line_all.setVisibility(View.VISIBLE);
                initData(0);
                break;
            case R.id.detail_ll_recharge:
                resetView();
                status = "1";
                detail_tv_recharge.setTextColor(getResources().getColor(R.color.color_ff6388));
                detail_line_recharge.setVisibility(View.VISIBLE);
                initData(0);
                break;
            case R.id.detail_ll_buy:
                resetView();
                status = "2";
                detail_tv_buy.setTextColor(getResources().getColor(R.color.color_ff6388));
                detail_line_buy.setVisibility(View.VISIBLE);
                initData(0);
                break;
        }
    }


    /**
     * Shared by all loads; initData sets page and type on it before each execute.
     */
    private GetMoneyOrderList getMoneyOrderList = new GetMoneyOrderList(new AsyCallBack<GetMoneyOrderList.MoneyInfo>() {
        @Override
        public void onSuccess(String method, int code, Object totalCount, GetMoneyOrderList.MoneyInfo info) throws Exception {
            super.onSuccess(method, code, totalCount, info);
            DetailsActivity.this.info = info;
            // Example: a load-more for page 2 arrives with code 1, so its rows are appended after
            // page 1. A refresh arrives with code 0 and clears the list first.
            if (code == 0) {
                list.clear();
            }
            list.addAll(info.list);
            // The same list object is handed to the adapter each time after it has been updated.
            detailsAdapter.setList(list);
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            super.onFail(msg, code);
            // A failed load-more gives back its page so the next load-more asks for it again.
            if (code == 1) {
                page--;
            }
            UtilToast.show(msg);
        }

        @Override
        public void onEnd(String method, int code) throws Exception {
            super.onEnd(method, code);
            details_xrv.refreshComplete();
            details_xrv.loadMoreComplete();

            // A failed refresh keeps the earlier rows, because the list is cleared only on
            // success. The empty view therefore appears only when no rows have ever loaded for the
            // current state.
            if (list.size() == 0){
                details_error_view.showErrorView(1);
            }else {
                details_error_view.hiddenErrorView();
            }
        }
    });

    @Override
    public void onErrorClick() {
        initData(0);
    }

    /**
     * code 0 resets to page 1; code 1 keeps the page that onLoadMore has already advanced.
     */
    private void initData(int code) {
        if (code == 0) {
            page = 1;
        }
        getMoneyOrderList.page = page;
        getMoneyOrderList.type = status;
        getMoneyOrderList.execute(code);
    }


}
