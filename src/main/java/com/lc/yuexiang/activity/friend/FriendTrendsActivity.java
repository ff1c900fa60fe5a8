/*
 * Lists one friend's circle posts page by page, with a profile header built from the same
 * response. onCreate sets up the list and requests page 1; each successful response stores the
 * TalkInfo, appends its posts to list, rebuilds the header and hands list to the adapter.
 * Load-more raises page only while it is below info.total_page, and a failed request lowers it
 * again so the next attempt asks for the same page. Tapping a post opens TrendsDetailActivity with
 * that post's id.
 */
package com.lc.yuexiang.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.FriendTrendsAdapter;
import com.lc.yuexiang.bean.TalkCircleBean;
import com.lc.yuexiang.http.GetFriendCircleList;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class FriendTrendsActivity extends BaseActivity {
    private String friendId;
    @BoundView(R.id.friend_trends_xrv)
    XRecyclerView friend_trends_xrv;
    FriendTrendsAdapter friendTrendsAdapter;
    List<TalkCircleBean> list = new ArrayList<>();
    private GetFriendCircleList.TalkInfo info;
    /**
     * One request object is reused for every page; initData sets its page and friend_id before
     * each execute.
     */
    private GetFriendCircleList getFriendCircleList = new GetFriendCircleList(new AsyCallBack<GetFriendCircleList.TalkInfo>() {
        @Override
        public void onSuccess(String token, int totalPage, Object object, GetFriendCircleList.TalkInfo talkInfo) throws Exception {
            super.onSuccess(token, totalPage, object, talkInfo);

            info = talkInfo;
            // The list is cleared only when the callback's totalPage argument is 0; otherwise the
            // new posts are appended after the ones already loaded.
            if (totalPage == 0)
                list.clear();
            list.addAll(talkInfo.list);
            setHeadVie();
            friendTrendsAdapter.setList(list);
        }

        @Override
        public void onFail(String error, int errorCode) throws Exception {
            super.onFail(error, errorCode);
            // Undoes the page++ from onLoadMore, and page never drops below 1.
            if (page > 1)
                page--;
            UtilToast.show(error);
        }

        @Override
        public void onEnd(String token, int totalPage) throws Exception {
            super.onEnd(token, totalPage);
            // Both loading indicators are stopped whether the request succeeded or failed.
            friend_trends_xrv.refreshComplete();
            friend_trends_xrv.loadMoreComplete();
        }
    });
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_trends);
        friendId = getIntent().getStringExtra("friendId");

        friend_trends_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh is off, so the empty onRefresh below is never needed and only load-more
        // fetches data.
        friend_trends_xrv.setPullRefreshEnabled(false);
        friend_trends_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Example: with total_page 3 and page 3 no request is sent and the no-more-data
                // toast appears; with page 2, page becomes 3 and that page is requested.
                if (info != null && page < info.total_page) {
                    page++;
                    initData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    friend_trends_xrv.refreshComplete();
                    friend_trends_xrv.loadMoreComplete();
                }

            }
        });
        friendTrendsAdapter = new FriendTrendsAdapter(this);
        friendTrendsAdapter.setList(list);
        // info is still null here, so this call returns at once; the header first appears after
        // the first response.
        setHeadVie();
        friend_trends_xrv.setAdapter(friendTrendsAdapter);
        friendTrendsAdapter.setOnItemClickListener(new FriendTrendsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(new Intent(FriendTrendsActivity.this, TrendsDetailActivity.class).putExtra("circle_id", list.get(position).getId()));
            }
        });
        initData(0);
    }

    /**
     * Inflates a fresh header on each call and swaps it in through removeAllHeaderView, so only
     * one header stays attached after repeated loads. The delete icon, more button and more area
     * are hidden, and the avatar gets a placeholder image before head_img is set.
     */
    private void setHeadVie() {
        if (info == null)
            return;
        View head = getLayoutInflater().inflate(R.layout.friend_detail_head, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) head);

        SimpleDraweeView friend_detail_top_sdv = head.findViewById(R.id.friend_detail_top_sdv);
        ImageView friend_detail_iv_back = head.findViewById(R.id.friend_detail_iv_back);
        ImageView friend_detail_iv_right = head.findViewById(R.id.friend_detail_iv_right);
        LinearLayout friend_detail_ll_more = head.findViewById(R.id.friend_detail_ll_more);
        SimpleDraweeView friend_detail_sdv = head.findViewById(R.id.friend_detail_sdv);
        TextView friend_detail_tv_name = head.findViewById(R.id.friend_detail_tv_name);
        TextView friend_detail_tv_singe = head.findViewById(R.id.friend_detail_tv_singe);
        Button friend_detail_btn_more = head.findViewById(R.id.friend_detail_btn_more);

        friend_detail_iv_right.setVisibility(View.GONE);
        friend_detail_btn_more.setVisibility(View.GONE);
        friend_detail_sdv.setImageResource(R.mipmap.wdhy_icon);
        friend_detail_tv_name.setText(info.nick_name);
        friend_detail_tv_singe.setText(info.auto);
        friend_detail_ll_more.setVisibility(View.GONE);
        friend_detail_ll_more.setVisibility(View.GONE);

        friend_detail_top_sdv.setImageURI(info.background_picurl);
        friend_detail_sdv.setImageURI(info.head_img);

        friend_detail_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        friend_trends_xrv.removeAllHeaderView();
        friend_trends_xrv.addHeaderView(head);
    }


    /**
     * type is forwarded to execute as given: 0 for the first load and 1 for each load-more.
     */
    private void initData(int type) {
        getFriendCircleList.page = page;
        getFriendCircleList.friend_id = friendId;
        getFriendCircleList.execute(type);
    }
}
