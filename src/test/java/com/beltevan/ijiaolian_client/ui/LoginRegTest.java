/*
 * Exercises the login, registration and password-reset screens against the test server. logIn
 * fills the phone and password, clicks login, and either waits for the screen to finish with
 * LOGIN_SUCESS_CODE or waits for the refusal toast; on both paths the progress dialog must be
 * closed afterwards. The tests go from MainActivity's "my" tab through login to the name fetched
 * for the mine tab, register with a code read back from the server, reset a password over three
 * screens, and check local field checks before pointing the proxy at a closed port and then at a
 * server that returns an empty body. Login state is seen through ShareUtils' "rand" and
 * LocalParameter's user info.
 */
package com.beltevan.ijiaolian_client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.beltevan.ijiaolian_client.AppTestBase;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.tools.LocalParameter;
import com.beltevan.ijiaolian_client.tools.PathConfig;
import com.beltevan.ijiaolian_client.tools.ShareUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

/** Login, registration and password reset against the stand-in server. */
public class LoginRegTest extends AppTestBase {
    /**
     * Shared account; the tests log it in with 123456, and the reset test changes that to 654321.
     */
    private static final String ME = "13800000000";

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void toast(int id) {
        // Compares only with the latest toast, so an earlier toast with the same text does not
        // count.
        assertEquals(str(id), ShadowToast.getTextOfLatestToast());
    }

