/*
 * Shows a growth-records screen with two tabs, records and standards, each backed by a fragment in
 * the grow_fg container. onCreate finds or creates both fragments by tag, then adds and shows the
 * records one and sets index to 0. onClick restyles the tab headers and swaps fragments, using
 * prePos to remember which fragment is showing. The title-bar action opens the add-record screen
 * only when a child birthday is stored; otherwise it offers a dialog that leads to
 * PersoninfoActivity.
 */
package com.lc.yuexiang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.fragment.GrowRecordsFragment;
import com.lc.yuexiang.fragment.GrowStandardsFragment;
import com.lc.yuexiang.weight.TipsDialog;
import com.fenrilio.helper.bound.BoundView;

public class GrowHistoryActivty extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.grow_ll_records, isClick = true)
    LinearLayout grow_ll_records;
    @BoundView(R.id.grow_tv_records)
    TextView grow_tv_records;
    @BoundView(R.id.grow_line_records)
    View grow_line_records;

    @BoundView(value = R.id.grow_ll_standards, isClick = true)
    LinearLayout grow_ll_standards;
    @BoundView(R.id.grow_tv_standards)
    TextView grow_tv_standards;
    @BoundView(R.id.grow_line_standards)
    View grow_line_standards;

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * index is the tab just chosen and prePos is the tab whose fragment is shown. Both are
     * positions in fragments: 0 for records and 1 for standards.
     */
    public int index = -1,prePos = 0;

    GrowStandardsFragment growStandardsFragment;
    GrowRecordsFragment growRecordsFragment;
    private android.support.v4.app.Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow_history);
        setBack();
        setTitle("成长记录");
        setRightTitle("添加记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored birthday of "0" and an empty value both count as not set.
                if (BaseApplication.myPreferences.getChildBirthday().equals("0")||TextUtils.isEmpty(BaseApplication.myPreferences.getChildBirthday())){
                    // Only the right button acts, opening PersoninfoActivity; the left button does
                    // nothing here.
                    TipsDialog tipsDialog = new TipsDialog(GrowHistoryActivty.this, true, "请先设置孩子的出生日期", "先不了", "好的") {
                        @Override
                        public void onRight() {
                            startActivity(new Intent(GrowHistoryActivty.this
                                    , PersoninfoActivity.class));
                        }

                        @Override
                        public void onLeft() {
                        }
                    };
                    tipsDialog.show();
                }else{
                    AddHistoryActivity.startAct(GrowHistoryActivty.this,0,null );
                }
            }
        });

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // After the activity is recreated, the fragment manager can still hold fragments under the
        // tags "records" and "standards". Reusing them by tag keeps a second copy from being added
        // to grow_fg.
        growRecordsFragment = (GrowRecordsFragment) fragmentManager.findFragmentByTag("records");
        if (growRecordsFragment == null) {
            growRecordsFragment = new GrowRecordsFragment();
        }
        growStandardsFragment = (GrowStandardsFragment) fragmentManager.findFragmentByTag("standards");
        if (growStandardsFragment == null) {
            growStandardsFragment = new GrowStandardsFragment();
        }

        // The array order fixes the positions used by index and prePos: 0 is records and 1 is
        // standards.
        fragments = new android.support.v4.app.Fragment[]{growRecordsFragment, growStandardsFragment};

        if (!growRecordsFragment.isAdded()) {
            fragmentTransaction.add(R.id.grow_fg, growRecordsFragment, "records");
        }
        // The standards fragment is in the manager only when restored, so it is hidden here to let
        // records show first.
        if (growStandardsFragment.isAdded()) {
            fragmentTransaction.hide(growStandardsFragment);
        }
        fragmentTransaction.show(growRecordsFragment).commitAllowingStateLoss();
        index = 0;
    }

    @Override
    public void onClick(View view) {
        // A fresh transaction is begun on every click because a committed transaction cannot be
        // committed again.
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (view.getId()) {
            case R.id.grow_ll_records:
                grow_tv_records.setTextColor(getResources().getColor(R.color.color_ff6388));
                grow_line_records.setVisibility(View.VISIBLE);
                grow_tv_standards.setTextColor(getResources().getColor(R.color.color_main_tv));
                grow_line_standards.setVisibility(View.GONE);
                index = 0;
                // Clicking the tab already shown still restyles the headers but skips the fragment
                // swap, because index then equals prePos. For example, with prePos 0, tapping
                // records leaves this transaction unused.
                if (index != prePos) {
                    // The old fragment is hidden in its own transaction, which is committed before
                    // the one that shows the new fragment.
                    hideFragment(fragmentManager.beginTransaction(),fragments[prePos]);
                    if (!growRecordsFragment.isAdded()) {
                        fragmentTransaction.add(R.id.grow_fg, growRecordsFragment, "records");
                    }
                    fragmentTransaction.show(growRecordsFragment).commitAllowingStateLoss();
                    prePos = index;
                }
                break;
            case R.id.grow_ll_standards:
                grow_tv_records.setTextColor(getResources().getColor(R.color.color_main_tv));
                grow_line_records.setVisibility(View.GONE);
                grow_tv_standards.setTextColor(getResources().getColor(R.color.color_ff6388));
                grow_line_standards.setVisibility(View.VISIBLE);
                index = 1;
                if (index != prePos) {
                    hideFragment(fragmentManager.beginTransaction(),fragments[prePos]);
                    // The standards fragment is added lazily, on its first selection, under the
                    // tag "standards" so that onCreate can find it after recreation.
                    if (!growStandardsFragment.isAdded()) {
                        fragmentTransaction.add(R.id.grow_fg, growStandardsFragment, "standards");
                    }
                    fragmentTransaction.show(growStandardsFragment).commitAllowingStateLoss();
                    prePos = index;
                }
                break;
        }
    }

    /**
     * Hides the given fragment in the passed transaction and commits it at once; a null fragment
     * leaves the transaction uncommitted.
     */
    private void hideFragment(FragmentTransaction transaction, android.support.v4.app.Fragment fragment) {
        if (fragment != null) {
            transaction.hide(fragment).commitAllowingStateLoss();
        }
    }
}
