/*
 * Shows one circle post, chosen by the "circle_id" intent extra, as the only item of a
 * RecyclerView, and lets the user like or unlike it and comment on it or reply to a comment.
 * getData loads the post into list. The adapter's comment and reply callbacks first record
 * typeComment, commentPos, levelID and the replied comment, then open the input dialog. When the
 * dialog sends text, content is stored and comment() posts it. After a like or comment succeeds,
 * the local bean is edited in place and the adapter notified, rather than reloading from the
 * server.
 */
package com.lc.yuexiang.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.TalkCircleAdapter;
import com.lc.yuexiang.bean.CommentBean;
import com.lc.yuexiang.bean.TalkCircleBean;
import com.lc.yuexiang.bean.ZanUserBean;
import com.lc.yuexiang.http.CircleDetailPost;
import com.lc.yuexiang.http.CommentPost;
import com.lc.yuexiang.http.ZanPost;
import com.lc.yuexiang.weight.InputTextDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class TrendsDetailActivity extends BaseActivity {


    @BoundView(R.id.trends_detail_rv)
    RecyclerView trends_detail_rv;

    private TalkCircleAdapter talkCircleAdapter;

    /**
     * Holds only the loaded post, so every adapter position used below refers to it.
     */
    private List<TalkCircleBean> list = new ArrayList<>();
    private InputTextDialog inputTextDialog;
    /**
     * Set by onCommentClick and onReply before the dialog opens, and read only later inside
     * comment()'s success callback to fill the level fields.
     */
    private int typeComment = 0;    // 0发表评论、1回复评论
    /**
     * The comment being replied to; comment() reads it only when typeComment is 1.
     */
    private CommentBean comment;
    /**
     * User id sent as level_id: the post author for a top-level comment, or the replied comment's
     * author for a reply.
     */
    private String levelID = "";
    /**
     * Position recorded on the last comment or reply click; the dialog's send callback passes it
     * to comment().
     */
    private int commentPos;
    /**
     * Text from the dialog, kept so the success callback can build the local comment from the same
     * text that was sent.
     */
    private String content = "";
    TalkCircleBean bean;
    private String circle_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trends_detail);
        setBack();
        setTitle("动态详情");

        // If the caller did not put this extra, circle_id is null and is sent to the request as
        // is.
        circle_id = getIntent().getStringExtra("circle_id");

        trends_detail_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        trends_detail_rv.setHasFixedSize(true);
        trends_detail_rv.setNestedScrollingEnabled(false);

        talkCircleAdapter = new TalkCircleAdapter(this);
        trends_detail_rv.setAdapter(talkCircleAdapter);
        talkCircleAdapter.setOnItemClickListener(new TalkCircleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onCommentClick(int position) {
                typeComment = 0;
                commentPos = position;
                // A top-level comment targets the post's author, so levelID is taken from the post
                // rather than from a comment.
                levelID = list.get(position).getUser_id();
                showInputMsgDialog();
            }

            @Override
            public void onPraiseClick(int position) {
                zan(position);
            }

            @Override
            public void onFriendClick(int position, String user_id) {
                // Tapping your own name does nothing; only other users open FriendDetailActivity
                // with the "friendID" extra.
                if (!user_id.equals(BaseApplication.myPreferences.getUserId()))
                    startActivity(new Intent(TrendsDetailActivity.this, FriendDetailActivity.class).putExtra("friendID", user_id));
            }

            @Override
            public void onReply(int position, CommentBean comment) {
                // The replied comment is stored so that the success callback can copy its user id
                // and nick name into the new comment's level fields.
                TrendsDetailActivity.this.comment = comment;
                typeComment = 1;
                commentPos = position;
                levelID = comment.getUser_id();
                showInputMsgDialog();
            }
        });

        inputTextDialog = new InputTextDialog(this);
        inputTextDialog.setmOnTextSendListener(new InputTextDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                // content must be set before comment() runs, because both the request and its
                // success callback read the field.
                content = msg;
                comment(commentPos);
            }
        });

        getData();
    }

    private void getData() {
        CircleDetailPost circleDetailPost = new CircleDetailPost(new AsyCallBack<TalkCircleBean>() {
            @Override
            public void onSuccess(String toast, int type, Object o, TalkCircleBean talkCircleBean) throws Exception {
                super.onSuccess(toast, type, o, talkCircleBean);
                // The response replaces list with this single bean, so a reload never leaves a
                // second copy.
                bean = talkCircleBean;
                list.clear();
                list.add(bean);
                talkCircleAdapter.setList(list);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        circleDetailPost.circle_id = circle_id;
        circleDetailPost.execute();
    }

    private void zan(final int pos) {
        ZanPost zanPost = new ZanPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                // The direction is chosen from local state after the server succeeds. For example,
                // with zan_userarr [A, me, B] and isZan true, it becomes [A, B] with isZan false;
                // with isZan false, an entry with the current user's id and name is appended.
                if (list.get(pos).isZan()) {
                    list.get(pos).setZan(false);
                    for (int i = 0; i < list.get(pos).getZan_userarr().size(); i++) {
                        if (list.get(pos).getZan_userarr().get(i).getUser_id().equals(BaseApplication.myPreferences.getUserId())) {
                            list.get(pos).getZan_userarr().remove(i);
                            // Only the first entry matching the current user id is removed.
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
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        });
        // The request uses the loaded bean's id rather than the circle_id field.
        zanPost.circle_id = list.get(pos).getId();
        zanPost.execute();
    }

    /**
     * 显示软键盘
     */
    private void showInputMsgDialog() {
        getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = inputTextDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Widens the dialog to the full screen width in pixels before it is shown.
        p.width = metrics.widthPixels;
        inputTextDialog.getWindow().setAttributes(p);     //设置生效
        inputTextDialog.setCancelable(true);            //用户可以点击后退键关闭Dialog
        // Asks for the soft keyboard to be visible when the dialog window takes focus, so the user
        // can type at once.
        inputTextDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputTextDialog.show();
    }

    private void comment(final int pos) {
        CommentPost commentPost = new CommentPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                // The new comment is built locally from the stored user and content, so the list
                // updates without another detail request.
                CommentBean bean = new CommentBean();
                bean.setUser_id(BaseApplication.myPreferences.getUserId());
                bean.setNick_name(BaseApplication.myPreferences.getName());
                bean.setContent(content);
                // A top-level comment gets empty level id and name; a reply copies the replied
                // comment's user id and nick name.
                if (typeComment == 0) {
                    bean.setLevel_id("");
                    bean.setLevel_name("");
                } else {
                    bean.setLevel_id(comment.getUser_id());
                    bean.setLevel_name(comment.getNick_name());
                }
                // The comment is appended to the post at pos, and notifyDataSetChanged redraws it.
                list.get(pos).getCommentarr().add(bean);
                talkCircleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        commentPost.circle_id = list.get(pos).getId();
        // level_id and content come from the fields set by the click callbacks and the dialog, so
        // they must be filled before this call.
        commentPost.level_id = levelID;
        commentPost.content = content;
        commentPost.execute();
    }
}
