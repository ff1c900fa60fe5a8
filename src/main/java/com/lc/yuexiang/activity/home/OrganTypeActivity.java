/*
 * Lists organisation categories for one type in two parts: a four-column grid on top and a
 * vertical list below. onCreate reads the type and title from the Intent, binds an adapter to each
 * RecyclerView, and then sends OrganTypeListPost with that type. The success callback copies the
 * result into the shared list field and splits it between the two adapters. The adapters must
 * therefore exist before the request is executed.
 */
package com.lc.yuexiang.activity.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.TypeOrganAdapter;
import com.lc.yuexiang.adapter.TypeOrganGrideAdapter;
import com.lc.yuexiang.adapter.TypeOrganVAdapter;
import com.lc.yuexiang.bean.OrganTypeBean;
import com.lc.yuexiang.http.OrganTypeListPost;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class OrganTypeActivity extends BaseActivity implements ErrorView.OnClickErrorListener {

    @BoundView(R.id.organtype_rv_top)
    RecyclerView organtype_rv_top;
    @BoundView(R.id.organtype_rv_bottom)
    RecyclerView organtype_rv_bottom;
    private TypeOrganGrideAdapter grideAdapter;
    private TypeOrganVAdapter organVAdapter;
    /**
     * This is the backing store for both adapters; the sublists handed to them are views over this
     * list, not copies.
     */
    private List<OrganTypeBean> list = new ArrayList<>();
    private int type = 0;
    private String title = "";
    private TypeOrganAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organtype);
        setBack();
        setTitle("机构分类");
        // Falls back to type 1 when the Intent carries no "type" extra.
        type = getIntent().getIntExtra("type", 1);
        title = getIntent().getStringExtra("title");
        setTitle(title);

        // With four columns, the eight grid items fill two rows.
        organtype_rv_top.setLayoutManager(new GridLayoutManager(this, 4));
        organtype_rv_top.setHasFixedSize(true);
        organtype_rv_top.setNestedScrollingEnabled(false);
        grideAdapter = new TypeOrganGrideAdapter(this);
        organtype_rv_top.setAdapter(grideAdapter);

        organtype_rv_bottom.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        organtype_rv_bottom.setNestedScrollingEnabled(false);
        organtype_rv_bottom.setHasFixedSize(true);
        organVAdapter = new TypeOrganVAdapter(this);
        organtype_rv_bottom.setAdapter(organVAdapter);


        // organTypeListPost is a field initialiser, so it already exists here even though it is
        // declared further down the class.
        organTypeListPost.type = type;
        organTypeListPost.execute();
    }

    @Override
    public void onErrorClick() {

    }

    private OrganTypeListPost organTypeListPost = new OrganTypeListPost(new AsyCallBack<List<OrganTypeBean>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<OrganTypeBean> list) throws Exception {
            super.onSuccess(toast, type, o, list);
            // The list is cleared before adding, so a repeated response replaces the categories
            // rather than duplicating them.
            OrganTypeActivity.this.list.clear();
            OrganTypeActivity.this.list.addAll(list);
            // the first eight types go into the grid, the rest into the vertical list
            if (list.size()<9){
                grideAdapter.setList(OrganTypeActivity.this.list);
            }else {
                grideAdapter.setList(OrganTypeActivity.this.list.subList(0, 8));
                organVAdapter.setList(OrganTypeActivity.this.list.subList(8,OrganTypeActivity.this.list.size()));
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
        }
    });

}
