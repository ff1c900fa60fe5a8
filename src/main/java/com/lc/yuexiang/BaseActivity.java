/*
 * Base for the app's activities. It registers with BaseApplication on create and unregisters on
 * destroy. setContentView inflates the layout, scales it, binds @BoundView fields and looks up the
 * optional title bar; the title setters do nothing when the layout has none. It also offers input
 * checks that show toasts, password visibility toggles, and a static map of AppCallBack objects
 * keyed by the activity class that registered them.
 */
package com.lc.yuexiang;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends AppCompatActivity {

    protected Context context;

    /**
     * 标题栏(@layout/title_bar), 没有标题栏的页面这些为 null
     */
    private LinearLayout title_bar_llyt_back, title_bar_llyt_right;
    private ImageView title_bar_img_back, title_bar_img_right;
    private TextView title_bar_txt_title, title_bar_txt_right;

    /**
     * 页面之间的回调, 按注册它的页面类保存
     */
    private static Map<Class<?>, AppCallBack> appCallBacks = new HashMap<>();
    /**
     * Holds what this instance registered, so onDestroy removes the map entry only if it still
     * holds this object and not one put there by a newer instance of the same class.
     */
    private AppCallBack ownAppCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        BaseApplication.INSTANCE.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        BaseApplication.INSTANCE.removeActivity(this);
        if (ownAppCallBack != null && appCallBacks.get(getClass()) == ownAppCallBack) {
            appCallBacks.remove(getClass());
        }
        ownAppCallBack = null;
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout root must be a ViewGroup. Inflating with a null parent leaves the root
        // without layout params, so the scaler skips the root's own size and margins but still
        // scales its padding and children.
        ViewGroup view = (ViewGroup) getLayoutInflater().inflate(layoutResID, null);
        //缩放屏幕
        ScaleScreenHelperFactory.getInstance().loadViewGroup(view);
        super.setContentView(view);
        // Binding runs after scaling. Any @BoundView id missing from the layout throws here.
        BoundViewHelper.boundView(this, view);

        // findViewById returns null when the layout has no title bar, and the title methods check
        // for that.
        title_bar_llyt_back = view.findViewById(R.id.title_bar_llyt_back);
        title_bar_img_back = view.findViewById(R.id.title_bar_img_back);
        title_bar_txt_title = view.findViewById(R.id.title_bar_txt_title);
        title_bar_llyt_right = view.findViewById(R.id.title_bar_llyt_right);
        title_bar_txt_right = view.findViewById(R.id.title_bar_txt_right);
        title_bar_img_right = view.findViewById(R.id.title_bar_img_right);
    }

    public void setTitle(String title) {
        if (title_bar_txt_title != null) {
            title_bar_txt_title.setText(title);
        }
    }

    /**
     * 显示返回键, 点击关闭页面
     */
    public void setBack() {
        if (title_bar_llyt_back == null) {
            return;
        }
        title_bar_llyt_back.setVisibility(View.VISIBLE);
        title_bar_llyt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setBack(int iconRes) {
        if (title_bar_img_back != null) {
            title_bar_img_back.setImageResource(iconRes);
        }
        setBack();
    }

    public void setRightTitle(String title) {
        if (title_bar_llyt_right == null) {
            return;
        }
        // Only the container is checked; its text view is expected to exist whenever the container
        // does.
        title_bar_txt_right.setText(title);
        title_bar_txt_right.setVisibility(View.VISIBLE);
        title_bar_llyt_right.setVisibility(View.VISIBLE);
    }

    public void setRightTitle(String title, View.OnClickListener listener) {
        setRightTitle(title);
        setRight(listener);
    }

    public void setRightImg(int imgRes) {
        if (title_bar_llyt_right == null) {
            return;
        }
        title_bar_img_right.setImageResource(imgRes);
        title_bar_img_right.setVisibility(View.VISIBLE);
        title_bar_llyt_right.setVisibility(View.VISIBLE);
    }

    public void setRight(View.OnClickListener listener) {
        if (title_bar_llyt_right != null) {
            title_bar_llyt_right.setOnClickListener(listener);
        }
    }

    public void setRightGone() {
        if (title_bar_llyt_right != null) {
            title_bar_llyt_right.setVisibility(View.GONE);
        }
    }

    /**
     * 校验手机号, 不对时提示
     */
    public boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            UtilToast.show("请输入手机号");
            return false;
        }
        // matches() covers the whole string: exactly 11 digits starting with 1, with no spaces or
        // country prefix.
        if (!phone.matches("1\\d{10}")) {
            UtilToast.show("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 校验密码与确认密码, 不对时提示
     */
    public boolean checkPassWord(String passWord, String repeat) {
        if (TextUtils.isEmpty(passWord)) {
            UtilToast.show("请输入密码");
            return false;
        }
        // The length must be 6 to 15 characters inclusive. The checks run in order, so only the
        // first failure is shown.
        if (passWord.length() < 6 || passWord.length() > 15) {
            UtilToast.show("密码只能为6-15位");
            return false;
        }
        // A null repeat counts as a mismatch.
        if (!passWord.equals(repeat)) {
            UtilToast.show("两次密码不一致");
            return false;
        }
        return true;
    }

    /**
     * 显示密码
     */
    public void setEditDisplay(EditText editText) {
        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Places the cursor after the last character.
        editText.setSelection(editText.getText().length());
    }

    /**
     * 隐藏密码
     */
    public void setEditHide(EditText editText) {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setSelection(editText.getText().length());
    }

    public void hideSystemKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The given view's window token picks the window whose keyboard is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setAppCallBack(AppCallBack appCallBack) {
        // Keeps one callback per activity class: a later registration replaces the earlier one.
        // The static map keeps it until the registering page is destroyed.
        appCallBacks.put(getClass(), appCallBack);
        ownAppCallBack = appCallBack;
    }

    public AppCallBack getAppCallBack(Class<?> cls) {
        // Returns null when that page never registered or has been destroyed; callers cast the
        // result to the interface they expect.
        return appCallBacks.get(cls);
    }
}
