/*
 * Lists the entries of one theme category, named by the "id" extra, through a single GetFramesList
 * request object that is reused with type "3" and that id as typeid. The scroll listener sets page
 * before calling initData; the shared callback then replaces the list on `what` 0 or appends on
 * `what` 1, and the adapter is handed that same list. Tapping a row opens GoodsDetailActivity with
 * 3 and the row's id. The right image passes 3 to MainActivity's callback and finishes this screen
 * and ThemeTakePhotoActivity.
 */
package com.lc.yuexiang.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.MainActivity;
import com.lc.yuexiang.activity.good.GoodsDetailActivity;
import com.lc.yuexiang.adapter.ThemeListAdapter;
import com.lc.yuexiang.bean.FramesBean;
import com.lc.yuexiang.http.GetFramesList;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ThemeListActivity extends BaseActivity implements ErrorView.OnClickErrorListener {

    @BoundView(R.id.base_error_view)
    ErrorView theme_list_error_view;
    @BoundView(R.id.base_xrv)
    XRecyclerView theme_list_xrv;
    private int page = 1;
    private List<FramesBean> list = new ArrayList<>();
    private ThemeListAdapter themeListAdapter;
    /**
     * id is sent as the request's typeid, and title is shown as the screen title.
     */
    private String id, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_list);
        setBack();
        setRightImg(R.mipmap.add_shop);
        setRight(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from the cast or either call is only printed, so the tap then has
                // no further effect.
                try {
                    ((MainActivity.MainCallBack) getAppCallBack(MainActivity.class)).onSelect(3);
                    BaseApplication.INSTANCE.finishActivity(ThemeListActivity.class, ThemeTakePhotoActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        theme_list_error_view.setOnClickErrorListener(this);
        theme_list_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        theme_list_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // initData does not reset page itself, so the listener must do so before
                // reloading.
                page = 1;
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // A failed load-more gives back its page in onFail, so a later scroll retries the
                // same number.
                if (info != null && page < info.total_page) {
                    page++;
                    initData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    theme_list_xrv.refreshComplete();
                    theme_list_xrv.loadMoreComplete();
                }
            }
        });
        themeListAdapter = new ThemeListAdapter(this);
        theme_list_xrv.setAdapter(themeListAdapter);
        themeListAdapter.setOnItemClickListener(new ThemeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the list this activity fills, which is the same list handed to
                // the adapter.
                GoodsDetailActivity.startAct(context, 3, list.get(position).getId());
            }
        });
        initData(0);
    }

    /**
     * Sends whatever page currently holds, so callers set it first; the area code is read from
     * preferences anew on every call.
     */
    private void initData(int what) {
        getFramesList.area_code = BaseApplication.myPreferences.getAreaCode();
        getFramesList.page = page;
        getFramesList.type = "3";
        getFramesList.typeid = id;
        getFramesList.execute(what);
    }

    /**
     * Null until the first successful load, which keeps load-more from running before then.
     */
    private GetFramesList.FramesListInfo info;
    /**
     * Built at field initialization and reused for every load; its callbacks touch
     * themeListAdapter, which onCreate assigns before the first initData.
     */
    private GetFramesList getFramesList = new GetFramesList(new AsyCallBack<GetFramesList.FramesListInfo>() {
        @Override
        public void onSuccess(String toast, int what, GetFramesList.FramesListInfo data) throws Exception {
            super.onSuccess(toast, what, data);
            info = data;
            if (what == 0) {
                list.clear();
            }
            list.addAll(info.list);
            themeListAdapter.setList(list);
            // Only a successful load hides the error view; onEnd only ever shows it.
            theme_list_error_view.hiddenErrorView();
        }

        // A failed load-more gives back its page so the next load-more asks for it again.
        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            if (what == 1) {
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            theme_list_xrv.refreshComplete();
            theme_list_xrv.loadMoreComplete();
            // Shows the empty view only when no rows are held, whether the load succeeded or
            // failed.
            if (list.size() == 0) {
                theme_list_error_view.showErrorView(1);
            }
        }
    });

    @Override
    public void onErrorClick() {

    }
}
