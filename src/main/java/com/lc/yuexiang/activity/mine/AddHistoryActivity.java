/*
 * Form for a growth record holding height, weight and a date: create mode when the "type" extra is
 * 0, edit mode otherwise. startAct launches it with the type and a GrowRecordsBean. In edit mode
 * that bean fills the fields and supplies the id used by upData and delete. A shared Calendar
 * starts at today and seeds the date picker. It also receives the picked date, which is written to
 * the time label as yyyy-MM-dd. The title-bar save calls add or upData, the delete button calls
 * delete, and each request closes the screen on success.
 */
package com.lc.yuexiang.activity.mine;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.GrowRecordsBean;
import com.lc.yuexiang.http.AddGrowthPost;
import com.lc.yuexiang.http.DeteleGrowthPost;
import com.lc.yuexiang.http.UpDataGrowthPost;
import com.lc.yuexiang.utils.TimeUtils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.Calendar;

public class AddHistoryActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.add_history_et_height)
    EditText add_history_et_height;
    @BoundView(R.id.add_history_et_weight)
    EditText add_history_et_weight;
    @BoundView(R.id.add_history_ll_time)
    LinearLayout add_history_ll_time;
    @BoundView(R.id.add_history_tv_time)
    TextView add_history_tv_time;
    @BoundView(isClick = true, value = R.id.add_history_tv_delete)
    Button add_history_tv_delete;
    /**
     * The date picker opens on this Calendar's date, which starts at now and changes only when a
     * date is picked.
     */
    Calendar calendar = Calendar.getInstance();
    private int type = 0;
    private GrowRecordsBean growRecordsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_history);
        setBack();
        setTitle("添加记录");
        type = getIntent().getIntExtra("type", 0);
        growRecordsBean = (GrowRecordsBean) getIntent().getSerializableExtra("bean");
        // Shows today's date first; in edit mode the record's create_time overwrites it below.
        add_history_tv_time.setText(TimeUtils.clanderTodatetime(calendar, "yyyy-MM-dd"));
        // Type 0 hides the delete button, since a new record has no id to delete.
        if (type == 0) {
            add_history_tv_delete.setVisibility(View.GONE);
        } else {
            add_history_tv_delete.setVisibility(View.VISIBLE);
            // growRecordsBean must be non-null here, so startAct with a non-zero type needs a
            // bean.
            add_history_et_height.setText(growRecordsBean.getHeight());
            add_history_et_weight.setText(growRecordsBean.getWeight());
            add_history_tv_time.setText(growRecordsBean.getCreate_time());
        }
        setRightTitle("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    add();
                } else {
                    upData();
                }
            }
        });
        add_history_ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is not declared in this class, so it comes from BaseActivity. The dialog
                // opens on the Calendar's current year, month and day.
                new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month,
                                                  int dayOfMonth) {
                                // DatePicker months are zero-based like Calendar.MONTH, so the
                                // value is stored unchanged; month 2 is March and is shown as 03
                                // in the label.
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, month);
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                add_history_tv_time.setText(TimeUtils.clanderTodatetime(calendar, "yyyy-MM-dd"));
                            }
                        },
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_history_tv_delete:
                delete();
                break;
        }
    }

    /**
     * Checks the trimmed height, then the trimmed weight, stopping at the first empty one, but
     * sends the untrimmed text. The date is read from the label, so it is whatever the picker or
     * the record last put there.
     */
    private void add() {
        if (TextUtils.isEmpty(add_history_et_height.getText().toString().trim())) {
            UtilToast.show("请输入身高");
            return;
        }
        if (TextUtils.isEmpty(add_history_et_weight.getText().toString().trim())) {
            UtilToast.show("请输入体重");
            return;
        }
        AddGrowthPost addGrowthPost = new AddGrowthPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String msg, int code, Object data, String extra) throws Exception {
                super.onSuccess(msg, code, data, extra);
                finish();
            }

            @Override
            public void onFail(String message, int code) throws Exception {
                super.onFail(message, code);
            }

            @Override
            public void onEnd(String message, int code) throws Exception {
                super.onEnd(message, code);
                UtilToast.show(message);
            }
        });
        addGrowthPost.height = add_history_et_height.getText().toString();
        addGrowthPost.weight = add_history_et_weight.getText().toString();
        addGrowthPost.create_time = add_history_tv_time.getText().toString();
        addGrowthPost.execute();
    }

    /**
     * Same checks and fields as add(), plus the record id, sent through the update request.
     */
    private void upData() {
        if (TextUtils.isEmpty(add_history_et_height.getText().toString().trim())) {
            UtilToast.show("请输入身高");
            return;
        }
        if (TextUtils.isEmpty(add_history_et_weight.getText().toString().trim())) {
            UtilToast.show("请输入体重");
            return;
        }
        UpDataGrowthPost upDataGrowthPost = new UpDataGrowthPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String msg, int code, Object data, String extra) throws Exception {
                super.onSuccess(msg, code, data, extra);
                finish();
            }

            @Override
            public void onFail(String message, int code) throws Exception {
                super.onFail(message, code);
            }

            @Override
            public void onEnd(String message, int code) throws Exception {
                super.onEnd(message, code);
                UtilToast.show(message);
            }
        });
        upDataGrowthPost.height = add_history_et_height.getText().toString();
        upDataGrowthPost.weight = add_history_et_weight.getText().toString();
        upDataGrowthPost.create_time = add_history_tv_time.getText().toString();
        // The id of the bean given to startAct decides which record the server updates.
        upDataGrowthPost.id = growRecordsBean.getId();
        upDataGrowthPost.execute();
    }

    /**
     * Sends only the record id, with no confirmation. On success the screen closes, and onEnd
     * shows the server message.
     */
    private void delete() {
        DeteleGrowthPost deteleGrowthPost = new DeteleGrowthPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String msg, int code, Object data, String extra) throws Exception {
                super.onSuccess(msg, code, data, extra);
                finish();
            }

            @Override
            public void onEnd(String message, int code) throws Exception {
                super.onEnd(message, code);
                UtilToast.show(message);
            }
        });
        deteleGrowthPost.id = growRecordsBean.getId();
        deteleGrowthPost.execute();
    }

    /**
     * Launcher for both modes. The bean may be null for type 0 because onCreate reads its fields
     * only when type is non-zero.
     */
    public static void startAct(Context context, int type, GrowRecordsBean bean) {
        Intent intent = new Intent(context, AddHistoryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

}
