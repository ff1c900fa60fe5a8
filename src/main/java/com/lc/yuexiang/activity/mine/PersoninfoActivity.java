/*
 * Edits the signed-in user's profile. The same screen serves a personal profile with child fields,
 * or an organisation profile without them, depending on the intent's "type" extra. onCreate loads
 * the current data with GetMyInfo and fills the form. The save button sends the form through
 * ChangePersonInfoPost, refreshes the Mine tab and closes the screen. A tap on the avatar row
 * shows a permission explanation, then requests permissions through PermissionGen. Once they are
 * granted, an album/camera chooser opens, and photoResult uploads the chosen file at once through
 * GetChangeImage. The relationship and child birthday are picked in RelationshipActivity and in a
 * date dialog.
 */
package com.lc.yuexiang.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.BasePictureActivity;
import com.lc.yuexiang.PermissionAffirmDialog;
import com.lc.yuexiang.R;
import com.lc.yuexiang.fragment.main.MineFragment;
import com.lc.yuexiang.http.ChangePersonInfoPost;
import com.lc.yuexiang.http.GetChangeImage;
import com.lc.yuexiang.http.GetMyInfo;
import com.lc.yuexiang.utils.TimeUtils;
import com.lc.yuexiang.weight.AlbumCameraDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.Calendar;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 个人资料
 */
