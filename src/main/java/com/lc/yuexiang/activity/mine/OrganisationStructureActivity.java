/*
 * Lists the organisation's structure entries in a pull-to-refresh list and lets the user open a
 * screen to add one. getList sends GetStructurePost and copies the reply into the shared list,
 * which the adapter also receives. The request runs on every onResume, on each pull-to-refresh and
 * on a tap of the error view. Its onEnd callback stops the refresh spinner and shows the error
 * view whenever the list is empty. Tapping a row flips that entry's selection flag and redraws the
 * list.
 */
package com.lc.yuexiang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.StructureAdapter;
import com.lc.yuexiang.bean.StructureBean;
import com.lc.yuexiang.http.GetStructurePost;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class OrganisationStructureActivity extends BaseActivity implements ErrorView.OnClickErrorListener {
    @BoundView(R.id.base_xrv)
    XRecyclerView structure_rv;
    @BoundView(R.id.base_error_view)
    ErrorView error_view;
    private StructureAdapter structureAdapter;
    /**
     * The activity and the adapter share this one list object, so the click handlers and getList
     * both change the adapter's data in place.
     */
    List<StructureBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_structure);
        setBack();
        setTitle("组织架构");
        setRightImg(R.mipmap.add_white);
        setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrganisationStructureActivity.this, AddStructureActivity.class));
            }
        });
        error_view.setOnClickErrorListener(this);
        initRe();

    }

    private void initRe() {
        // Only pull-to-refresh is used here; onLoadMore is left empty because the whole list comes
        // back in one request.
        structure_rv.setLoadingMoreEnabled(false);
        structure_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        structure_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        structureAdapter = new StructureAdapter(this);
        structure_rv.setAdapter(structureAdapter);
        structureAdapter.setOnItemClickListener(new StructureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Flips the selection flag of the tapped entry, so a second tap on the same row
                // undoes the first.
                if (list.get(i).isSelect()) {
                    list.get(i).setSelect(false);
                } else {
                    list.get(i).setSelect(true);
                }
                // A full redraw picks up the changed flag, since the adapter holds the same list.
                structureAdapter.notifyDataSetChanged();
            }
        });
        structureAdapter.setOnSecondItemClickListener(new StructureAdapter.OnSecondItemClickListener() {
            @Override
            public void onItemClick(int i, int second) {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also runs on the first display, and again after AddStructureActivity
        // closes, so a newly added entry shows up.
        getList();
    }

    private void getList() {
        GetStructurePost getStructurePost = new GetStructurePost(new AsyCallBack<List<StructureBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object object, List<StructureBean> output) throws Exception {
                super.onSuccess(toast, type, object, output);
                // The list is cleared before addAll so that a refresh replaces the old entries
                // instead of adding the reply to them.
                list.clear();
                list.addAll(output);
                structureAdapter.setList(list);

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // The spinner from a pull-to-refresh is stopped here. The list size then decides
                // the view: with 0 entries the error view is shown, and with any entries it is
                // hidden.
                structure_rv.refreshComplete();
                if (list.size() == 0) {
                    error_view.showErrorView(1);
                } else {
                    error_view.hiddenErrorView();
                }
            }
        });
        // The request is sent with classid "2".
        getStructurePost.classid = "2";
        getStructurePost.execute();
    }

    @Override
    public void onErrorClick() {
        // A tap on the error view retries the same request, which lets the user recover after a
        // failed or empty load.
        getList();
    }
}
