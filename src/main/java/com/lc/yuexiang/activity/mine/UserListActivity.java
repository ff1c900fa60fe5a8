/*
 * A paged user list filtered by a structure category, a VIP type and a points sort order, and
 * backed by a pull-to-refresh recycler. Each filter change calls initData(0), which restarts at
 * page 1 and replaces the list; load-more increments page and calls initData(1), which appends.
 * Shared state links the parts: page, info (the last response, which gives total_page and gates
 * the popups), typeList (filled once from the first response) and list (the accumulated users).
 * After every request the error view is shown if list is empty and hidden otherwise.
 */
package com.lc.yuexiang.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.UserListAdapter;
import com.lc.yuexiang.bean.FramesTypeBean;
import com.lc.yuexiang.bean.UserBean;
import com.lc.yuexiang.http.GetUserListPost;
import com.lc.yuexiang.utils.PopupUtil;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class UserListActivity extends BaseActivity implements View.OnClickListener, ErrorView.OnClickErrorListener {
    @BoundView(R.id.base_error_view)
    ErrorView user_list_error_view;
    @BoundView(R.id.base_xrv)
    XRecyclerView user_list_xrv;

    @BoundView(R.id.user_list_iv_type)
    ImageView user_list_iv_type;
    @BoundView(R.id.user_list_iv_price)
    ImageView user_list_iv_price;
    @BoundView(R.id.user_list_iv_class)
    ImageView user_list_iv_class;

    @BoundView(R.id.user_list_tv_class)
    TextView user_list_tv_class;
    @BoundView(R.id.user_list_tv_type)
    TextView user_list_tv_type;

    @BoundView(isClick = true, value = R.id.user_list_ll_class)
    LinearLayout user_list_ll_class;
    @BoundView(isClick = true, value = R.id.user_list_ll_price)
    LinearLayout user_list_ll_price;
    @BoundView(isClick = true, value = R.id.user_list_ll_type)
    LinearLayout user_list_ll_type;

    /**
     * 会员类型
     */
    private int vipType = 0;
    /**
     * 排序 1为升序2为降序 0为默认
     */
    private Type Price = Type.None;
    /**
     * Sent to the server as the sort: 0 until the price header is first tapped, then 2 while Price
     * is Down and 1 while it is Up.
     */
    private int integral_status = 0;
    /**
     * One-based. Reset to 1 by initData(0), incremented before a load-more and decremented again
     * if that load-more fails.
     */
    private int page = 1;

    //结构id, 由分类弹窗选择
    private String structure_id = "";

    private UserListAdapter userListAdapter;
    /**
     * Null until the first successful response. The class and type headers do nothing while it is
     * null, and load-more treats null as having no more pages.
     */
    private GetUserListPost.UserListInfo info;
    /**
     * Filled only from the first successful response; later responses do not update it.
     */
    private List<FramesTypeBean> typeList = new ArrayList<>();
    private List<UserBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        setBack();
        setTitle("用户类表");
        user_list_error_view.setOnClickErrorListener(this);
        user_list_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        user_list_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // With total_page 3, load-more goes from page 1 to 2 to 3; at page 3 it shows the
                // toast and stops both spinners instead of sending a request.
                if(info==null ||page >= info.total_page){
                    UtilToast.show("暂无更多数据");
                    user_list_xrv.refreshComplete();
                    user_list_xrv.loadMoreComplete();
                }else {
                    page++;
                    initData(1);
                }
            }
        });
        userListAdapter = new UserListAdapter(this);
        user_list_xrv.setAdapter(userListAdapter);
        initData(0);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.user_list_ll_class:
                if(info == null)
                    return;
                user_list_tv_class.setTextColor(getResources().getColor(R.color.color_ff6388));
                user_list_iv_class.setImageResource(R.mipmap.arrow_up_pink);
                // On a choice, the selected entry is twoList[typePage] of typeList[infoPage]. Its
                // title becomes the header text and its id becomes the structure filter, then the
                // list is reloaded from page 1.
                new PopupUtil(this, user_list_ll_class).showChooseFrame(typeList, new PopupUtil.OnChooseClassListener()   {
                    @Override
                    public void onChooseVip(int infoPage, int typePage) {
                        user_list_tv_class.setTextColor(getResources().getColor(R.color.color_main_tv));
                        user_list_iv_class.setImageResource(R.mipmap.arrow_down_grey);
                        user_list_tv_class.setText(typeList.get(infoPage).twoList.get(typePage).getTitle());
                        structure_id = typeList.get(infoPage).twoList.get(typePage).getId();
                        page = 1;
                        initData(0);
                    }
                });
                break;
            case R.id.user_list_ll_type:
                if(info == null)
                    return;
                user_list_tv_type.setTextColor(getResources().getColor(R.color.color_ff6388));
                user_list_iv_type.setImageResource(R.mipmap.arrow_up_pink);
                // The current vipType is passed to the popup. The chosen number is stored as the
                // new filter and the list is reloaded from page 1.
                new PopupUtil(this, user_list_ll_type).showChooseVip(vipType, new PopupUtil.OnChooseVipListener()   {
                    @Override
                    public void onChooseVip(int num) {
                        vipType = num;
                        Log.e("UserListAct", "vipType:" + vipType);
                        user_list_tv_type.setTextColor(getResources().getColor(R.color.color_main_tv));
                        user_list_iv_type.setImageResource(R.mipmap.arrow_down_grey);
                        initData(0);
                    }
                });
                break;
            case R.id.user_list_ll_price:
                // Only Down switches to Up, so the first tap from None goes to Down. The cycle is
                // None → Down (2) → Up (1) → Down (2), and each tap reloads from page 1.
                if(Price == Type.Down){
                    Price = Type.Up;
                    integral_status = 1;
                    user_list_iv_price.setImageResource(R.mipmap.sort_up);
                }else{
                    Price = Type.Down;
                    user_list_iv_price.setImageResource(R.mipmap.sort_down);
                    integral_status = 2;
                }
                initData(0);
                break;
        }
    }
    @Override
    public void onErrorClick() {
        initData(0);
    }

    /**
     * type 0 means refresh and type 1 means append. The callbacks' own type parameter shadows this
     * one: they clear the list on 0 and roll back page on 1.
     */
    private void initData(final int type) {
        if(type == 0)
            page = 1;

        GetUserListPost getUserListPost = new GetUserListPost(new AsyCallBack<GetUserListPost.UserListInfo>(){
            @Override
            public void onSuccess(String toast, int type, Object o, GetUserListPost.UserListInfo userListInfo) throws Exception {
                super.onSuccess(toast, type, o, userListInfo);
                info = userListInfo;
                if(type == 0){
                    list.clear();
                }
                // Categories come only from the first successful response.
                if(typeList.size() == 0){
                    typeList.addAll(userListInfo.stucture_arr);
                }
                list.addAll(userListInfo.user_arr);
                userListAdapter.setList(list);
            }

            @Override
            public void onFail(String msg, int type) throws Exception {
                super.onFail(msg, type);
                // Undoes the page++ from onLoadMore so the same page is requested again next time.
                if(type == 1)
                    page--;
                UtilToast.show(msg);
            }

            @Override
            public void onEnd(String toast, int type, Object o) throws Exception {
                super.onEnd(toast, type, o);
                user_list_xrv.refreshComplete();
                user_list_xrv.loadMoreComplete();
                // A failed refresh does not clear list, so earlier results stay visible and the
                // error view only appears when nothing has loaded.
                if (list.size()==0) {
                    user_list_error_view.showErrorView(1);
                } else {
                    user_list_error_view.hiddenErrorView();
                }
            }
        });
        // Every filter is copied onto a fresh request for each call.
        getUserListPost.structure_id = structure_id;
        getUserListPost.page = page;
        getUserListPost.is_vip = vipType;
        getUserListPost.integral_status = integral_status;
        getUserListPost.execute(type);
    }

    /**
     * None is only the starting value; the price header switches between Up and Down.
     */
    public enum Type{
        Up,
        Down,
        None,
    }
}
