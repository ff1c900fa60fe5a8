/*
 * Shows a paged list of items fetched with GetActivityList for the stored area code, and opens a
 * tapped item's URL in WebActivity. initData(0) loads the current page and initData(1) loads the
 * page after it. The shared callback clears the list for type 0, or advances page for type 1, then
 * appends the response. info keeps the latest response so onLoadMore can compare page with
 * total_page. Refresh and the error view's click both reset page to 1 and reload.
 */
package com.lc.yuexiang.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.WebActivity;
import com.lc.yuexiang.adapter.CompetitionAdapter;
import com.lc.yuexiang.bean.ActivityBean;
import com.lc.yuexiang.http.GetActivityList;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class CompetitionNoticeActivity extends BaseActivity implements ErrorView.OnClickErrorListener{

    @BoundView(R.id.base_xrv)
    XRecyclerView competition_xrv;
    @BoundView(R.id.base_error_view)
    ErrorView competition_error_view;

    private CompetitionAdapter competitionAdapter;

    /**
     * Null until the first successful load; while it is null, load-more reports that there is no
     * more data.
     */
    private GetActivityList.ActivityListInfo info;

    private List<ActivityBean> list = new ArrayList<>();

    /**
     * The last page already shown; starts at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_notice);
        setBack();
        setTitle("赛事预告");

        competition_error_view.setOnClickErrorListener(this);

        competition_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        competition_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // Example: with page 2 and total_page 3, page 3 is requested; with page 3, a toast
                // appears and both spinners stop.
                if (info != null && page < info.total_page) {
                    // page advances in onSuccess, once the next page has actually arrived.
                    initData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    competition_xrv.refreshComplete();
                    competition_xrv.loadMoreComplete();
                }
            }
        });

        competitionAdapter = new CompetitionAdapter(this);
        competition_xrv.setAdapter(competitionAdapter);

        competitionAdapter.setOnItemClickListener(new CompetitionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url) {
                WebActivity.startAct(CompetitionNoticeActivity.this, "赛事预告", url);
            }
        });

        initData(0);
    }

    private void initData(int type) {
        getActivityList.area_code = BaseApplication.myPreferences.getAreaCode();
        // Type 1 asks for page + 1 without changing page, so a failed load-more leaves page as it
        // was and the next try asks for the same page again.
        getActivityList.page = type == 1 ? page + 1 : page;
        getActivityList.classid = "2";
        // onSuccess branches on the same type value: 0 replaces the list, 1 appends to it and
        // advances page.
        getActivityList.execute(type);
    }


    private GetActivityList getActivityList = new GetActivityList(new AsyCallBack<GetActivityList.ActivityListInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetActivityList.ActivityListInfo activityListInfo) throws Exception {
            super.onSuccess(toast, type, activityListInfo);

            info = activityListInfo;
            if (type == 0) {
                list.clear();
            } else {
                page++;
            }

            list.addAll(activityListInfo.list);
            competitionAdapter.setList(list);
            competitionAdapter.notifyDataSetChanged();

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Stops both the refresh and the load-more indicators, whichever one was active.
            super.onEnd(toast, type);
            competition_xrv.refreshComplete();
            competition_xrv.loadMoreComplete();
        }
    });


    @Override
    public void onErrorClick() {
        page = 1;
        initData(0);
    }
}
