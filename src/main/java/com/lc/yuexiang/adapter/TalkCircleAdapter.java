/*
 * Binds a list of circle posts, each row showing the author, text and time above three nested
 * lists: a three-column photo grid fed by TalkPhotoAdapter, a praise list fed by TalkPraiseAdapter
 * and a comment list fed by TalkCommentAdapter. It also shows a comma-joined line of praiser names
 * that can be tapped. The caller supplies rows with setList and handles taps through
 * OnItemClickListener, which receives the outer row position. Praise, comment and reply are left
 * to that listener, while delete sends its own request and removes the row on success. Each bind
 * rebuilds the nested adapters and resets visibility, so a reused holder keeps nothing from the
 * post it showed before.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.CommentBean;
import com.lc.yuexiang.bean.TalkCircleBean;
import com.lc.yuexiang.http.DeleteCirclePost;
import com.lc.yuexiang.weight.MyItemDecoration;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.List;

/**
 * Rows are read from the list given to setList, which the adapter keeps and changes in place on
 * delete; until setList is called it shows no rows.
 */
public class TalkCircleAdapter extends RecyclerView.Adapter<TalkCircleAdapter.ViewHolder> {

    private List<TalkCircleBean> list;

    private Context context;

    private int type;

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setList(List<TalkCircleBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public TalkCircleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TalkCircleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the item's root are not applied
        // from XML.
        View view = LayoutInflater.from(context).inflate(R.layout.item_base_talk_big, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        ViewHolder holder = new ViewHolder(view);
        // Added here rather than in onBindViewHolder because each addItemDecoration call appends
        // another decoration, so adding on every bind would stack them on a reused holder.
        holder.base_talk_rv_photo.addItemDecoration(new MyItemDecoration(5, 5, 5, 5, 3, MyItemDecoration.SHOW_TYPE.in));
        return holder;
    }

    @Override
    public void onBindViewHolder(final TalkCircleAdapter.ViewHolder viewHolder, final int position) {
        // position is the adapter position at bind time; the listeners below capture it, and the
        // full redraw after a delete rebinds every row so the captured values are refreshed.
        final TalkCircleBean bean = list.get(position);
        viewHolder.base_talk_sdv.setImageURI(bean.getHead_img());
        viewHolder.base_talk_tv_name.setText(bean.getNick_name());
        viewHolder.base_talk_tv_content.setText(bean.getTitle());
        viewHolder.base_talk_time.setText(bean.getRtn_time());

        // A new adapter on every bind, so the grid never shows photos left from the post this
        // holder showed earlier.
        viewHolder.talkPhotoAdapter = new TalkPhotoAdapter(context);

        viewHolder.talkPhotoAdapter.setList(bean.getPicurl_arr());
        // Three columns match TalkPhotoAdapter's 2 + 2 layout for four photos; scrolling is
        // switched off in both directions so the nested grid never scrolls by itself inside the
        // outer list.
        viewHolder.base_talk_rv_photo.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });
        viewHolder.base_talk_rv_photo.setHasFixedSize(true);
        viewHolder.base_talk_rv_photo.setAdapter(viewHolder.talkPhotoAdapter);


        viewHolder.talkPraiseAdapter = new TalkPraiseAdapter(context);

        viewHolder.talkPraiseAdapter.setList(bean.getZan_userarr());


        viewHolder.item_base_talk_rv_praise.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        viewHolder.item_base_talk_rv_praise.setAdapter(viewHolder.talkPraiseAdapter);


