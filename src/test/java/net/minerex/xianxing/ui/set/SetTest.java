/*
 * Covers the settings screen, logging out through it, and changing the password, each test logging
 * in first. settings goes through the screen's rows and checks what each does: a stored push
 * setting, toasts, WebViewActivity titles, an update dialog driven by the system property
 * xianxing.latest.version, and a feedback thread. logout spans two activities: SetActivity
 * finishes with result code 2, and the test hands that result back to MainActivity. MainActivity
 * must then drop the account both in memory and in the stored default.
 */
package net.minerex.xianxing.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import net.minerex.xianxing.AppTestCase;
import net.minerex.xianxing.R;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.support.set.SettingUtil;
import net.minerex.xianxing.ui.login.LoginActivity;
import net.minerex.xianxing.ui.login.LoginTest;
import net.minerex.xianxing.ui.main.MainActivity;
import net.minerex.xianxing.ui.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 22 (settings), 17 (log out from the settings) and 21 (change password).
 */
public class SetTest extends AppTestCase {

    /** Job 22: push switch, version, cache, about and agreement pages, update check and feedback. */
    @Test
    public void settings() throws Exception {
        login();
        SetActivity set = start(SetActivity.class, new Intent(app(), SetActivity.class));
        // Expected exactly; any other version string fails here.
        assertEquals("当前版本 1.5.3", text(set, R.id.version));
        CheckBox push = (CheckBox) set.findViewById(R.id.pushservice_enable);
        assertTrue(push.isChecked());
        push.performClick();
        // Push starts on, and one click must write the change to SettingUtil at once, without
        // leaving the screen.
        assertFalse(SettingUtil.getPushEnableEnable());
        set.findViewById(R.id.btn_cleancache).performClick();
        waitFor(() -> "缓存已清空".equals(toast()));

        set.findViewById(R.id.btn_aboutus).performClick();
        assertEquals("关于我们", follow(WebViewActivity.class).getSupportActionBar().getTitle());
        set.findViewById(R.id.btn_agreement).performClick();
        assertEquals("用户协议", follow(WebViewActivity.class).getSupportActionBar().getTitle());

        set.findViewById(R.id.btn_newversion).performClick();
        // Without the property the check finds nothing newer: a toast and no dialog.
        assertEquals("已是最新版本", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The property is set only around this click and cleared in finally, so a failing click
        // cannot carry 9.9 into later tests; the dialog is read after clearing because the click
        // has already shown it.
        System.setProperty("xianxing.latest.version", "9.9");
        try {
            set.findViewById(R.id.btn_newversion).performClick();
        } finally {
            System.clearProperty("xianxing.latest.version");
        }
        assertEquals("最新版本：9.9", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        set.findViewById(R.id.btn_feedback).performClick();
        ConversationDetailActivity feedback = follow(ConversationDetailActivity.class);
        type(feedback, R.id.et_reply, "路线很好");
        feedback.findViewById(R.id.btn_send).performClick();
        // settle lets the send finish before checking that the reply is listed and the input box
        // is emptied.
        settle();
        assertTrue(texts(feedback.findViewById(R.id.list)).contains("路线很好"));
        assertEquals("", text(feedback, R.id.et_reply));
    }

    /** Job 17 / 22: log out in the settings; MainActivity clears the account on result 2. */
    @Test
    public void logout() throws Exception {
        login();
        MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
        assertEquals(View.GONE, main.findViewById(R.id.drawer_login).getVisibility());
        main.findViewById(R.id.drawer_set).performClick();
        // The intent MainActivity started is kept so the result can be routed back to that same
        // request.
        Intent request = shadowOf(main).getNextStartedActivity();
        SetActivity set = start(SetActivity.class, request);
        set.findViewById(R.id.btn_logout).performClick();
        // The confirm dialog appears as a result of the click, so settle runs before it is
        // fetched; the positive button confirms.
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出该帐号", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(set.isFinishing());
        assertEquals(2, shadowOf(set).getResultCode());
        // Robolectric does not hand a finished activity's result to its caller by itself, so code
        // 2 is delivered here.
        shadowOf(main).receiveResult(request, 2, null);
        settle();
        // Logged out means no account in memory or in the database, the drawer's login entry shown
        // and its change-password entry hidden.
        assertNull(XianXingApp.account);
        assertNull(XianXingApp.userDao.getdefaultAccount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.drawer_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.drawer_changepsw).getVisibility());
    }

    /** Job 21: change the password from the main screen; the new one logs in. */
    @Test
    public void changePassword() throws Exception {
        login();
        MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
        main.findViewById(R.id.drawer_changepsw).performClick();
        ChangePswActivity change = follow(ChangePswActivity.class);
        assertEquals("山野行者", text(change, R.id.account));
        type(change, R.id.et_psw, "abcdef");
        type(change, R.id.et_confirm_psw, "abcdef");
        shadowOf(change).clickMenuItem(R.id.action_finish);
        // Success must finish the screen with this toast; logging in again with abcdef then proves
        // the new password took effect.
        waitFor(change::isFinishing);
        assertEquals("密码修改成功", toast());
        LoginTest.login(start(LoginActivity.class, new Intent(app(), LoginActivity.class)), PHONE, "abcdef");
    }

    /** The change checks in order: empty, unconfirmed, shorter than six, not matching; none sends. */
    @Test
    public void changePasswordChecks() throws Exception {
        login();
        ChangePswActivity change = start(ChangePswActivity.class, new Intent(app(), ChangePswActivity.class));
        // Each row is password, confirmation and expected toast, and each row fails at a different
        // check in turn: abcde/abcdf passes the empty checks but stops at length before any
        // mismatch is seen, while abcdef/abcdeg passes length, so the mismatch shows.
        String[][] cases = {{"", "", "请输入密码"}, {"abcde", "", "请确认密码"}, {"abcde", "abcdf", "密码长度需大于6位"},
                {"abcdef", "abcdeg", "密码不一致"}};
        for (String[] c : cases) {
            type(change, R.id.et_psw, c[0]);
            type(change, R.id.et_confirm_psw, c[1]);
            shadowOf(change).clickMenuItem(R.id.action_finish);
            assertEquals(c[2], toast());
        }
        // settle lets any pending work run before checking that the screen stayed open.
        settle();
        assertFalse(change.isFinishing());
    }
}
