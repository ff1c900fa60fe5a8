/*
 * Form for recording one vaccination, either a custom vaccine typed by the user or a known one
 * passed in. onCreate reads the "type" and "bean" extras. For a known vaccine it shows that
 * vaccine's name and a locked introduction instead of the name field. Clicks either pick the
 * status through SetVaccinationStatusDialog, pick the date through a DatePickerDialog, or call
 * save, which validates the form and sends one AddVeroPost. The shared calendar and veroType
 * fields carry the chosen date and status from those dialogs into save.
 */
package com.lc.yuexiang.activity.mine;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.VaccinationBean;
import com.lc.yuexiang.http.AddVeroPost;
import com.lc.yuexiang.utils.TimeUtils;
import com.lc.yuexiang.weight.SetVaccinationStatusDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.Calendar;

public class AddVaccinationDetailActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.ll_vaccination_back)
    LinearLayout ll_vaccination_back;

    @BoundView(isClick = true, value = R.id.ll_vaccination_time)
    LinearLayout ll_vaccination_time;

    @BoundView(isClick = true, value = R.id.ll_vaccination_status)
    LinearLayout ll_vaccination_status;

    @BoundView(isClick = true, value = R.id.tv_vaccination_save)
    TextView tv_vaccination_save;

    @BoundView(R.id.tv_vaccination_title)
    TextView tv_vaccination_title;

    @BoundView(R.id.et_vaccination_name)
    EditText et_vaccination_name;

    @BoundView(R.id.et_vaccination_content)
    EditText et_vaccination_content;

    @BoundView(R.id.tv_vaccination_status)
    TextView tv_vaccination_status;

    @BoundView(R.id.tv_vaccination_time)
    TextView tv_vaccination_time;

    @BoundView(R.id.ll_vaccination_name)
    LinearLayout ll_vaccination_name;


    /**
     * Starts at the current date and time. Only year, month and day are ever changed, and its
     * formatted date is what save sends.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * 0 means a custom vaccine typed by the user; any other value means a known vaccine described
     * by bean.
     */
    private int type = 0;

    /**
     * Status sent to the server: 0 by default and after choosing unvaccinated, 1 after choosing
     * vaccinated.
     */
    private int veroType = 0;


    private VaccinationBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vaccination_detail);
        type = getIntent().getIntExtra("type", 0);
        bean = (VaccinationBean) getIntent().getSerializableExtra("bean");
        // With a non-zero type the caller must pass a "bean" extra, because its name and content
        // are read here without a null check.
        if (type != 0) {
            ll_vaccination_name.setVisibility(View.GONE);
            tv_vaccination_title.setText(bean.getName());
            et_vaccination_content.setText(bean.getContent());
            // A known vaccine's introduction comes from the server data and cannot be edited.
            et_vaccination_content.setEnabled(false);
        }
        // Shows today's date at the start, so save has a date even if the picker is never opened.
        tv_vaccination_time.setText(TimeUtils.clanderTodatetime(calendar, "yyyy-MM-dd"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_vaccination_back:
                finish();
                break;
            case R.id.ll_vaccination_status:
                new SetVaccinationStatusDialog(this) {
                    @Override
                    public void onVaccinated() {
                        veroType = 1;
                        tv_vaccination_status.setText("已接种");
                    }

                    @Override
                    public void onUnVaccinated() {
                        veroType = 0;
                        tv_vaccination_status.setText("未接种");
                    }
                }.show();
                break;
            case R.id.ll_vaccination_time:
                // The picker opens on the calendar's current day, and its listener writes the
                // chosen day back into calendar.
                DatePickerDialog dialog = new DatePickerDialog(context, 3, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        calendar.set(Calendar.YEAR, year);
                        // DatePicker and Calendar both count months from zero, so the month is
                        // stored unchanged. For example, picking March gives 2 in both.
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        tv_vaccination_time.setText(TimeUtils.clanderTodatetime(calendar, "yyyy-MM-dd"));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
            case R.id.tv_vaccination_save:
                save();
                break;
        }
    }

    /**
     * The callback is built before validation, but the request only runs if every check passes. A
     * failed check toasts a message and returns without sending anything.
     */
    private void save() {
        AddVeroPost addVeroPost = new AddVeroPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                finish();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        // Custom vaccines send a name and an intro. Known ones send only the vaccine id, since
        // their text came from the server.
        if (this.type == 0) {
            if (TextUtils.isEmpty(et_vaccination_name.getText().toString().trim())) {
                UtilToast.show("请输入疫苗名称");
                return;
            }
            if (TextUtils.isEmpty(et_vaccination_content.getText().toString().trim())) {
                UtilToast.show("请输入疫苗介绍");
                return;
            }
            addVeroPost.name = et_vaccination_name.getText().toString().trim();
            addVeroPost.intro = et_vaccination_content.getText().toString().trim();
        } else {
            addVeroPost.vero_id = bean.getId();
        }
        // The date is read back from the label, so it is always in yyyy-MM-dd form: either today
        // or the last picked day.
        addVeroPost.create_time = tv_vaccination_time.getText().toString();
        addVeroPost.type = veroType;
        addVeroPost.execute();
    }
}
