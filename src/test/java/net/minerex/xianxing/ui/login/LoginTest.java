/*
 * Runs the login, registration, password reset, Xici login and expired-session flows through the
 * real activities against the test server. Each flow types into fields and clicks buttons or menu
 * items. It then waits for the screen to finish and follows the next started activity, and the
 * helpers login, captcha and improve share the common steps. Checks read the saved account from
 * userDao, the current_user_id entry of the setting preferences and XianXingApp's static account.
 */
package net.minerex.xianxing.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import net.minerex.xianxing.AppTestCase;
import net.minerex.xianxing.R;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.model.Account;
import net.minerex.xianxing.data.model.User;
import net.minerex.xianxing.support.service.SetUserinfoService;
import net.minerex.xianxing.support.set.SettingUtil;
import net.minerex.xianxing.ui.login.fragment.CaptchaFragment;
import net.minerex.xianxing.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Jobs 17 (log in), 18 (register), 19 (forgotten password), 20 (Xici login), 32 (expired session),
 * and the field checks and error paths of these screens.
 */
public class LoginTest extends AppTestCase {

    /** Job 17: log in from the main screen; the account row, user id and device binding are saved. */
    @Test
    public void loginByPhone() throws Exception {
        // Gives the device an ANDROID_ID for the device binding that follows login.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
        // The frommain action makes a successful login open MainActivity, which is checked next.
        LoginActivity login = start(LoginActivity.class,
                new Intent(app(), LoginActivity.class).setAction("net.minerex.xianxing.login.frommain"));
        login(login, PHONE, PASSWORD);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Account saved = XianXingApp.userDao.getdefaultAccount();
        assertEquals("100001", saved.user.uid);
        assertFalse(saved.token.isEmpty());
        assertEquals("100001", app().getSharedPreferences("setting", Context.MODE_PRIVATE).getString("current_user_id", null));
        // Login starts SetUserinfoService; Robolectric only records started services, so the test
        // builds one from the captured intent and runs one command.
        Intent service = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(SetUserinfoService.class, service).create().startCommand(0, 1);
        // The sync client user id appears only once that service's work completes, hence the wait.
        waitFor(() -> "100001".equals(SettingUtil.getSyncClientUserId()));
    }

    /** Password is checked before phone; a refusal shows the server's message and logs no one in. */
    @Test
    public void loginChecksAndRefusal() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        // Each click with a field missing is refused at once with a toast, with no waiting, so no
        // request is made.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", toast());
        type(login, R.id.et_password, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_phone, PHONE);
        login.findViewById(R.id.btn_login).performClick();
        // The refusal comes back from the server, so its message has to be waited for.
        waitFor(() -> "手机号或密码错误".equals(toast()));
        settle();
        assertFalse(login.isFinishing());
        assertNull(XianXingApp.account);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Job 32: code 50002 on a call with a token the server does not know clears the account and opens login. */
    @Test
    public void expiredSessionOpensLogin() throws Exception {
        // Builds a signed-in state by hand with a token the server does not recognise, so the main
        // screen's first authenticated call is refused.
        XianXingApp.account = new Account();
        XianXingApp.account.user = new User();
        XianXingApp.account.user.uid = "100001";
        XianXingApp.getInstance().saveAccountToken("expired");
        SettingUtil.setCurrentUserId("100001");
        MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
        // The account is cleared in the response handler, so the test waits on the static field.
        waitFor(() -> XianXingApp.account == null);
        assertEquals("请重新登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(XianXingApp.userDao.getdefaultAccount());
        // The current user id is reset to an empty string rather than removed, so the null default
        // is not what comes back.
        assertEquals("", app().getSharedPreferences("setting", Context.MODE_PRIVATE).getString("current_user_id", null));
    }

    /** Job 18: SMS code, nickname and password, then LoginFragment beneath logs in by itself. */
    @Test
    public void registerThenAutoLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        // tv_regiter opens CaptchaActivity in registration mode, whose title is checked next.
        login.findViewById(R.id.tv_regiter).performClick();
        CaptchaActivity captcha = follow(CaptchaActivity.class);
        assertEquals("注册帐号", captcha.getSupportActionBar().getTitle());
        captcha(captcha, "13900000018");
        improve(follow(ImproveInfoActivity.class), "新驴友", "abc123");
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        User user = XianXingApp.userDao.getdefaultAccount().user;
        assertEquals("新驴友", user.username);
        assertEquals("13900000018", user.phone);
    }

