/*
 * Shows a paged two-column grid of goods fetched through one reused GetFramesList request, with
 * sale and price sort toggles and a category picker. Each of these reloads the grid from page 1.
 * Every load goes through initData, which copies the current page, sort codes, category id and
 * stored area code into the request and runs it with what = 0 for a fresh list or 1 for an
 * appended page. The shared callback replaces or appends rows in list and steps page back when a
 * load-more fails. In onEnd it stops both spinners and shows either the grid or the error view,
 * depending on whether list is empty.
 */
package com.lc.yuexiang.activity.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.MainActivity;
import com.lc.yuexiang.activity.good.GoodsDetailActivity;
import com.lc.yuexiang.adapter.PhotoFrameAdapter;
import com.lc.yuexiang.bean.FramesBean;
import com.lc.yuexiang.bean.FramesTypeBean;
import com.lc.yuexiang.http.GetFramesList;
import com.lc.yuexiang.utils.PopupUtil;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class PhotoFrameActivity extends BaseActivity implements View.OnClickListener, ErrorView.OnClickErrorListener {

    @BoundView(R.id.base_error_view)
    ErrorView frame_error_view;

    @BoundView(R.id.base_xrv)
    XRecyclerView frame_xrv;

    @BoundView(value = R.id.photo_frame_tv_type, isClick = true)
    TextView photo_frame_tv_type;

    @BoundView(value = R.id.photo_frame_ll_sale, isClick = true)
    LinearLayout photo_frame_ll_sale;

    @BoundView(value = R.id.photo_frame_ll_price, isClick = true)
    LinearLayout photo_frame_ll_price;

    @BoundView(R.id.photo_frame_iv_sale)
    ImageView photo_frame_iv_sale;

    @BoundView(R.id.photo_frame_iv_price)
    ImageView photo_frame_iv_price;

    private PhotoFrameAdapter photoFrameAdapter;

    /**
     * These sort states drive the arrow icons; they start at None, so the first tap on either
     * sorter always picks Down.
     */
    private Type Sale = Type.None;
    private Type Price = Type.None;

    public enum Type {Up, Down, None}

    /**
     * Holds the latest response: load-more reads total_page from it, and the category picker
     * treats a non-null value as proof that a load has succeeded.
     */
    private GetFramesList.FramesListInfo info;
    /**
     * Holds the rows gathered across pages; the whole list is handed to the adapter on each
     * success.
     */
    private List<FramesBean> list = new ArrayList<>();
    /**
     * Holds the category tree, which is filled from the first successful response only, because
     * later responses are skipped while it is non-empty.
     */
    private List<FramesTypeBean> typeList = new ArrayList<>();
    /**
     * One request object is reused for every call: initData overwrites its fields before each
     * execute, and this callback reads and writes the activity's page, list and info.
     */
    private GetFramesList getFramesList = new GetFramesList(new AsyCallBack<GetFramesList.FramesListInfo>() {
        @Override
        public void onSuccess(String toast, int what, GetFramesList.FramesListInfo pageInfo) throws Exception {
            super.onSuccess(toast, what, pageInfo);
            info = pageInfo;
            // A what of 0 comes from a refresh, sort, filter or retry, and its rows replace the
            // old ones; a what of 1 appends the next page below them.
            if (what == 0) {
                list.clear();
            }

            if (typeList.size() == 0) {
                typeList.addAll(info.typeList);
            }

            list.addAll(pageInfo.list);
            photoFrameAdapter.setList(list);
            photoFrameAdapter.notifyDataSetChanged();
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
            // Both completions are called whichever gesture started the request, so neither the
            // pull header nor the load-more footer keeps spinning; onEnd runs after success and
            // after failure.
            frame_xrv.refreshComplete();
            frame_xrv.loadMoreComplete();
            // The error view replaces the grid whenever list ends up empty, including after a
            // successful but empty first page; tapping it reloads through onErrorClick.
            if (list.size() == 0) {
                frame_error_view.showErrorView(1);
            } else {
                frame_error_view.hiddenErrorView();
            }
        }
    });
    /**
     * This is the page of the current or last request; it starts at 1, is stepped by load-more and
     * is reset by every full reload.
     */
    private int page = 1;


    /**
     * These sort codes are sent as they are: "1" until the matching sorter is first tapped, then
     * "2" for Down and "3" for Up. An empty typeid means no category has been chosen.
     */
    private String is_buy = "1";
    private String is_price = "1";
    private String typeid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);

        setBack();
        setTitle("优选商品");
        setRightImg(R.mipmap.add_shop);
        // The cart icon calls onSelect(3) on the callback registered for MainActivity and then
        // closes this screen; if that throws, for example on a failed cast, the error is only
        // printed and the screen stays open.
        setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((MainActivity.MainCallBack) getAppCallBack(MainActivity.class)).onSelect(3);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        frame_error_view.setOnClickErrorListener(this);

        this.frame_xrv.setLayoutManager(new GridLayoutManager(PhotoFrameActivity.this, 2));
        this.frame_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // Load-more stops at the last page: with total_page 3 and page 3 already loaded,
                // the toast shows and the footer is closed here, because no request will reach
                // onEnd. Before any load has succeeded info is null, and load-more stops the same
                // way.
                if (info == null || page >= info.total_page) {
                    UtilToast.show("暂无更多数据");
                    frame_xrv.refreshComplete();
                    frame_xrv.loadMoreComplete();
                } else {
                    // page is advanced before the call so that initData sends the new number;
                    // onFail steps it back if this page fails.
                    page++;
                    initData(1);
                }
            }
        });
        photoFrameAdapter = new PhotoFrameAdapter(this);
        frame_xrv.setAdapter(photoFrameAdapter);
        photoFrameAdapter.setOnItemClickListener(new PhotoFrameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                // Opens the goods detail screen with a fixed first argument of 1 and the tapped
                // item's id.
                GoodsDetailActivity.startAct(PhotoFrameActivity.this, 1, id);
            }
        });

        // The first load uses what = 0, so the list starts empty.
        initData(0);
    }

    private void initData(int what) {
        if (what == 0) {
            // Forcing page 1 here means a what of 0 always starts over, whatever page had been
            // reached.
            page = 1;
        }
        // The area code is read again on each call, so a change in the stored preference applies
        // to the next load.
        getFramesList.area_code = BaseApplication.myPreferences.getAreaCode();
        getFramesList.page = page;
        getFramesList.is_price = is_price;
        getFramesList.is_buy = is_buy;
        getFramesList.typeid = typeid;
        // type is fixed at "1" for every request from this screen.
        getFramesList.type = "1";
        getFramesList.execute(what);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_frame_ll_price://价格排序
                // Each tap flips between Down ("2") and Up ("3"), and from the initial None it
                // goes to Down. Only this sorter changes, and the other's code is still sent, so
                // both sorts can apply at once.
                if (Price == Type.Down) {
                    Price = Type.Up;
                    photo_frame_iv_price.setImageResource(R.mipmap.sort_up);
                    is_price = "3";
                } else {
                    Price = Type.Down;
                    photo_frame_iv_price.setImageResource(R.mipmap.sort_down);
                    is_price = "2";
                }
                this.page = 1;
                initData(0);
                break;

            case R.id.photo_frame_ll_sale://销量排序
                // This is the same toggle as price, applied to sales through is_buy.
                if (Sale == Type.Down) {
                    Sale = Type.Up;
                    photo_frame_iv_sale.setImageResource(R.mipmap.sort_up);
                    is_buy = "3";
                } else {
                    Sale = Type.Down;
                    photo_frame_iv_sale.setImageResource(R.mipmap.sort_down);
                    is_buy = "2";
                }
                this.page = 1;
                initData(0);
                break;

            case R.id.photo_frame_tv_type://选分类
                // The picker needs a loaded response, so before the first success the tap does
                // nothing.
                if (null == info) {
                    return;
                } else if (typeList.size() == 0) {
                    UtilToast.show("a");
                    return;
                }
                new PopupUtil(PhotoFrameActivity.this, photo_frame_tv_type).showChooseFrame(typeList, new PopupUtil.OnChooseClassListener() {
                    @Override
                    public void onChooseVip(int group, int child) {
                        // group and child index into typeList and its twoList. The chosen child's
                        // title labels the button, and its id becomes the filter for a reload from
                        // page 1.
                        photo_frame_tv_type.setText(typeList.get(group).twoList.get(child).getTitle());
                        typeid = typeList.get(group).twoList.get(child).getId();
                        page = 1;
                        initData(0);
                    }
                });
                break;

        }
    }

    @Override
    public void onErrorClick() {
        // Tapping the error view retries from the first page.
        page = 1;
        initData(0);
    }
}