    /** Submits the login form and waits until the screen closes (refusal null) or toasts the refusal. */
    private static void logIn(LoginActivity login, String phone, String pass, String refusal) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, pass);
        click(login, R.id.btn_login);
        if (refusal == null) {
            // Success is seen as the activity finishing, after which its result code is checked.
            waitFor("login", login::isFinishing);
            assertEquals(LoginActivity.LOGIN_SUCESS_CODE, shadowOf(login).getResultCode());
        } else {
            waitForToast(refusal);
            assertFalse(login.isFinishing());
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginFromTheMyTabOpensIt() {
        MainActivity main = launch(MainActivity.class, null);
        // With no user logged in, sign-up opens LoginActivity.
        click(main, R.id.v_sign_to);
        next(main, LoginActivity.class);
        // The "my" tab asks for a result with MY_CLICK; Robolectric does not start it, so the test
        // launches the login screen with the recorded intent.
        click(main, R.id.ll_my);
        ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.MY_CLICK, req.requestCode);
        LoginActivity login = launch(LoginActivity.class, req.intent);

        logIn(login, ME, "654321", "密码错误");
        // A refused login stores neither rand nor user info.
        assertNull(ShareUtils.getInstance().getString("rand"));
        assertNull(LocalParameter.get().getUserInfo());

        logIn(login, ME, "123456", null);
        assertNotNull(ShareUtils.getInstance().getString("rand"));
        assertEquals(ME, LocalParameter.get().getUserInfo().getAccount());
        // Feeding the login's result code back to MainActivity for the MY_CLICK request switches
        // it to the mine tab, and idling the looper runs that switch.
        shadowOf(main).receiveResult(req.intent, shadowOf(login).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(str(R.string.mine), text(main, R.id.tv_title));
        // the "my" tab asks the server with the saved rand
        TextView name = (TextView) main.getSupportFragmentManager().findFragmentById(R.id.frame_content)
                .getView().findViewById(R.id.tv_name);
        // The name is filled in after the server answers, so it is polled.
        waitFor("my tab", () -> "小明".equals(name.getText().toString()));
    }

    @Test
    public void registerThenLogIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.tv_reg);
        RegActivity reg = next(login, RegActivity.class);
        click(reg, R.id.tv_user_agree);
        // The agreement link starts WebViewActivity with the service path and title as extras.
        Intent web = shadowOf(reg).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(PathConfig.SERVICE_PATH, web.getStringExtra("url"));
        assertEquals(str(R.string.service), web.getStringExtra("title"));

        String phone = "13900000001";
        type(reg, R.id.et_phone, phone);
        // Time of the code request, used at the end to check that the countdown lasted at least 60
        // s.
        long sent = System.currentTimeMillis();
        click(reg, R.id.tv_send_code);
        // The label reads 59 after the first tick, and the button stays disabled while counting.
        waitFor("countdown", () -> "59秒后获取".equals(text(reg, R.id.tv_send_code)));
        toast(R.string.send_code_success);
        assertFalse(reg.findViewById(R.id.tv_send_code).isEnabled());

        // Local checks come in order: empty code, empty password, unchecked agreement, each
        // blocking with a toast before any request.
        click(reg, R.id.btn_reg);
        toast(R.string.code_tip);
        type(reg, R.id.et_code, "0");
        click(reg, R.id.btn_reg);
        toast(R.string.pass_hint);
        type(reg, R.id.et_password, "abc123");
        click(reg, R.id.btn_reg);
        toast(R.string.agree_check);
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        click(reg, R.id.btn_reg);
        // With every field filled, the code "0" reaches the server and is refused; the screen
        // stays and the dialog is closed.
        waitForToast("验证码错误");
        assertFalse(reg.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        // Uses the code the test server recorded for this phone.
        type(reg, R.id.et_code, server.lastCode(phone, "1"));
        click(reg, R.id.btn_reg);
        waitFor("registered", reg::isFinishing);
        toast(R.string.tip_reg_success);

        // The login screen is still open under registration, so the new account logs in there.
        logIn(login, phone, "abc123", null);
        // the new player has id 2 on the server but is kept as id 1
        assertEquals(phone, LocalParameter.get().getUserInfo().getAccount());

        // Allows up to 70 s of real time for the 60 s countdown, idling the looper every 200 ms so
        // the timer messages run.
        long end = sent + 70000;
        while (!str(R.string.send_code).equals(text(reg, R.id.tv_send_code))) {
            assertTrue("countdown never ended", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        }
        assertTrue(System.currentTimeMillis() - sent >= 60000);
        assertTrue(reg.findViewById(R.id.tv_send_code).isEnabled());
    }

    @Test
    public void resetPasswordThenLogIn() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.tv_forget_pass);
        ForgetPassOneActivity one = next(login, ForgetPassOneActivity.class);
        type(one, R.id.et_phone, "13900000009");
        click(one, R.id.btn_next);
        // An unknown number is refused by the server and the first step stays open.
        waitForToast("该手机号未注册");
        type(one, R.id.et_phone, ME);
        click(one, R.id.btn_next);
        waitFor("step two", one::isFinishing);
        toast(R.string.send_code_success);

        ForgetPassTwoActivity two = next(one, ForgetPassTwoActivity.class);
        // Step two shows the phone passed on from step one.
        assertEquals(str(R.string.send_code_tip, ME), text(two, R.id.tv_send_code_tip));
        click(two, R.id.tv_send_code);
        waitFor("countdown", () -> "59秒后获取".equals(text(two, R.id.tv_send_code)));
        type(two, R.id.et_code, "0");
        click(two, R.id.btn_next);
        waitForToast("验证码错误");
        // Uses the server's recorded code for this account.
        type(two, R.id.et_code, server.lastCode(ME, "3"));
        click(two, R.id.btn_next);
        waitFor("step three", two::isFinishing);

        ForgetPassThrActivity thr = next(two, ForgetPassThrActivity.class);
        type(thr, R.id.et_password, "654321");
        click(thr, R.id.btn_modify_sure);
        waitFor("reset", thr::isFinishing);
        toast(R.string.look_pass_success);

        // After the reset the old password is refused and the new one works.
        logIn(login, ME, "123456", "密码错误");
        logIn(login, ME, "654321", null);
    }

    @Test
    public void emptyFieldsStayHereAndNoServerMeansNetBad() throws Exception {
        // Closing the socket right away leaves a port with no listener.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));

        LoginActivity login = launch(LoginActivity.class, null);
        // Each empty submit must toast a hint without touching the network: login needs the phone,
        // then the password.
        click(login, R.id.btn_login);
        toast(R.string.tel_hint);
        type(login, R.id.et_phone, ME);
        click(login, R.id.btn_login);
        toast(R.string.pass_hint);
        RegActivity reg = launch(RegActivity.class, null);
        // Registration needs a phone before a code is sent, and a sent code before registering.
        click(reg, R.id.tv_send_code);
        toast(R.string.tel_hint);
        click(reg, R.id.btn_reg);
        toast(R.string.tip_send_code_first);
        click(launch(ForgetPassOneActivity.class, null), R.id.btn_next);
        toast(R.string.tel_hint);
        // Steps two and three are launched directly with the phone extra, each refusing an empty
        // field.
        Intent intent = new Intent().putExtra("phone", ME);
        click(launch(ForgetPassTwoActivity.class, intent), R.id.btn_next);
        toast(R.string.code_tip);
        click(launch(ForgetPassThrActivity.class, intent), R.id.btn_modify_sure);
        toast(R.string.pass_hint);
        // No dialog was ever shown, so none of these submits started a request.
        assertNull(ShadowDialog.getLatestDialog());

        // A refused connection gives net_bad and stores no user.
        logIn(login, ME, "123456", str(R.string.net_bad));
        assertNull(LocalParameter.get().getUserInfo());

        HttpServer blank = HttpServer.create(new InetSocketAddress(0), 0); // answers with an empty page
        // Length -1 sends headers with no body; the app must treat that empty reply as net_bad
        // too.
        blank.createContext("/", ex -> ex.sendResponseHeaders(200, -1));
        blank.start();
        System.setProperty("http.proxyPort", String.valueOf(blank.getAddress().getPort()));
        // Clears the earlier net_bad toast before the second attempt looks for the same text.
        ShadowToast.reset();
        logIn(login, ME, "123456", str(R.string.net_bad));
        blank.stop(0);
    }
}
