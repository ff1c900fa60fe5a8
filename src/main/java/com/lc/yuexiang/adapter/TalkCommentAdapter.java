/*
 * Renders one post's comments, each as a single TextView in one of two forms: "nick :content", or
 * "nick回复target :content" for a reply to someone else. Spans color the names and the content and
 * make them tappable. A name reports onFriendClick with that user's id, and the content reports
 * onItemClick just as a tap on the row does. The reply form is used only when level_id and
 * level_name are both non-empty and level_id differs from the author's user_id.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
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
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.CommentBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class TalkCommentAdapter extends RecyclerView.Adapter<TalkCommentAdapter.ViewHolder> {

    private List<CommentBean> list;

    private Context context;

    public void setList(List<CommentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public TalkCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TalkCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_talk_comment, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final TalkCommentAdapter.ViewHolder holder, final int position) {
        CommentBean bean = list.get(position);
        // index stays 0 for the plain form and becomes the start of the reply target's name in the
        // reply form.
        int index = 0;
        //回复
        String content = "";
        if (TextUtils.isEmpty(bean.getLevel_id()) || TextUtils.isEmpty(bean.getLevel_name())) {
            content = bean.getNick_name() + " :" + list.get(position).getContent();
        } else {
            if (bean.getLevel_id().equals(bean.getUser_id())) {
                content = bean.getNick_name() + " :" + list.get(position).getContent();
            } else {
                content = bean.getNick_name() + "回复" + bean.getLevel_name() + " :" + list.get(position).getContent();
                // The target name starts after the nickname and the two characters of 回复. For nick
                // "Amy", target "Bo" and content "hi", the text is "Amy回复Bo :hi", which puts Bo at
                // 5..7 and the content at 9.
                index = bean.getNick_name().length() + "回复".length();
            }
        }

        // Searches for ':' followed by the content, so a colon elsewhere in the text doesn't match
        // first, and starts just after that colon. For example, "A :hi" gives 3.
        int content_index = content.indexOf(":" + bean.getContent()) + 1;
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_536485)), 0, list.get(position).getNick_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), content_index, content_index + list.get(position).getContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same test as above, so the target spans are added only in the reply form.
        if (!(TextUtils.isEmpty(bean.getLevel_id()) || TextUtils.isEmpty(bean.getLevel_name()))) {
            if (!bean.getLevel_id().equals(bean.getUser_id())) {
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_536485)), index, index + list.get(position).getLevel_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Type 0 makes this span report onFriendClick with the reply target's id.
                builder.setSpan(new TextClick(0, bean.getLevel_id(), position), index, index + list.get(position).getLevel_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        builder.setSpan(new TextClick(0, bean.getUser_id(), position), 0, list.get(position).getNick_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Type 2 makes the content report onItemClick, so tapping the text acts like tapping the
        // row.
        builder.setSpan(new TextClick(2, bean.getUser_id(), position), content_index, content_index + list.get(position).getContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the spans receive taps.
        holder.item_talk_comment_tv_name.setMovementMethod(LinkMovementMethod.getInstance());
        holder.item_talk_comment_tv_name.setText(builder);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        //名字+内容
        @BoundView(R.id.item_talk_comment_tv_name)
        TextView item_talk_comment_tv_name;


        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(this, view);
        }
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * pos is the comment's index within the post's comment list.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);

        void onFriendClick(int pos, String friendId);
    }

    /**
     * type 2 marks the content span, which draws in the body color and reports onItemClick. Any
     * other type draws in the link color and reports onFriendClick with id. Neither kind is
     * underlined.
     */
    private class TextClick extends ClickableSpan {
        String id;
        int type;
        int pos;

        public TextClick(int type, String id, int pos) {
            this.id = id;
            this.type = type;
            this.pos = pos;
        }

        @Override
        public void onClick(View widget) {
            if (onItemClickListener != null) {
                if (type == 2) {
                    onItemClickListener.onItemClick(pos);
                } else {
                    onItemClickListener.onFriendClick(pos, id);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (type == 2) {
                ds.setColor(context.getResources().getColor(R.color.color_333333));
            } else {
                ds.setColor(context.getResources().getColor(R.color.color_536485));
            }
            ds.setUnderlineText(false);
        }
    }
}
