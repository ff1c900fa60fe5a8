/*
 * Looks up a single user by the phone number typed into a text field and shows the match in a
 * list. A search starts from the keyboard's search action or from the search button, and both
 * paths trim the input and go through search(). One reusable SearchFriendPost holds the number,
 * and its success callback swaps the single result into list. Tapping the result opens
 * ApplyFriendActivity with that user's friend_id. The back view and the search button are handled
 * in onClick.
 */
package com.lc.yuexiang.activity.friend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.SearchFriendAdapter;
import com.lc.yuexiang.bean.FriendBean;
import com.lc.yuexiang.http.SearchFriendPost;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendActivity extends BaseActivity implements ErrorView.OnClickErrorListener, View.OnClickListener {


    @BoundView(R.id.base_xrv)
    XRecyclerView search_friend_xrv;
    /**
     * isClick = true on this view and on the back view matches the two ids handled in onClick
     * below.
     */
    @BoundView(value = R.id.search_friend_tv_search, isClick = true)
    TextView search_friend_tv_search;
    @BoundView(R.id.search_friend_et)
    EditText search_friend_et;
    @BoundView(value = R.id.title_bar_llyt_back, isClick = true)
    LinearLayout title_bar_llyt_back;
    @BoundView(R.id.base_error_view)
    ErrorView search_friend_error_view;

    /**
     * After a successful search this holds exactly one entry; the same list reference is handed to
     * the adapter in onCreate and again on every success.
     */
    List<FriendBean> list = new ArrayList<>();

    private SearchFriendAdapter searchFriendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);

        search_friend_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search; other actions fall through with no
                // effect.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // The text is trimmed, so surrounding spaces are not sent; an empty field
                        // still sends an empty number.
                        search(search_friend_et.getText().toString().trim());
                        break;
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        search_friend_error_view.setOnClickErrorListener(this);

        search_friend_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        search_friend_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only ends the indicator straight away; it does not repeat the
                // last search.
                search_friend_xrv.refreshComplete();
            }

            @Override
            public void onLoadMore() {

            }
        });

        searchFriendAdapter = new SearchFriendAdapter(this);
        searchFriendAdapter.setOnItemClickListener(new SearchFriendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes list, which holds one entry after a successful search, so
                // the tapped row is that entry.
                ApplyFriendActivity.startAct(SearchFriendActivity.this, list.get(position).getFriend_id());
            }
        });
        search_friend_xrv.setAdapter(searchFriendAdapter);
        // The adapter starts with the empty list, so nothing is shown until a search succeeds.
        searchFriendAdapter.setList(list);
    }

    private void search(String mobile) {
        // The same request object is reused, so each search overwrites the mobile value left from
        // the previous one.
        searchFriendPost.mobile = mobile;
        searchFriendPost.execute();
    }

    private SearchFriendPost searchFriendPost = new SearchFriendPost(new AsyCallBack<FriendBean>() {
        @Override
        public void onSuccess(String toast, int type, Object o, FriendBean fBean) throws Exception {
            super.onSuccess(toast, type, o, fBean);
            // The previous result is replaced, not accumulated: after searching number A and then
            // number B, only B's user is listed.
            list.clear();
            list.add(fBean);
            searchFriendAdapter.setList(list);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // On failure list keeps the previous result, and the server's message is shown as a
            // toast.
            UtilToast.show(toast);
        }
    });

    @Override
    public void onErrorClick() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id: the back view closes the screen, and the search button
        // runs the same trimmed search as the keyboard action.
        switch (v.getId()) {
            case R.id.title_bar_llyt_back:
                finish();
                break;
            case R.id.search_friend_tv_search:
                search(search_friend_et.getText().toString().trim());
                break;
        }
    }
}
