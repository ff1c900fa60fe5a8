/*
 * Loads the structure list from the server and returns the one the user taps to the caller. The
 * caller's "id" extra marks the item with a matching id as selected before the list reaches the
 * adapter. Tapping an item puts it into the result as the "bean" extra with RESULT_OK and finishes
 * the screen.
 */
package com.lc.yuexiang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.ChooseStructrueAdapter;
import com.lc.yuexiang.bean.StructureBean;
import com.lc.yuexiang.http.GetStructurePost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

// 选择架构
public class ChooseStructrueActivity extends BaseActivity {
    @BoundView(R.id.choose_structure_rv)
    RecyclerView choose_structure_rv;

    private ChooseStructrueAdapter chooseStructrueAdapter;
    List<StructureBean> list = new ArrayList<>();
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_structure);
        setBack();
        setTitle("选择上级架构");
        // The caller's current choice. After loading, it is compared with each item's id to
        // preselect a row.
        id = getIntent().getStringExtra("id");
        choose_structure_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        chooseStructrueAdapter = new ChooseStructrueAdapter(this);
        choose_structure_rv.setAdapter(chooseStructrueAdapter);
        chooseStructrueAdapter.setOnItemClickListener(new ChooseStructrueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent();
                // pos indexes the same list that was handed to the adapter, so positions match.
                // This putExtra overload needs StructureBean to be Serializable or Parcelable.
                intent.putExtra("bean", list.get(pos));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        getList();
    }

    // 获取架构
    private void getList() {
        GetStructurePost getStructurePost = new GetStructurePost(new AsyCallBack<List<StructureBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<StructureBean> str) throws Exception {
                super.onSuccess(toast, type, o, str);
                // Clearing first makes a reload replace the contents instead of appending
                // duplicates.
                list.clear();
                list.addAll(str);
                // Marks every item whose id equals the incoming id. With no match, nothing is
                // selected.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId().equals(id)) {
                        list.get(i).setSelect(true);
                    }
                }
                chooseStructrueAdapter.setList(list);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        getStructurePost.classid = "1";
        getStructurePost.execute();
    }
}
