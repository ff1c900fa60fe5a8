/*
 * Form for adding a structure node under a parent chosen in ChooseStructrueActivity. Tapping the
 * parent row starts that screen for a result, and the returned StructureBean sets id and the shown
 * title. Save checks that a parent is chosen and a name entered. addStructure then posts the
 * parent id and trimmed name and closes the screen on success.
 */
package com.lc.yuexiang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.StructureBean;
import com.lc.yuexiang.http.AddStructurePost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class AddStructureActivity extends BaseActivity {
    /**
     * Last parent returned by the chooser; null until one is picked.
     */
    StructureBean bean;
    @BoundView(R.id.add_structure_et)
    EditText add_structure_et;
    @BoundView(R.id.add_structure_tv_name)
    TextView add_structure_tv_name;
    @BoundView(isClick = true, value = R.id.add_structure_ll_name)
    LinearLayout add_structure_ll_name;
    /**
     * Parent id, empty until a parent is picked; an empty value blocks saving.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_structure);
        setBack();
        setTitle("添加架构");
        setRightTitle("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the parent first, then the trimmed name, showing one toast for the first
                // missing value.
                if (TextUtils.isEmpty(id)) {
                    UtilToast.show("请选择上级架构");
                    return;
                }
                if (TextUtils.isEmpty(add_structure_et.getText().toString().trim())) {
                    UtilToast.show("请输入架构名称");
                    return;
                }
                addStructure();
            }
        });
        add_structure_ll_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1222 must match the check in onActivityResult. The currently chosen
                // id is sent along, empty on the first open.
                startActivityForResult(new Intent(AddStructureActivity.this, ChooseStructrueActivity.class).putExtra("id", id), 1222);
            }
        });
    }

    private void addStructure() {
        AddStructurePost addStructurePost = new AddStructurePost(new AsyCallBack<String>() {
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
        addStructurePost.parentid = id;
        addStructurePost.title = add_structure_et.getText().toString().trim();
        addStructurePost.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser returns another result code and leaves id and the label unchanged.
        // On RESULT_OK the intent must carry a "bean" extra, because its getters are called
        // directly.
        if (requestCode == 1222 && resultCode == RESULT_OK) {
            bean = (StructureBean) data.getSerializableExtra("bean");
            id = bean.getId();
            add_structure_tv_name.setText(bean.getTitle());
        }
    }
}
