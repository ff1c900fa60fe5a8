/*
 * Shows a paged list of theme categories, read from the typeList of a GetFramesList response
 * requested with type "3". Tapping a category opens ThemeListActivity with its id and title. The
 * int "type" extra chooses the title and whether loading starts at once: only type 0 loads in
 * onCreate, while other values stay empty until a refresh or an error-view tap. A single request
 * object with one callback serves all loads, with `what` 0 replacing the rows and `what` 1
 * appending them.
 */
package com.lc.yuexiang.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.ThemeAdapter;
import com.lc.yuexiang.bean.FramesTypeBean;
import com.lc.yuexiang.http.GetFramesList;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ThemeTakePhotoActivity extends BaseActivity implements ErrorView.OnClickErrorListener {

    @BoundView(R.id.base_error_view)
    ErrorView theme_error_view;
    @BoundView(R.id.base_xrv)
    XRecyclerView theme_xrv;
    /**
     * Defaults to 0 when the extra is absent, which both shows the first title and triggers the
     * initial load.
     */
    private int type = 0;
    private List<FramesTypeBean> list = new ArrayList<>();
    private ThemeAdapter themeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        setBack();
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            setTitle("主题约拍");
        } else {
            setTitle("个性定制");
        }
        theme_error_view.setOnClickErrorListener(this);
        theme_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        theme_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(0);
            }

            @Override
            public void onLoadMore() {
                if (info != null && page < info.total_page) {
                    page++;
                    initData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    theme_xrv.refreshComplete();
                    theme_xrv.loadMoreComplete();
                }
            }
        });
        themeAdapter = new ThemeAdapter(this);
        theme_xrv.setAdapter(themeAdapter);
        // The adapter gets the list before any data arrives; later setList calls pass this same
        // instance.
        themeAdapter.setList(list);
        themeAdapter.setOnItemClickListener(new ThemeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String title, String id) {
                // ThemeListActivity reads these two extras to choose its category and its title.
                startActivity(new Intent(ThemeTakePhotoActivity.this, ThemeListActivity.class)
                        .putExtra("id", id)
                        .putExtra("title", title)
                );
            }
        });
        // For any other type nothing is requested here, so the list stays empty until the user
        // refreshes.
        if (type == 0) {
            initData(0);
        }
    }

    /**
     * Unlike ThemeListActivity, no typeid is set, so the request asks for all categories of type
     * "3".
     */
    private void initData(int what) {
        getFramesList.area_code = BaseApplication.myPreferences.getAreaCode();
        getFramesList.page = page;
        getFramesList.type = "3";
        getFramesList.execute(what);
    }


    private GetFramesList.FramesListInfo info;
    /**
     * Created once and reused for every load; the page field it reads is declared further down but
     * is an instance field, so ordering does not matter.
     */
    private GetFramesList getFramesList = new GetFramesList(new AsyCallBack<GetFramesList.FramesListInfo>() {
        @Override
        public void onSuccess(String toast, int what, GetFramesList.FramesListInfo data) throws Exception {
            super.onSuccess(toast, what, data);
            info = data;
            if (what == 0) {
                list.clear();
            }
            // Categories come from typeList rather than list, and are appended after the old rows
            // on a load-more.
            list.addAll(info.typeList);
            themeAdapter.setList(list);
            // After setList, this screen also asks the adapter to redraw.
            themeAdapter.notifyDataSetChanged();
            theme_error_view.hiddenErrorView();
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
            theme_xrv.refreshComplete();
            theme_xrv.loadMoreComplete();
            if (list.size() == 0) {
                theme_error_view.showErrorView(1);
            }
        }
    });
    /**
     * Starts at 1 and is raised or lowered by the listener and by onFail.
     */
    private int page = 1;


    @Override
    public void onErrorClick() {
        // The page is reset here because initData sends page as it stands.
        page = 1;
        initData(0);
    }
}
