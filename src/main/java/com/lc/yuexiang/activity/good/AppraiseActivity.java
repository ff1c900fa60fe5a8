/*
 * Shows a paged list of reviews for one item, whose id arrives as the "frameId" intent extra, with
 * two tabs that filter all reviews or only those with pictures. Every fetch goes through one
 * shared GetAppraisePost request, and REQUEST_CODE is set before each call so the single callback
 * knows whether to replace the list or append to it. Pull-to-refresh, tab clicks and the error
 * view's retry all go through refreshList, which resets paging before fetching. The server reply
 * supplies the current and last page numbers that decide whether more pages can be loaded.
 */
package com.lc.yuexiang.activity.good;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.AppraiseAdapter;
import com.lc.yuexiang.bean.AppraiseBean;
import com.lc.yuexiang.http.GetAppraisePost;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class AppraiseActivity extends BaseActivity implements View.OnClickListener, ErrorView.OnClickErrorListener {
    @BoundView(R.id.base_xrv)
    XRecyclerView appraise_xrv;
    @BoundView(R.id.base_error_view)
    ErrorView appraise_error_view;

    @BoundView(isClick = true, value = R.id.appraise_ll_all)
    LinearLayout appraise_ll_all;
    @BoundView(R.id.appraise_tv_all)
    TextView appraise_tv_all;
    @BoundView(R.id.appraise_line_all)
    View appraise_line_all;
    @BoundView(isClick = true, value = R.id.appraise_ll_pic)
    LinearLayout appraise_ll_pic;
    @BoundView(R.id.appraise_tv_pic)
    TextView appraise_tv_pic;
    @BoundView(R.id.appraise_line_pic)
    View appraise_line_pic;


    private String type = "1";//评价内容；1全部；2有图
    private String frameId;//商品ID
    private int current_page = 1;
    /**
     * Starts at 0 so onLoadMore refuses to page until a first response has set it.
     */
    private int last_page = 0;

    private final int REFRESH = 456;
    private final int LOAD_MORE = 457;
    /**
     * Read by the callback when a response arrives, not stored with each request.
     */
    private int REQUEST_CODE = REFRESH;
    private List<AppraiseBean> list = new ArrayList<>();

    private AppraiseAdapter appraiseAdapter;
    /**
     * Latest successful response; setView takes the paging numbers and tab counts from it.
     */
    GetAppraisePost.AppraisePostObject bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_appraise);
        this.setBack();
        this.setTitle("评价");

        frameId = getIntent().getStringExtra("frameId");

        appraise_error_view.setOnClickErrorListener(this);
        appraise_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        appraise_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                // Example: with current_page 1 and last_page 3, page 2 is requested; once
                // current_page is 3, only the toast shows and the footer spinner stops.
                if (current_page < last_page) {
                    current_page++;
                    REQUEST_CODE = LOAD_MORE;
                    getList();
                } else {
                    UtilToast.show("已经到底了");
                    appraise_xrv.loadMoreComplete();
                }
            }
        });
        appraiseAdapter = new AppraiseAdapter(this);
        appraise_xrv.setAdapter(appraiseAdapter);

        refreshList();
    }

    /**
     * Copies the filter, item id and page into the shared request's fields, so callers must set
     * current_page and REQUEST_CODE before calling.
     */
    private void getList() {
        getAppraisePost.frames_id = frameId;
        getAppraisePost.is_all = type;
        getAppraisePost.page = current_page;
        getAppraisePost.execute();
    }

    //设置数据
    private void setView() {
        if (bean == null) {
            appraise_error_view.showErrorView(1);
            return;
        }
        current_page = bean.getCurrent_page();
        last_page = bean.getLast_page();
        // The error view is hidden and then shown again when the refreshed list is empty, so an
        // empty result looks the same as a failed one.
        appraise_error_view.hiddenErrorView();
        if (list.size() == 0) {
            appraise_error_view.showErrorView(1);
        }
        // Tab labels take their totals from the response, not from the size of the loaded list.
        appraise_tv_all.setText("全部 (" + bean.getAll_count() + ")");
        appraise_tv_pic.setText("有图 (" + bean.getImg_count() + ")");

        appraiseAdapter.setList(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appraise_ll_all://全部
                // Both tabs are greyed first so only the chosen tab ends up highlighted.
                resetView();
                type = "1";
                appraise_tv_all.setTextColor(getResources().getColor(R.color.color_ff6388));
                appraise_line_all.setVisibility(View.VISIBLE);
                refreshList();
                break;
            case R.id.appraise_ll_pic://有图
                resetView();
                type = "2";
                appraise_tv_pic.setTextColor(getResources().getColor(R.color.color_ff6388));
                appraise_line_pic.setVisibility(View.VISIBLE);
                refreshList();
                break;

        }
    }

    private void refreshList() {
        // Paging goes back to page 1 with last_page 0, which blocks load-more until the new
        // response arrives.
        this.current_page = 1;
        this.last_page = 0;
        REQUEST_CODE = REFRESH;
        getList();
    }

    @Override
    public void onErrorClick() {
        refreshList();
    }

    private void resetView() {
        appraise_tv_all.setTextColor(getResources().getColor(R.color.color_main_tv));
        appraise_line_all.setVisibility(View.GONE);
        appraise_tv_pic.setTextColor(getResources().getColor(R.color.color_main_tv));
        appraise_line_pic.setVisibility(View.GONE);
    }

    /**
     * @param activity 上下文
     * @param frameId  商品ID
     */
    public static void startAct(Context activity, String frameId) {
        // Builds the intent with the "frameId" extra that onCreate reads.
        Intent intent = new Intent(activity, AppraiseActivity.class);
        intent.putExtra("frameId", frameId);
        activity.startActivity(intent);
    }

    //获取评价列表
    private GetAppraisePost getAppraisePost = new GetAppraisePost(new AsyCallBack<GetAppraisePost.AppraisePostObject>() {
        @Override
        public void onSuccess(String toast, int type, Object o, GetAppraisePost.AppraisePostObject bean) throws Exception {
            super.onSuccess(toast, type, o, bean);
            AppraiseActivity.this.bean = bean;
            if (REQUEST_CODE == LOAD_MORE) {
                // Load-more appends and notifies the adapter directly without setView, so
                // current_page keeps its local increment and last_page keeps the value from the
                // last refresh.
                list.addAll(AppraiseActivity.this.bean.getList());
                appraise_xrv.loadMoreComplete();
                appraiseAdapter.notifyDataSetChanged();
            } else {
                // A refresh replaces the list, so clearing comes before adding the new page.
                list.clear();
                appraise_xrv.refreshComplete();
                list.addAll(AppraiseActivity.this.bean.getList());
                setView();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
            if (REQUEST_CODE == LOAD_MORE) {
                // Undoes the increment from onLoadMore so the next scroll asks for the same page
                // again; the guard keeps the page at 1 or above.
                if (current_page > 1)
                    current_page--;
                appraise_xrv.loadMoreComplete();
            } else {
                // A failed refresh shows the error view, whose retry click calls onErrorClick and
                // refreshes again.
                appraise_error_view.showErrorView(1);
                appraise_xrv.refreshComplete();
            }
        }
    });
}
