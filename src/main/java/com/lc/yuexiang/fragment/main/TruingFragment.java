/*
 * Shows a paged list of FramesBean in a two-column grid. initData(0) loads page 1 and replaces the
 * list, while a load-more call asks for the next page with initData(1) and appends it, until
 * info.total_page is reached. page is advanced before each request, and loadedPage records the
 * last page that arrived; when a request ends, page is reset to loadedPage. An empty list after
 * any request shows the error view, and tapping it reloads page 1.
 */
package com.lc.yuexiang.fragment.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.BaseFragment;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.TruingAdapter;
import com.lc.yuexiang.bean.FramesBean;
import com.lc.yuexiang.http.GetFramesList;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class TruingFragment extends BaseFragment implements ErrorView.OnClickErrorListener {

    @BoundView(R.id.base_xrv)
    XRecyclerView truing_xrv;
    @BoundView(R.id.base_error_view)
    ErrorView truing_error_view;

    private TruingAdapter truingAdapter;
    /**
     * Last successful response; load-more reads its total_page and refuses to page until one
     * exists.
     */
    private GetFramesList.FramesListInfo info;
    private List<FramesBean> list = new ArrayList<>();
    private GetFramesList getFramesList = new GetFramesList(new AsyCallBack<GetFramesList.FramesListInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetFramesList.FramesListInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            TruingFragment.this.info = info;
            // Records which page actually arrived, so onEnd can roll back a page counter from a
            // failed request.
            loadedPage = page;
            // Type 0 marks a fresh load, so old items are dropped; any other type appends.
            if (type == 0) {
                list.clear();
            }
            list.addAll(info.list);
            truingAdapter.setList(list);
            truing_error_view.hiddenErrorView();
            truingAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            truing_xrv.refreshComplete();
            truing_xrv.loadMoreComplete();
            // Undoes an advance that did not arrive, e.g. page 3 requested after page 2 loaded,
            // but the request failed: page returns to 2.
            page = loadedPage;
            if (list.size() == 0) {
                truing_error_view.showErrorView(1);
            }
        }
    });
    /**
     * Page to request next; loadedPage is the last page that actually arrived.
     */
    private int page = 1;
    private int loadedPage = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        truing_error_view.setOnClickErrorListener(this);
        truing_xrv.setLoadingMoreEnabled(true);
        truing_xrv.setLayoutManager(new GridLayoutManager(getContext(),2));
        truing_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // With no response yet, or at the last page, both spinners are stopped and no
                // request is sent.
                if (info == null || page >= info.total_page) {
                    UtilToast.show("暂无更多数据");
                    truing_xrv.refreshComplete();
                    truing_xrv.loadMoreComplete();
                } else {
                    page++;
                    initData(1);
                }
            }
        });
        truingAdapter = new TruingAdapter(getContext());
        truing_xrv.setAdapter(truingAdapter);
        initData(0);
    }

    private void initData(int type) {
        // A fresh load always restarts at page 1; a load-more keeps the page already advanced by
        // onLoadMore.
        if (type == 0) {
            page = 1;
        }
        getFramesList.area_code = BaseApplication.myPreferences.getAreaCode();
        getFramesList.page = page;
        getFramesList.type = "2";
        getFramesList.execute(type);
    }

    @Override
    public void onErrorClick() {
        initData(0);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragmet_truing;
    }

    @Override
    public void lazyInitView(View rootView, Bundle savedInstanceState) {

    }
}
