/*
 * Hosts the GuideView pager. Both the end-of-guide listener and the last-page button call goNext,
 * which clears the first-launch flag and moves on to the login page or the main page.
 */
package com.lc.yuexiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.pager.Guide;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.weight.GuideView;

/**
 * 首次启动的引导页: 最后一页的按钮或在最后一页继续左滑结束引导, 之后不再显示
 */
public class GuildActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.guild_guide)
    GuideView guild_guide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild);
        guild_guide.setOnGuideEndListener(new Guide.OnGuideEndListener() {
            @Override
            public void onGuideEnd() {
                goNext();
            }
        });
    }

    /**
     * 最后一页的按钮(guild_tv_start)在布局里以 android:onClick 指到这里, 引导页的各页不在页面的 View 树里, 无法绑定
     */
    @Override
    public void onClick(View v) {
        goNext();
    }

    private void goNext() {
        // Stored before leaving, so later launches skip the guide.
        BaseApplication.myPreferences.setIsFirst(false);
        // TextUtils.isEmpty treats null and "" alike, so a user with no stored ID goes to login.
        if (TextUtils.isEmpty(BaseApplication.myPreferences.getUserId())) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else {
            MainActivity.startActivity(this);
        }
        // Finishing removes the guide from the back stack, so Back from the next page does not
        // return here.
        this.finish();
    }
}
