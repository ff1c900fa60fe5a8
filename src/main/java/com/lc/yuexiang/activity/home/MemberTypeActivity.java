/*
 * Shows a three-column grid of member categories fetched by MemberTypeListPost. The first load
 * runs from onCreate and pull-to-refresh repeats it. Each success replaces the whole list, and
 * onEnd stops the refresh spinner and shows the error view when the list is empty, hiding it
 * otherwise.
 */
package com.lc.yuexiang.activity.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.TypeMemberAdapter;
import com.lc.yuexiang.bean.OrganTypeBean;
import com.lc.yuexiang.http.MemberTypeListPost;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MemberTypeActivity extends BaseActivity implements ErrorView.OnClickErrorListener {

    @BoundView(R.id.base_error_view)
    ErrorView error_view;

    @BoundView(R.id.base_xrv)
    XRecyclerView type_xrv;
    private TypeMemberAdapter adapter;

    /**
     * List handed to the adapter; it is cleared and refilled on every success, so its size decides
     * whether the error view shows.
     */
    private List<OrganTypeBean> list = new ArrayList<>();

    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_xrv);
        setBack();
        setTitle("会员专享分类");
        // The "title" extra replaces the fixed title set just above, and its value is also kept in
        // title for the adapter.
        setTitle(title = getIntent().getStringExtra("title"));

        error_view.setOnClickErrorListener(this);

        type_xrv.setLayoutManager(new GridLayoutManager(MemberTypeActivity.this, 3));
        // Only pull-to-refresh is used here, since this screen has no paging.
        type_xrv.setLoadingMoreEnabled(false);

        type_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                organTypeListPost.execute();
            }

            @Override
            public void onLoadMore() {

            }
        });

        adapter = new TypeMemberAdapter(this);
        adapter.setTitle(title);
        type_xrv.setAdapter(adapter);
        organTypeListPost.execute();

    }

    private MemberTypeListPost organTypeListPost = new MemberTypeListPost(new AsyCallBack<List<OrganTypeBean>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<OrganTypeBean> list_) throws Exception {
            super.onSuccess(toast, type, o, list_);
            list.clear();
            list.addAll(list_);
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
            // refreshComplete ends the spinner started by onRefresh; the list size, not the
            // request result, decides whether the error view shows.
            type_xrv.refreshComplete();
            if (list.size() == 0) {
                error_view.showErrorView(1);
            } else {
                error_view.hiddenErrorView();
            }
        }
    });

    @Override
    public void onErrorClick() {

    }
}
