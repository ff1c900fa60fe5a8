/*
 * Lists the user's evaluations page by page in a pull-to-refresh XRecyclerView. initData sets the
 * request's user id and page, then executes it with 0 for a refresh or 1 for a load more.
 * onSuccess replaces or extends the shared list and hands it to the adapter. onEnd stops both
 * spinners and shows the empty view when the list has no rows.
 */
package com.lc.yuexiang.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.MyAppraiseAdapter;
import com.lc.yuexiang.bean.MyEvaluateBean;
import com.lc.yuexiang.http.GetMyEvaluate;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MyAppraiseActivity extends BaseActivity implements ErrorView.OnClickErrorListener{

    @BoundView(value = R.id.base_xrv)
    XRecyclerView appraise_xrv;
    @BoundView(value = R.id.base_error_view)
    ErrorView appraise_error_view;
    private List<MyEvaluateBean> list = new ArrayList<>();
    private MyAppraiseAdapter myAppraiseAdapter;
    /**
     * Holds the last page response, which onLoadMore reads for total_page; it is null until the
     * first success.
     */
    private GetMyEvaluate.MyEvaluateInfo info;
    private GetMyEvaluate getMyEvaluate = new GetMyEvaluate(new AsyCallBack<GetMyEvaluate.MyEvaluateInfo>() {
        @Override
        public void onSuccess(String toast, int what, GetMyEvaluate.MyEvaluateInfo g) throws Exception {
            super.onSuccess(toast, what, g);
            info = g;
            // Only a what of 0 clears the list, so a refresh replaces the rows while a load more
            // appends to them.
            if (what == 0){
                list.clear();
            }
            list.addAll(g.list);
            myAppraiseAdapter.setList(list);
            myAppraiseAdapter.notifyDataSetChanged();
        }

        // A failed load-more gives back its page so the next load-more asks for it again.
        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            if (what == 1) {
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            appraise_xrv.refreshComplete();
            appraise_xrv.loadMoreComplete();
            // The empty view depends on the whole accumulated list, not on the last page, so a
            // failed load more keeps the earlier rows visible.
            if (list.size() == 0){
                appraise_error_view.showErrorView(1);
            }else{
                appraise_error_view.hiddenErrorView();
            }
        }
    });

    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_appraise);
        setBack();
        setTitle("我的评价");
        appraise_error_view.setOnClickErrorListener(this);
        appraise_xrv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        appraise_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // No request is sent before the first page has loaded or once the last page is
                // reached. For example, with total_page 3 and page 3 the toast is shown, while
                // page 2 advances to 3 and loads that page.
                if (info == null || page >= info.total_page){
                    UtilToast.show("暂无更多数据");
                    // Both spinners are stopped here because no request runs on this path.
                    appraise_xrv.refreshComplete();
                    appraise_xrv.loadMoreComplete();
                    return;
                }
                page++;
                initData(1);
            }
        });
        myAppraiseAdapter = new MyAppraiseAdapter(this);
        appraise_xrv.setAdapter(myAppraiseAdapter);
        initData(0);
    }

    /**
     * A refresh (whith 0) resets page to 1 before the request; a load more uses the page that
     * onLoadMore already advanced.
     */
    private void initData(int whith){
        if (whith == 0){
            page = 1;
        }
        getMyEvaluate.user_id = BaseApplication.myPreferences.getUserId();
        getMyEvaluate.page = page;
        getMyEvaluate.execute(whith);
    }

    @Override
    public void onErrorClick() {

    }
}
