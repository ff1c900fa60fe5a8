/*
 * Lists the user's saved addresses and lets each one be picked, edited or deleted, or a new one
 * added. A single GetAddressIndex request, built along with the activity, is reused by initData
 * for every load. On success its items replace the list and the adapter is refreshed. onEnd then
 * stops the refresh indicator and shows the error view if the list is empty. Picking a row returns
 * that address to the caller as the result. Editing, adding and deleting all end in a reload,
 * through onActivityResult or the delete callback.
 */
package com.lc.yuexiang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.AddressManagerAdapter;
import com.lc.yuexiang.bean.AddressBean;
import com.lc.yuexiang.http.AddressDeletePost;
import com.lc.yuexiang.http.GetAddressIndex;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseActivity implements View.OnClickListener, ErrorView.OnClickErrorListener {

    @BoundView(value = R.id.address_manager_btn, isClick = true)
    Button address_manager_btn;

    @BoundView(R.id.base_xrv)
    XRecyclerView address_manager_xrv;

    @BoundView(R.id.base_error_view)
    ErrorView address_manager_error_view;

    /**
     * Backing data for the adapter. Row positions reported by the adapter are used as indexes into
     * this list.
     */
    private List<AddressBean> list = new ArrayList<>();

    private AddressManagerAdapter addressManagerAdapter;

    /**
     * Created once with the activity. Its callbacks touch views and the adapter, so it must not
     * run before onCreate has bound them; initData being called at the end of onCreate ensures
     * this.
     */
    private GetAddressIndex getAddressIndex = new GetAddressIndex(new AsyCallBack<GetAddressIndex.AddressIndexInfo>() {

        @Override
        public void onSuccess(String toast, int type, GetAddressIndex.AddressIndexInfo addressIndexInfo) throws Exception {
            super.onSuccess(toast, type, addressIndexInfo);
            list.clear();
            list.addAll(addressIndexInfo.list);
            addressManagerAdapter.setList(list);
            addressManagerAdapter.notifyDataSetChanged();
            address_manager_error_view.hiddenErrorView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showErrorView();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            address_manager_xrv.refreshComplete();
            // An empty list, for example when the user has no saved addresses, shows the error
            // view with code 1; otherwise the error view is hidden.
            if (list.size() == 0) {
                address_manager_error_view.showErrorView(1);
            } else {
                address_manager_error_view.hiddenErrorView();
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        setBack();
        setTitle("地址管理");
        address_manager_xrv.setLoadingMoreEnabled(false);
        // Tapping the error view reloads the list through onErrorClick.
        address_manager_error_view.setOnClickErrorListener(this);
        address_manager_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        address_manager_xrv.setLoadingMoreEnabled(false);
        // Pull-to-refresh reloads the whole list; load-more does nothing.
        address_manager_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        addressManagerAdapter = new AddressManagerAdapter(this);
        address_manager_xrv.setAdapter(addressManagerAdapter);
        addressManagerAdapter.setOnItemClickListener(new AddressManagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Returns the tapped address as the "bean" extra with RESULT_OK, so a caller
                // started for a result can use this screen as an address picker.
                Intent intent = new Intent();
                intent.putExtra("bean", list.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemUpDateClick(int position) {
                // Type 1 with the "addressBean" extra opens the edit form for that address. Its
                // result is handled in onActivityResult.
                startActivityForResult(new Intent(AddressManagerActivity.this, AddAdressActivity.class).putExtra("type", 1).putExtra("addressBean", list.get(position)), 2145);
            }

            @Override
            public void onDeleteItemClick(int position) {
                deleteAddress(position);
            }
        });
        initData();
    }

    private void showErrorView() {
        address_manager_error_view.showErrorView(1);
    }

    private void initData() {
        // The user id is read from preferences on every load, so each request uses the currently
        // stored user.
        getAddressIndex.user_id = BaseApplication.myPreferences.getUserId();
        getAddressIndex.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_manager_btn:
                // Type 0 opens an empty form for a new address.
                startActivityForResult(new Intent(this, AddAdressActivity.class).putExtra("type", 0), 5121);
                break;
        }
    }

    /**
     * Deletes by the id of the row at position, then reloads on success so the list and positions
     * match the server again. The server's message is toasted when the request ends.
     */
    private void deleteAddress(int position) {
        AddressDeletePost addressDeletePost = new AddressDeletePost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                initData();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);

            }
        });
        addressDeletePost.id = list.get(position).getId();
        addressDeletePost.execute();
    }

    @Override
    public void onErrorClick() {
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are not checked: any child screen returning RESULT_OK, whether edit or
        // add, triggers a reload.
        if (resultCode == RESULT_OK) {
            initData();
        }
    }
}