    /** The captcha and info checks: empty phone, a refused phone frees the button, a wrong code stays. */
    @Test
    public void registerChecks() throws Exception {
        final CaptchaActivity captcha = start(CaptchaActivity.class, new Intent(app(), CaptchaActivity.class)
                .putExtra("type", CaptchaFragment.TYPE_REGIST).putExtra("uid", ""));
        // Next with neither phone nor code does nothing, not even a toast.
        shadowOf(captcha).clickMenuItem(R.id.action_next);
        assertNull(toast());
        captcha.findViewById(R.id.btn_sendsms).performClick();
        assertEquals("手机号不能为空", toast());
        type(captcha, R.id.et_phone, PHONE);
        captcha.findViewById(R.id.btn_sendsms).performClick();
        // The SMS button is disabled while the request is out and enabled again once the server
        // refuses the registered phone.
        assertFalse(captcha.findViewById(R.id.btn_sendsms).isEnabled());
        waitFor(() -> "该手机号已注册".equals(toast()));
        assertTrue(captcha.findViewById(R.id.btn_sendsms).isEnabled());
        type(captcha, R.id.et_phone, "13900000019");
        captcha.findViewById(R.id.btn_sendsms).performClick();
        waitFor(() -> "验证码已经发送".equals(toast()));
        // Picks a code that cannot match the one sent: 111111 if the server sent 000000, otherwise
        // 000000.
        type(captcha, R.id.et_code, "000000".equals(server.smsCode("13900000019")) ? "111111" : "000000");
        shadowOf(captcha).clickMenuItem(R.id.action_next);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(captcha.isFinishing());

        // Started directly with phone, token and uid extras so that its field checks run without
        // the captcha step.
        ImproveInfoActivity improve = start(ImproveInfoActivity.class, new Intent(app(), ImproveInfoActivity.class)
                .putExtra("phone", "13900000019").putExtra("token", "t").putExtra("uid", ""));
        shadowOf(improve).clickMenuItem(R.id.action_finish);
        // Password is checked before nickname, just as login checks password before phone.
        assertEquals("请输入密码", toast());
        type(improve, R.id.et_password, "abc123");
        shadowOf(improve).clickMenuItem(R.id.action_finish);
        assertEquals("请输入昵称", toast());
    }

    /** Job 19: SMS code, new password; then the new password logs in. */
    @Test
    public void forgottenPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        login.findViewById(R.id.tv_forgotpassword).performClick();
        CaptchaActivity captcha = follow(CaptchaActivity.class);
        assertEquals("忘记密码", captcha.getSupportActionBar().getTitle());
        captcha(captcha, "13800000003");
        ResetPasswordActivity reset = follow(ResetPasswordActivity.class);
        type(reset, R.id.et_psw, "654321");
        type(reset, R.id.et_confirm_psw, "654321");
        shadowOf(reset).clickMenuItem(R.id.action_finish);
        waitFor(reset::isFinishing);
        assertEquals("密码重置成功", toast());
        // Reuses the first LoginActivity, still open beneath the reset screens, to log in with the
        // new password.
        login(login, "13800000003", "654321");
        assertEquals("100003", XianXingApp.account.user.uid);
    }

    /** Job 20: a Xici account without phone returns 3, binds a phone through login_perfectinfo, then logs in. */
    @Test
    public void xiciLoginBindsPhone() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        login.findViewById(R.id.btn_login_xici).performClick();
        Intent request = shadowOf(login).getNextStartedActivity();
        LoginXiciActivity xici = start(LoginXiciActivity.class, request);
        type(xici, R.id.et_username, "xici_walker");
        type(xici, R.id.et_password, "xici123");
        xici.findViewById(R.id.btn_login).performClick();
        waitFor(xici::isFinishing);
        // Result code 3 marks a Xici account without a phone; the login screen answers by starting
        // the phone-binding captcha.
        assertEquals(3, shadowOf(xici).getResultCode());
        // Hands result 3 and the original request intent back to the login screen.
        shadowOf(login).receiveResult(request, 3, null);
        CaptchaActivity captcha = follow(CaptchaActivity.class);
        // The captcha screen carries the Xici account's uid, so the bound phone and new details go
        // to that user.
        assertEquals("100002", captcha.getIntent().getStringExtra("uid"));
        captcha(captcha, "13900000020");
        improve(follow(ImproveInfoActivity.class), "西祠新名", "xici456");
        waitFor(login::isFinishing);
        User user = XianXingApp.userDao.getdefaultAccount().user;
        assertEquals("100002", user.uid);
        assertEquals("13900000020", user.phone);
    }

    /**
     * Public so that other tests can log in through a real LoginActivity; it waits for the screen
     * to finish, which happens on a successful login.
     */
    public static void login(LoginActivity login, String phone, String password) throws Exception {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /** Asks for the SMS code, enters the one the server sent and goes on. */
    private static void captcha(CaptchaActivity captcha, String phone) throws Exception {
        type(captcha, R.id.et_phone, phone);
        captcha.findViewById(R.id.btn_sendsms).performClick();
        waitFor(() -> "验证码已经发送".equals(toast()));
        // The code is read back from the test server for this phone.
        type(captcha, R.id.et_code, server.smsCode(phone));
        shadowOf(captcha).clickMenuItem(R.id.action_next);
        waitFor(captcha::isFinishing);
    }

    /**
     * Fills in nickname and password, then finishes registration or phone binding and waits for
     * the screen to close.
     */
    private static void improve(ImproveInfoActivity improve, String nickname, String password) throws Exception {
        type(improve, R.id.et_nickname, nickname);
        type(improve, R.id.et_password, password);
        shadowOf(improve).clickMenuItem(R.id.action_finish);
        waitFor(improve::isFinishing);
    }
}
