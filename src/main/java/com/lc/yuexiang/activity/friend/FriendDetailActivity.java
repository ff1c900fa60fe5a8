/*
 * Shows one user's profile header and their newest circle post, loaded by the friend id passed in
 * the launching Intent, and lets the viewer like the post, comment on it or reply to a comment.
 * Each onResume calls getData, whose success stores the FriendDetailBean and calls setView, which
 * fills the header through setHeadVie and replaces list with the single post from getNew_circle.
 * Like and comment requests change the in-memory list only on success and then redraw the adapter
 * instead of refetching. The adapter callbacks set typeComment, commentPos, levelID and comment
 * before the input dialog opens, and comment() reads them when the text is sent.
 */
package com.lc.yuexiang.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.TalkCircleAdapter;
import com.lc.yuexiang.bean.CommentBean;
import com.lc.yuexiang.bean.FriendDetailBean;
import com.lc.yuexiang.bean.TalkCircleBean;
import com.lc.yuexiang.bean.ZanUserBean;
import com.lc.yuexiang.http.CommentPost;
import com.lc.yuexiang.http.FriendDeletePost;
import com.lc.yuexiang.http.GetFriendDetailPost;
import com.lc.yuexiang.http.ZanPost;
import com.lc.yuexiang.weight.DeleteFriendDialog;
import com.lc.yuexiang.weight.InputTextDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The onClick override below handles only the apply-friend button id; the other header views get
 * their own anonymous listeners in setHeadVie.
 */
public class FriendDetailActivity extends BaseActivity implements View.OnClickListener {
    private boolean isFriend = true;//判断是不是好友
    /**
     * Read from the "friendID" extra in onCreate, sent as friend_id when fetching details, and
     * forwarded under the key "friendId" to FriendTrendsActivity.
     */
    private String friendID = "";
    @BoundView(value = R.id.friend_detail_btn, isClick = true)//申请为好友
    Button friend_detail_btn;
    @BoundView(value = R.id.friend_detail_top_sdv)
    SimpleDraweeView friend_detail_top_sdv;
    @BoundView(R.id.friend_detail_rv)
    RecyclerView friend_detail_rv;

