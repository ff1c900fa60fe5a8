/*
 * Robolectric UI tests for the settings and account screens. They use helpers from AppTest and a
 * StubServer that stores users and the SMS codes it sends. Each test makes a new user, clicks
 * through the screens, checks toasts and screen text, and then reads the stored user record to
 * confirm the change.
 */
package com.lc.yuexiang;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenrilio.helper.util.UtilMD5;
import com.lc.yuexiang.activity.ForgetPwdActivity;
import com.lc.yuexiang.activity.LoginActivity;
import com.lc.yuexiang.activity.WebActivity;
import com.lc.yuexiang.activity.mine.AboutUsActivity;
import com.lc.yuexiang.activity.mine.AccountActivity;
import com.lc.yuexiang.activity.mine.ChangePassWordActivity;
import com.lc.yuexiang.activity.mine.ChangePayPassActivity;
import com.lc.yuexiang.activity.mine.ChangePhoneActivity;
import com.lc.yuexiang.activity.mine.SettingActivity;
import com.lc.yuexiang.activity.mine.UnBandWxActivity;
import com.lc.yuexiang.bean.ServiceHttpBean;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account security: the forgotten password, and the account screens reached from the settings.
 */
public class AccountTest extends AppTest {

    /**
     * The stored password is compared with this hash, so it must match the app's UtilMD5 call with
     * count 2 over UTF-8.
     */
    static String md5(String password) {
        return UtilMD5.MD5EncodeCount(password, "utf-8", 2);
    }

    static String sms(String phone) throws Exception {
        // Reads the code the stub server stored for this phone, so a test can type the right code.
        return StubServer.map("sms").getString(phone);
    }

    /** The settings, from the gear of the 我的 tab. */
    private SettingActivity setting() {
        // The gear on the 我的 tab opens the settings screen.
        click(mine(), R.id.mine_iv_set);
        return next(SettingActivity.class);
    }

    private AccountActivity account(SettingActivity s) {
        click(s, R.id.settings_ll_account);
        return next(AccountActivity.class);
    }

