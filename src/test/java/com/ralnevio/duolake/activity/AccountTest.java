package com.ralnevio.duolake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.ServerTestCase;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.data.LoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ServerTestCase {

    /**
     * setup() runs the activity through create, start and resume so its views exist; a null intent
     * gives the default launch.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Returns the activity so the caller can wait on isFinishing, since the log-in reply arrives
     * later.
     */
    private LoginActivity logIn(String phone, String pwd) {
        LoginActivity login = start(LoginActivity.class, null);
        View root = login.getWindow().getDecorView();
        type(root, R.id.login_phone_et, phone);
        type(root, R.id.login_pwd_et, pwd);
        root.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void logInStoresTheUserAndAWrongPasswordIsRefused() throws Exception {
        // A wrong password leaves the screen open and stores no user.
        final LoginActivity refused = logIn("13800000001", "000000");
        waitForToast("手机号或密码错误");
        assertFalse(refused.isFinishing());
        assertNull(BaseApplication.getInstance().getLoginBean());

        final LoginActivity login = logIn("13800000001", "123456");
        // Success finishes the screen and stores the seeded user with id 1.
        waitUntil(login::isFinishing);
        LoginBean user = BaseApplication.getInstance().getLoginBean();
        assertEquals("1", user.id);
        assertEquals("湖边老王", user.nickname);
    }

    @Test
    public void logInChecksThePhoneBeforeAnyRequest() {
        // "1380000" has seven digits; the toast is checked at once, with no waiting, so the
        // refusal happens before any reply could arrive.
        logIn("1380000", "123456");
        assertEquals(BaseApplication.getInstance().getString(R.string.toast_phone_invalid),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerWithTheServersCodeLogsTheNewUserIn() throws Exception {
        // LoginActivity is started first so the test can check that a finished registration closes
        // it too.
        LoginActivity login = start(LoginActivity.class, null);
        RegisterActivity register = start(RegisterActivity.class, null);
        View root = register.getWindow().getDecorView();
        // Asking for a code with no phone typed is refused on the spot.
        root.findViewById(R.id.btn_verification_code_mms).performClick();
        assertEquals(register.getString(R.string.toast_phone_null_to_input), ShadowToast.getTextOfLatestToast());

        type(root, R.id.registerInputNumber, "13900000009");
        root.findViewById(R.id.btn_verification_code).performClick();
        root.findViewById(R.id.btn_verification_code_voice).performClick();
        waitForToast(register.getString(R.string.toast_send_success));
        // After a code is sent, the group of code buttons is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.btn_verification_code_ly).getVisibility());

        type(root, R.id.regitsInputYz, server.codeFor("13900000009"));
        type(root, R.id.regitsInputPass, "secret1");
        type(root, R.id.regitsInputAgainPass, "secret2");
        root.findViewById(R.id.submit_yes_bt).performClick();
        assertEquals(register.getString(R.string.toast_pwd_format_error), ShadowToast.getTextOfLatestToast());

        type(root, R.id.regitsInputAgainPass, "secret1");
        root.findViewById(R.id.submit_yes_bt).performClick();
        // Registration finishes both screens, stores the new user with moderator_status -1, and
        // the server keeps the password as typed.
        waitUntil(register::isFinishing);
        waitUntil(login::isFinishing);
        assertEquals("13900000009", BaseApplication.getInstance().getLoginBean().mobile);
        assertEquals(-1, BaseApplication.getInstance().getLoginBean().moderator_status);
        assertEquals("secret1", server.find("users", "mobile", "13900000009").get("password").getAsString());
    }

    @Test
    public void registerRefusesAKnownPhoneAndAWrongCode() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, null);
        View root = register.getWindow().getDecorView();
        // The seeded phone is already registered, so asking for a code is refused.
        type(root, R.id.registerInputNumber, "13800000001");
        root.findViewById(R.id.btn_verification_code_mms).performClick();
        waitForToast(register.getString(R.string.exception_toast_phone_has_registered_error));

        type(root, R.id.registerInputNumber, "13900000008");
        // This phone never asked for a code, so validation fails and the screen stays open.
        type(root, R.id.regitsInputYz, "000000");
        type(root, R.id.regitsInputPass, "secret1");
        type(root, R.id.regitsInputAgainPass, "secret1");
        root.findViewById(R.id.submit_yes_bt).performClick();
        waitForToast(register.getString(R.string.exception_toast_validate_fail));
        assertFalse(register.isFinishing());
    }

    @Test
    public void anUnreachableServerShowsTheNetworkStateNotTheException() throws Exception {
        System.setProperty("duolake.server", "http://127.0.0.1:1");
        logIn("13800000001", "123456");
        waitUntil(() -> networkReports() == 1);
        View change = start(ForgetPassChangeActivity.class, null).getWindow().getDecorView();
        type(change, R.id.forget_new_pwd_et, "newpass");
        type(change, R.id.forget_again_pwd_et, "newpass");
        change.findViewById(R.id.title_bar_right).performClick();
        waitUntil(() -> networkReports() == 2);
        View bar = start(MainActivity.class, null).findViewById(R.id.main_network_tv);
        waitUntil(() -> networkReports() == 3);
        // No toast at all appeared; the failure shows only as the main screen's network bar.
        assertNull(ShadowToast.getTextOfLatestToast());
        waitUntil(() -> bar.getVisibility() == View.VISIBLE);
        // A successful log-in reports the network as back.
        System.setProperty("duolake.server", server.address());
        // With the real address restored, one successful log-in hides the bar again.
        logIn("13800000001", "123456");
        waitUntil(() -> bar.getVisibility() == View.GONE);
    }

    private static long networkReports() {
        // Counts every broadcast the app sent during the test with the network-state action.
        return shadowOf(RuntimeEnvironment.application).getBroadcastIntents().stream()
                .filter(i -> "csl.main.receiver.main_network".equals(i.getAction())).count();
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() throws Exception {
        ForgetPassWrodActivity forget = start(ForgetPassWrodActivity.class, null);
        View root = forget.getWindow().getDecorView();
        type(root, R.id.et_putPhone, "13800000001");
        // code_tv is clicked before the SMS button; the toast text is checked literally.
        root.findViewById(R.id.code_tv).performClick();
        root.findViewById(R.id.btn_verification_code_mms).performClick();
        waitForToast("发送成功!");

        String code = server.codeFor("13800000001");
        // Types a code sure to differ from the real one: 000000 if the real one is 999999,
        // otherwise 999999.
        type(root, R.id.et_validateCode, code.equals("999999") ? "000000" : "999999");
        root.findViewById(R.id.title_bar_right).performClick();
        waitForToast(forget.getString(R.string.exception_toast_validatecode_error));

        type(root, R.id.et_validateCode, code);
        root.findViewById(R.id.title_bar_right).performClick();
        waitUntil(forget::isFinishing);
        // The correct code opens ForgetPassChangeActivity; starting it with that intent carries
        // over what the first screen passed.
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(ForgetPassChangeActivity.class.getName(), next.getComponent().getClassName());

        ForgetPassChangeActivity change = start(ForgetPassChangeActivity.class, next);
        View changeRoot = change.getWindow().getDecorView();
        type(changeRoot, R.id.forget_new_pwd_et, "newpass");
        type(changeRoot, R.id.forget_again_pwd_et, "newpass");
        changeRoot.findViewById(R.id.title_bar_right).performClick();
        waitUntil(change::isFinishing);

        // Logging in with the new password shows the reset reached the server.
        LoginActivity login = logIn("13800000001", "newpass");
        waitUntil(login::isFinishing);
        assertTrue(BaseApplication.getInstance().getLoginBean() != null);
    }

    @Test
    public void selfSettingShowsTheStoredUser() {
        // The user is set directly, with no server call; sex 2 shows as 女.
        LoginBean user = new LoginBean();
        user.nickname = "小李";
        user.mobile = "13800000002";
        user.sex = 2;
        BaseApplication.getInstance().setLoginBean(user);
        MineSelfSettingActivity self = start(MineSelfSettingActivity.class, null);
        assertEquals("昵称: 小李", ((TextView) self.findViewById(R.id.self_nickname_tv)).getText().toString());
        assertEquals("性别: 女", ((TextView) self.findViewById(R.id.self_sex_tv)).getText().toString());
    }
}