public class PersoninfoActivity extends BasePictureActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.personinfo_ll_singe)
    LinearLayout personinfo_ll_singe;
    @BoundView(R.id.personinfo_sdv)
    SimpleDraweeView personinfo_sdv;
    @BoundView(R.id.personinfo_tv_singe)
    EditText personinfo_tv_singe;
    @BoundView(isClick = true, value = R.id.personinfo_ll_sdv)
    LinearLayout personinfo_ll_sdv;
    @BoundView(R.id.personinfo_tv_nickname)
    TextView personinfo_tv_nickname;
    @BoundView(R.id.personinfo_tv_name)
    EditText personinfo_tv_name;
    @BoundView(R.id.personinfo_tv_child_name)
    EditText personinfo_tv_child_name;
    @BoundView(R.id.personinfo_tv_relationship)
    TextView personinfo_tv_relationship;
    @BoundView(R.id.personinfo_tv_child_year)
    TextView personinfo_tv_child_year;
    @BoundView(isClick = true, value = R.id.personinfo_ll_name)
    LinearLayout personinfo_ll_name;
    @BoundView(isClick = true, value = R.id.personinfo_ll_child_name)
    LinearLayout personinfo_ll_child_name;
    @BoundView(isClick = true, value = R.id.personinfo_ll_relationship)
    LinearLayout personinfo_ll_relationship;
    @BoundView(isClick = true, value = R.id.personinfo_ll_child_year)
    LinearLayout personinfo_ll_child_year;
    @BoundView(R.id.personinfo_line_child_name)
    View personinfo_line_child_name;
    @BoundView(R.id.personinfo_line_relationship)
    View personinfo_line_relationship;
    @BoundView(R.id.personinfo_line_child_year)
    View personinfo_line_child_year;
    /**
     * Read from the intent in onCreate; 0 selects the personal layout, and any other value selects
     * the organisation layout.
     */
    private int type = 0;
    /**
     * Set first from the server's profile and replaced when RelationshipActivity returns a choice;
     * it is sent on save for non-organisation users.
     */
    private String relation_id;
    private String relation_name;
    /**
     * Comes from the server, not from the intent's type, and decides in saveInfo whether the child
     * fields are sent.
     */
    private int is_organ;
    private File images;
    /**
     * Created once as a field; onCreate sets user_id and runs it. Its success callback fills every
     * form field from the returned profile.
     */
    private GetMyInfo getMyInfo = new GetMyInfo(new AsyCallBack<GetMyInfo.MyInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetMyInfo.MyInfo object) throws Exception {
            super.onSuccess(toast, type, object);
            personinfo_sdv.setImageURI(object.head_img);
            personinfo_tv_name.setText(object.nick_name);
            personinfo_tv_child_name.setText(object.children_name);
            is_organ = object.is_organ;
            relation_id = object.relation_id;
            // With no relation name from the server, the field shows a prompt as a hint instead of
            // text.
            if (object.children_relation_name.equals("")) {
                personinfo_tv_relationship.setHint("请选择与孩子关系");
            } else {
                personinfo_tv_relationship.setText(object.children_relation_name);
            }
            personinfo_tv_child_year.setText(object.children_birthday);
            personinfo_tv_singe.setText(object.auto);
        }
    });
    /**
     * Uploads the picked avatar. On success it shows the returned picture URL and asks the Mine
     * tab to reload if that fragment is alive.
     */
    private GetChangeImage getChangeImage = new GetChangeImage(new AsyCallBack<GetChangeImage.ChangeImageInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetChangeImage.ChangeImageInfo object) throws Exception {
            super.onSuccess(toast, type, object);
            personinfo_sdv.setImageURI(object.background_picurl);
            if (MineFragment.mineF != null) {
                MineFragment.mineF.refreshData();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // The server's message is toasted here, in onEnd, rather than in onSuccess or onFail.
            UtilToast.show(toast);
        }
    });
    /**
     * Saves the edited profile. On success it refreshes the Mine tab, if one exists, and closes
     * the screen.
     */
    private ChangePersonInfoPost changePersonInfoPost = new ChangePersonInfoPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object object, String output) throws Exception {
            super.onSuccess(toast, type, object, output);
            if (MineFragment.mineF != null) {
                MineFragment.mineF.refreshData();
            }
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfo);
        setBack();
        setRightTitle("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });
        // A missing extra defaults to 0, so a caller that passes nothing gets the personal profile
        // layout.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            setTitle("个人资料");
            personinfo_tv_nickname.setText("姓名");
            personinfo_tv_child_name.setVisibility(View.VISIBLE);
            personinfo_tv_relationship.setVisibility(View.VISIBLE);
            personinfo_line_child_name.setVisibility(View.VISIBLE);
            personinfo_line_relationship.setVisibility(View.VISIBLE);
            personinfo_line_child_year.setVisibility(View.VISIBLE);
            personinfo_ll_child_year.setVisibility(View.VISIBLE);
        } else {
            setTitle("机构资料");
            personinfo_tv_nickname.setText("机构名称");
            personinfo_ll_child_name.setVisibility(View.GONE);
            personinfo_ll_relationship.setVisibility(View.GONE);
            personinfo_line_child_name.setVisibility(View.GONE);
            personinfo_line_relationship.setVisibility(View.GONE);
            personinfo_line_child_year.setVisibility(View.GONE);
            personinfo_ll_child_year.setVisibility(View.GONE);
        }
        // The profile is loaded for the user id stored in the app preferences.
        getMyInfo.user_id = BaseApplication.myPreferences.getUserId();
        getMyInfo.execute();
    }

    private void saveInfo() {
        // The value is trimmed first, so a name made only of spaces is also rejected and nothing
        // is sent.
        if (TextUtils.isEmpty(personinfo_tv_name.getText().toString().trim())) {
            UtilToast.show("请输入姓名");
            return;
        }
        // The signature and name are always sent. The child fields below are set only for
        // non-organisation users, so an organisation save leaves them as they were on the request
        // object.
        changePersonInfoPost.auto = personinfo_tv_singe.getText().toString().trim();
        changePersonInfoPost.nick_name = personinfo_tv_name.getText().toString().trim();
        if (is_organ == 0) {
            changePersonInfoPost.children_name = personinfo_tv_child_name.getText().toString().trim();
            changePersonInfoPost.relation_id = relation_id;
            changePersonInfoPost.children_birthday = personinfo_tv_child_year.getText().toString().trim();
        }
        changePersonInfoPost.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personinfo_ll_sdv:
                // Shows a dialog explaining the permissions before asking for them. Only onAffirm
                // goes on to the request; cancelling does nothing.
                new PermissionAffirmDialog(context, getString(R.string.feed_back_permission_title),
                        getString(R.string.feed_back_permission_detail)) {
                    @Override
                    public void onAffirm() {
                        // Request code 100 ties this request to the @PermissionSuccess(requestCode
                        // = 100) method callPhone below.
                        PermissionGen.with((Activity) PersoninfoActivity.this.context)
                                .addRequestCode(100)
                                .permissions(
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
                    }

                    @Override
                    public void onCancel() {

                    }
                }.show();

                break;
            case R.id.personinfo_ll_relationship:
                // The code 6544 is matched in onActivityResult to read the chosen relationship.
                startActivityForResult(new Intent(PersoninfoActivity.this, RelationshipActivity.class), 6544);
                break;
            case R.id.personinfo_ll_child_year:

                // The dialog opens on today's date. The picked values are written into the same
                // Calendar, whose zero-based month matches DatePicker's, so no offset is needed.
                final Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // The date is shown with the "yyyy-MM-dd" pattern, and this text is what
                        // saveInfo sends as children_birthday.
                        personinfo_tv_child_year.setText(TimeUtils.clanderTodatetime(calendar, "yyyy-MM-dd"));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;

        }
    }

    @Override
    public void photoResult(String path) {
        // An empty or null path means nothing was picked, so no upload is sent.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        images = null;
        images = new File(path);
        getChangeImage.user_id = BaseApplication.myPreferences.getUserId();
        // The upload is sent with type "2", together with the user id and the picked file.
        getChangeImage.type = "2";
        getChangeImage.images = images;
        getChangeImage.execute();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 6544 is used. A back press from RelationshipActivity
        // leaves the earlier relation_id in place.
        if (requestCode == 6544 && resultCode == RESULT_OK) {
            relation_id = data.getStringExtra("relation_id");
            relation_name = data.getStringExtra("relation_name");
            personinfo_tv_relationship.setText(relation_name);
        }
    }

    /**
     * 申请权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the result to PermissionGen lets it call the annotated method that matches the
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * PermissionGen calls this once request code 100 is reported as granted. It opens the
     * album/camera chooser, and both choices call setCrop before opening their picker.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        new AlbumCameraDialog(this) {
            @Override
            public void onCamera() {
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
}
