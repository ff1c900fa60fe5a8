/*
 * Shows a two-column grid of items loaded with GetFramesList for the stored area code, the fixed
 * type "4" and the "type_id" extra. Pull-to-refresh and the error view reset page to 1 and reload
 * with type 0, which replaces the list. Load-more first raises page and then loads with type 1,
 * which appends; onFail lowers page back. The right title icon asks MainActivity's callback to
 * select index 3 and then closes this screen.
 */
package com.lc.yuexiang.activity.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.MainActivity;
import com.lc.yuexiang.adapter.GoodMealAdapter;
import com.lc.yuexiang.bean.FramesBean;
import com.lc.yuexiang.http.GetFramesList;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class GoodMealActivity extends BaseActivity implements ErrorView.OnClickErrorListener {

    @BoundView(R.id.base_xrv)
    XRecyclerView good_meal_xrv;
    @BoundView(R.id.base_error_view)
    ErrorView good_meal_error_view;
    private GoodMealAdapter goodMealAdapter;

    private GetFramesList.FramesListInfo info;

    private List<FramesBean> list = new ArrayList<>();

    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_meal);
        setBack();
        setTitle("优质套餐");
        setRightImg(R.mipmap.add_shop);
        setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAppCallBack or the cast may throw; any exception is printed and the screen
                // stays open.
                try {
                    ((MainActivity.MainCallBack) getAppCallBack(MainActivity.class)).onSelect(3);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        good_meal_error_view.setOnClickErrorListener(this);
        good_meal_xrv.setLayoutManager(new GridLayoutManager(this, 2));
        good_meal_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // Example: with page 1 and total_page 2, page becomes 2 and page 2 is requested;
                // with page 2, a toast appears and both spinners stop.
                if (info != null && page < info.total_page) {
                    page++;
                    initData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    good_meal_xrv.refreshComplete();
                    good_meal_xrv.loadMoreComplete();
                }
            }
        });

        goodMealAdapter = new GoodMealAdapter(this);
        good_meal_xrv.setAdapter(goodMealAdapter);

        initData(0);
    }

    private void initData(int type) {
        getFramesList.area_code = BaseApplication.myPreferences.getAreaCode();
        // onLoadMore has already advanced page, so the current value is sent as it is.
        getFramesList.page = page;
        getFramesList.type = "4";
        // Read on every call, so refresh and load-more ask for the same category; it is null when
        // the extra is missing.
        getFramesList.typeid = getIntent().getStringExtra("type_id");
        getFramesList.execute(type);
    }


    private GetFramesList getFramesList = new GetFramesList(new AsyCallBack<GetFramesList.FramesListInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetFramesList.FramesListInfo framesListInfo) throws Exception {
            super.onSuccess(toast, type, framesListInfo);

            info = framesListInfo;
            // Type 0 (first load, refresh or retry) replaces the list; type 1 appends to it.
            if (type == 0) {
                list.clear();
            }
            list.addAll(framesListInfo.list);

            goodMealAdapter.setList(list);
            goodMealAdapter.notifyDataSetChanged();
        }

        // A failed load-more gives back its page so the next load-more asks for it again.
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            if (type == 1) {
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);

            // Ends whichever indicator was running, after either success or failure.
            good_meal_xrv.refreshComplete();
            good_meal_xrv.loadMoreComplete();
        }
    });


    @Override
    public void onErrorClick() {
        page = 1;
        initData(0);
    }
}
