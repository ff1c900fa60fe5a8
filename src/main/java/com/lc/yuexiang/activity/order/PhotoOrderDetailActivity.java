/*
 * Shows the details of one photo order, identified by the order number passed in the launching
 * Intent. Every onResume sends an order-detail request, and its callback stores the returned
 * OrderDetailBean in bean before setView copies it into the bound views, including the ordered
 * pictures in a three-column grid. The review section is filled at creation with a fixed rating,
 * text and picture list. Button clicks other than back do nothing until bean has loaded. Deleting
 * goes through an OrderClickUtil whose success callback closes the screen, while any other
 * successful action reloads the detail.
 */
package com.lc.yuexiang.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.AppraisePicAdapter;
import com.lc.yuexiang.adapter.PhotoOrderAdapter;
import com.lc.yuexiang.bean.AppraisePicBean;
import com.lc.yuexiang.bean.OrderDetailBean;
import com.lc.yuexiang.http.OrderDetailPost;
import com.lc.yuexiang.utils.OrderClickUtil;
import com.lc.yuexiang.weight.MyItemDecoration;
import com.lc.yuexiang.weight.RatingBar;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class PhotoOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.photo_order_ll_title)
    LinearLayout photo_order_ll_title;
    @BoundView(R.id.photo_order_tv_status)
    TextView photo_order_tv_status;
    @BoundView(R.id.photo_order_tv_order_info_numb)
    TextView photo_order_tv_order_info_numb;
    @BoundView(R.id.photo_order_tv_order_info_time)
    TextView photo_order_tv_order_info_time;
    @BoundView(R.id.photo_order_tv_photo_info_class)
    TextView photo_order_tv_photo_info_class;
    @BoundView(R.id.photo_order_rv_photo)
    RecyclerView photo_order_rv_photo;
    @BoundView(R.id.photo_order_tv_total_numb)
    TextView photo_order_tv_total_numb;
    @BoundView(R.id.photo_order_tv_total_price)
    TextView photo_order_tv_total_price;
    @BoundView(R.id.photo_order_tv_total_coupon)
    TextView photo_order_tv_total_coupon;
    @BoundView(R.id.photo_order_tv_total_order_price)
    TextView photo_order_tv_total_order_price;
    @BoundView(R.id.photo_order_appraise_ll)
    RelativeLayout photo_order_appraise_ll;
    @BoundView(R.id.photo_order_appraise_rat)
    RatingBar photo_order_appraise_rat;
    @BoundView(R.id.photo_order_appraise_tv_content)
    TextView photo_order_appraise_tv_content;
    @BoundView(R.id.photo_order_appraise_rv)
    RecyclerView photo_order_appraise_rv;
    @BoundView(isClick = true, value = R.id.photo_order_btn_pay)
    Button photo_order_btn_pay;
    @BoundView(isClick = true, value = R.id.photo_order_btn_delete)
    Button photo_order_btn_delete;
    @BoundView(isClick = true, value = R.id.photo_order_btn_appraise)
    Button photo_order_btn_appraise;
    @BoundView(isClick = true, value = R.id.photo_order_btn_cancel)
    Button photo_order_btn_cancel;
    @BoundView(isClick = true, value = R.id.photo_order_iv_back)
    ImageView photo_order_iv_back;

    /**
     * Last detail returned by the server. It stays null until the first successful request, and
     * both setView and onClick return early while it is null.
     */
    OrderDetailBean bean;

    private PhotoOrderAdapter photoOrderAdapter;
    private AppraisePicAdapter appraisePicAdapter;

    private String orderNumb;//订单号
    /**
     * Defaults to 6 and is overwritten from the "type" extra, but getData and the review launch
     * both pass the literal 6 rather than this field.
     */
    private int type = 6;

    private OrderClickUtil orderClickUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_order);

        // These extra keys must match the ones written by startAct, or the request goes out with a
        // null order number.
        orderNumb = getIntent().getStringExtra("orderNumb");
        type = getIntent().getIntExtra("type",6);

        //图片
        photo_order_rv_photo.setLayoutManager(new GridLayoutManager(PhotoOrderDetailActivity.this, 3));
        photo_order_rv_photo.addItemDecoration(new MyItemDecoration(15, 15,15, 15,3, MyItemDecoration.SHOW_TYPE.out));
        photo_order_rv_photo.setHasFixedSize(true);
        // Turns off the grid's own nested scrolling so it scrolls together with its parent instead
        // of separately.
        photo_order_rv_photo.setNestedScrollingEnabled(false);
        photoOrderAdapter = new PhotoOrderAdapter(this);
        photo_order_rv_photo.setAdapter(photoOrderAdapter);

        // The review section gets a fixed rating of 3, a fixed text and, below, three entries with
        // the same image path; nothing loaded from the server changes these.
        photo_order_appraise_rat.setSelectedNumber(3.0F);
        photo_order_appraise_tv_content.setText("我的评论");
        //评论图片
        photo_order_appraise_rv.setLayoutManager(new GridLayoutManager(PhotoOrderDetailActivity.this, 3));
        photo_order_appraise_rv.addItemDecoration(new MyItemDecoration(15, 15,15, 15,3, MyItemDecoration.SHOW_TYPE.in));
        photo_order_appraise_rv.setHasFixedSize(true);
        photo_order_appraise_rv.setNestedScrollingEnabled(false);
        appraisePicAdapter = new AppraisePicAdapter(this);
        photo_order_appraise_rv.setAdapter(appraisePicAdapter);

        List<AppraisePicBean> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AppraisePicBean bean = new AppraisePicBean();
            bean.setPath("http://203.0.113.10/public/upload/20191227/b410a2afaa73f9fcba8c53b8961a486e.jpg");
            list.add(bean);
        }

        appraisePicAdapter.setList(list);

        initClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not just in onCreate, means the status and buttons update
        // when the user returns from another screen such as OrderAppraiseActivity.
        getData();
    }

    private void initClick(){
        orderClickUtil = new OrderClickUtil() {
            @Override
            public void onCallSuccess(String action,int pos) {
                // refreshList runs on every successful action. A "delete" then closes this screen
                // because the order no longer exists, and any other action fetches the detail
                // again.
                orderClickUtil.refreshList();
                if(action.equals("delete")){
                    finish();
                }else{
                    getData();
                }
            }

            @Override
            public void onCallFail(String action,int pos) {

            }
        };
    }

    private void getData(){
        OrderDetailPost post = new OrderDetailPost(new AsyCallBack<OrderDetailBean>() {

            @Override
            public void onSuccess(String interfaceName, int type, Object request, OrderDetailBean info) throws Exception {
                super.onSuccess(interfaceName, type, request, info);

                bean = info;
                setView();
            }

            @Override
            public void onFail(String interfaceName, int errorType) throws Exception {
                super.onFail(interfaceName, errorType);
                // The toast text is the interface name passed to onFail, not a server message.
                UtilToast.show(interfaceName);
            }
        });

        post.ordernum = orderNumb;
        post.type = 6;
        post.execute();
    }

    private void setView(){

        if(bean == null){
            return;
        }

        photo_order_tv_order_info_numb.setText("订单编号 ：" + bean.getOrdernum());
        photo_order_tv_order_info_time.setText("创建时间 ：" + bean.getCreate_time());

        // Only the first entry of data is shown. When data is null or empty, the title, picture
        // grid and count keep whatever they showed before.
        if(bean.getData() != null && bean.getData().size() > 0){
            photo_order_tv_photo_info_class.setText(bean.getData().get(0).getGoods_title());
            photoOrderAdapter.setList(bean.getData().get(0).getOrder_pic());
            // For example, a number of 5 shows "购买5张 合计 ：".
            photo_order_tv_total_numb.setText("购买" + bean.getData().get(0).getNumber() + "张 合计 ：");
        }

        // Prices are concatenated exactly as the bean returns them, with no formatting or
        // rounding.
        photo_order_tv_total_price.setText("￥" + bean.getTotalprice());
        photo_order_tv_total_coupon.setText("-￥" + bean.getCoupon_price());
        photo_order_tv_total_order_price.setText("￥" + bean.getReal_price());

        // Only states 4 and 9 change the header and buttons. State 4 shows the review button and
        // hides the review section, state 9 additionally shows the delete button, and any other
        // state leaves the layout defaults untouched.
        if(bean.getState() == 4){//待评价
            photo_order_ll_title.setBackgroundResource(R.mipmap.bg_wait_appraise);
            photo_order_tv_status.setText("待评价");
            photo_order_appraise_ll.setVisibility(View.GONE);
            photo_order_btn_appraise.setVisibility(View.VISIBLE);
        }else if(bean.getState() == 9){
            photo_order_ll_title.setBackgroundResource(R.mipmap.bg_over);
            photo_order_tv_status.setText("已完成");
            photo_order_btn_delete.setVisibility(View.VISIBLE);
            photo_order_appraise_ll.setVisibility(View.GONE);
            photo_order_btn_appraise.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Back finishes the screen but does not return, so control falls through to the checks
        // below, which match nothing for this id.
        if(view.getId() == R.id.photo_order_iv_back){
            finish();
        }

        // Blocks the review and delete actions until a detail has loaded, because both depend on
        // bean.
        if(bean == null){
            return;
        }

        switch (view.getId()){
            case R.id.photo_order_btn_appraise:
                //评价
                OrderAppraiseActivity.startAct(this,orderNumb,6);
                break;
            case R.id.photo_order_btn_delete:
                // The action string "delete" is passed back to onCallSuccess, which uses it to
                // decide whether to finish.
                orderClickUtil.deleteOrder(bean.getOrdernum(),"delete",0,1);
                break;
        }
    }

    /**
     * Launches this screen, putting the order number and type in the Intent under the keys that
     * onCreate reads.
     */
    public static void startAct(Context context,String orderNumb,int type){
        Intent intent = new Intent(context,PhotoOrderDetailActivity.class);
        intent.putExtra("orderNumb",orderNumb);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
}
