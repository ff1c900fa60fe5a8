/*
 * Shows one vaccination record passed in by the caller and lets the user change its status and
 * date, then save the change to the server or delete the record. onCreate reads the record from
 * the "bean" intent extra and fills the views. The status dialog and the date picker change only
 * veroType, the calendar and the text on screen, and nothing is sent until save. Save and delete
 * each post the record id and close the screen only when the request succeeds.
 */
package com.lc.yuexiang.activity.mine;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.VaccinationBean;
import com.lc.yuexiang.http.DeleteVeroPost;
import com.lc.yuexiang.http.UpDataVeroPost;
import com.lc.yuexiang.utils.TimeUtils;
import com.lc.yuexiang.weight.SetVaccinationStatusDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.Calendar;

public class VaccinationDetailActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.tv_vaccination_title)
    TextView tv_vaccination_title;
    @BoundView(isClick = true, value = R.id.ll_vaccination_back)
    LinearLayout ll_vaccination_back;
    @BoundView(isClick = true, value = R.id.ll_vaccination_status)
    LinearLayout ll_vaccination_status;
    @BoundView(isClick = true, value = R.id.ll_vaccination_time)
    LinearLayout ll_vaccination_time;
    @BoundView(R.id.tv_vaccination_status)
    TextView tv_vaccination_status;
    @BoundView(R.id.tv_vaccination_time)
    TextView tv_vaccination_time;
    @BoundView(R.id.et_vaccination_content)
    TextView et_vaccination_content;
    @BoundView(isClick = true, value = R.id.vaccination_btn)
    Button vaccination_btn;
    @BoundView(isClick = true, value = R.id.tv_vaccination_save)
    TextView tv_vaccination_save;
    /**
     * Status sent on save, where 0 means not vaccinated and 1 means vaccinated, matching the two
     * dialog choices. It starts as the record's own status, which can be any value the server
     * returned.
     */
    private int veroType=0;

    /**
     * Date the picker opens on. It starts at the current date, not at the record's date, and each
     * pick is stored back, so the next opening starts from the last chosen day.
     */
    Calendar calendar = Calendar.getInstance();
    private VaccinationBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccination_detail);
        bean = (VaccinationBean) getIntent().getSerializableExtra("bean");
        // Without a record the views stay empty, and delete and save both return at once.
        if (bean==null)return;
        tv_vaccination_title.setText(bean.getName());
        veroType=bean.getStatus();
        // Only 0 reads as not vaccinated and any other value reads as vaccinated. veroType keeps
        // the raw value until the user picks in the dialog.
        if (bean.getStatus()==0){
            tv_vaccination_status.setText("未接种");
        }else {
            tv_vaccination_status.setText("已接种");

        }
        tv_vaccination_time.setText(bean.getTime());
        et_vaccination_content.setText(bean.getContent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_vaccination_back:
                finish();
                break;
            case R.id.ll_vaccination_status:
                // A choice in the dialog changes only local state and reaches the server on save.
                new SetVaccinationStatusDialog(this) {

                    @Override
                    public void onVaccinated() {
                        veroType=1;
                        tv_vaccination_status.setText("已接种");
                    }

                    @Override
                    public void onUnVaccinated() {
                        veroType=0;
                        tv_vaccination_status.setText("未接种");
                    }
                }.show();
                break;
            case R.id.ll_vaccination_time:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        // The picker's month is zero-based, as Calendar.MONTH is, so it is stored
                        // without adjustment.
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        tv_vaccination_time.setText(TimeUtils.clanderTodatetime(calendar, "yyyy-MM-dd"));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.vaccination_btn://删除
                delete();
                break;
            case R.id.tv_vaccination_save://修改
                updateVero();
                break;
        }
    }
    //疫苗删除
    private void delete(){
        if (bean==null){
            return;
        }
        DeleteVeroPost post = new DeleteVeroPost(new AsyCallBack<String>(){
            @Override
            public void onSuccess(String toast, int type, Object o, String info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // The screen closes only on success, and the toast in onEnd shows whatever message
                // that callback receives.
                finish();
            }
            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        post.id = bean.getId();
        post.execute();
    }
    //疫苗编辑
    private void updateVero(){
        if (bean==null){
            return;
        }
        UpDataVeroPost post = new UpDataVeroPost(new AsyCallBack<String>(){
            @Override
            public void onSuccess(String toast, int type, Object o, String info) throws Exception {
                super.onSuccess(toast, type, o, info);
                finish();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        post.id = bean.getId();
        // Sends the status chosen in the dialog, or the record's original status if the dialog was
        // never used.
        post.type = veroType;
        // only send the time when it was changed
        if (!tv_vaccination_time.getText().toString().trim().equals(bean.getTime())) {
            post.create_time = tv_vaccination_time.getText().toString().trim();
        }
        post.execute();
    }
}
