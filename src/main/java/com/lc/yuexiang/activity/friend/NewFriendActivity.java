/*
 * Loads a list of friend entries from the server into a pull-to-refresh list and lets the user
 * accept an entry, after which the whole list is fetched again. One reusable GetNewFriendListPost
 * serves both the first load in onCreate and every pull-to-refresh, while each accept builds a
 * fresh AgreeFriendPost. The field list is the shared state: it is filled on load success and read
 * by position when the accept button is tapped. The right title-bar button opens
 * SearchFriendActivity.
 */
package com.lc.yuexiang.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.NewFriendAdapter;
import com.lc.yuexiang.bean.FriendBean;
import com.lc.yuexiang.http.AgreeFriendPost;
import com.lc.yuexiang.http.GetNewFriendListPost;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class NewFriendActivity extends BaseActivity implements ErrorView.OnClickErrorListener {


    @BoundView(R.id.base_xrv)
    XRecyclerView new_friend_xrv;
    @BoundView(R.id.base_error_view)
    ErrorView new_friend_error_view;

    /**
     * Backing data for the adapter, which receives this same list in onSuccess, so adapter
     * positions index directly into it.
     */
    List<FriendBean> list = new ArrayList<>();

    private NewFriendAdapter newFriendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        setBack();
        setTitle("我的好友");
        setRightImg(R.mipmap.add_white);
        setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewFriendActivity.this, SearchFriendActivity.class));
            }
        });
        new_friend_error_view.setOnClickErrorListener(this);

        new_friend_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Only pull-to-refresh is enabled, because each request replaces the whole list rather
        // than fetching further pages.
        new_friend_xrv.setLoadingMoreEnabled(false);
        new_friend_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getList();
            }

            @Override
            public void onLoadMore() {

            }
        });

        newFriendAdapter = new NewFriendAdapter(this);
        new_friend_xrv.setAdapter(newFriendAdapter);
        newFriendAdapter.setOnItemClickListener(new NewFriendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onAccecptClick(int position) {
                // The position is looked up in list, so it relies on list still matching what the
                // adapter last displayed.
                agreeFriend(list.get(position).getFriend_id());
            }
        });

        // getNewFriendListPost is a field initializer, so it already exists when onCreate runs and
        // this first load can use it.
        getList();
    }

    /**
     * A single request object is kept and re-executed for every reload, so its callbacks always
     * write into the same list and adapter.
     */
    private GetNewFriendListPost getNewFriendListPost = new GetNewFriendListPost(new AsyCallBack<List<FriendBean>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<FriendBean> fWList) throws Exception {
            super.onSuccess(toast, type, o, fWList);
            // Clearing before addAll makes each reload a replacement, so repeated refreshes never
            // duplicate entries.
            list.clear();
            list.addAll(fWList);
            newFriendAdapter.setList(list);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // On failure list keeps its previous contents; only the error view is shown.
            new_friend_error_view.showErrorView(1);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // The refresh indicator is stopped from onEnd rather than from onSuccess or onFail.
            new_friend_xrv.refreshComplete();
        }
    });

    private void getList() {
        getNewFriendListPost.execute();
    }

    private void agreeFriend(String friend_id) {
        // A new request is built on every accept, so each request carries its own friend_id.
        AgreeFriendPost agreeFriendPost = new AgreeFriendPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                // After a successful accept the full list is requested again, so the screen shows
                // the server's state instead of an edited local copy.
                getList();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // The message returned by the server is toasted from onEnd.
                UtilToast.show(toast);
            }
        });
        // friend_id has to be set before execute, because the request carries no other input.
        agreeFriendPost.friend_id = friend_id;
        agreeFriendPost.execute();
    }

    @Override
    public void onErrorClick() {

    }
}
