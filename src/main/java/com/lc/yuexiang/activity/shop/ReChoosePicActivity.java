/*
 * Lists a task's photos in a two-column staggered grid with pull-to-refresh and paging, lets the
 * user mark several, and submits the marked ones as a new choice for a cart entry. The task id and
 * cart id come from the intent. getData either restarts at page one or fetches the next page, and
 * the shared list, page and info fields track what has been loaded. Each response also updates the
 * stored VIP flag and the title. reChoose totals the prices of the marked photos, joins their ids,
 * posts them, and on success finishes with RESULT_OK.
 */
package com.lc.yuexiang.activity.shop;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.FishingResultAdapter;
import com.lc.yuexiang.bean.FishingLiseBean;
import com.lc.yuexiang.http.ReChoosePicPost;
import com.lc.yuexiang.http.TaskPicListPost;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ReChoosePicActivity extends BaseActivity implements ErrorView.OnClickErrorListener{

    @BoundView(R.id.base_xrv)
    XRecyclerView rechoose_rv;

    @BoundView(isClick = true,value = R.id.rechoose_tv_add_shop)
    TextView rechoose_tv_add_shop;
    @BoundView(R.id.base_error_view)
    ErrorView base_error_view;

    private FishingResultAdapter fishingResultAdapter;

    /**
     * Last page loaded successfully; reset to 1 on refresh and raised only after a next-page
     * response arrives.
     */
    private int page = 1;
    private String taskId;
    private String cart_id;
    List<FishingLiseBean> list = new ArrayList<>();

    /**
     * Latest page response; while it is null, load-more is refused.
     */
    TaskPicListPost.TaskInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechoose_pic);
        setBack();
        base_error_view.setOnClickErrorListener(this);

        taskId = getIntent().getStringExtra("taskId");
        cart_id = getIntent().getStringExtra("cart_id");

        rechoose_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rechoose_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData(0);
            }

            @Override
            public void onLoadMore() {
                // Loads more only while page is below the last page. For example, page 2 of 3
                // fetches page 3, after which 3 < 3 fails and the toast reports no more data. Both
                // spinners are stopped here because no request will end them.
                if ((info != null) && (page < info.getLast_page())) {
                    getData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    rechoose_rv.refreshComplete();
                    rechoose_rv.loadMoreComplete();
                }
            }
        });
        fishingResultAdapter = new FishingResultAdapter(this);
        rechoose_rv.setAdapter(fishingResultAdapter);
        fishingResultAdapter.setSelect(true);//开启多选模式
        fishingResultAdapter.setOnItemClickListener(new FishingResultAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Flips the mark on the bean itself; the adapter was given this same list, so the
                // redraw shows the change.
                if (list.get(position).isSelect()) {
                    list.get(position).setSelect(false);
                } else {
                    list.get(position).setSelect(true);
                }
                fishingResultAdapter.notifyDataSetChanged();
            }
        });

        rechoose_tv_add_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reChoose();
            }
        });

        getData(0);
    }


    private void getData(int typeGetText) {
        // A refresh (0) resets page to 1 before the request; any other value means load the next
        // page.
        if (typeGetText == 0)
            page = 1;
        TaskPicListPost taskPicListPost = new TaskPicListPost(new AsyCallBack<TaskPicListPost.TaskInfo>() {
            @Override
            public void onSuccess(String toast, int type, Object o, TaskPicListPost.TaskInfo info) throws Exception {
                super.onSuccess(toast, type, o, info);
                ReChoosePicActivity.this.info = info;
                // Each response overwrites the stored VIP flag: 1 sets it and any other value
                // clears it.
                if (ReChoosePicActivity.this.info.getIs_vip() == 1) {
                    BaseApplication.myPreferences.setVip(true);
                } else {
                    BaseApplication.myPreferences.setVip(false);
                }

                setTitle(ReChoosePicActivity.this.info.getTask_title());

                // execute is called with typeGetText, and the callback's type is compared with 0
                // to choose between replacing the list and appending to it; page advances only
                // when a next page was appended.
                if (type == 0) {
                    list.clear();
                } else {
                    page++;
                }
                list.addAll(info.getList());
                fishingResultAdapter.setList(list);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                rechoose_rv.refreshComplete();
                rechoose_rv.loadMoreComplete();
                // After each request the spinners stop, and the error view appears only when
                // nothing is loaded; tapping it calls onErrorClick, which refreshes.
                if (list.size() == 0) {
                    base_error_view.showErrorView(1);
                } else {
                    base_error_view.hiddenErrorView();
                }
            }
        });

        taskPicListPost.task_id = taskId;
        taskPicListPost.is_buy = 2;
        // Refresh asks for page 1, while load-more asks for page + 1 without changing page until
        // the response arrives. A failed load therefore leaves page as it was, and the next
        // attempt asks for the same page.
        taskPicListPost.page = typeGetText == 0 ? page : page + 1;
        taskPicListPost.execute(typeGetText);
    }

    @Override
    public void onErrorClick() {
        getData(0);
    }

    private void reChoose() {
        String frames_ids = "";
        double vipprice = 0, marketprice = 0;
        // Only marked photos count: their prices are parsed as doubles and summed, and each id is
        // followed by a comma.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                vipprice = vipprice + Double.parseDouble(list.get(i).getVipprice());
                marketprice = marketprice + Double.parseDouble(list.get(i).getMarketprice());
                frames_ids = frames_ids + list.get(i).getId() + ",";
            }
        }
        // When no photo is marked, the id string stays empty, so a toast is shown and nothing is
        // sent.
        if (TextUtils.isEmpty(frames_ids)) {
            UtilToast.show("请选择照片");
            return;
        }
        // Drops the final comma, e.g. ids 5 and 8 build "5,8," and are sent as "5,8".
        frames_ids = frames_ids.substring(0, frames_ids.length() - 1);

        ReChoosePicPost reChoosePicPost = new ReChoosePicPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                // Reports RESULT_OK with no data, so the caller learns only that the request
                // succeeded.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        reChoosePicPost.frames_ids = frames_ids;
        reChoosePicPost.cart_id = cart_id;
        // Concatenating a double with a string keeps a decimal part, so a total of 20 is sent as
        // "20.0" and 12.5 as "12.5".
        reChoosePicPost.vipprice = vipprice + "";
        reChoosePicPost.marketprice = marketprice + "";
        reChoosePicPost.execute();
    }

}
