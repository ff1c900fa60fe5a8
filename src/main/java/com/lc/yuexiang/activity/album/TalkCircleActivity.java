/*
 * Shows a paged feed of circle posts, either the "大事记" or the "交流圈" kind chosen by the "type"
 * extra, and lets the user like, comment on and reply to posts. initData fills in the page and
 * kind on one shared GetTalkCircleList request and runs it. Its callback either replaces or
 * extends the shared list that the adapter displays, and onEnd stops the spinners and shows or
 * hides the error view. Adapter clicks either toggle a like through zan, or store the reply target
 * in fields and open the input dialog. The dialog's send callback then calls comment using those
 * stored fields, so a click handler must set them before the dialog is shown.
 */
package com.lc.yuexiang.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.friend.FriendDetailActivity;
import com.lc.yuexiang.adapter.TalkCircleAdapter;
import com.lc.yuexiang.bean.CommentBean;
import com.lc.yuexiang.bean.TalkCircleBean;
import com.lc.yuexiang.bean.ZanUserBean;
import com.lc.yuexiang.http.CommentPost;
import com.lc.yuexiang.http.GetTalkCircleList;
import com.lc.yuexiang.http.ZanPost;
import com.lc.yuexiang.weight.ErrorView;
import com.lc.yuexiang.weight.InputTextDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class TalkCircleActivity extends BaseActivity implements ErrorView.OnClickErrorListener {

    @BoundView(R.id.base_xrv)
    XRecyclerView talk_xrv;

    @BoundView(R.id.base_error_view)
    ErrorView talk_error_view;

    private TalkCircleAdapter talkCircleAdapter;

    /**
     * Feed kind, sent with every list request and handed to the adapter; it stays TYPE_BIG when
     * the intent carries no "type" extra.
     */
    private int type = TYPE_BIG;
    public static final int TYPE_BIG = 1;
    public static final int TYPE_TALK = 2;

    /**
     * 1-based page of the last request: refresh resets it to 1, and load-more raises it before the
     * request is sent.
     */
    private int page = 1;

    /**
     * Latest response; its total_page gates load-more, and while it is still null load-more only
     * reports that there is no more data.
     */
    private GetTalkCircleList.TalkInfo info;

    /**
     * Single backing list shared with the adapter through setList; positions reported by adapter
     * clicks index into it.
     */
    private List<TalkCircleBean> list = new ArrayList<>();

    /**
     * One request object is reused for every page, which is why initData sets page and type on it
     * before each execute.
     */
    private GetTalkCircleList getTalkCircleList = new GetTalkCircleList(new AsyCallBack<GetTalkCircleList.TalkInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, GetTalkCircleList.TalkInfo talkInfo) throws Exception {
            super.onSuccess(toast, type, o, talkInfo);
            info = talkInfo;
            // initData passes 0 for a refresh, so the new page replaces the list; any other value
            // appends, for example page 2 added after page 1.
            if (type == 0) {
                list.clear();
            }
            list.addAll(talkInfo.list);
            talkCircleAdapter.setList(list);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
            // A failed load-more gives back its page so the next attempt asks for it again.
            if (type != 0 && page > 1) {
                page--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            talk_xrv.refreshComplete();
            talk_xrv.loadMoreComplete();
            // Runs after success or failure alike, so the error view appears whenever nothing at
            // all is loaded.
            if (list.size() == 0) {
                talk_error_view.showErrorView(1);
            } else {
                talk_error_view.hiddenErrorView();
            }
        }
    });

    /**
     * Comment being replied to; comment reads it only when typeComment is 1.
     */
    private CommentBean comment;
    /**
     * 0 means a comment on the post itself, 1 means a reply to an existing comment.
     */
    private int typeComment = 0;
    /**
     * User id sent as level_id: the post author's id for a plain comment, or the replied comment's
     * author for a reply.
     */
    private String levelID = "";
    private String content = "";

    private InputTextDialog inputTextDialog;
    /**
     * Index of the post that the pending comment belongs to, set by the click handlers before the
     * dialog opens.
     */
    private int commentPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk);
        setBack();
        type = getIntent().getIntExtra("type", TYPE_BIG);
        if (type == TYPE_BIG) {
            setTitle("大事记");
        } else {
            setTitle("交流圈");
        }

        talk_error_view.setOnClickErrorListener(this);

        talk_xrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        talk_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(0);
            }

            @Override
            public void onLoadMore() {
                // For example, at page 2 of total_page 3, page becomes 3 and is fetched in mode 1.
                // At page 3 no request is made, so the spinners must be stopped here because no
                // onEnd will run.
                if (info != null && page < info.total_page) {
                    page++;
                    initData(1);
                } else {
                    UtilToast.show("暂无更多数据");
                    talk_xrv.refreshComplete();
                    talk_xrv.loadMoreComplete();
                }
            }
        });

        inputTextDialog = new InputTextDialog(this);
        inputTextDialog.setmOnTextSendListener(new InputTextDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                // Kept in a field because comment's success callback needs the text to build the
                // local CommentBean.
                content = msg;
                comment(commentPos);
            }
        });

        talkCircleAdapter = new TalkCircleAdapter(this);
        talkCircleAdapter.setType(type);
        talk_xrv.setAdapter(talkCircleAdapter);
        talkCircleAdapter.setOnItemClickListener(new TalkCircleAdapter.OnItemClickListener() {

            @Override
            public void onPraiseClick(int pos) {
                zan(pos);
            }

            @Override
            public void onCommentClick(int pos) {
                typeComment = 0;
                commentPos = pos;
                levelID = list.get(pos).getUser_id();
                showInputMsgDialog();
            }

            @Override
            public void onItemClick(int pos) {

            }

            @Override
            public void onFriendClick(int pos, String id) {
                // Tapping one's own name opens nothing.
                if (!id.equals(BaseApplication.myPreferences.getUserId()))
                    startActivity(new Intent(TalkCircleActivity.this, FriendDetailActivity.class).putExtra("friendID", id));
            }

            @Override
            public void onReply(int pos, CommentBean item) {
                comment = item;
                typeComment = 1;
                commentPos = pos;
                levelID = item.getUser_id();
                showInputMsgDialog();
            }
        });

        initData(0);
    }

    /**
     * Toggles the like on the post at pos, changing local state only after the server reports
     * success. Unliking removes the first zan_userarr entry with the current user's id; liking
     * appends a ZanUserBean with the current user's id and name.
     */
    private void zan(final int pos) {
        ZanPost post = new ZanPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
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
                    ZanUserBean bean = new ZanUserBean();
                    bean.setUser_id(BaseApplication.myPreferences.getUserId());
                    bean.setNick_name(BaseApplication.myPreferences.getName());
                    list.get(pos).getZan_userarr().add(bean);
                }
                talkCircleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        });
        post.circle_id = list.get(pos).getId();
        post.execute();
    }

    /**
     * Sends content with levelID for the post at pos. On success it appends a CommentBean locally
     * instead of reloading; typeComment 0 leaves level id and name empty, while 1 copies them from
     * the replied-to comment.
     */
    private void comment(final int pos) {
        CommentPost post = new CommentPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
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
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        post.circle_id = list.get(pos).getId();
        post.level_id = levelID;
        post.content = content;
        post.execute();
    }

    /**
     * Stretches the input dialog to the full screen width and asks for the soft keyboard to be
     * open when it appears.
     */
    private void showInputMsgDialog() {
        /**
         * 显示键盘
         */
        getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = inputTextDialog.getWindow().getAttributes();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.width = (int) (dm.widthPixels); // 设置宽度
        inputTextDialog.getWindow().setAttributes(lp);

        inputTextDialog.setCancelable(true);
        inputTextDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputTextDialog.show();

    }

    @Override
    public void onErrorClick() {
        initData(0);
    }

    /**
     * The parameter shadows the field: mode 0 is a refresh that resets page to 1, mode 1 keeps the
     * page onLoadMore already raised, and this.type is the feed kind.
     */
    private void initData(int type) {
        if (type == 0) {
            page = 1;
        }
        getTalkCircleList.page = page;
        getTalkCircleList.type = this.type;
        getTalkCircleList.execute(type);
    }
}
