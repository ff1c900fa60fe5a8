/*
 * Shows the departments of one organisation, given by the "organ_id" extra, in a single unpaged
 * list. getList builds a new OrganDetailPost on each call. onSuccess replaces list and gives it to
 * the adapter, and onEnd stops the spinner and shows the error view when the list is empty. The
 * first load, pull-to-refresh and the error view's retry all go through getList.
 */
package com.lc.yuexiang.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.MoreOrganAdapter;
import com.lc.yuexiang.bean.DepartmentBean;
import com.lc.yuexiang.http.OrganDetailPost;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MoreOrganDetailActivity extends BaseActivity implements ErrorView.OnClickErrorListener {

    @BoundView(R.id.base_xrv)
    XRecyclerView department_rvl;
    @BoundView(R.id.base_error_view)
    ErrorView error_view;


    private MoreOrganAdapter departmentAdapter;

    private String organ_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department);
        setBack();
        setTitle("机构详情");
        organ_id = getIntent().getStringExtra("organ_id");

        error_view.setOnClickErrorListener(this);

        // Load-more is off, since each request replaces the whole list.
        department_rvl.setLoadingMoreEnabled(false);
        department_rvl.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        department_rvl.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        departmentAdapter = new MoreOrganAdapter(this);
        department_rvl.setAdapter(departmentAdapter);

        getList();
    }

    /**
     * List handed to the adapter; it is cleared and refilled on each success, so its size decides
     * whether the error view shows.
     */
    List<DepartmentBean> list = new ArrayList<>();

    private void getList() {
        OrganDetailPost organListPost = new OrganDetailPost(new AsyCallBack<List<DepartmentBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<DepartmentBean> list_) throws Exception {
                super.onSuccess(toast, type, o, list_);
                list.clear();
                list.addAll(list_);
                departmentAdapter.setList(list);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // Ends the pull-to-refresh spinner, whatever the request's result; the list size
                // alone picks the error view.
                department_rvl.refreshComplete();
                if (list.size() == 0) {
                    error_view.showErrorView(1);
                } else {
                    error_view.hiddenErrorView();
                }
            }
        });
        // The id taken from the starting intent is set on each new request object before execute.
        organListPost.organ_id = organ_id;
        organListPost.execute();


    }

    @Override
    public void onErrorClick() {
        getList();
    }
}
