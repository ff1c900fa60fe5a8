/*
 * Full-area placeholder that shows one clickable picture for a network or no-data state. The
 * constructor lays it out as a centered vertical column on a light background and builds the first
 * picture. showErrorView stores the type, makes the view visible and rebuilds its single child;
 * hiddenErrorView only hides it. Clicks on the picture go to the OnClickErrorListener, which is
 * read at click time, so it can be set before or after the view is shown.
 */
package com.lc.yuexiang.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * 错误提示页面 视图
 */

public class ErrorView extends LinearLayout {
    /**
     * 提示错误类型，对应的图片
     */
    public static final int ERROR_TYPE_NET = 0;
    /**
     * Passed to showErrorView; any value other than these two leaves the picture without an image.
     */
    public static final int ERROR_TYPE_DATA = 1;

    private Context context;
    /**
     * Starts at 0, the same as ERROR_TYPE_NET, so a fresh view shows the network picture.
     */
    private int errorType;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        this.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        initView();
    }

    /**
     * 创建错误图片
     */
    private void initView() {
        // Clears the old picture first, so repeated showErrorView calls keep exactly one child.
        removeAllViews();
        addView(buildIv(errorType));
    }

    /**
     * 创建错误图片
     */
    private ImageView buildIv(final int errorType) {
        int width = ScaleScreenHelperFactory.getInstance().getSize(384);
        int height = ScaleScreenHelperFactory.getInstance().getSize(323);
        // The picture wraps its drawable, and CENTER_INSIDE below keeps it from scaling beyond its
        // bounds.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        ImageView iv = new ImageView(context);
        if (errorType == ERROR_TYPE_NET) {
            iv.setImageResource(R.mipmap.error_pic);
        } else if (errorType == ERROR_TYPE_DATA) {
            iv.setImageResource(R.mipmap.error_pic_no_data);
        }
        iv.setLayoutParams(params);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setClickable(true);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are consumed and ignored.
                if (onClickErrorListener != null) {
                    onClickErrorListener.onErrorClick();
                }
            }
        });
        return iv;
    }

    /**
     * 创建错误文字提示
     *
     * @param msg 提示内容
     */
    private TextView buildTextLayout(String msg) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(context);
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER);
        tv.setClickable(true);
        tv.setText(msg);
        tv.setTextColor(context.getResources().getColor(R.color.color_hint_tv));
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickErrorListener != null) {
                    onClickErrorListener.onErrorClick();
                }
            }
        });
        return tv;
    }

    /**
     * 显示错误视图。
     *
     */
    public void showErrorView(int errorType) {
        this.errorType = errorType;
        // Visibility is set before the rebuild, so the new picture appears in the same layout
        // pass.
        setVisibility(VISIBLE);
        initView();
    }

    /**
     * 隐藏错误提示
     */
    public void hiddenErrorView() {
        // GONE frees the space in the parent; the current child is kept until the next
        // showErrorView.
        setVisibility(GONE);
    }

    OnClickErrorListener onClickErrorListener;

    public interface OnClickErrorListener {
        void onErrorClick();
    }

    /**
     * Passing null turns clicks into no-ops.
     */
    public void setOnClickErrorListener(OnClickErrorListener listener) {
        this.onClickErrorListener = listener;
    }
}
