/*
 * Shows a single vertical list of category content for one type. onCreate reads the type and title
 * from the Intent. initView turns off both pull-to-refresh and load-more and attaches a
 * CustomizingAdapter, and initData then sends OrganTypeList2Post with the type. The response
 * object is handed whole to the adapter, so one request fills the screen.
 */
package com.lc.yuexiang.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.CustomizingAdapter;
import com.lc.yuexiang.http.OrganTypeList2Post;
import com.lc.yuexiang.weight.ErrorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class OrganTypeActivity2 extends BaseActivity implements ErrorView.OnClickErrorListener {

    @BoundView(R.id.organtype2_rv)
    RecyclerView type_xrv;
    private CustomizingAdapter grideAdapter;
    @BoundView(R.id.base_error_view)
    ErrorView error_view;

    @BoundView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private int type = 0;
    private String title = "";
    /**
     * Created with the activity; its callback uses grideAdapter, which initView sets before
     * initData executes the request.
     */
    private OrganTypeList2Post organTypeListPost = new OrganTypeList2Post(new AsyCallBack<OrganTypeList2Post.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object o, OrganTypeList2Post.Info info) throws Exception {
            super.onSuccess(toast, type, o, info);
            // Each successful response is added as one item rather than replacing the adapter's
            // contents.
            grideAdapter.addItem(info);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organtype2);
        setBack();
        setTitle("");
        // Type 1 is used when the Intent has no "type" extra.
        type = getIntent().getIntExtra("type", 1);
        title = getIntent().getStringExtra("title");
        setTitle(title);
        initView();
        // This must follow initView, because the success callback writes into the adapter created
        // there.
        initData();
    }

    private void initView(){
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        type_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        grideAdapter = new CustomizingAdapter(this);
        type_xrv.setAdapter(grideAdapter);
    }


    private void initData(){
        organTypeListPost.type = type;
        organTypeListPost.execute();
    }

    @Override
    public void onErrorClick() {

    }

}
