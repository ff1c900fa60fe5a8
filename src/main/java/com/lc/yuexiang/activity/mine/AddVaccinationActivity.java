/*
 * Shows a list of vaccines fetched from the server and offers a "custom vaccine" entry. onCreate
 * configures the list view, attaches the adapter and then calls getList, which sends one
 * VeroListPost. On success the results replace the local list and go to the adapter. On failure
 * the server's message is toasted. The custom entry opens AddVaccinationDetailActivity with type
 * 0, which is that screen's free-entry mode.
 */
package com.lc.yuexiang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.AddVaccinationAdapter;
import com.lc.yuexiang.bean.VaccinationBean;
import com.lc.yuexiang.http.VeroListPost;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class AddVaccinationActivity extends BaseActivity implements ErrorView.OnClickErrorListener {

    @BoundView(R.id.item_add_vaccination)
    TextView item_add_vaccination;

    @BoundView(R.id.base_xrv)
    XRecyclerView xRecyclerView;

    @BoundView(R.id.base_error_view)
    ErrorView errorView;

    AddVaccinationAdapter adapter;

    /**
     * Local copy of the last fetched vaccines, cleared and refilled on each successful load.
     */
    List<VaccinationBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vaccination);
        setBack();
        setTitle("添加疫苗");
        setRightTitle("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        errorView.hiddenErrorView();
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh and load-more are both off, so the list is fetched only once, from
        // onCreate.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setHasFixedSize(true);
        xRecyclerView.setNestedScrollingEnabled(false);
        item_add_vaccination.setText("自定义疫苗");
        item_add_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 makes the detail screen show the name field and require a name and an
                // introduction. No "bean" extra is passed, and that screen only reads it when type
                // is non-zero.
                startActivity(new Intent(AddVaccinationActivity.this, AddVaccinationDetailActivity.class).putExtra("type", 0));
            }
        });
        // The adapter must exist before getList runs, because the success callback writes into it.
        adapter = new AddVaccinationAdapter(this);
        xRecyclerView.setAdapter(adapter);
        getList();
    }

    private void getList() {
        VeroListPost veroListPost = new VeroListPost(new AsyCallBack<List<VaccinationBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<VaccinationBean> vaccinationBeans) throws Exception {
                super.onSuccess(toast, type, o, vaccinationBeans);
                list.clear();
                list.addAll(vaccinationBeans);
                // The adapter gets the callback's list rather than the local copy, so both hold
                // the same elements.
                adapter.setList(vaccinationBeans);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        veroListPost.execute();
    }

    @Override
    public void onErrorClick() {

    }
}
