/*
 * Shows the user's collections under four tabs. Each tab pairs an adapter type with a request type
 * string and a grid column count. A tab click resets all headers, highlights the chosen one, swaps
 * the layout manager, sets type on the adapter and typeStr on the request, then reloads from page
 * 1. Paging uses initData with 0 to replace or 1 to append, and onLoadMore stops at
 * info.total_page. onEnd toggles the empty view based on the accumulated list.
 */
package com.lc.yuexiang.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.CollectAdapter;
import com.lc.yuexiang.bean.MyCollectBean;
import com.lc.yuexiang.http.GetMyCollect;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener, ErrorView.OnClickErrorListener {

    @BoundView(value = R.id.collect_ll_photo, isClick = true)
    LinearLayout collect_ll_photo;
    @BoundView(R.id.collect_tv_photo)
    TextView collect_tv_photo;
    @BoundView(R.id.collect_line_photo)
    View collect_line_photo;

    @BoundView(value = R.id.collect_ll_meal, isClick = true)
    LinearLayout collect_ll_meal;
    @BoundView(R.id.collect_tv_meal)
    TextView collect_tv_meal;
    @BoundView(R.id.collect_line_meal)
    View collect_line_meal;

    @BoundView(value = R.id.collect_ll_take_photo, isClick = true)
    LinearLayout collect_ll_take_photo;
    @BoundView(R.id.collect_tv_take_photo)
    TextView collect_tv_take_photo;
    @BoundView(R.id.collect_line_take_photo)
    View collect_line_take_photo;

    @BoundView(value = R.id.collect_ll_goods, isClick = true)
    LinearLayout collect_ll_goods;
    @BoundView(R.id.collect_tv_goods)
    TextView collect_tv_goods;
    @BoundView(R.id.collect_line_goods)
    View collect_line_goods;
    @BoundView(R.id.base_xrv)
    XRecyclerView collect_xrv;
    @BoundView(R.id.base_error_view)
    ErrorView collect_error_view;

    private CollectAdapter collectAdapter;
    /**
     * Adapter display type, kept in step with typeStr by onClick; the starting 2 and "6" match the
     * photo tab branch.
     */
    private int type = 2;
    private GetMyCollect.MyCollectInfo info;

    /**
     * Value sent as the request's type. It is not the same number as type: for example, the photo
     * tab uses type 2 but typeStr "6".
     */
    public String typeStr = "6";

    private List<MyCollectBean> list = new ArrayList<>();
    private GetMyCollect getMyCollect = new GetMyCollect(new AsyCallBack<GetMyCollect.MyCollectInfo>() {
        @Override
        public void onSuccess(String toast, int what, GetMyCollect.MyCollectInfo g) throws Exception {
            super.onSuccess(toast, what, g);
            info = g;
            // A what of 0 replaces the list; any other value appends the new page.
            if (what == 0){
                list.clear();
            }
            list.addAll(g.list);
            collectAdapter.setList(list);
            collectAdapter.notifyDataSetChanged();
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
            collect_xrv.refreshComplete();
            collect_xrv.loadMoreComplete();
            // Shown when the accumulated list is empty, which covers both an empty result and a
            // failed first load.
            if (list.size() == 0){
                collect_error_view.showErrorView(1);
            }else{
                collect_error_view.hiddenErrorView();
            }
        }
    });
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        setBack();
        setTitle("我的收藏");
        collect_error_view.setOnClickErrorListener(this);
        collectAdapter = new CollectAdapter(this);
        // Three columns match the photo tab, which is the starting tab; the other tabs switch to
        // two columns.
        collect_xrv.setLayoutManager(new GridLayoutManager(this, 3));
        collect_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // Stops at the last page: with total_page 2 and page 2 the toast is shown, while
                // page 1 moves to 2 and appends that page.
                if (info == null || page >= info.total_page){
                    UtilToast.show("暂无更多数据");
                    collect_xrv.refreshComplete();
                    collect_xrv.loadMoreComplete();
                    return;
                }
                page++;
                initData(1);
            }
        });
        collect_xrv.setAdapter(collectAdapter);
        // The adapter gets type 2 before the first load so that the first rows bind with the
        // starting tab's type.
        collectAdapter.setType(type);
        initData(0);
    }
    /**
     * A which of 0 restarts at page 1 and replaces the list; 1 keeps the page that onLoadMore
     * advanced. user_id and typeStr are read fresh each time, so a tab switch takes effect on the
     * next request.
     */
    private void initData(int which){
        if (which == 0){
            page = 1;
        }
        getMyCollect.user_id = BaseApplication.myPreferences.getUserId();
        getMyCollect.page = page;
        getMyCollect.type = typeStr;
        getMyCollect.execute(which);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.collect_ll_photo:
                // Each tab case follows the same order: set type, clear all headers, highlight
                // one, swap the layout manager, push type to the adapter, set typeStr, then reload
                // from page 1.
                type = 2;
                resetView();
                collect_tv_photo.setTextColor(getResources().getColor(R.color.color_ff6388));
                collect_line_photo.setVisibility(View.VISIBLE);
                // A new GridLayoutManager is created because the column count differs between
                // tabs: 3 here and 2 for the others.
                collect_xrv.setLayoutManager(new GridLayoutManager(this, 3));
                collectAdapter.setType(type);
                typeStr = "6";
                initData(0);
                break;
            case R.id.collect_ll_meal:
                type = 4;
                resetView();
                collect_tv_meal.setTextColor(getResources().getColor(R.color.color_ff6388));
                collect_line_meal.setVisibility(View.VISIBLE);
                collect_xrv.setLayoutManager(new GridLayoutManager(this, 2));
                collectAdapter.setType(type);
                typeStr = "4";
                initData(0);
                break;
            case R.id.collect_ll_take_photo:
                type = 3;
                resetView();
                collect_tv_take_photo.setTextColor(getResources().getColor(R.color.color_ff6388));
                collect_line_take_photo.setVisibility(View.VISIBLE);
                collect_xrv.setLayoutManager(new GridLayoutManager(this, 2));
                collectAdapter.setType(type);
                typeStr = "3";
                initData(0);
                break;
            case R.id.collect_ll_goods:
                type = 1;
                resetView();
                collect_tv_goods.setTextColor(getResources().getColor(R.color.color_ff6388));
                collect_line_goods.setVisibility(View.VISIBLE);
                collect_xrv.setLayoutManager(new GridLayoutManager(this, 2));
                collectAdapter.setType(type);
                typeStr = "1";
                initData(0);
                break;
        }
    }

    /**
     * Returns all four headers to the normal text color and hides every underline, so the caller
     * only has to highlight the chosen tab.
     */
    private void resetView() {
        collect_tv_photo.setTextColor(getResources().getColor(R.color.color_main_tv));
        collect_line_photo.setVisibility(View.GONE);

        collect_tv_meal.setTextColor(getResources().getColor(R.color.color_main_tv));
        collect_line_meal.setVisibility(View.GONE);

        collect_tv_take_photo.setTextColor(getResources().getColor(R.color.color_main_tv));
        collect_line_take_photo.setVisibility(View.GONE);

        collect_tv_goods.setTextColor(getResources().getColor(R.color.color_main_tv));
        collect_line_goods.setVisibility(View.GONE);
    }

    @Override
    public void onErrorClick() {
        // Tapping the error view retries with the current typeStr from page 1.
        initData(0);
    }
}
