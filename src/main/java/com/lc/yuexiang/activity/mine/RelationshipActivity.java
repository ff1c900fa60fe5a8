/*
 * Lets the user pick their relationship to a child from a three-column grid filled from the
 * server, and returns that choice to the calling screen. onCreate sets up the grid and adapter,
 * then sends a request keyed by the stored user id; its callback fills the shared list. Tapping an
 * item makes it the only selected entry and remembers its id and title. The confirm button sends
 * both back as result extras with RESULT_OK, or shows a toast if nothing has been picked yet.
 */
package com.lc.yuexiang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.RelationAdapter;
import com.lc.yuexiang.bean.ChildrenRelationBean;
import com.lc.yuexiang.http.GetChildrenRelation;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class RelationshipActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(isClick = true, value = R.id.relation_btn)
    Button relation_btn;
    @BoundView(R.id.relation_rv)
    RecyclerView relation_rv;

    private RelationAdapter relationAdapter;
    private List<ChildrenRelationBean> list = new ArrayList<>();
    /**
     * The callback replaces the list contents rather than appending. It uses relationAdapter,
     * which is assigned in onCreate before execute is called at the end of that method, so that
     * order matters.
     */
    private GetChildrenRelation getChildrenRelation = new GetChildrenRelation(new AsyCallBack<GetChildrenRelation.ChildrenRelationInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetChildrenRelation.ChildrenRelationInfo childrenRelationInfo) throws Exception {
            super.onSuccess(toast, type, childrenRelationInfo);
            list.clear();
            list.addAll(childrenRelationInfo.list);
            relationAdapter.setList(list);
            relationAdapter.notifyDataSetChanged();
        }
    });

    /**
     * Stays empty until an item is tapped; onClick treats an empty value as "nothing chosen".
     */
    private String relation_id = "";
    private String relation_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relationship);
        setBack();
        setTitle("你与孩子的关系");

        relation_rv.setLayoutManager(new GridLayoutManager(this, 3));
        relation_rv.setHasFixedSize(true);
        relationAdapter = new RelationAdapter(this);
        relation_rv.setAdapter(relationAdapter);
        relationAdapter.setOnItemClickListener(new RelationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Sets is_select to 1 only at the tapped index and 0 everywhere else, so at most
                // one item is selected. For example, tapping position 2 in a list of 5 leaves only
                // index 2 at 1.
                for(int i = 0;i < list.size();i++){
                    if(i == position){
                        list.get(i).setIs_select(1);
                    }else{
                        list.get(i).setIs_select(0);
                    }
                }
                relationAdapter.notifyDataSetChanged();

                // The adapter position is used directly as an index into list, which is the same
                // list handed to the adapter.
                relation_id = list.get(position).id;
                relation_name = list.get(position).getTitle();
            }
        });

        // user_id is set before execute so the request carries it.
        getChildrenRelation.user_id = BaseApplication.myPreferences.getUserId();
        getChildrenRelation.execute();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relation_btn:
                if(TextUtils.isEmpty(relation_id)){
                    UtilToast.show("请选择与孩子的关系");
                }else{
                    // Callers read the keys "relation_id" and "relation_name" from the result
                    // intent.
                    Intent i = new Intent();
                    i.putExtra("relation_id", relation_id);
                    i.putExtra("relation_name", relation_name);
                    setResult(RESULT_OK ,i);
                    finish();
                }
                break;
        }
    }
}
