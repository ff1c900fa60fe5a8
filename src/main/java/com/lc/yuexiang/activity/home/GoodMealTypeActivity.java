/*
 * Shows a three-column grid of categories from GoodMealTypeListPost in a single request with no
 * paging. onCreate and pull-to-refresh both run the shared post. Success replaces the list and
 * failure shows a toast. onEnd stops the refresh spinner and shows error view 1 when the list is
 * empty. The "title" extra is passed to the adapter before any list is set.
 */
package com.lc.yuexiang.activity.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.TypeGoodMealAdapter;
import com.lc.yuexiang.bean.OrganTypeBean;
import com.lc.yuexiang.http.GoodMealTypeListPost;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class GoodMealTypeActivity extends BaseActivity implements ErrorView.OnClickErrorListener {
    @BoundView(R.id.base_xrv)
    XRecyclerView type_xrv;

    @BoundView(R.id.base_error_view)
    ErrorView error_view;

    private TypeGoodMealAdapter adapter;

    /**
     * Kept so onEnd can tell an empty result from a loaded one; a failed refresh leaves the
     * earlier entries in place.
     */
    private List<OrganTypeBean> list = new ArrayList<>();

    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_xrv);
        setBack();
        setTitle("优质套餐分类");

        // getStringExtra returns null when the extra is missing, which replaces the "" default.
        title = getIntent().getStringExtra("title");

        error_view.setOnClickErrorListener(this);

        type_xrv.setLayoutManager(new GridLayoutManager(this, 3));
        // All categories arrive in one response, so only refresh is wired.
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

        adapter = new TypeGoodMealAdapter(this);
        adapter.setTitle(title);
        type_xrv.setAdapter(adapter);

        organTypeListPost.execute();

    }

    /**
     * This field initializer runs before onCreate. Its callbacks use adapter and type_xrv, and
     * onCreate sets both up before the first execute.
     */
    private GoodMealTypeListPost organTypeListPost = new GoodMealTypeListPost(new AsyCallBack<List<OrganTypeBean>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<OrganTypeBean> lists) throws Exception {
            super.onSuccess(toast, type, o, lists);
            list.clear();
            list.addAll(lists);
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
