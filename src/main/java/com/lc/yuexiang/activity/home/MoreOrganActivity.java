/*
 * Lists the organisations of one class, given by the "classid" extra, in pages, and opens the
 * detail screen for a tapped row. initData builds a new OrganListPost2 on each call with classid
 * and current_page, and runs it with 0 to replace the list or 1 to append. On success the server's
 * current_page and last_page overwrite the local ones, so load-more asks for the next page until
 * last_page is reached. Pull-to-refresh and the error view's retry both start again at page 1, and
 * the item click handler reads the tapped row from the same list the adapter shows.
 */
package com.lc.yuexiang.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.MoreOrganAdapter;
import com.lc.yuexiang.bean.DepartmentBean;
import com.lc.yuexiang.http.MoreOrganListPost;
import com.lc.yuexiang.http.OrganListPost2;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MoreOrganActivity extends BaseActivity implements ErrorView.OnClickErrorListener {

    @BoundView(R.id.base_xrv)
    XRecyclerView department_rvl;
    @BoundView(R.id.base_error_view)
    ErrorView error_view;


    private MoreOrganAdapter departmentAdapter;

    /**
     * Paging counters, changed by initData and by each server reply. last_page starts at 1, so a
     * load-more before the first reply reports the last page.
     */
    public int current_page = 1;
    public int last_page = 1;

    private String classid;

    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department);
        setBack();
        // The "title" extra replaces this fixed title right away.
        setTitle("所有机构");
        classid = getIntent().getStringExtra("classid");
        setTitle(title = getIntent().getStringExtra("title"));

        error_view.setOnClickErrorListener(this);

        department_rvl.setLoadingMoreEnabled(true);
        department_rvl.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        department_rvl.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // With current_page 2 and last_page 4, the page moves to 3 and loads; at page 4
                // the last-page toast shows instead.
                if (current_page < last_page) {
                    current_page++;
                    initData(1);
                } else {
                    UtilToast.show("已经是最后一页");
                    department_rvl.loadMoreComplete();
                }
            }
        });
        departmentAdapter = new MoreOrganAdapter(this);
        department_rvl.setAdapter(departmentAdapter);
        departmentAdapter.setOnItemClickListener(new MoreOrganAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos comes from MoreOrganAdapter and indexes list, the same list the adapter was
                // last given. The detail screen gets the row's organ id, title and web URL.
                startActivity(new Intent(MoreOrganActivity.this, OrganDetailActivity2.class)
                        .putExtra("id", list.get(pos).getOrgan_id())
                        .putExtra("title", list.get(pos).getTitle())
                        .putExtra("url", list.get(pos).getWeb_url()));
            }
        });

        initData(0);
    }

    private void getList() {
        MoreOrganListPost organListPost = new MoreOrganListPost(new AsyCallBack<List<DepartmentBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<DepartmentBean> list_) throws Exception {
                super.onSuccess(toast, type, o, list_);
                list.clear();
                list.addAll(list_);
                departmentAdapter.setList(list_);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                department_rvl.refreshComplete();
                if (list.size() == 0) {
                    error_view.showErrorView(1);
                } else {
                    error_view.hiddenErrorView();
                }
            }
        });

        organListPost.execute();

    }

    /**
     * Shared by the adapter and the item click handler; a type-0 success clears it and every
     * success appends to it.
     */
    private List<DepartmentBean> list = new ArrayList<>();

    /**
     * A type-0 call resets paging to page 1 before the request is built. The callback's own type
     * parameter shadows this one and carries the value passed to execute.
     */
    private void initData(final int type) {
        if (type == 0) current_page = 1;
        OrganListPost2 organListPost = new OrganListPost2(new AsyCallBack<OrganListPost2.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, OrganListPost2.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                if (type == 0) list.clear();
                // Both counters are taken from the reply, so the next load-more is based on the
                // page the server actually returned.
                current_page = info.current_page;
                last_page = info.last_page;
                list.addAll(info.list);
                departmentAdapter.setList(list);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // Both completion calls run because the request may have come from either refresh
                // or load-more.
                department_rvl.refreshComplete();
                department_rvl.loadMoreComplete();
                if (list.size() == 0) {
                    error_view.showErrorView(1);
                } else {
                    error_view.hiddenErrorView();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // A failed load-more gives its page back, so the next load-more asks for it again.
                if (type == 1) current_page--;
                UtilToast.show(toast);
            }
        });
        organListPost.classid = classid;
        // The page is read after the possible reset above, so a type-0 call always asks for page
        // 1.
        organListPost.page = current_page;
        organListPost.execute(type);

    }

    @Override
    public void onErrorClick() {
        // A retry from the error view reloads from page 1 and replaces the list.
        initData(0);
    }
}
