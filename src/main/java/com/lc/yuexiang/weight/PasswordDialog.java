/*
 * Collects a six-digit code from an on-screen keypad and reports it. Each digit press appends to
 * the strings list, and setTextPass mirrors that list into six display slots. The sixth digit
 * causes the list to be joined into one string and handed to the OnPassWordOverListener, after
 * which the dialog closes. The delete key removes the last digit, and the back button closes the
 * dialog and posts an event. initView must run after the layout is set in onCreate, because it
 * looks up every view.
 */
package com.lc.yuexiang.weight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.event.Event;
import com.lc.yuexiang.event.EventBusUtil;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class PasswordDialog extends Dialog implements View.OnClickListener {
    private Activity activity;

    public PasswordDialog(Activity activity) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        // The order of these two calls matters: passing true here also makes the dialog
        // cancelable, and the next call turns that off again. As a result, neither outside touches
        // nor the default back handling cancel the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(false);

    }

    protected TextView btn0;

    protected ImageView backBtn, del;

    protected TextView btn1;

    protected TextView btn2;

    protected TextView btn3;

    protected TextView btn4;

    protected TextView btn5;

    protected TextView btn6;

    protected TextView btn7;

    protected TextView btn8;

    protected TextView btn9;

    protected TextView num1;

    protected TextView num2;

    protected TextView num3;

    protected TextView num4;

    protected TextView num5;

    protected TextView num6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password);
        initView();
    }

    /**
     * The entered digits in entry order, one string per digit; onClick keeps the list at six
     * entries or fewer.
     */
    private List<String> strings = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Unlike the back key, which only dismisses, the back button also posts an Event carrying
        // code 4756553 through EventBusUtil.
        if (v.getId() == R.id.back_btn) {
            dismiss();
            EventBusUtil.sendEvent(new Event<>(4756553));
            return;
        } else if (v.getId() == R.id.del_btn) {
            // Delete on an empty list does nothing; otherwise the last digit is removed and the
            // slots are redrawn.
            if (strings.size() > 0) {
                strings.remove(strings.size() - 1);
                setTextPass();
            }
        } else {
            // Once six digits are held, further digit presses are ignored. This matters when no
            // listener is set, because the dialog then stays open with a full code.
            if (strings.size() > 5) {
                return;
            }
            String num = "";

            switch (v.getId()) {
                case R.id.btn_1:
                    num = "1";
                    break;
                case R.id.btn_2:
                    num = "2";
                    break;
                case R.id.btn_3:
                    num = "3";
                    break;
                case R.id.btn_4:
                    num = "4";
                    break;
                case R.id.btn_5:
                    num = "5";
                    break;
                case R.id.btn_6:
                    num = "6";
                    break;
                case R.id.btn_7:
                    num = "7";
                    break;
                case R.id.btn_8:
                    num = "8";
                    break;
                case R.id.btn_9:
                    num = "9";
                    break;
                case R.id.btn_0:
                    num = "0";
                    break;
            }
            if (strings.size() < 6) {
                strings.add(num);
            }
            setTextPass();
            // Joins the digits in order, so the presses 1, 2, 3, 4, 5, 6 give "123456". The dialog
            // dismisses only after a listener has received the code; without a listener it stays
            // open.
            if (strings.size() == 6) {
                String passWord = "";
                for (int i = 0; i < strings.size(); i++) {
                    passWord += strings.get(i);
                }
                if (this.onPassWordOverListener != null) {
                    this.onPassWordOverListener.onPassWordOver(passWord);
                    dismiss();
                }
            }
        }
    }


    /**
     * Receives the finished code. It may be null, in which case a full code is never reported.
     */
    OnPassWordOverListener onPassWordOverListener;

    public void setOnPassWordOverListener(OnPassWordOverListener onPassWordOverListener) {
        this.onPassWordOverListener = onPassWordOverListener;
    }

    public interface OnPassWordOverListener {
        void onPassWordOver(String passWord);
    }

    /**
     * Blanks all six slots, then fills the first n slots from the list in order, where n is the
     * list size. For a list holding 4 and 7, num_1 shows 4 and num_2 shows 7, and the other four
     * slots stay empty.
     */
    private void setTextPass() {
        String pass = "";
        for (int i = 0; i < strings.size(); i++) {
            pass += strings.get(i);
        }


        num1.setText("");
        num2.setText("");
        num3.setText("");
        num4.setText("");
        num5.setText("");
        num6.setText("");

        // Each case writes every slot up to its count, so no fall-through is needed. The default
        // case covers an empty list, which leaves all slots blank.
        switch (strings.size()) {
            case 6:
                num1.setText(strings.get(0));
                num2.setText(strings.get(1));
                num3.setText(strings.get(2));
                num4.setText(strings.get(3));
                num5.setText(strings.get(4));
                num6.setText(strings.get(5));
                break;
            case 5:
                num1.setText(strings.get(0));
                num2.setText(strings.get(1));
                num3.setText(strings.get(2));
                num4.setText(strings.get(3));
                num5.setText(strings.get(4));
                break;
            case 4:
                num1.setText(strings.get(0));
                num2.setText(strings.get(1));
                num3.setText(strings.get(2));
                num4.setText(strings.get(3));
                break;
            case 3:
                num1.setText(strings.get(0));
                num2.setText(strings.get(1));
                num3.setText(strings.get(2));
                break;
            case 2:
                num1.setText(strings.get(0));
                num2.setText(strings.get(1));
                break;
            case 1:
                num1.setText(strings.get(0));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Because the dialog is not cancelable, the back key would not close it by default.
        // Dismissing on key down closes it without posting the event that the back button sends.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pins the window to the bottom of the screen. The layout is inflated with a null parent and
     * sized through the scale helper before it is installed on the window.
     */
    @Override
    public void setContentView(int layoutId) {

        getWindow().setGravity(Gravity.BOTTOM);


        getWindow().setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) activity.getLayoutInflater().inflate(layoutId, null)));

    }

    /**
     * Looks up the six display slots and the twelve keys (ten digits, delete and back), and wires
     * the keys to onClick; the slots take no clicks.
     */
    private void initView() {
        backBtn = (ImageView) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        num1 = (TextView) findViewById(R.id.num_1);
        num2 = (TextView) findViewById(R.id.num_2);
        num3 = (TextView) findViewById(R.id.num_3);
        num4 = (TextView) findViewById(R.id.num_4);
        num5 = (TextView) findViewById(R.id.num_5);
        num6 = (TextView) findViewById(R.id.num_6);

        btn1 = (TextView) findViewById(R.id.btn_1);
        btn1.setOnClickListener(this);
        btn2 = (TextView) findViewById(R.id.btn_2);
        btn2.setOnClickListener(this);
        btn3 = (TextView) findViewById(R.id.btn_3);
        btn3.setOnClickListener(this);
        btn4 = (TextView) findViewById(R.id.btn_4);
        btn4.setOnClickListener(this);
        btn5 = (TextView) findViewById(R.id.btn_5);
        btn5.setOnClickListener(this);
        btn6 = (TextView) findViewById(R.id.btn_6);
        btn6.setOnClickListener(this);
        btn7 = (TextView) findViewById(R.id.btn_7);
        btn7.setOnClickListener(this);
        btn8 = (TextView) findViewById(R.id.btn_8);
        btn8.setOnClickListener(this);
        btn9 = (TextView) findViewById(R.id.btn_9);
        btn9.setOnClickListener(this);
        btn0 = (TextView) findViewById(R.id.btn_0);
        btn0.setOnClickListener(this);
        del = (ImageView) findViewById(R.id.del_btn);
        del.setOnClickListener(this);
    }
}
