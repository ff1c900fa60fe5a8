/*
 * Looks up an item by a code that the user types in, scans with the camera, or picks from a
 * history list, then acts on the server's answer. All three paths end in fishing(), which posts
 * the code through SearchResultPost and shows the result in a popup. Tapping the popup opens
 * StructureTaskActivity or BabyFishingResultActivity, or sends a join request, depending on the
 * returned type. The history is refetched on every onResume and copied into the list that the flow
 * layout adapter reads. Scanning first shows a confirm dialog, then requests the camera permission
 * with code 100. Once it is granted, callPhone starts ScanActivity, and its answer comes back
 * through onActivityResult.
 */
package com.lc.yuexiang.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.PermissionAffirmDialog;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.BabyFishingHistoryBean;
import com.lc.yuexiang.bean.FishingBean;
import com.lc.yuexiang.http.BabyFishingHistoryListPost;
import com.lc.yuexiang.http.JoinStructurePost;
import com.lc.yuexiang.http.SearchResultPost;
import com.lc.yuexiang.utils.PopupUtil;
import com.lc.yuexiang.weight.cyflowlayoutlibrary.FlowLayout;
import com.lc.yuexiang.weight.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class BabyFishingActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.baby_fishing_et)
    EditText baby_fishing_et;
    @BoundView(isClick = true,value = R.id.baby_fishing_btn)
    Button baby_fishing_btn;
    @BoundView(R.id.baby_fishing_fl_history)
    FlowLayout baby_fishing_fl_history;
    FlowLayoutAdapter<BabyFishingHistoryBean> flowLayoutAdapter;
    /**
     * Backing list shared with flowLayoutAdapter. The history callback clears and refills this
     * same instance rather than replacing it, so the adapter keeps seeing the current data after
     * notifyDataSetChanged.
     */
    private List<BabyFishingHistoryBean> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_fishing);
        setBack();
        setTitle("宝贝捞图");
        setRightImg(R.mipmap.baby_scan);
        setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PermissionAffirmDialog(context,getString(R.string.feed_back_permission_title),
                        getString(R.string.feed_back_permission_detail)){

                    @Override
                    public void onAffirm() {
                        // Request code 100 must match the @PermissionSuccess annotation on
                        // callPhone, which is the method PermissionGen runs once the camera
                        // permission is granted.
                        PermissionGen.with(BabyFishingActivity.this).addRequestCode(100).permissions(
                                "android.permission.CAMERA").request();
                    }

                    @Override
                    public void onCancel() {

                    }
                }.show();
            }
        });
        // Each history entry is shown by its name. Tapping one runs a lookup with the entry's id
        // as the code, the same path as typing that code in.
        flowLayoutAdapter = new FlowLayoutAdapter<BabyFishingHistoryBean>(list) {
            @Override
            public void bindDataToView(ViewHolder holder, int position, BabyFishingHistoryBean item) {
                holder.setText(R.id.item_baby_history_tv,item.getName());
            }

            @Override
            public void onItemClick(int position, BabyFishingHistoryBean item) {
                fishing(item.getId());
            }

            @Override
            public int getItemLayoutID(int position, BabyFishingHistoryBean item) {
                return R.layout.item_baby_history;
            }
        };
        baby_fishing_fl_history.setAdapter(flowLayoutAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the history also updates after returning from screens opened
        // here. The same field instance is executed each time.
        babyFishingHistoryListPost.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baby_fishing_btn:
                // The text is trimmed, so input made only of spaces counts as empty in fishing and
                // triggers the prompt toast.
                fishing(baby_fishing_et.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is acted on only when resultCode equals 15613 and an intent is present. Its
        // scan_result extra then goes through the same empty check in fishing.
        if (resultCode == 15613 && data != null) {
            fishing(data.getStringExtra("scan_result"));
        }
    }

    private void fishing(String heading_code) {
        // A null or empty code stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(heading_code)) {
            UtilToast.show("请输入识别码");
            return;
        }

        SearchResultPost post = new SearchResultPost(new AsyCallBack<FishingBean>() {
            @Override
            public void onSuccess(String toast, int type, Object o, FishingBean photoBean) throws Exception {
                super.onSuccess(toast, type, o, photoBean);
                // The popup is anchored to the edit text. Its click listener picks the next step
                // from the returned type.
                new PopupUtil(BabyFishingActivity.this, baby_fishing_et).showBabyFishingResult(photoBean, new PopupUtil.OnCheckPhotoListener() {
                    @Override
                    public void onClick() {
                        // Type 2 opens the structure screen only when getIs_add_structure is 1;
                        // otherwise it sends a join request and does not navigate. Type 1 always
                        // opens the structure screen, and any other type opens the result screen
                        // by task id.
                        if (photoBean.getType() == 2) {
                            if (photoBean.getIs_add_structure() == 1) {
                                startActivity(new Intent(BabyFishingActivity.this, StructureTaskActivity.class)
                                        .putExtra("structure_id", photoBean.getStructure_id())
                                        .putExtra("title", photoBean.getOrgan_name())
                                        .putExtra("type", photoBean.getType())
                                        .putExtra("isFromFishing",true));
                            } else {
                                joinStructure(photoBean.getStructure_id());
                            }
                        } else if (photoBean.getType() == 1) {
                            startActivity(new Intent(BabyFishingActivity.this, StructureTaskActivity.class)
                                    .putExtra("structure_id", photoBean.getStructure_id())
                                    .putExtra("title", photoBean.getOrgan_name())
                                    .putExtra("type", photoBean.getType())
                                    .putExtra("isFromFishing",true));
                        } else {
                            startActivity(new Intent(BabyFishingActivity.this, BabyFishingResultActivity.class)
                                    .putExtra("taskId", photoBean.getTask_id())
                                    .putExtra("isFromFishing",true));
                        }
                    }
                });
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        post.heading_code = heading_code;
        post.execute();
    }

    /**
     * The field initializer runs before onCreate. The callback touches flowLayoutAdapter only when
     * a response arrives after execute in onResume, and by then onCreate has already assigned it.
     */
    private BabyFishingHistoryListPost babyFishingHistoryListPost = new BabyFishingHistoryListPost(new AsyCallBack<List<BabyFishingHistoryBean>>() {
        @Override
        public void onSuccess(String toast, int type, Object o, List<BabyFishingHistoryBean> list) throws Exception {
            super.onSuccess(toast, type, o, list);
            // The outer list is named explicitly because the callback parameter is also called
            // list, and an unqualified name would refer to the response itself.
            BabyFishingActivity.this.list.clear();
            BabyFishingActivity.this.list.addAll(list);
            flowLayoutAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    private void joinStructure(String structure_id) {
        // Only onEnd is overridden, so the server's message is the only feedback. No screen is
        // opened after the join request.
        JoinStructurePost post = new JoinStructurePost(new AsyCallBack<String>() {
            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        post.structure_id = structure_id;

        post.execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the outcome to PermissionGen, which calls the @PermissionSuccess method whose
        // request code matches.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        // 15613 is passed here as the request code, and it is the same value that onActivityResult
        // compares with resultCode.
        startActivityForResult(new Intent(BabyFishingActivity.this, ScanActivity.class), 15613);
    }
}
