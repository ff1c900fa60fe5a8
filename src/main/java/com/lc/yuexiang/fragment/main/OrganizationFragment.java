/*
 * Lists organizations in a pull-to-refresh, load-more list backed by OrganizationListPost. The
 * fragment owns the item list, passes it to the adapter and looks up click targets in it. initData
 * gets a mode (0 refresh, 1 load more) that is given to execute, and the callbacks test the same
 * value. A reply in mode 0 replaces the list, while mode 1 appends. After each request the error
 * view appears if nothing is loaded, and its retry reloads from page 1.
 */
package com.lc.yuexiang.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseFragment;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.home.OrganizationDetailActivity;
import com.lc.yuexiang.adapter.OrganizationAdapter;
import com.lc.yuexiang.bean.OrganizationBean;
import com.lc.yuexiang.http.OrganizationListPost;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 幼教机构列表
 */
public class OrganizationFragment extends BaseFragment implements ErrorView.OnClickErrorListener {
    /**
     * 标题
     */
    @BoundView(R.id.title_bar_txt_title)
    TextView title_bar_txt_title;
    /**
     * XRV
     */
    @BoundView(R.id.base_xrv)
    XRecyclerView department_rvl;
    /**
     * 错误视图
     */
    @BoundView(R.id.base_error_view)
    ErrorView error_view;

    private OrganizationAdapter organizationAdapter;
    private int page = 1;
    /**
     * Load-more only fetches while current_page < last_page. last_page is taken from each response.
     */
    public int current_page = 1;
    public int last_page = 1;
    /**
     * The fixed list type sent with every request. It is unrelated to initData's type parameter,
     * which is the refresh or load-more mode.
     */
    private int type = 2;
    /**
     * The same list object is handed to the adapter and indexed on item click, so positions match
     * only while both stay in sync.
     */
    private List<OrganizationBean> list = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        title_bar_txt_title.setVisibility(View.VISIBLE);
        title_bar_txt_title.setText("幼教机构");
        error_view.setOnClickErrorListener(this);
        department_rvl.setLoadingMoreEnabled(true);
        department_rvl.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        department_rvl.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // For example, with last_page 3 the load-mores fetch pages 2 and 3, and a further
                // one only shows the last-page toast.
                if (current_page < last_page) {
                    current_page++;
                    initData(1);
                } else {
                    UtilToast.show("已经是最后一页");
                    department_rvl.loadMoreComplete();
                }
            }
        });
        organizationAdapter = new OrganizationAdapter(getContext());
        department_rvl.setAdapter(organizationAdapter);
        organizationAdapter.setOnItemClickListener(new OrganizationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Uses the clicked position as an index into list.
                startActivity(new Intent(getContext(), OrganizationDetailActivity.class).putExtra("id", list.get(position).getId()));
            }
        });
        initData(0);
    }

    /**
     * @param type 0 刷新, 1 加载更多
     */
    private void initData(final int type) {
        if (type == 0) {
            // Only the page is reset here. The list is cleared in onSuccess, so a failed refresh
            // keeps the old items on screen.
            current_page = 1;
        }
        OrganizationListPost organizationListPost = new OrganizationListPost(new AsyCallBack<OrganizationListPost.Info>() {
            @Override
            public void onSuccess(String toast, int code, Object attach, OrganizationListPost.Info info) throws Exception {
                super.onSuccess(toast, code, attach, info);
                // Mode 0 replaces the old items, and mode 1 appends the new page.
                if (code == 0) {
                    list.clear();
                }
                // last_page comes from each reply, so the load-more limit follows the server.
                last_page = info.last_page;
                list.addAll(info.list);
                organizationAdapter.setList(list);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // A failed load-more gives its page back, so the next load-more asks for it again.
                if (type == 1) current_page--;
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // Both spinners are stopped whichever mode ran.
                department_rvl.refreshComplete();
                department_rvl.loadMoreComplete();
                // An empty list shows error state 1. Because a failed refresh keeps old items, the
                // error view appears only when nothing is loaded.
                if (list.size() == 0) {
                    error_view.showErrorView(1);
                } else {
                    error_view.hiddenErrorView();
                }
            }

        });
        // this.type is the fixed list type, while the bare type passed to execute is the 0/1 mode.
        organizationListPost.type = this.type;
        organizationListPost.page = this.current_page;
        organizationListPost.execute(type);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragmet_truing;
    }

    @Override
    public void lazyInitView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void onErrorClick() {
        // Retry behaves like a pull-to-refresh.
        initData(0);
    }
}
