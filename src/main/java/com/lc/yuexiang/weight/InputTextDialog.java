/*
 * Bottom-anchored, full-width text-entry dialog with a send button. Text is sent to an
 * OnTextSendListener from the send button or the keyboard's done, send or enter action; it is then
 * cleared and the dialog is dismissed. A layout listener compares the root height with the visible
 * frame, so it can tell when the keyboard closes and dismiss the dialog. Taps outside or on the
 * input area also dismiss it. The dismiss override hides the keyboard and resets the keyboard
 * tracking, so the dialog can be shown again.
 */
package com.lc.yuexiang.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.yuexiang.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class InputTextDialog extends Dialog implements View.OnClickListener {
    EditText input_text_et;
    TextView input_text_tv_send;
    RelativeLayout rl_outside_view;
    LinearLayout rl_inputdlg_view;

    private InputMethodManager imm;
    private OnTextSendListener mOnTextSendListener;

    /**
     * Last measured gap between the root view's height and the visible frame's bottom; positive
     * means something, such as the keyboard, covers the bottom.
     */
    private int mLastDiff = 0;
    public Activity activity;

    public InputTextDialog(Activity activity) {
        super(activity, R.style.InputDialog);
        this.activity = activity;

        setCanceledOnTouchOutside(true);
    }


    /**
     * Read at send time, so it may be set before or after show; when it is null, text is discarded
     * but still cleared.
     */
    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The override already sets BOTTOM gravity; the window code below also makes the dialog
        // full width.
        setContentView(R.layout.dialog_input_text);

        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

        input_text_et = (EditText) findViewById(R.id.input_text_et);
        input_text_tv_send = (TextView) findViewById(R.id.input_text_tv_send);

        rl_outside_view = (RelativeLayout) findViewById(R.id.rl_outside_view);
        rl_inputdlg_view = (LinearLayout) findViewById(R.id.rl_inputdlg_view);

        input_text_tv_send.setOnClickListener(this);
        rl_outside_view.setOnClickListener(this);
        rl_inputdlg_view.setOnClickListener(this);


        // Both imm and input_text_et are set here, and dismiss reads both, so dismiss depends on
        // onCreate having run.
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        input_text_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                Log.d("My test", "onKey " + keyEvent.getCharacters());
                // Returning false lets every key continue to the normal editing and editor-action
                // handling.
                return false;
            }
        });

        input_text_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Covers keyboards that report DONE or SEND and hardware enter, acting only on
                // key-down so one press sends once.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Only the raw length is checked here; the send button path checks the trimmed
                    // text instead.
                    if (input_text_et.getText().length() > 0) {
                        //如果用户输入了留言，点击发送后，无需等待，立刻清空输入框，隐藏输入框，显示的留言
                        if (mOnTextSendListener != null) {
                            mOnTextSendListener.onTextSend(input_text_et.getText().toString().trim());
                        }
                        imm.showSoftInput(input_text_et, 2);
                        imm.hideSoftInputFromWindow(input_text_et.getWindowToken(), 0);
                        input_text_et.setText("");
                        dismiss();
                    } else {
                        Toast.makeText(activity, "发送内容不能为空", Toast.LENGTH_LONG).show();
                    }
                    // The action is consumed even when the text is empty, so the keyboard does not
                    // run its own default.
                    return true;
                }
                return false;
            }
        });

        rl_inputdlg_view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值

                Rect rect = new Rect();
                //获取dialog窗口的范围
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                //判断是否键盘弹起
                int diff = (getWindow().getDecorView().getRootView().getHeight() - rect.bottom);
                // Dismisses only when the gap goes from positive to non-positive; for example,
                // root 1920 with bottom 1100 gives 820, and a later bottom of 1920 gives 0, so the
                // dialog closes. A first layout with no keyboard leaves mLastDiff at 0 and does
                // nothing.
                if (diff <= 0 && mLastDiff > 0) {
                    dismiss();
                }

                mLastDiff = diff;
            }
        });
        //点击输入区域时隐藏键盘并关闭
        rl_inputdlg_view.setOnClickListener(new View.OnClickListener() {
            // This replaces the listener set to the dialog earlier, so onClick never receives
            // clicks from this view.
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(input_text_et.getWindowToken(), 0);
                dismiss();
            }
        });


        // Focus is requested last, once all listeners are in place.
        input_text_et.setFocusable(true);
        input_text_et.setFocusableInTouchMode(true);
        input_text_et.requestFocus();
    }


    @Override
    public void setContentView(int layoutResID) {
        getWindow().setGravity(Gravity.BOTTOM);
        ViewGroup mViewGroup = (ViewGroup) activity.getLayoutInflater().inflate(layoutResID, null);
        //缩放屏幕
        mViewGroup = ScaleScreenHelperFactory.getInstance().loadViewGroup(mViewGroup);

        getWindow().setContentView(mViewGroup);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_text_tv_send) {
            // Trimmed before the check, so whitespace-only text counts as empty and shows the
            // toast.
            String content = input_text_et.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.onTextSend(content);
                }
                imm.hideSoftInputFromWindow(input_text_et.getWindowToken(), 0);
                input_text_et.setText("");
                dismiss();
            } else {
                Toast.makeText(activity, "发送内容不能为空", Toast.LENGTH_LONG).show();
            }
            // Runs on both branches, so rejected text is cleared too, while the dialog stays open.
            input_text_et.setText(null);
        } else if (v.getId() == R.id.rl_outside_view) {
            if (v.getId() != R.id.rl_inputdlg_view) {
                dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the edit text's window token still
        // belongs to a showing window.
        imm.hideSoftInputFromWindow(input_text_et.getWindowToken(), 0);
        super.dismiss();
        // Reset so the next show does not see a stale positive value and close on its first layout
        // change.
        mLastDiff = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back routes through the dismiss override, so the keyboard is hidden as well, then the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives text already trimmed by the send button path or the editor-action path.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg);
    }
}
