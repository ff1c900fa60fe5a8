/*
 * Collects a feedback text and a contact number, checks that both are non-blank after trimming,
 * then sends them with the stored user id through a GetAddMessage request. The request object is
 * built once as a field together with its callback. Each tap on the submit button fills its fields
 * and calls execute again, and the screen closes once the request succeeds.
 */
package com.lc.yuexiang.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.http.GetAddMessage;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(value = R.id.feed_back_et_content)
    EditText feed_back_et_content;
    @BoundView(value = R.id.feed_back_et_tel)
    EditText feed_back_et_tel;
    @BoundView(value = R.id.feed_back_btn,isClick = true)
    Button feed_back_btn;

    /**
     * Created once per activity and reused: onClick overwrites user_id, mobile and content before
     * each execute, so a new submit replaces the values of the previous one.
     */
    private GetAddMessage getAddMessage = new GetAddMessage(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int what, Object info) throws Exception {
            super.onSuccess(toast, what, info);
            finish();
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            // The toast text is shown from onEnd, while onSuccess only closes the screen.
            UtilToast.show(toast);
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_ack);
        setBack();
        setTitle("意见反馈");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.feed_back_btn:
                String content = feed_back_et_content.getText().toString().trim();
                String tel = feed_back_et_tel.getText().toString().trim();
                // Content is checked before the phone field, so with both empty only the content
                // prompt appears. Whitespace-only input counts as empty because of the trim above.
                if (TextUtils.isEmpty(content)){
                    UtilToast.show("请输入您的宝贵意见");
                    return;
                }
                if (TextUtils.isEmpty(tel)){
                    UtilToast.show("请输入您的联系方式");
                    return;
                }
                getAddMessage.user_id = BaseApplication.myPreferences.getUserId();
                getAddMessage.mobile = tel;
                getAddMessage.content = content;
                getAddMessage.execute();
                break;
        }
    }
}
