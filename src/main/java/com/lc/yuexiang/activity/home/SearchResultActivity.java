/*
 * Search results screen that shows a two-column, paged list from GetSerachListPost for the term in
 * content and the category in type. content starts from the "content" extra and is replaced by the
 * edited text on the search button or keyboard action. The three tabs set type to 4, 1 or 3,
 * restyle the tab bar and reload. Every reload goes through refreshList, which resets page to 1
 * and sends what 0 so the callback replaces the list, while load-more sends what 1 to append.
 * onEnd stops the indicators and shows the empty-state view whenever the list is still empty.
 */
package com.lc.yuexiang.activity.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.SearchResultAdapter;
import com.lc.yuexiang.bean.FramesBean;
import com.lc.yuexiang.http.GetSerachListPost;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener, ErrorView.OnClickErrorListener {

    @BoundView(R.id.search_result_et)
    EditText search_result_et;

    @BoundView(isClick = true, value = R.id.search_result_tv_search)
    TextView search_result_tv_search;

    @BoundView(R.id.base_xrv)
    XRecyclerView search_result_xrv;
    @BoundView(R.id.base_error_view)
    ErrorView search_result_error;

    @BoundView(isClick = true, value = R.id.result_ll_service)
    LinearLayout result_ll_service;
    @BoundView(R.id.result_tv_service)
    TextView result_tv_service;
    @BoundView(R.id.result_line_service)
    View result_line_service;

    @BoundView(isClick = true, value = R.id.result_ll_goods)
    LinearLayout result_ll_goods;
    @BoundView(R.id.result_tv_goods)
    TextView result_tv_goods;
    @BoundView(R.id.result_line_goods)
    View result_line_goods;

    @BoundView(isClick = true, value = R.id.result_ll_meal)
    LinearLayout result_ll_meal;
    @BoundView(R.id.result_tv_meal)
    TextView result_tv_meal;
    @BoundView(R.id.result_line_meal)
    View result_line_meal;

    @BoundView(isClick = true, value = R.id.title_bar_llyt_back)
    LinearLayout title_bar_llyt_back;

    private String content = "";
    /**
     * Category sent to the server as text. 4 is the meal tab, 1 goods and 3 service, and 4 is the
     * starting value.
     */
    private int type = 4;
    private int page = 1;
    private SearchResultAdapter searchResultAdapter;
    public List<FramesBean> list = new ArrayList<>();
    /**
     * Last successful response. Its total_page bounds load-more.
     */
    GetSerachListPost.FramesListInfo info;

    GetSerachListPost getSerachListPost = new GetSerachListPost(new AsyCallBack<GetSerachListPost.FramesListInfo>() {
        @Override
        public void onSuccess(String toast, int what, Object o, GetSerachListPost.FramesListInfo framesListInfo) throws Exception {
            super.onSuccess(toast, what, o, framesListInfo);
            info = framesListInfo;
            // what 0 comes from the first load, a new term, a tab change or an error retry, so the
            // rows are cleared; what 1 appends the next page.
            if (what == 0) {
                list.clear();
            }
            list.addAll(framesListInfo.list);
            searchResultAdapter.setList(list);
            // Each successful response hides the error view, and onEnd shows it again if the list
            // is still empty.
            search_result_error.hiddenErrorView();
        }

        @Override
        public void onFail(String error, int what) throws Exception {
            super.onFail(error, what);
            UtilToast.show(error);
        }

        @Override
        public void onEnd(String s, int i) throws Exception {
            super.onEnd(s, i);
            search_result_xrv.refreshComplete();
            search_result_xrv.loadMoreComplete();
            // Runs after success or failure. For example, a term with zero matches clears the list
            // on page 1 and leaves error view 1 showing.
            if (list.size() == 0) {
                search_result_error.showErrorView(1);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // The term handed over by SearchActivity fills the box and becomes the first query.
        content = getIntent().getStringExtra("content");
        search_result_et.setText(content);
        search_result_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//修改回车键功能
                    // The trimmed typed text replaces content before the list reloads from page 1.
                    content = search_result_et.getText().toString().trim();
                    refreshList();
                }
                return false;
            }
        });
        search_result_error.setOnClickErrorListener(this);
        search_result_xrv.setLayoutManager(new GridLayoutManager(this, 2));
        search_result_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                // Load-more sends content, the term of the current results. It is refused until
                // the first response sets info.
                if (info != null && page < info.total_page) {
                    page++;
                    getList(content, 1);
                } else {
                    UtilToast.show("暂无更多数据");
                    search_result_xrv.refreshComplete();
                    search_result_xrv.loadMoreComplete();
                }
                // A started request is stopped in onEnd, so the footer never stays in the loading
                // state.
            }
        });
        searchResultAdapter = new SearchResultAdapter(this);
        search_result_xrv.setAdapter(searchResultAdapter);
        refreshList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_llyt_back:
                finish();
                break;
            case R.id.search_result_tv_search:
                content = search_result_et.getText().toString().trim();
                refreshList();
                break;
            // Each tab first clears all highlights through resetView, then highlights itself, sets
            // type and reloads; tapping goods, for example, sends type "1", page 1 and what 0.
            case R.id.result_ll_meal:
                resetView();
                type = 4;
                result_tv_meal.setTextColor(getResources().getColor(R.color.color_ff6388));
                result_line_meal.setVisibility(View.VISIBLE);
                refreshList();
                break;
            case R.id.result_ll_goods:
                resetView();
                type = 1;
                result_tv_goods.setTextColor(getResources().getColor(R.color.color_ff6388));
                result_line_goods.setVisibility(View.VISIBLE);
                refreshList();
                break;
            case R.id.result_ll_service:
                resetView();
                type = 3;
                result_tv_service.setTextColor(getResources().getColor(R.color.color_ff6388));
                result_line_service.setVisibility(View.VISIBLE);
                refreshList();
                break;
        }
    }

    private void refreshList() {
        page = 1;
        getList(content, 0);
    }

    /**
     * Returns all three tabs to the normal text color and hides their underlines.
     */
    private void resetView() {
        result_tv_meal.setTextColor(getResources().getColor(R.color.color_main_tv));
        result_line_meal.setVisibility(View.GONE);
        result_tv_service.setTextColor(getResources().getColor(R.color.color_main_tv));
        result_line_service.setVisibility(View.GONE);
        result_tv_goods.setTextColor(getResources().getColor(R.color.color_main_tv));
        result_line_goods.setVisibility(View.GONE);
    }

    /**
     * keyword and what come from the caller, while type and page are read from fields, so page
     * must be set before the call. type is sent as a string, so 4 becomes "4".
     */
    private void getList(String keyword, int what) {
        getSerachListPost.search = keyword;
        getSerachListPost.type = type + "";
        getSerachListPost.page = page;
        getSerachListPost.execute(what);
    }

    @Override
    public void onErrorClick() {
        // Tapping the error view retries the current term and tab from page 1.
        refreshList();
    }
}