        // Joins the praisers' nicknames with commas and no trailing comma, for example Amy and Bo
        // give "Amy,Bo"; a null nickname is concatenated as "null".
        String name = "";
        if (bean.getZan_userarr() != null) {

            for (int i = 0; i < bean.getZan_userarr().size(); i++) {
                if (i == bean.getZan_userarr().size() - 1) {
                    name += bean.getZan_userarr().get(i).getNick_name();
                } else {
                    name += bean.getZan_userarr().get(i).getNick_name() + ",";
                }
            }

            if (!TextUtils.isEmpty(name)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(name);
                // Walks the praisers in the same order to find each name's range. The i-th range
                // is paired with the i-th praiser's user id. For example, in "Amy,Bo", Amy covers
                // 0..3 and Bo covers 4..6.
                int index = 0;
                for (int i = 0; i < bean.getZan_userarr().size(); i++) {
                    // String.valueOf turns a null nickname into "null", the same four characters
                    // the join above added, so each range stays aligned with the text.
                    String nick = String.valueOf(bean.getZan_userarr().get(i).getNick_name());
                    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                    builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_536485)), index, index + nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Tapping a name reports this row's position and that praiser's user id
                    // through onFriendClick.
                    builder.setSpan(new TextClick(bean.getZan_userarr().get(i).getUser_id(), position), index, index + nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index += nick.length() + 1;
                }
                // LinkMovementMethod is needed for the ClickableSpans to receive taps.
                viewHolder.item_base_talk_tv_praise.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.item_base_talk_tv_praise.setText(builder);
            }
        }

        viewHolder.talkCommentAdapter = new TalkCommentAdapter(context);
        viewHolder.talkCommentAdapter.setList(bean.getCommentarr());
        viewHolder.item_base_talk_rv_comment.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        viewHolder.item_base_talk_rv_comment.setHasFixedSize(true);
        // Keeps up to 200 detached comment views cached on this list instead of returning them to
        // the pool.
        viewHolder.item_base_talk_rv_comment.setItemViewCacheSize(200);
        // A new pool on every bind, so comment views pooled for the previous post in this holder
        // are dropped rather than reused.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        viewHolder.item_base_talk_rv_comment.setRecycledViewPool(pool);
        viewHolder.item_base_talk_rv_comment.setAdapter(viewHolder.talkCommentAdapter);
        // pos is the comment's index in this post's comment list, while position is the post's
        // row. The listener gets the row plus the comment bean to reply to, and a comment whose
        // author id equals the signed-in user id from BaseApplication.myPreferences produces no
        // reply.
        viewHolder.talkCommentAdapter.setOnItemClickListener(new TalkCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (onItemClickListener != null) {
                    if (bean.getCommentarr().get(pos).getUser_id().equals(BaseApplication.myPreferences.getUserId())) {
                        //自己的评论不需要回复

                    } else {
                        onItemClickListener.onReply(position, bean.getCommentarr().get(pos));
                    }

                }
            }

            // Names tapped inside a comment are forwarded with the post's row position rather than
            // the comment's index.
            @Override
            public void onFriendClick(int pos, String friendId) {
                if (onItemClickListener != null) {
                    onItemClickListener.onFriendClick(position, friendId);
                }
            }
        });

        // Holders are rebound after a like or comment, so the boxes, the more icon and the praise
        // label are reset before the checks below hide or change them.
        viewHolder.base_talk_ll_bottom.setVisibility(View.VISIBLE);
        viewHolder.base_talk_iv_more.setVisibility(View.VISIBLE);
        viewHolder.item_base_talk_rv_praise.setVisibility(View.VISIBLE);
        viewHolder.base_talk_praise_line.setVisibility(View.VISIBLE);
        viewHolder.item_base_talk_tv_praise.setVisibility(View.VISIBLE);
        viewHolder.item_base_talk_rv_comment.setVisibility(View.VISIBLE);
        viewHolder.base_talk_tv_praise.setText("赞");
        viewHolder.base_talk_ll_more.setVisibility(View.GONE);
        // If both lists are empty, the whole praise and comment box is hidden. Otherwise an empty
        // praise list hides the praise list, its divider and the names label, and an empty comment
        // list hides only the comment list. Both lists are read with size() here, so they must be
        // non-null.
        if (bean.getZan_userarr().size() == 0 && bean.getCommentarr().size() == 0) {
            viewHolder.base_talk_ll_bottom.setVisibility(View.GONE);
        } else {
            if (bean.getZan_userarr().size() == 0) {
                viewHolder.item_base_talk_rv_praise.setVisibility(View.GONE);
                viewHolder.base_talk_praise_line.setVisibility(View.GONE);
                viewHolder.item_base_talk_tv_praise .setVisibility(View.GONE);
            } else {
                // The button reads 取消 if the current user's id is among the praisers and 赞
                // otherwise; break stops at the first match so later praisers cannot set it back.
                for(int i=0;i<bean.getZan_userarr().size();i++){
                    if(bean.getZan_userarr().get(i).getUser_id().equals(BaseApplication.myPreferences.getUserId())){
                        viewHolder.base_talk_tv_praise.setText("取消");
                        break;
                    }else {
                        viewHolder.base_talk_tv_praise.setText("赞");
                    }
                }
            }
            if (bean.getCommentarr().size() == 0) {
                viewHolder.item_base_talk_rv_comment.setVisibility(View.GONE);
            }
        }

        // The more icon toggles the action box that holds delete, praise and comment; each of
        // those actions closes the box first.
        viewHolder.base_talk_iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.base_talk_ll_more.getVisibility() == View.VISIBLE) {
                    viewHolder.base_talk_ll_more.setVisibility(View.GONE);
                } else {
                    viewHolder.base_talk_ll_more.setVisibility(View.VISIBLE);
                }
            }
        });

        // Only the row position is passed; the adapter itself changes neither the praise list nor
        // the button text here.
        viewHolder.base_talk_tv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.base_talk_ll_more.setVisibility(View.GONE);
                if (onItemClickListener != null) {
                    onItemClickListener.onPraiseClick(position);
                }
            }
        });

        viewHolder.base_talk_tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.base_talk_ll_more.setVisibility(View.GONE);
                if (onItemClickListener != null) {
                    onItemClickListener.onCommentClick(position);
                }
            }
        });

        // Tapping the avatar reports the post author's id.
        viewHolder.base_talk_sdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onFriendClick(position, bean.getUser_id());
                }
            }
        });

        // Delete does not go through the listener; it sends the request from this adapter with the
        // post's id.
        viewHolder.base_talk_tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.base_talk_ll_more.setVisibility(View.GONE);
                delete(position, bean.getId());
            }
        });

        // A tap on the row outside the views that have their own handlers reports onItemClick.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    /**
     * On success, removes the post that was at pos when the request was sent from the shared list
     * and redraws every row. onEnd shows the returned toast text.
     */
    private void delete(final int pos, String circle_id) {
        // The post object is captured now and removed by object on success, so an index shift
        // while the request is pending does not change which post is removed.
        final TalkCircleBean target = list.get(pos);
        DeleteCirclePost request = new DeleteCirclePost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String info) throws Exception {
                super.onSuccess(toast, type, o, info);
                list.remove(target);
                notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        // circle_id must be set before execute() sends the request.
        request.circle_id = circle_id;
        request.execute();
    }

    @Override
    public int getItemCount() {
        // A list not yet set counts as empty, so the adapter can be attached before the data
        // arrives.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        //头像
        @BoundView(R.id.base_talk_sdv)
        SimpleDraweeView base_talk_sdv;

        //昵称
        @BoundView(R.id.base_talk_tv_name)
        TextView base_talk_tv_name;

        //内容
        @BoundView(R.id.base_talk_tv_content)
        TextView base_talk_tv_content;

        //时间
        @BoundView(R.id.base_talk_time)
        TextView base_talk_time;

        //图片列表
        @BoundView(R.id.base_talk_rv_photo)
        RecyclerView base_talk_rv_photo;

        @BoundView(R.id.base_talk_iv_more)
        ImageView base_talk_iv_more;

        //点赞、评论框
        @BoundView(R.id.base_talk_ll_bottom)
        LinearLayout base_talk_ll_bottom;

        @BoundView(R.id.item_base_talk_rv_praise)
        RecyclerView item_base_talk_rv_praise;

        @BoundView(R.id.item_base_talk_tv_praise)
        TextView item_base_talk_tv_praise;

        @BoundView(R.id.base_talk_praise_line)
        View base_talk_praise_line;

        @BoundView(R.id.item_base_talk_rv_comment)
        RecyclerView item_base_talk_rv_comment;

        //删除、点赞、评论 框
        @BoundView(R.id.base_talk_ll_more)
        LinearLayout base_talk_ll_more;

        @BoundView(R.id.base_talk_tv_delete)
        TextView base_talk_tv_delete;

        @BoundView(R.id.base_talk_tv_praise)
        TextView base_talk_tv_praise;

        @BoundView(R.id.base_talk_tv_comment)
        TextView base_talk_tv_comment;

        TalkPhotoAdapter talkPhotoAdapter;

        TalkPraiseAdapter talkPraiseAdapter;

        TalkCommentAdapter talkCommentAdapter;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(this, view);
        }
    }

    /**
     * Optional; every callback checks it for null, so with no listener set the action buttons only
     * close the action box.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Every pos is the outer row position. onFriendClick comes from the avatar, a praiser name or
     * a name inside a comment, and onReply carries the comment being answered.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);

        void onFriendClick(int pos, String friendId);

        void onReply(int pos, CommentBean commentBean);

        void onPraiseClick(int pos);

        void onCommentClick(int pos);
    }

    /**
     * Span over one praiser name; it keeps the praiser's id and the row position for the click.
     */
    private class TextClick extends ClickableSpan {
        String id;
        int pos;

        public TextClick(String id, int pos) {
            this.id = id;
            this.pos = pos;
        }

        @Override
        public void onClick(View widget) {
            if (onItemClickListener != null) {
                onItemClickListener.onFriendClick(pos, id);
            }
        }

        /**
         * Sets the link color and turns off the underline that ClickableSpan draws by default.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.color_536485));
            ds.setUnderlineText(false);
        }
    }
}
