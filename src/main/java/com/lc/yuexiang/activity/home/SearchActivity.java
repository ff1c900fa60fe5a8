/*
 * Search entry screen that shows the user's history and hot terms and starts searches. On creation
 * it asks GetSearch for the current user's history and hot terms, showing hot terms in a
 * four-column grid and history in a vertical list. A search starts from the search text, the
 * keyboard's search action, or a tap on either list. Each path goes through search(), which
 * ignores blank input, saves the term to local preferences and opens SearchResultActivity with the
 * term as the "content" extra. The delete icon asks GetSearchDelete to clear the history and
 * empties the shown list on success.
 */
package com.lc.yuexiang.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.SearchHistoryAdapter;
import com.lc.yuexiang.adapter.SearchHotAdapter;
import com.lc.yuexiang.http.GetSearch;
import com.lc.yuexiang.http.GetSearchDelete;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.search_et)
    EditText search_et;

    @BoundView(R.id.search_tv_hot)
    RecyclerView search_tv_hot;

    @BoundView(R.id.search_rv_history)
    RecyclerView search_rv_history;

    @BoundView(isClick = true, value = R.id.search_tv_search)
    TextView search_tv_search;

    @BoundView(isClick = true, value = R.id.search_iv_delete)
    ImageView search_iv_delete;

    @BoundView(isClick = true, value = R.id.title_bar_llyt_back)
    LinearLayout title_bar_llyt_back;

    /**
     * Backing lists owned by this activity and handed to the adapters. They are cleared and
     * refilled in place on each response.
     */
    private List<String> hot = new ArrayList<>();
    private ArrayList<String> history = new ArrayList<>();
    private SearchHotAdapter searchHotAdapter;
    private SearchHistoryAdapter searchHistoryAdapter;

    private GetSearch getSearch = new GetSearch(new AsyCallBack<GetSearch.SearchInfo>() {
        @Override
        public void onSuccess(String toast, int what, GetSearch.SearchInfo searchInfo) throws Exception {
            super.onSuccess(toast, what, searchInfo);
            // Both lists are replaced rather than appended, so a repeated load does not stack old
            // entries on new ones.
            history.clear();
            history.addAll(searchInfo.history);
            searchHistoryAdapter.setList(history);
            searchHistoryAdapter.notifyDataSetChanged();
            hot.clear();
            hot.addAll(searchInfo.hot);
            searchHotAdapter.setList(hot);
            searchHotAdapter.notifyDataSetChanged();
        }
    });

    private GetSearchDelete getSearchDelete = new GetSearchDelete(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int what, Object o) throws Exception {
            super.onSuccess(toast, what, o);
            // Only a successful delete clears the shown list. On failure the old history stays
            // visible.
            history.clear();
            searchHistoryAdapter.setList(history);
            searchHistoryAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String s, int i) throws Exception {
            super.onEnd(s, i);
            // Shows the string passed to onEnd after either outcome of the delete.
            UtilToast.show(s);
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        search_tv_hot.setLayoutManager(new GridLayoutManager(this, 4));
        // setHasFixedSize tells RecyclerView that item changes do not change the view's own size,
        // and nested scrolling is turned off for both lists.
        search_tv_hot.setHasFixedSize(true);
        search_tv_hot.setNestedScrollingEnabled(false);
        search_rv_history.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        search_rv_history.setHasFixedSize(true);
        search_rv_history.setNestedScrollingEnabled(false);
        searchHotAdapter = new SearchHotAdapter(this);
        search_tv_hot.setAdapter(searchHotAdapter);
        searchHotAdapter.setOnItemClickListener(new SearchHotAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String content) {
                search(content);
            }
        });
        searchHistoryAdapter = new SearchHistoryAdapter(this);
        search_rv_history.setAdapter(searchHistoryAdapter);
        searchHistoryAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String content) {
                search(content);
            }
        });
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a search. Returning false leaves the keyboard's
                // default handling in place for every action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//修改回车键功能
                    search(search_et.getText().toString().trim());
                }
                return false;
            }
        });
        initData();
    }

    private void initData() {
        // The history and hot-term request is tied to the stored user id.
        getSearch.user_id = BaseApplication.myPreferences.getUserId();
        getSearch.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_llyt_back:
                finish();
                break;
            case R.id.search_iv_delete:
                getSearchDelete.user_id = BaseApplication.myPreferences.getUserId();
                getSearchDelete.execute();
                break;
            case R.id.search_tv_search:
                search(search_et.getText().toString().trim());
                break;
        }
    }

    private void search(String etSearch) {
        // Blank input, including text that callers trimmed to empty, returns here, so nothing is
        // saved and no result screen opens.
        if(TextUtils.isEmpty(etSearch)){
            return;
        }
        // The term is stored locally, and the history adapter then gets the list from preferences,
        // not the server list loaded in initData.
        BaseApplication.myPreferences.setSearchHistory(etSearch);
        searchHistoryAdapter.setList(BaseApplication.myPreferences.getSearchHistoryList());
        startActivity(new Intent(this,SearchResultActivity.class).putExtra("content",etSearch));
    }
}
