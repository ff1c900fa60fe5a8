/*
 * Shows one structure's items in a paged, pull-to-refresh list loaded through GetAlbumPost, with a
 * right-title button that switches between picking a single-day date filter and clearing it. Every
 * load goes through initData, where `what` 0 restarts at page 1 and replaces the list on success,
 * and `what` 1 appends the next page. The scroll listener, the date button and the request
 * callback all share the page, time, info and list fields. Picking a date and clearing it both
 * reload from page 1.
 */
package com.lc.yuexiang.activity.home;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.AlbumAdapter;
import com.lc.yuexiang.bean.AblumBean;
import com.lc.yuexiang.http.GetAlbumPost;
import com.lc.yuexiang.utils.TimeUtils;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StructureTaskActivity extends BaseActivity implements View.OnClickListener, ErrorView.OnClickErrorListener {

    @BoundView(R.id.base_error_view)
    ErrorView album_error_view;
    @BoundView(R.id.base_xrv)
    XRecyclerView album_xrv;
    /**
     * Replaced by the "structure_id" intent extra in onCreate and sent with every request.
     */
    private String structure_id = "";
    private AlbumAdapter albumAdapter;
    /**
     * Fixed at "2" and forwarded as the request's type on every load.
     */
    private String type = "2";
    private List<AblumBean> list = new ArrayList<>();
    /**
     * Latest response; its total_page limits load-more, and while it is null no load-more request
     * is made.
     */
    private GetAlbumPost.AlbumInfo info;
    /**
     * Page numbers start at 1: reset by a `what` 0 load, raised before a load-more, and lowered
     * again if that load-more fails.
     */
    private int page = 1;
    /**
     * Holds the picked day as yyyy-MM-dd, is cleared by the reset branch, and is read into every
     * request.
     */
    private String time = "";
    private String title = "任务列表";
    /**
     * True while a date filter is applied; decides whether the right button opens the picker or
     * clears the filter.
     */
    private boolean isCheck = false;
    private String rightStr = "筛选";
    private boolean isFromFishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_structure_task);
        setBack();
        structure_id = getIntent().getStringExtra("structure_id");
        title = getIntent().getStringExtra("title");
        isFromFishing = getIntent().getBooleanExtra("isFromFishing", false);
        setTitle(title);
        setRightTitle(rightStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCheck) {
                    // Starts at today, so the picker opens on today's date; the same instance then
                    // takes the picked day.
                    Calendar calendar = Calendar.getInstance();
                    new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            calendar.set(Calendar.YEAR, year);
                            // DatePicker months and Calendar.MONTH are both zero-based, so picking
                            // 5 March gives monthOfYear 2 and a formatted "…-03-05".
                            calendar.set(Calendar.MONTH, monthOfYear);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            Log.e("StructureAct", "time :" + TimeUtils.clanderTodatetime(calendar, "yyyy-MM-dd"));
                            time = TimeUtils.clanderTodatetime(calendar, "yyyy-MM-dd");
                            isCheck = true;
                            rightStr = "重置";
                            setRightTitle(rightStr);
                            // Reloads as a refresh so the filtered first page replaces the old
                            // rows rather than being appended.
                            initData(0, type, structure_id);
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                } else {
                    isCheck = false;
                    time = "";
                    rightStr = "筛选";
                    setRightTitle(rightStr);
                    initData(0, type, structure_id);
                }
            }
        });
        album_error_view.setOnClickErrorListener(this);
        album_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        album_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0, type, structure_id);
            }

            @Override
            public void onLoadMore() {
                // Example: with page 3 and total_page 3 no request is sent, so both indicators are
                // stopped here or the footer would keep spinning.
                if (info != null && page < info.total_page) {
                    page++;
                    initData(1, type, structure_id);
                } else {
                    UtilToast.show("暂无更多数据");
                    album_xrv.refreshComplete();
                    album_xrv.loadMoreComplete();
                }
            }
        });
        albumAdapter = new AlbumAdapter(this);
        albumAdapter.setFromFishing(isFromFishing);
        album_xrv.setAdapter(albumAdapter);
        initData(0, type, structure_id);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * `what` is passed to execute and comes back in every callback, which is how the callback
     * tells a refresh from a load-more; the type and structure_id parameters shadow the fields of
     * the same names.
     */
    private void initData(int what, String type, String structure_id) {
        if (what == 0) {
            page = 1;
        }
        GetAlbumPost getAlbumPost = new GetAlbumPost(new AsyCallBack<GetAlbumPost.AlbumInfo>() {
            @Override
            public void onSuccess(String toast, int what, Object rawData, GetAlbumPost.AlbumInfo data) throws Exception {
                super.onSuccess(toast, what, rawData, data);
                info = data;
                // A refresh drops the old rows only once new data has arrived, so a failed refresh
                // keeps what was shown.
                if (what == 0) {
                    list.clear();
                }
                list.addAll(info.task_arr);
                albumAdapter.setList(list);
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                // A failed load-more gives back its page so the next load-more asks for it again.
                if (what == 1) {
                    page--;
                }
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                // Stops both indicators whichever kind of load ran, then shows the empty view or
                // hides it according to whether any rows are held.
                album_xrv.refreshComplete();
                album_xrv.loadMoreComplete();
                if (list.size() == 0) {
                    album_error_view.showErrorView(1);
                } else {
                    album_error_view.hiddenErrorView();
                }
            }
        });
        getAlbumPost.type = type;
        getAlbumPost.structure_id = structure_id;
        getAlbumPost.page = page;
        // The filter is read from the field at call time, so a cleared filter sends the empty
        // string.
        getAlbumPost.time = time;
        getAlbumPost.execute(what);
    }

    @Override
    public void onErrorClick() {
        // Tapping the error view reloads from the first page with the current filter.
        initData(0, type, structure_id);
    }
}