    private AccountActivity account() {
        return account(setting());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same as the Activity version, but reads from a dialog.
     */
    static String text(android.app.Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The agreement links of the settings and of About, which also shows the version. */
    @Test
    public void aboutAndAgreements() throws Exception {
        newUser();
        SettingActivity s = setting();
        click(s, R.id.settings_tv_service);
        WebActivity w = next(WebActivity.class);
        assertTrue(texts(w.getWindow().getDecorView()).startsWith("服务协议"));
        // The service agreement loads the info page with id 2; privacy, below, uses id 3.
        assertTrue(w.getIntent().getStringExtra("web_url").endsWith("info_detail?id=2"));
        click(s, R.id.settings_ll_about);
        AboutUsActivity a = next(AboutUsActivity.class);
        ServiceHttpBean agree = (ServiceHttpBean) a.getIntent().getSerializableExtra("serviceHttpBean");
        // The agreement address comes from the stub server root, so it follows wherever the server
        // runs.
        assertEquals(StubServer.root() + "page/server_agree", agree.getServer_agree());
        // The version label shows the version name 1.0 after a leading space.
        assertEquals(" For Android V1.0", text(a, R.id.about_tv_version));
        click(a, R.id.about_ll_secret);
        w = next(WebActivity.class);
        assertTrue(texts(w.getWindow().getDecorView()).startsWith("隐私条款"));
        assertTrue(w.getIntent().getStringExtra("web_url").endsWith("info_detail?id=3"));
    }

    /** The cache size shown, cleared in the background. */
    @Test
    public void clearCache() throws Exception {
        newUser();
        File f = new File(app.getCacheDir(), "image/a.jpg");
        f.getParentFile().mkdirs();
        // 4096 bytes make the shown cache size non-zero before clearing.
        Files.write(f.toPath(), new byte[4096]);
        SettingActivity s = setting();
        assertNotEquals("0K", text(s, R.id.settings_tv_clear));
        click(s, R.id.settings_ll_clear);
        // Clearing runs in the background, so the test waits for the toast before checking.
        waitFor(() -> "清理完成".equals(toast()));
        assertEquals("0K", text(s, R.id.settings_tv_clear));
        assertFalse(f.exists());
    }

    /** Logging out; deleting the account after the confirmation (cancel keeps it). */
    @Test
    public void logOutAndDeleteAccount() throws Exception {
        String id = newUser();
        String phone = user(id).getString("mobile");
        SettingActivity s = setting();
        click(s, R.id.settings_btn);
        next(LoginActivity.class);
        // Logging out finishes the settings screen and clears the stored user id to "".
        assertTrue(s.isFinishing());
        assertEquals("", BaseApplication.myPreferences.getUserId());

        loginAs(id, phone);
        s = setting();
        click(s, R.id.settings_ll_write_off);
        assertEquals("是否注销账户?", text(dialog(), R.id.tips_tv_content));
        // The left button cancels, so the user record must still exist.
        click(dialog().findViewById(R.id.tips_tv_left));
        assertEquals(id, user(id).getString("id"));
        click(s, R.id.settings_ll_write_off);
        // The right button confirms; the user is removed and the local login cleared.
        click(dialog().findViewById(R.id.tips_tv_right));
        assertEquals("账号已注销", toast());
        assertNull(user(id));
        assertEquals("", BaseApplication.myPreferences.getUserId());
        next(LoginActivity.class);
    }

    /** The update check from the settings: up to date, then a newer version on the server opens the download page. */
    @Test
    public void checkForUpdate() throws Exception {
        newUser();
        SettingActivity s = setting();
        click(s, R.id.settings_ll_update);
        assertEquals("已是最新版本", toast());
        // A server version of 2 is newer than the installed 1, so the next check opens the
        // download page.
        StubServer.map("setting").put("version_code", 2);
        try {
            click(s, R.id.settings_ll_update);
        } finally {
            // Put back even on failure, so later tests still see version 1.
            StubServer.map("setting").put("version_code", 1);
        }
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // No store app is installed here, so the browser branch of UpDateUtil.update runs and its
        // page for this package opens.
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.lc.yuexiang", view.getDataString());
    }

    /** A code to the typed phone, then a new password typed twice. */
    @Test
    public void resetForgottenPassword() throws Exception {
        String id = newUser();
        String phone = user(id).getString("mobile");
        // Logged out, so launch lands on the login screen.
        BaseApplication.myPreferences.outLogin();
        launch();
        click(next(LoginActivity.class), R.id.login_tv_forget);
        ForgetPwdActivity a = next(ForgetPwdActivity.class);
        click(a, R.id.forget_tv_validate);
        assertEquals("请输入手机号", toast());
        type(a, R.id.forget_et_phone, phone);
        click(a, R.id.forget_tv_validate);
        // After the code is sent the button shows a countdown ending in "s".
        assertTrue(text(a, R.id.forget_tv_validate).endsWith("s"));
        click(a, R.id.forget_btn);
        assertEquals("请输入验证码", toast());
        // A wrong code is checked only after the two passwords match: empty code, then mismatch,
        // then wrong code.
        type(a, R.id.forget_et_validate, "000000");
        type(a, R.id.forget_et_password, "abc123");
        type(a, R.id.forget_et_repeat_password, "abc124");
        click(a, R.id.forget_btn);
        assertEquals("两次密码不一致", toast());
        type(a, R.id.forget_et_repeat_password, "abc123");
        click(a, R.id.forget_btn);
        assertEquals("验证码错误", toast());
        type(a, R.id.forget_et_validate, sms(phone));
        click(a, R.id.forget_btn);
        assertEquals("密码已重置,请重新登录", toast());
        assertTrue(a.isFinishing());
        // The server now holds the hash of the new password.
        assertEquals(md5("abc123"), user(id).getString("password"));
    }

    /** The old password, then the new one twice. */
    @Test
    public void changeLoginPassword() throws Exception {
        String id = newUser();
        click(account(), R.id.account_change_password);
        ChangePassWordActivity a = next(ChangePassWordActivity.class);
        click(a, R.id.change_btn);
        assertEquals("请输入老密码", toast());
        type(a, R.id.change_et_old_password, "654321");
        // Five characters is below the 6-15 limit; the length check comes before the old password
        // check.
        type(a, R.id.change_et_new_password, "12345");
        click(a, R.id.change_btn);
        assertEquals("密码只能为6-15位", toast());
        type(a, R.id.change_et_new_password, "newpass1");
        type(a, R.id.change_et_repeat_password, "newpass1");
        click(a, R.id.change_btn);
        assertEquals("原密码错误", toast());
        // The new user's password is 123456, as this accepted old password shows.
        type(a, R.id.change_et_old_password, "123456");
        click(a, R.id.change_btn);
        assertEquals("修改成功", toast());
        assertTrue(a.isFinishing());
        assertEquals(md5("newpass1"), user(id).getString("password"));
    }

    /** With none set the screen sets one (no old field); then it resets it, asking the old one. */
    @Test
    public void setThenResetPayPassword() throws Exception {
        String id = newUser();
        AccountActivity account = account();
        click(account, R.id.account_change_pay);
        ChangePayPassActivity a = next(ChangePayPassActivity.class);
        assertTrue(texts(a.getWindow().getDecorView()).startsWith("设置支付密码"));
        // With no pay password set, the old password row is hidden.
        assertFalse(a.findViewById(R.id.change_pay_pass_ll).isShown());
        click(a, R.id.change_btn);
        assertEquals("请输入支付密码", toast());
        type(a, R.id.change_et_new_password, "12345");
        click(a, R.id.change_btn);
        assertEquals("密码必须为六位", toast());
        type(a, R.id.change_et_new_password, "123456");
        click(a, R.id.change_btn);
        assertEquals("请再次输入支付密码", toast());
        type(a, R.id.change_et_repeat_password, "123457");
        click(a, R.id.change_btn);
        assertEquals("两次密码不一致", toast());
        type(a, R.id.change_et_repeat_password, "123456");
        click(a, R.id.change_btn);
        assertEquals("支付密码设置成功", toast());
        // Success finishes the screen and sets the local pay-password flag.
        assertTrue(a.isFinishing() && BaseApplication.myPreferences.getIsPayPass());
        assertEquals(md5("123456"), user(id).getString("pay_password"));

        click(account, R.id.account_change_pay);
        a = next(ChangePayPassActivity.class);
        // With one set, the same screen now resets it and asks for the old one.
        assertTrue(texts(a.getWindow().getDecorView()).startsWith("重置支付密码"));
        click(a, R.id.change_btn);
        assertEquals("请输入老密码", toast());
        type(a, R.id.change_et_old_password, "111111");
        type(a, R.id.change_et_new_password, "654321");
        type(a, R.id.change_et_repeat_password, "654321");
        click(a, R.id.change_btn);
        assertEquals("原支付密码错误", toast());
        type(a, R.id.change_et_old_password, "123456");
        click(a, R.id.change_btn);
        assertEquals("支付密码修改成功", toast());
        assertEquals(md5("654321"), user(id).getString("pay_password"));
    }

    /** A code to the bound phone and one to the new phone. */
    @Test
    public void changeBoundPhone() throws Exception {
        String id = newUser();
        String old = user(id).getString("mobile");
        // Keeps all but the first three digits and puts 137 in front, so 13812345678 becomes
        // 13712345678.
        String phone = "137" + old.substring(3);
        click(account(), R.id.account_change_phone);
        ChangePhoneActivity a = next(ChangePhoneActivity.class);
        assertEquals(old, text(a, R.id.change_phone_tv_old_phone));
        click(a, R.id.change_phone_btn);
        assertEquals("请输入旧手机号验证码", toast());
        // The code for the old phone must be requested before sms can read it.
        click(a, R.id.change_phone_tv_old_validate);
        type(a, R.id.change_phone_et_old_validate, sms(old));
        click(a, R.id.change_phone_btn);
        assertEquals("请输入手机号", toast());
        type(a, R.id.change_phone_et_new_phone, old);
        // Sending a code to the current phone is refused.
        click(a, R.id.change_phone_tv_new_validate);
        assertEquals("新绑定手机号不能与原手机号一致!", toast());
        type(a, R.id.change_phone_et_new_phone, phone);
        click(a, R.id.change_phone_btn);
        assertEquals("请输入新手机号验证码", toast());
        click(a, R.id.change_phone_tv_new_validate);
        type(a, R.id.change_phone_et_new_validate, "000000");
        click(a, R.id.change_phone_btn);
        assertEquals("新手机号验证码错误", toast());
        type(a, R.id.change_phone_et_new_validate, sms(phone));
        click(a, R.id.change_phone_btn);
        assertEquals("手机号已更换", toast());
        assertTrue(a.isFinishing());
        assertEquals(phone, user(id).getString("mobile"));
    }

    /** WeChat's answer, played by the test, binds it; the password unbinds it. */
    @Test
    public void bindThenUnbindWeChat() throws Exception {
        String id = newUser();
        SettingActivity s = setting();
        AccountActivity account = account(s);
        assertEquals("未绑定", text(account, R.id.account_tv_band_wx));
        click(account, R.id.account_band_wx);
        // No WeChat client is installed here, so the app shows a toast instead.
        assertEquals("您还未安装微信客户端", toast());
        // Plays WeChat's login answer with a code built from the user id, and stops when the
        // account screen is finishing.
        weChat("code-" + id, account::isFinishing);
        assertEquals("绑定成功", toast());
        // Binding stores a non-empty openid on the server.
        assertFalse(user(id).getString("openid").isEmpty());

        // Opened again from the same settings screen so the label is read fresh.
        account = account(s);
        assertEquals("已绑定", text(account, R.id.account_tv_band_wx));
        click(account, R.id.account_band_wx);
        UnBandWxActivity a = next(UnBandWxActivity.class);
        click(a, R.id.un_band_btn);
        assertEquals("请输入密码", toast());
        // Not the account password, so it is refused.
        type(a, R.id.un_band_et, "654321");
        click(a, R.id.un_band_btn);
        assertEquals("密码输入错误", toast());
        type(a, R.id.un_band_et, "123456");
        click(a, R.id.un_band_btn);
        assertEquals("解绑成功", toast());
        assertTrue(a.isFinishing());
        // Unbinding clears the stored openid to "".
        assertEquals("", user(id).getString("openid"));
        assertEquals("未绑定", text(account(s), R.id.account_tv_band_wx));
    }
}
