/*
 * Shows the user's vaccination records in a single list without paging, with an "add" action in
 * the title bar. Loading happens in onResume, so the list is refetched on first display and after
 * returning from the add screen. Pull-to-refresh and a tap on the error view call the same
 * getData. getData replaces the list on success and shows or hides the error view when the request
 * ends.
 */
package com.lc.yuexiang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.VaccinationAdapter;
import com.lc.yuexiang.bean.VaccinationBean;
import com.lc.yuexiang.http.GetVeroListPost;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class VaccinationActivity extends BaseActivity implements ErrorView.OnClickErrorListener {

    @BoundView(R.id.base_error_view)
    ErrorView errorView;
    @BoundView(R.id.base_xrv)
    XRecyclerView xRecyclerView;
    VaccinationAdapter adapter;

    /**
     * The same list instance is handed to the adapter and refilled in place on each successful
     * load.
     */
    List<VaccinationBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccination);
        setBack();
        setTitle("接种信息列表");
        // No result is awaited from the add screen; the list is refreshed by onResume on return.
        setRightTitle("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VaccinationActivity.this, AddVaccinationActivity.class));
            }
        });
        // Kept hidden until the first request ends and decides whether anything loaded.
        errorView.hiddenErrorView();
        errorView.setOnClickErrorListener(this);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Load-more is disabled, so the empty onLoadMore is never needed.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new VaccinationAdapter(this);
        xRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to the screen.
        getData();
    }

    @Override
    public void onErrorClick() {
        getData();
    }

    private void getData() {
        // Each call builds a new request; a success clears the list and refills it with the whole
        // response.
        new GetVeroListPost(new AsyCallBack<List<VaccinationBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<VaccinationBean> vaccinationBeans) throws Exception {
                super.onSuccess(toast, type, o, vaccinationBeans);
                list.clear();
                list.addAll(vaccinationBeans);
                adapter.setList(list);
            }

            @Override
            public void onFail(String msg, int type) throws Exception {
                super.onFail(msg, type);
                UtilToast.show(msg);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // A failure leaves the previous contents in place, so the error view appears only
                // if nothing has ever loaded.
                if (list.size() == 0) {
                    errorView.showErrorView(1);
                } else {
                    errorView.hiddenErrorView();
                }
                xRecyclerView.refreshComplete();
            }
        }).execute();
    }
}
