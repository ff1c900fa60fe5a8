/*
 * Lets the user pick a district from a list loaded for the code passed in the launching Intent.
 * onCreate reads the "type" and "code" extras, sets up the list and its pull-to-refresh, then
 * calls getData. getData sends GetAreaPost with that code, and its success callback refills the
 * shared list. The end callback stops the refresh spinner and shows the error view when the list
 * is empty; tapping that view runs getData again. Picking an item saves its code in preferences,
 * may update the home screen, and returns the item's name as the "area" result.
 */
package com.lc.yuexiang.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.LocationCityAdapter;
import com.lc.yuexiang.bean.CityBean;
import com.lc.yuexiang.fragment.main.HomeFragment;
import com.lc.yuexiang.http.GetAreaPost;
import com.lc.yuexiang.inter.OnCityItemClickListener;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择
 */
public class ChooseAreaActivity extends BaseActivity implements ErrorView.OnClickErrorListener {

    @BoundView(R.id.base_xrv)
    XRecyclerView area_xrv;

    LocationCityAdapter adapter;

    /**
     * Holds the last loaded districts. onEnd checks its size to choose between the error view and
     * the list, so a failed reload keeps the earlier entries on screen.
     */
    List<CityBean> list = new ArrayList<>();

    @BoundView(R.id.base_error_view)
    ErrorView area_view;

    private String code;
    /**
     * Comes from the "type" extra and defaults to 0; only the value 1 makes a pick also update
     * HomeFragment.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area);
        setBack();
        setTitle("请选择所在区县");
        area_view.setOnClickErrorListener(this);

        type = getIntent().getIntExtra("type", 0);

        code = getIntent().getStringExtra("code");

        area_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Districts arrive in one response, so load-more is turned off and only pull-to-refresh
        // calls getData.
        area_xrv.setLoadingMoreEnabled(false);
        area_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        adapter = new LocationCityAdapter(this);

        adapter.setOnItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onItemClick(CityBean bean) {
                BaseApplication.myPreferences.setAreaCode(bean.getCode());
                // With type 1 the home screen is updated directly through its static homeF
                // instance, skipped when that is null; every caller still gets the name back
                // through the result Intent.
                if (type == 1) {
                    if (HomeFragment.homeF != null) {
                        HomeFragment.homeF.refreshView();
                        HomeFragment.homeF.chooiceAddressArea(bean.getName());
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("area", bean.getName());
                setResult(RESULT_OK, intent);
                finish();

            }
        });

        area_xrv.setAdapter(adapter);

        getData();
    }

    private void getData() {
        GetAreaPost post = new GetAreaPost(new AsyCallBack<List<CityBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<CityBean> lists) throws Exception {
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
            public void onEnd(String toast, int type, Object o) throws Exception {
                super.onEnd(toast, type, o);
                area_xrv.refreshComplete();

                // An empty response and a failure before any data arrived both lead to error view
                // 1.
                if (list.size() == 0) {
                    area_view.showErrorView(1);
                } else {
                    area_view.hiddenErrorView();
                }
            }
        });
        post.code = code;
        post.execute();
    }

    @Override
    public void onErrorClick() {
        getData();
    }
}
