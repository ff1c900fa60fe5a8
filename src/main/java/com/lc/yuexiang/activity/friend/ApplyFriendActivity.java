/*
 * Sends a friend request to the user whose id arrives in the "id" extra; startAct builds that
 * intent. The send button first refuses the user's own id and a blank message, then posts the
 * trimmed message with ApplayFriendPost. On success the screen closes, and onEnd shows the toast
 * text returned by the request.
 */
package com.lc.yuexiang.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.http.ApplayFriendPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class ApplyFriendActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.title_bar_llyt_back)
    LinearLayout title_bar_llyt_back;

    @BoundView(isClick = true, value = R.id.apply_friend_send)
    TextView apply_friend_send;

    @BoundView(R.id.apply_friend_et)
    EditText apply_friend_et;

    /**
     * Target user's id, read once in onCreate and compared against the logged-in user's id before
     * sending.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_friend);
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_llyt_back:
                this.finish();
                break;
            case R.id.apply_friend_send:
                // A request to oneself is stopped locally, before any network call.
                if (id.equals(BaseApplication.myPreferences.getUserId())) {
                    UtilToast.show("不能添加自己");
                    return;
                }
                // The text is trimmed first, so a message made only of spaces counts as empty.
                if (TextUtils.isEmpty(apply_friend_et.getText().toString().trim())) {
                    UtilToast.show("请输入请求信息");
                    return;
                }
                sendApplay();
                break;
        }
    }

    private void sendApplay() {
        ApplayFriendPost post = new ApplayFriendPost(new AsyCallBack<String>() {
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
        post.friend_id = this.id;
        // The same trimmed text that passed the emptiness check is sent.
        post.description = apply_friend_et.getText().toString().trim();
        post.execute();
    }

    /**
     * 发送申请
     * @param context
     * @param id 发送对象
     */
    public static void startAct(Context context, String id) {
        // The extra key "id" must match the key onCreate reads.
        context.startActivity(new Intent(context, ApplyFriendActivity.class).putExtra("id", id));
    }
}
