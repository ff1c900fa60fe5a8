/*
 * Shows a paged list of organisations of one kind, with pull-to-refresh and load-more. onCreate
 * picks the title from the type extra, wires up the XRecyclerView listener and adapter, and then
 * loads page 1. initData builds an OrganizationListPost for current_page. Its callbacks clear or
 * extend the shared list, update last_page and roll back current_page on a failed load-more. In
 * onEnd they stop both spinners and show the error view when the list is empty. current_page and
 * last_page together decide whether load-more asks for another page.
 */
package com.lc.yuexiang.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.OrganizationAdapter;
import com.lc.yuexiang.bean.OrganizationBean;
import com.lc.yuexiang.http.OrganizationListPost;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class OrganizationActivity extends BaseActivity implements ErrorView.OnClickErrorListener {

    @BoundView(R.id.base_xrv)
    XRecyclerView department_rvl;
    private OrganizationAdapter organizationAdapter;
    @BoundView(R.id.base_error_view)
    ErrorView error_view;
    public int current_page = 1;
    public int last_page = 1;
    private int type = 1;
    private List<OrganizationBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization);
        setBack();
        // Any type other than 1 gets the second title, including the default 0 when the extra is
        // missing.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setTitle("培训机构");
        } else {
            setTitle("幼教机构");
        }
        error_view.setOnClickErrorListener(this);
        department_rvl.setLoadingMoreEnabled(true);
        department_rvl.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        department_rvl.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // Example: with current_page 2 and last_page 3, the next page is 3. Once
                // current_page reaches 3, only the toast is shown and the spinner is stopped here,
                // since no request is made that would reach onEnd.
                if (current_page < last_page) {
                    current_page = current_page + 1;
                    initData(1);
                } else {
                    UtilToast.show("已经是最后一页");
                    department_rvl.loadMoreComplete();
                }
            }
        });
        organizationAdapter = new OrganizationAdapter(this);
        department_rvl.setAdapter(organizationAdapter);
        organizationAdapter.setOnItemClickListener(new OrganizationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type) {
                // The parameter named type is the clicked position; it indexes list, which holds
                // the same items that were given to the adapter.
                startActivity(new Intent(OrganizationActivity.this, OrganizationDetailActivity.class).putExtra("id", list.get(type).getId()));
            }
        });
        initData(0);
    }

    @Override
    public void onErrorClick() {
        // Retrying from the error view always reloads from page 1.
        initData(0);
    }

    // type 0 reloads from the first page, 1 appends the next page
    private void initData(final int type) {
        // A refresh resets the page first, so the request below asks for page 1 whatever page had
        // been reached.
        if (type == 0) {
            current_page = 1;
        }
        OrganizationListPost post = new OrganizationListPost(new AsyCallBack<OrganizationListPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, OrganizationListPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // This type is the callback's own parameter, which shadows initData's argument; it
                // is read with the same 0/1 meaning. initData's argument reaches the request
                // through post.execute(type) below.
                if (type == 0) {
                    list.clear();
                }
                // last_page is the bound checked in onLoadMore.
                last_page = info.last_page;
                list.addAll(info.list);
                organizationAdapter.setList(list);
            }


            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // A failed load-more gives its page back, so the next load-more asks for it again.
                if (type == 1) current_page--;
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // Both spinners are stopped on success and on failure, since one handler serves
                // both refresh and load-more.
                department_rvl.refreshComplete();
                department_rvl.loadMoreComplete();
                // After any request, an empty list shows the error view and a non-empty one hides
                // it.
                if (list.size() == 0) {
                    error_view.showErrorView(1);
                } else {
                    error_view.hiddenErrorView();
                }
            }
        });
        // The field is named with OrganizationActivity.this because the method's parameter of the
        // same name is the load mode.
        post.type = OrganizationActivity.this.type;
        post.page = current_page;
        post.execute(type);
    }
}
