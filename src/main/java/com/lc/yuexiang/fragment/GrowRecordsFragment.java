/*
 * Shows a list of grow records fetched from the server, reloading the whole list on each resume,
 * each pull-to-refresh and each tap on the error view. onActivityCreated builds the list view and
 * adapter first, and every later load runs through getData. Its callbacks replace the shared list
 * and report failures by toast. Last, they stop the refresh spinner and show the error view
 * whenever the list is empty.
 */
package com.lc.yuexiang.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseFragment;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.GrowRecordsAdapter;
import com.lc.yuexiang.bean.GrowRecordsBean;
import com.lc.yuexiang.http.GrowRecordsPost;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class GrowRecordsFragment extends BaseFragment implements ErrorView.OnClickErrorListener {

    @LayoutRes
    @Override
    protected int layoutId() {
        return R.layout.fragment_grow_records;
    }

    /**
     * Left empty; all view setup happens in onActivityCreated.
     */
    @Override
    public void lazyInitView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Runs after onActivityCreated in the fragment lifecycle, so the adapter already exists when
     * this first load returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("GrowFragment", "onResume");
        getData();
    }

    /**
     * Only logs; hiding or showing the fragment does not trigger a reload here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("GrowFragment", "onHiddenChanged :" + hidden);
    }

    @BoundView(R.id.base_error_view)
    ErrorView recordsErrorView;
    @BoundView(R.id.base_xrv)
    XRecyclerView recordsXrv;
    GrowRecordsAdapter adapter;
    List<GrowRecordsBean> list = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recordsErrorView.hiddenErrorView();
        recordsErrorView.setOnClickErrorListener(this);

        recordsXrv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Load-more stays off because getData always fetches and replaces the full list rather
        // than a page.
        recordsXrv.setLoadingMoreEnabled(false);
        recordsXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new GrowRecordsAdapter(getContext());
        recordsXrv.setAdapter(adapter);
    }

    private void getData() {

        new GrowRecordsPost(new AsyCallBack<List<GrowRecordsBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<GrowRecordsBean> growRecordsBeans) throws Exception {
                super.onSuccess(toast, type, o, growRecordsBeans);
                // Clears and refills the same list instance instead of assigning a new one, then
                // hands it to the adapter again.
                list.clear();
                list.addAll(growRecordsBeans);
                adapter.setList(list);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                recordsXrv.refreshComplete();
                // A failed request leaves earlier contents in place, so the error view shows only
                // when nothing has loaded or the last success came back empty.
                if (list.size() == 0) {
                    recordsErrorView.showErrorView(1);
                } else {
                    recordsErrorView.hiddenErrorView();
                }
            }
        }).execute();
    }

    @Override
    public void onErrorClick() {
        getData();
    }
}
