/*
 * Shows a paged, pull-to-refresh list of activities and opens an item's URL in WebActivity. The
 * list comes from GetActivityList with classid "1" and the stored area code. The page field and
 * the request's what code move together: what 0 goes with page 1 and replaces the list, and what 1
 * goes with a later page and appends to it. Load-more only advances page while info, the last
 * response, reports more pages. onEnd stops both the refresh and load-more indicators after each
 * request.
 */
package com.lc.yuexiang.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.WebActivity;
import com.lc.yuexiang.adapter.PreferentialAdapter;
import com.lc.yuexiang.bean.ActivityBean;
import com.lc.yuexiang.http.GetActivityList;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class PreferentialActActivity extends BaseActivity implements ErrorView.OnClickErrorListener {

    @BoundView(R.id.base_xrv)
    XRecyclerView preferential_xrv;

    private PreferentialAdapter preferentialAdapter;
    private List<ActivityBean> list = new ArrayList<>();
    /**
     * Last successful response. It stays null until the first one arrives, and while it is null
     * load-more is refused.
     */
    private GetActivityList.ActivityListInfo info;

    private GetActivityList getActivityList = new GetActivityList(new AsyCallBack<GetActivityList.ActivityListInfo>() {
        @Override
        public void onSuccess(String toast, int what, GetActivityList.ActivityListInfo activityListInfo) throws Exception {
            super.onSuccess(toast, what, activityListInfo);
            PreferentialActActivity.this.info = activityListInfo;
            // what 0 comes from the first load, a refresh or an error retry, so the old rows are
            // dropped; what 1 appends, so page 2 rows follow page 1's.
            if (what == 0) {
                list.clear();
            }
            list.addAll(activityListInfo.list);
            preferentialAdapter.setList(list);
            preferentialAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            // A failed load-more undoes its page++ so the next attempt asks for the same page
            // again, and page never goes below 1.
            if (what == 1 && page > 1) {
                page--;
            }
        }

        @Override
        public void onEnd(String s, int i) throws Exception {
            super.onEnd(s, i);
            // This runs after success or failure, so both spinners stop either way.
            preferential_xrv.refreshComplete();
            preferential_xrv.loadMoreComplete();
        }
    });
    private int page = 1;
    @BoundView(R.id.base_error_view)
    ErrorView preferential_error_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferential);
        setBack();
        // Uses the caller's "title" extra when it is present and non-empty, otherwise a fixed
        // default title.
        setTitle(!TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "优惠活动");

        preferential_error_view.setOnClickErrorListener(this);
        preferential_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        preferential_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // With total_page 3 and page 3 no request is sent, so the indicators are stopped
                // in the else branch because onEnd will not run.
                if (info != null && page < info.total_page) {
                    page++;
                    initData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    preferential_xrv.refreshComplete();
                    preferential_xrv.loadMoreComplete();
                }
            }
        });
        preferentialAdapter = new PreferentialAdapter(this);
        preferential_xrv.setAdapter(preferentialAdapter);
        preferentialAdapter.setOnItemClickListener(new PreferentialAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url) {
                WebActivity.startAct(PreferentialActActivity.this, "活动详情", url);
            }
        });
        initData(0);
    }

    /**
     * Copies area code, page and classid into the shared request before each execute, so callers
     * must set page first. what is passed through to the callbacks to pick replace or append.
     */
    private void initData(int what) {
        getActivityList.area_code = BaseApplication.myPreferences.getAreaCode();
        getActivityList.page = page;
        getActivityList.classid = "1";
        getActivityList.execute(what);
    }

    @Override
    public void onErrorClick() {
        // Retrying from the error view restarts at page 1 and replaces the list.
        page = 1;
        initData(0);
    }
}