    /**
     * These views are looked up by id in onCreate, but their content and listeners are set only
     * once data arrives in setHeadVie.
     */
    ImageView friend_detail_iv_back;
    ImageView friend_detail_iv_right;
    LinearLayout friend_detail_ll_more;
    SimpleDraweeView friend_detail_sdv;
    TextView friend_detail_tv_name;
    TextView friend_detail_tv_singe;
    Button friend_detail_btn_more;
    private FriendDetailBean bean;
    private TalkCircleAdapter talkCircleAdapter;
    /**
     * After setView this holds exactly one item, the newest post, so every position from the
     * adapter callbacks indexes into it.
     */
    List<TalkCircleBean> list = new ArrayList<>();
    /**
     * The comment being replied to; only onReply sets it, and comment() reads it only when
     * typeComment is 1.
     */
    private CommentBean comment;
    private int commentPos;
    private InputTextDialog inputTextDialog;
    /**
     * 0 means a direct comment on the post and 1 a reply to an existing comment; it decides how
     * the local CommentBean's level fields are filled after success.
     */
    private int typeComment = 0;
    /**
     * levelID is sent as level_id: the post owner's id for a direct comment, or the replied
     * comment author's id for a reply; content holds the text from the input dialog.
     */
    private String levelID = "", content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail);
        // Uses the same "friendID" key that onFriendClick below uses when this screen opens itself
        // for another user.
        friendID = getIntent().getStringExtra("friendID");
        friend_detail_iv_back= findViewById(R.id.friend_detail_iv_back);
        friend_detail_iv_right= findViewById(R.id.friend_detail_iv_right);
        friend_detail_ll_more= findViewById(R.id.friend_detail_ll_more);
        friend_detail_sdv= findViewById(R.id.friend_detail_sdv);
        friend_detail_tv_name= findViewById(R.id.friend_detail_tv_name);
        friend_detail_tv_singe= findViewById(R.id.friend_detail_tv_singe);
        friend_detail_btn_more= findViewById(R.id.friend_detail_btn_more);

        friend_detail_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        friend_detail_rv.setHasFixedSize(true);
        // Nested scrolling is turned off so the list scrolls together with the rest of the page.
        friend_detail_rv.setNestedScrollingEnabled(false);
        talkCircleAdapter = new TalkCircleAdapter(this);

        friend_detail_rv.setAdapter(talkCircleAdapter);
        talkCircleAdapter.setOnItemClickListener(new TalkCircleAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {

            }

            //点赞
            @Override
            public void onPraiseClick(int position) {
                zan(position);
            }

            //评论
            @Override
            public void onCommentClick(int position) {
                typeComment = 0;
                commentPos = position;
                // For a direct comment the target is the post's owner, so level_id carries that
                // user's id.
                levelID = list.get(position).getUser_id();
                showInputMsgDialog();
            }

            //进入好友圈
            @Override
            public void onFriendClick(int position, String user_id) {
                // Tapping one's own name does nothing; any other user id opens a new instance of
                // this same screen for that user.
                if (!user_id.equals(BaseApplication.myPreferences.getUserId()))
                    startActivity(new Intent(FriendDetailActivity.this, FriendDetailActivity.class).putExtra("friendID", user_id));
            }

            @Override
            public void onReply(int position, CommentBean commentBean) {
                comment = commentBean;
                typeComment = 1;
                commentPos = position;
                levelID = commentBean.getUser_id();
                showInputMsgDialog();
            }
        });

        // Created once and reused; the send listener always posts to commentPos, so a callback
        // must set that field before showInputMsgDialog runs.
        inputTextDialog = new InputTextDialog(this);
        inputTextDialog.setmOnTextSendListener(new InputTextDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                content = msg;
                comment(commentPos);
            }
        });
    }

    /**
     * Toggles the current user's like on the post at pos. Only on success does it flip isZan and
     * add or remove the user in getZan_userarr; when unliking, the first entry with a matching
     * user id is removed and the loop stops, and if none matches only the flag changes.
     */
    private void zan(final int pos) {
        ZanPost post = new ZanPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String token, int totalPage, Object object, String msg) throws Exception {
                super.onSuccess(token, totalPage, object, msg);
                if (list.get(pos).isZan()) {
                    list.get(pos).setZan(false);
                    for (int i = 0; i < list.get(pos).getZan_userarr().size(); i++) {
                        if (list.get(pos).getZan_userarr().get(i).getUser_id().equals(BaseApplication.myPreferences.getUserId())) {
                            list.get(pos).getZan_userarr().remove(i);
                            break;
                        }
                    }
                } else {
                    list.get(pos).setZan(true);
                    ZanUserBean zanUserBean = new ZanUserBean();
                    zanUserBean.setUser_id(BaseApplication.myPreferences.getUserId());
                    zanUserBean.setNick_name(BaseApplication.myPreferences.getName());
                    list.get(pos).getZan_userarr().add(zanUserBean);
                }
                talkCircleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error, int errorCode) throws Exception {
                super.onFail(error, errorCode);
            }
        });
        // The callback reads list at pos again, so it relies on that index still naming this post
        // when the response arrives.
        post.circle_id = list.get(pos).getId();
        post.execute();
    }

    /**
     * Stretches the dialog window to the full screen width in pixels and asks for the soft
     * keyboard to be visible when the dialog shows.
     */
    private void showInputMsgDialog() {
        getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = inputTextDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        p.width = dm.widthPixels;
        inputTextDialog.getWindow().setAttributes(p);
        inputTextDialog.setCancelable(true);
        inputTextDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputTextDialog.show();
    }

    /**
     * Posts content with levelID as a comment on the post at pos; on success it appends a locally
     * built CommentBean with the current user's id and name instead of reloading. Example: a reply
     * (typeComment 1) to a comment by user A stores A's id and nick name as level_id and
     * level_name, while a direct comment (0) leaves both empty.
     */
    private void comment(final int pos) {
        CommentPost post = new CommentPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String token, int totalPage, Object object, String msg) throws Exception {
                super.onSuccess(token, totalPage, object, msg);
                CommentBean commentBean = new CommentBean();
                commentBean.setUser_id(BaseApplication.myPreferences.getUserId());
                commentBean.setNick_name(BaseApplication.myPreferences.getName());
                commentBean.setContent(content);
                if (typeComment == 0) {
                    commentBean.setLevel_id("");
                    commentBean.setLevel_name("");
                } else {
                    commentBean.setLevel_id(comment.getUser_id());
                    commentBean.setLevel_name(comment.getNick_name());
                }
                list.get(pos).getCommentarr().add(commentBean);
                talkCircleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error, int errorCode) throws Exception {
                super.onFail(error, errorCode);
                // Only a failed comment is reported to the user; the local list is left unchanged.
                UtilToast.show(error);
            }
        });
        post.circle_id = list.get(pos).getId();
        post.level_id = levelID;
        post.content = content;
        post.execute();
    }

    /**
     * Fills the header from bean and sets the more, back and right-icon listeners. An is_friend
     * value of 0 marks a non-friend: the right icon, the more area and the post list are hidden
     * and the apply button is shown. Any other value does the reverse.
     */
    private void setHeadVie() {
        if (bean == null)
            return;
        isFriend = bean.getIs_friend() != 0;

        friend_detail_sdv.setImageURI(bean.getHead_img());
        friend_detail_tv_name.setText(bean.getNick_name());
        friend_detail_tv_singe.setText(bean.getAuto());
        friend_detail_top_sdv.setImageURI(bean.getBackground_picurl());
        friend_detail_btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes friendID under the "friendId" key, which is the key FriendTrendsActivity
                // reads.
                startActivity(new Intent(FriendDetailActivity.this, FriendTrendsActivity.class).putExtra("friendId", friendID));
            }
        });
        friend_detail_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        friend_detail_iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming in the dialog runs delete(), which reloads the page on success.
                new DeleteFriendDialog(FriendDetailActivity.this) {
                    @Override
                    public void onDelete() {
                        delete();
                    }
                }.show();
            }
        });
        if (!isFriend) {
            friend_detail_iv_right.setVisibility(View.GONE);
            friend_detail_ll_more.setVisibility(View.GONE);
            friend_detail_rv.setVisibility(View.GONE);
            friend_detail_btn.setVisibility(View.VISIBLE);
        } else {
            friend_detail_iv_right.setVisibility(View.VISIBLE);
            friend_detail_ll_more.setVisibility(View.VISIBLE);
            friend_detail_rv.setVisibility(View.VISIBLE);
            friend_detail_btn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the friend state, for example after returning from
        // ApplyFriendActivity.
        getData();
    }

    private void getData() {
        GetFriendDetailPost post = new GetFriendDetailPost(new AsyCallBack<FriendDetailBean>() {
            @Override
            public void onSuccess(String token, int totalPage, Object object, FriendDetailBean friendDetailBean) throws Exception {
                super.onSuccess(token, totalPage, object, friendDetailBean);
                bean = friendDetailBean;
                setView();
            }

            @Override
            public void onFail(String error, int errorCode) throws Exception {
                super.onFail(error, errorCode);
            }
        });
        post.friend_id = friendID;
        post.execute();
    }

    private void setView() {
        if (bean == null)
            return;

        setHeadVie();

        // Clearing first keeps list at exactly one item, the latest post, across repeated loads.
        list.clear();
        list.add(bean.getNew_circle());
        talkCircleAdapter.setList(list);
    }

    /**
     * Deletes the friend using the loaded bean's id; on success getData reloads, so setHeadVie
     * runs again with the new is_friend value and switches the layout.
     */
    private void delete() {
        FriendDeletePost post = new FriendDeletePost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String token, int totalPage, Object object, String msg) throws Exception {
                super.onSuccess(token, totalPage, object, msg);
                getData();
            }

            @Override
            public void onEnd(String token, int totalPage) throws Exception {
                super.onEnd(token, totalPage);
                UtilToast.show(token);
            }
        });
        post.friend_id = bean.getId();
        post.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.friend_detail_btn://申请好友
                // Passes the loaded profile's id, not the Intent's friendID, to
                // ApplyFriendActivity.
                ApplyFriendActivity.startAct(this, bean.getId());
                break;
        }
    }
}
