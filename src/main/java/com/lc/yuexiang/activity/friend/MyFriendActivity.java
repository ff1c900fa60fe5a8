/*
 * Shows the current user's friends grouped under letters, with a side letter bar that jumps to a
 * group and a header row for new-friend requests. Each onResume calls getList; on success the
 * friend list is replaced, the header is rebuilt from the returned friend and count, and
 * PinYUtils.getFriendLetterList regroups the friends for the adapter. onEnd shows the error view
 * when no friends are held and hides it otherwise, and tapping the error view calls getList again.
 * The title bar's right icon opens SearchFriendActivity.
 */
package com.lc.yuexiang.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.MyFriendAdapter;
import com.lc.yuexiang.bean.FriendBean;
import com.lc.yuexiang.bean.LetterFriendBean;
import com.lc.yuexiang.http.GetMyFriendListPost;
import com.lc.yuexiang.utils.PinYUtils;
import com.lc.yuexiang.weight.ErrorView;
import com.lc.yuexiang.weight.LetterView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MyFriendActivity extends BaseActivity implements ErrorView.OnClickErrorListener {
    @BoundView(R.id.my_friend_xrv)
    XRecyclerView my_friend_xrv;
    private MyFriendAdapter myFriendAdapter;
    @BoundView(R.id.base_error_view)
    ErrorView error_view;
    @BoundView(R.id.my_friend_letter)
    LetterView my_friend_letter;
    private List<FriendBean> friendBeans = new ArrayList<>();
    private List<LetterFriendBean> letterFriendBeans = new ArrayList<>();
    /**
     * True only while the new-friend header is attached; goSelectPos uses it to turn a group index
     * into a list position.
     */
    private boolean hasHeadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend);
        setBack();
        setTitle("我的好友");
        setRightImg(R.mipmap.add_white);
        setRight(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyFriendActivity.this, SearchFriendActivity.class));
            }
        });
        my_friend_letter.setCharacterListener(new LetterView.CharacterClickListener() {
            @Override
            public void clickCharacter(String character, int type) {
                goSelectPos(character);
            }

        });
        error_view.setOnClickErrorListener(this);
        my_friend_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        my_friend_xrv.setPullRefreshEnabled(false);
        // Both pull-to-refresh and load-more are off because the whole list arrives in one
        // request.
        my_friend_xrv.setLoadingMoreEnabled(false);
        myFriendAdapter = new MyFriendAdapter(this);
        // Groups the still-empty list so goSelectPos has a non-null list to search before the
        // first response.
        letterFriendBeans = PinYUtils.getFriendLetterList(friendBeans);
        my_friend_xrv.setAdapter(myFriendAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        getList();
    }

    private void getList() {
        GetMyFriendListPost post = new GetMyFriendListPost(new AsyCallBack<GetMyFriendListPost.FriendListInfo>() {
            @Override
            public void onSuccess(String token, int totalPage, Object object, GetMyFriendListPost.FriendListInfo friendListInfo) throws Exception {
                super.onSuccess(token, totalPage, object, friendListInfo);
                // Replaces rather than appends, so reloading on every resume does not duplicate
                // friends.
                friendBeans.clear();
                friendBeans.addAll(friendListInfo.getFriendList());
                setHeadVie(friendListInfo.getFriendBean(), friendListInfo.getNumber());
                letterFriendBeans = PinYUtils.getFriendLetterList(friendBeans);
                myFriendAdapter.setList(letterFriendBeans);
            }

            @Override
            public void onFail(String error, int errorCode) throws Exception {
                super.onFail(error, errorCode);
                UtilToast.show(error);
            }

            @Override
            public void onEnd(String token, int totalPage) throws Exception {
                super.onEnd(token, totalPage);
                // The check uses friendBeans, so the empty view follows whatever list is held when
                // the request ends.
                if (friendBeans.size() == 0) {
                    error_view.showErrorView(1);
                } else {
                    error_view.hiddenErrorView();
                }
            }
        });
        post.execute();
    }

    /**
     * Builds the header row from the friend-list item layout; number is the new-friend count as a
     * string. "0" shows a plain new-friends row, while any other value shows bean's avatar, name
     * and description plus the count badge. The row is attached only when number parses to more
     * than zero, and Integer.parseInt throws on a non-numeric count.
     */
    private void setHeadVie(FriendBean bean, String number) {
        View head = getLayoutInflater().inflate(R.layout.item_friend_list, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) head);
        LinearLayout item_friend_list_ll = head.findViewById(R.id.item_friend_list_ll);
        SimpleDraweeView item_friend_list_sdv = head.findViewById(R.id.item_friend_list_sdv);
        TextView item_friend_list_tv_name = head.findViewById(R.id.item_friend_list_tv_name);
        TextView item_friend_list_tv_content = head.findViewById(R.id.item_friend_list_tv_content);
        TextView item_friend_list_tv_new_friend = head.findViewById(R.id.item_friend_list_tv_new_friend);
        if (number.equals("0")) {
            item_friend_list_sdv.setImageResource(R.mipmap.wdhy_icon);
            item_friend_list_tv_name.setText("新的朋友");
            item_friend_list_tv_content.setVisibility(View.GONE);
        } else {
            // bean is used only in this branch, where the count is not "0".
            item_friend_list_sdv.setImageURI(bean.getHead_img());
            item_friend_list_tv_name.setText(bean.getName());
            item_friend_list_tv_content.setText(bean.getDescription());
            item_friend_list_tv_new_friend.setVisibility(View.VISIBLE);
            item_friend_list_tv_new_friend.setText(number);
        }

        item_friend_list_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole row opens NewFriendActivity, whichever branch filled it.
                startActivity(new Intent(MyFriendActivity.this, NewFriendActivity.class));
            }
        });
        my_friend_xrv.removeAllHeaderView();
        hasHeadView = Integer.parseInt(number) > 0;
        if (hasHeadView)
            my_friend_xrv.addHeaderView(head);
    }

    @Override
    public void onErrorClick() {
        getList();
    }

    /**
     * Scrolls so the group whose letter equals the tapped one sits at the top. The loop does not
     * break, so if a letter repeats the last match wins; with no match the list stays where it is.
     */
    private void goSelectPos(String letter) {
        if (letterFriendBeans == null) {
            return;
        }
        int isSelectPosition = -1;
        for (int i = 0; i < letterFriendBeans.size(); i++) {
            if (letterFriendBeans.get(i).getLetter().equals(letter)) {
                // The group index is shifted by 2 to get the list position when the header row is
                // attached, else by 1. For example, group 3 scrolls to position 5 with the header.
                isSelectPosition = i + (hasHeadView ? 2 : 1);
            }
        }

        if (isSelectPosition != -1) {
            my_friend_xrv.scrollToPosition(isSelectPosition);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) my_friend_xrv.getLayoutManager();
            // An offset of 0 puts the item's top at the list's top, where scrollToPosition alone
            // only brings the item into view.
            linearLayoutManager.scrollToPositionWithOffset(isSelectPosition, 0);
        }

    }
}
