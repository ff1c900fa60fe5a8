/*
 * Pages through a two-column grid of member-only items from GetFramesList, filtered by the saved
 * area code and the "vip_type_id" extra. initData copies the page and filters into the one request
 * object and runs it with 0 for a fresh load or 1 to append. The callback clears list only for 0
 * and then adds the new items. Pull-to-refresh and the error view both reset page to 1, and
 * load-more advances page until it reaches info.total_page.
 */
package com.lc.yuexiang.activity.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.MemberAdapter;
import com.lc.yuexiang.bean.FramesBean;
import com.lc.yuexiang.http.GetFramesList;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MembershipExclusiveActivity extends BaseActivity implements ErrorView.OnClickErrorListener {

    @BoundView(R.id.base_error_view)
    ErrorView member_error_view;

    @BoundView(R.id.base_xrv)
    XRecyclerView member_xrv;

    private MemberAdapter memberAdapter;

    /**
     * Holds items from every page loaded so far; only a type-0 success clears it.
     */
    private List<FramesBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership);
        setBack();
        setTitle("会员专享");

        member_error_view.setOnClickErrorListener(this);

        member_xrv.setLayoutManager(new GridLayoutManager(this, 2));
        member_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                    page = 1;
                    initData(0);
            }

            @Override
            public void onLoadMore() {
                // info holds the last successful response, so until the first load succeeds,
                // load-more only reports that there is no more data. With total_page 3, page 2
                // moves to 3 and loads, while at page 3 it stops.
                if (info != null && page < info.total_page) {
                    page++;
                    initData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    // Both completion calls run so that whichever spinner is showing stops.
                    member_xrv.refreshComplete();
                    member_xrv.loadMoreComplete();
                }
            }
        });

        memberAdapter = new MemberAdapter(this);
        member_xrv.setAdapter(memberAdapter);

        initData(0);
    }

    /**
     * The same request object is reused on every call, and its fields must be set before execute;
     * type "5" is fixed for this screen.
     */
    private void initData(int type) {
        getFramesList.area_code = BaseApplication.myPreferences.getAreaCode();
        getFramesList.page = page;
        getFramesList.vip_type_id = getIntent().getStringExtra("vip_type_id");
        getFramesList.type = "5";
        getFramesList.execute(type);
    }

    /**
     * Last successful page response, which onLoadMore reads for total_page.
     */
    private GetFramesList.FramesListInfo info;

    private GetFramesList getFramesList = new GetFramesList(new AsyCallBack<GetFramesList.FramesListInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetFramesList.FramesListInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            MembershipExclusiveActivity.this.info = info;
            // type is the value given to execute in initData: 0 replaces the list and 1 appends to
            // it.
            if (type == 0) list.clear();
            list.addAll(info.list);
            memberAdapter.setList(list);
            // The error view is hidden here because onEnd only ever shows it.
            member_error_view.hiddenErrorView();
            memberAdapter.notifyDataSetChanged();
        }

        // A failed load-more gives back its page so the next load-more asks for it again.
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            if (type == 1) {
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            member_xrv.refreshComplete();
            member_xrv.loadMoreComplete();
            if (list.size() == 0) {
                member_error_view.showErrorView(1);
            }
        }
    });

    /**
     * Page to request next. It starts at 1 and is changed by refresh, load-more and a failed
     * load-more.
     */
    private int page = 1;

    @Override
    public void onErrorClick() {
        // A retry from the error view starts again at page 1 and replaces the list.
        page = 1;
        initData(0);
    }
}
