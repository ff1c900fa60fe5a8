/*
 * Shows statistics for a chosen structure and date range. Each getData call posts structure_id
 * plus the texts of the two date views, then fills eight counters from the response. The first
 * successful response also supplies the structure list used by the type popup. The two date
 * pickers write into separate Calendar fields, and the query button compares those fields before
 * it allows a reload.
 */
package com.lc.yuexiang.activity.mine;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.FramesTypeBean;
import com.lc.yuexiang.http.StructureManageStatisticsPost;
import com.lc.yuexiang.utils.PopupUtil;
import com.lc.yuexiang.utils.TimeUtils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 数据统计页面
 */

public class DataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This view is bound with a click handler here because onClick closes the page on it.
     */
    @BoundView(isClick = true, value = R.id.title_bar_llyt_back)
    LinearLayout title_bar_llyt_back;
    @BoundView(R.id.data_register_numb)
    TextView data_register_numb;
    @BoundView(R.id.data_new_add)
    TextView data_new_add;
    @BoundView(R.id.data_vip_numb)
    TextView data_vip_numb;
    @BoundView(R.id.data_tv_all_register)
    TextView data_tv_all_register;
    @BoundView(R.id.data_tv_buy_numb)
    TextView data_tv_buy_numb;
    @BoundView(R.id.data_tv_all_pic_down)
    TextView data_tv_all_pic_down;
    @BoundView(R.id.data_tv_buy_people_numb)
    TextView data_tv_buy_people_numb;
    @BoundView(R.id.data_tv_all_sale)
    TextView data_tv_all_sale;
    @BoundView(isClick = true, value = R.id.data_tv_type)
    TextView data_tv_type;
    @BoundView(isClick = true, value = R.id.data_tv_start_time)
    TextView data_tv_start_time;
    @BoundView(isClick = true, value = R.id.data_tv_end_time)
    TextView data_tv_end_time;
    @BoundView(isClick = true, value = R.id.data_btn)
    Button data_btn;

    /**
     * Filled only from the first successful response, because later responses are skipped while it
     * is non-empty. The popup therefore keeps the same choices even after filtering.
     */
    private List<FramesTypeBean> typeList = new ArrayList<>();
    /**
     * Sent unchanged with every request; it stays empty until the user picks an entry from the
     * type popup.
     */
    private String structure_id = "";
    StructureManageStatisticsPost.DataInfo info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_data);
        // The first load runs before any date is picked, so it sends whatever the date views hold
        // at that point.
        getData();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_llyt_back:
                finish();
                break;
            case R.id.data_btn:
                // Compares the calendars, not the text that is sent. Both calendars keep the time
                // of day from when the fields were set up, and calendar1 is created just after
                // calendar. So picking the same day for both passes this check.
                if (calendar1.before(calendar)){
                    UtilToast.show("起始时间不能大于结束时间");
                }else {
                    getData();
                }
                break;

            case R.id.data_tv_end_time:
                // The end-date dialog opens on the start calendar's date, not on the current end
                // date.
                DatePickerDialog dialog1 = new DatePickerDialog(context,3, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        calendar1.set(Calendar.YEAR,year);
                        calendar1.set(Calendar.MONTH,month);
                        calendar1.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                        data_tv_end_time.setText(TimeUtils.clanderTodatetime(calendar1, "yyyy-MM-dd"));
                    }
                },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
                dialog1.show();
                break;
            case R.id.data_tv_start_time:
                new DatePickerDialog(context,3, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR,year);
                        calendar.set(Calendar.MONTH,month);
                        calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                        data_tv_start_time.setText(TimeUtils.clanderTodatetime(calendar, "yyyy-MM-dd"));
                    }
                },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.data_tv_type:
                // The popup needs the structure list from the first response, so taps before that
                // load finishes do nothing.
                if (info == null || typeList.size() == 0){
                    return;
                }
                PopupUtil pop = new PopupUtil(this,data_tv_type);
                pop.showChooseFrame(typeList, new PopupUtil.OnChooseClassListener() {
                    @Override
                    public void onChooseVip(int groupPosition, int childPosition) {
                        // groupPosition indexes typeList and childPosition indexes that group's
                        // twoList. The pick triggers a fresh request at once with the current date
                        // texts.
                        data_tv_type.setText(typeList.get(groupPosition).twoList.get(childPosition).getTitle());
                        structure_id = typeList.get(groupPosition).twoList.get(childPosition).getId();
                        getData();
                    }
                });
                break;

        }
    }

    /**
     * Builds a new request object on each call, so every reload carries its own parameters. On
     * failure the counters keep their previous values.
     */
    private void getData() {
        StructureManageStatisticsPost post = new StructureManageStatisticsPost(new AsyCallBack<StructureManageStatisticsPost.DataInfo>(){
            @Override
            public void onSuccess(String method, int code, Object totalCount, StructureManageStatisticsPost.DataInfo info) throws Exception {
                super.onSuccess(method, code, totalCount, info);
                DataActivity.this.info = info;
                // Filled once only, so later filtered responses cannot shrink the choices.
                if (typeList.size() == 0){
                    typeList.addAll(DataActivity.this.info.stucture_arr);
                }
                data_register_numb.setText(info.bean.getTop_total_user());
                data_new_add.setText(info.bean.getYesterday_user());
                data_vip_numb.setText(info.bean.getVip_user());
                data_tv_all_register.setText(info.bean.getDown_total_user());
                data_tv_buy_numb.setText(info.bean.getBuy_count());
                data_tv_all_pic_down.setText(info.bean.getFree_down_photo());
                data_tv_buy_people_numb.setText(info.bean.getFree_down_person());
                data_tv_all_sale.setText(info.bean.getTotal_sale());
            }

            @Override
            public void onFail(String msg, int code) throws Exception {
                super.onFail(msg, code);
                UtilToast.show(msg);
            }
        });

        post.structure_id = structure_id;
        post.start_date = data_tv_start_time.getText().toString().trim();
        post.end_date = data_tv_end_time.getText().toString().trim();
        post.execute();
    }

    /**
     * calendar holds the chosen start date and calendar1 the end date. As field initializers they
     * exist before onCreate, so the first picker or button tap finds them ready.
     */
    Calendar calendar = Calendar.getInstance();
    Calendar calendar1 = Calendar.getInstance();

}
