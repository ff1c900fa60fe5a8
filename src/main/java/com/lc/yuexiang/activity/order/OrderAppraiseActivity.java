/*
 * Lets the user rate the goods of one order: it loads the rateable items for the order number and
 * type from the intent, lists them with pull-to-refresh, lets each item collect photos from camera
 * or album, and submits every rating in one request. The add, delete and photo callbacks edit each
 * item's picture list in place and then redraw the adapter. addPos records which item the last add
 * tap was for, so a path handed to photoResult is appended there. A successful submit broadcasts
 * ORDER_LIST_REFRESH_LIST and closes the screen.
 */
package com.lc.yuexiang.activity.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.BasePictureActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.GoodsAppraiseAdapter;
import com.lc.yuexiang.bean.GAppraise;
import com.lc.yuexiang.event.Event;
import com.lc.yuexiang.event.EventBusUtil;
import com.lc.yuexiang.event.EventbusCaseCode;
import com.lc.yuexiang.http.AppraiseOrderPost;
import com.lc.yuexiang.http.GetGAppraiseListPost;
import com.lc.yuexiang.weight.AlbumCameraDialog;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderAppraiseActivity extends BasePictureActivity implements View.OnClickListener {

    @BoundView(R.id.base_xrv)
    XRecyclerView order_appraise_xrv;
    @BoundView(isClick = true ,value = R.id.order_appraise_btn)
    Button order_appraise_btn;
    @BoundView(R.id.base_error_view)
    ErrorView order_appraise_error_view;

    private GoodsAppraiseAdapter goodsAppraiseAdapter;
    private String orderNumb;
    /**
     * Passed to GetGAppraiseListPost as is; 0 when the intent has no "type" extra.
     */
    private int type ;
    /**
     * Holds the same GAppraise objects as the adapter, in a separate list. Editing an item's
     * picture list through this field therefore shows in the adapter after notifyDataSetChanged.
     */
    private List<GAppraise> list = new ArrayList<>();
    private int addPos = 0 ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_appraise);
        setBack();
        setTitle("填写评价");
        orderNumb = getIntent().getStringExtra("orderNumb");
        type = getIntent().getIntExtra("type", 0);
        order_appraise_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Only pull-to-refresh is active, and it reloads the whole list through initData.
        order_appraise_xrv.setLoadingMoreEnabled(false);
        order_appraise_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        goodsAppraiseAdapter = new GoodsAppraiseAdapter(this);
        order_appraise_xrv.setAdapter(goodsAppraiseAdapter);
        goodsAppraiseAdapter.setOnItemAddClickListener(new GoodsAppraiseAdapter.OnItemAddClickListener() {
            @Override
            public void onItemAddClick(int pos) {
                addPos = pos ;
                //上传图片
                new AlbumCameraDialog(OrderAppraiseActivity.this) {
                    @Override
                    public void onCamera() {
                        // Cropping is switched on before either source opens, so camera and album
                        // picks are treated alike.
                        setCrop();
                        showCamera();
                    }

                    @Override
                    public void onAlbum() {
                        setCrop();
                        showAlbum();
                    }
                }.show();
            }
        });

        goodsAppraiseAdapter.setOnItemDeleteClickListener(new GoodsAppraiseAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(int pos, int posPic) {
                // pos is the item index and posPic the index inside that item's picture list;
                // remove(int) removes by position.
                list.get(pos).getListPic().remove(posPic);
                goodsAppraiseAdapter.notifyDataSetChanged();
            }
        });


        initData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_appraise_btn:
                appraise();
                break;
        }
    }

    /**
     * On success the field list is cleared and refilled with the response items. The onEnd
     * callback stops the refresh spinner and shows the empty-state view when the field list is
     * empty; after a failure that list keeps its earlier contents.
     */
    private void initData() {
        GetGAppraiseListPost post = new GetGAppraiseListPost(new AsyCallBack<List<GAppraise>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<GAppraise> list) throws Exception {
                super.onSuccess(toast, type, o, list);
                OrderAppraiseActivity.this.list.clear();
                OrderAppraiseActivity.this.list.addAll(list);
                goodsAppraiseAdapter.setList(list);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int type, Object o) throws Exception {
                super.onEnd(toast, type, o);
                order_appraise_xrv.refreshComplete();
                if(list.size() == 0) {
                    order_appraise_error_view.showErrorView(1);
                }else {
                    order_appraise_error_view.hiddenErrorView();
                }
            }
        });
        post.type = this.type ;
        post.ordernum = orderNumb;
        post.execute();
    }

    /**
     * Builds one JSON object per item with grade, content, order_id, type and number, the item's
     * picture count. All picture files are collected into list1 in item order, with a parallel
     * name list "picarr" + item index + (picture index + 1). Example: item 0 with two photos gives
     * picarr01 and picarr02, and item 1 with one photo gives picarr11.
     */
    private void appraise() {
        AppraiseOrderPost post = new AppraiseOrderPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                EventBusUtil.sendEvent(new Event<>(EventbusCaseCode.EventCode.ORDER_LIST_REFRESH_LIST));
                finish();
            }

            @Override
            public void onEnd(String toast, int type, Object o) throws Exception {
                super.onEnd(toast, type, o);
                // Runs for every outcome, so the server's message is shown whether or not the
                // submit succeeded.
                UtilToast.show(toast);
            }
        });

        try {
            Map<String, List<File>> map = new HashMap<>() ;
            JSONObject jsonData = new JSONObject();
            JSONArray aryData = new JSONArray();
            List<File> list1 = new ArrayList<>() ;
            List<String> list2 = new ArrayList<>() ;
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("grade", list.get(i).getXing());
                // An empty review gets the fixed default text instead of an empty string.
                if (TextUtils.isEmpty(list.get(i).getContent())) {
                    jsonObject.put("content", " 服务号,质量好,推荐给大家");
                }else {
                    jsonObject.put("content", list.get(i).getContent());
                }
                jsonObject.put("order_id", list.get(i).getId());
                jsonObject.put("number", list.get(i).getListPic().size());
                jsonObject.put("type", list.get(i).getType());
                for (int j = 0; j < list.get(i).getListPic().size(); j++) {
                    list1.add(new File(list.get(i).getListPic().get(j)));
                    list2.add("picarr"+i+(j+1));
                }
                map.put("picarr"+i,list1);
                aryData.put(jsonObject);
            }
            jsonData.put("user_id", BaseApplication.myPreferences.getUserId());
            jsonData.put("comment", aryData);
            post.data = jsonData.toString();
            post.picarr = list1 ;
            post.name = list2 ;
            Log.e("OrderAppraiseAct", "data :" + jsonData.toString());
            post.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void photoResult(String photoUrl) {
        // An empty path, for example after a cancelled pick, is ignored; otherwise the path goes
        // to the item whose add button was tapped last.
        if (TextUtils.isEmpty(photoUrl)) {
            return;
        }
        Uri.fromFile(new File(photoUrl));
        list.get(addPos).getListPic().add(photoUrl);
        goodsAppraiseAdapter.notifyDataSetChanged();
    }


    /**
     * orderNumb and type become the "orderNumb" and "type" extras read in onCreate.
     */
    public static void startAct(Context context,String orderNumb,int type) {
        Intent intent = new Intent(context, OrderAppraiseActivity.class);
        intent.putExtra("orderNumb",orderNumb);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
}
