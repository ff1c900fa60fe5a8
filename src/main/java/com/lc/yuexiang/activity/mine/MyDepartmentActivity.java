/*
 * Shows the list of organizations the user belongs to in a pull-to-refresh XRecyclerView, with
 * loading more turned off. getList builds a new GetMyDepartmentPost on each call, replaces the
 * shared list on success and shows a toast on failure. In onEnd it stops the refresh spinner and
 * shows the empty view when no rows are held. A refresh, a tap on the error view and onCreate all
 * call getList.
 */
package com.lc.yuexiang.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.DepartmentAdapter;
import com.lc.yuexiang.bean.DepartmentBean;
import com.lc.yuexiang.http.GetMyDepartmentPost;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 所在机构
 */
public class MyDepartmentActivity extends BaseActivity implements ErrorView.OnClickErrorListener{
    @BoundView(value = R.id.base_xrv)
    XRecyclerView department_rvl;
    @BoundView(value = R.id.base_error_view)
    ErrorView error_view;
    private List<DepartmentBean> list = new ArrayList<>();
    private DepartmentAdapter departmentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department);
        setBack();
        setTitle("所在机构");
        error_view.setOnClickErrorListener(this);
        // Loading more is off and getList sends no page, so onLoadMore is left empty.
        department_rvl.setLoadingMoreEnabled(false);
        department_rvl.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        department_rvl.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        departmentAdapter = new DepartmentAdapter(this);
        department_rvl.setAdapter(departmentAdapter);
        getList();
    }
    private void getList(){
        // A new request object is built on each call and given no parameters.
        new GetMyDepartmentPost(new AsyCallBack<List<DepartmentBean>>(){
            @Override
            public void onSuccess(String toast, int what, Object ignore, List<DepartmentBean> m) throws Exception {
                super.onSuccess(toast, what, ignore, m);
                // The list is cleared and then refilled, so repeated refreshes never duplicate
                // rows; if a request fails, the previous rows stay.
                list.clear();
                list.addAll(m);
                departmentAdapter.setList(list);
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                department_rvl.refreshComplete();
                // Checks the held list rather than the response, so both an empty reply and a
                // failure with no earlier rows show the error view.
                if (list.size() == 0){
                    error_view.showErrorView(1);
                }else{
                    error_view.hiddenErrorView();
                }
            }
        }).execute();
    }

    @Override
    public void onErrorClick() {
        getList();
    }
}
