/*
 * Drives LoginActivity against the stub backend from Backend.host() through four flows: SMS-code
 * login of a known phone, registration of a new phone after a wrong code is refused, a second SMS
 * request that is gated by a picture captcha, and input-validation toasts. Each flow asks for an
 * SMS code through the Logins helpers and reads the code the stub issued. It then checks that the
 * token stored in Prefs matches the server's token for that phone, and checks the push alias. The
 * captcha flow reads the session cookie from the application's shared cookie store, to show that a
 * wrong answer starts a new session.
 */
package com.renlevan.cloudgame;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.activity.login.LoginActivity;
import com.renlevan.cloudgame.base.BaseApplication;
import com.renlevan.cloudgame.base.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import okhttp3.Cookie;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: phone login and register by SMS code (LoginActivity). */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    /**
     * Known to the stub: logging in with it yields the push alias "12", which the new-phone test
     * uses as the contrast.
     */
    private static final String PHONE = "13800138000";
    private StubServer server;

    @Before
    public void setUp() {
        // Reassigned before each test so that smsCode, tokenOf and lastCaptchaCode read the
        // backend the activity is talking to.
        server = Backend.host();
    }

    private static String text(LoginActivity a, int id) {
        // The view must be a TextView or a subclass such as Button, otherwise the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The session cookie the captcha set, or null. */
    private static String sid() {
        // Walks every host's cookie list and returns the first cookie named SID; if several hosts
        // hold one, the map's iteration order decides which is returned.
        for (List<Cookie> cookies : BaseApplication.cookieStore.values()) {
            for (Cookie c : cookies) {
                if (c.name().equals("SID")) {
                    return c.value();
                }
            }
        }
        // A null result is what the awaits below poll on until the captcha request has set a
        // session.
        return null;
    }

    @Test
    public void knownPhoneLogsInBySmsCode() {
        LoginActivity login = Logins.open();
        assertTrue(Logins.requestSms(login, PHONE));
        // After a successful request the entered phone is echoed and the main button reads "登录".
        assertEquals(PHONE, text(login, R.id.tv_phone));
        assertEquals("登录", text(login, R.id.btn_login));
        assertTrue(Logins.enterCode(login, server.smsCode(PHONE)));
        assertEquals(server.tokenOf(PHONE), Prefs.getString(Constants.APPTOKEN, ""));
        assertEquals("12", JPushInterface.getAlias(login));
    }

    @Test
    public void newPhoneRegistersAndWrongCodeIsRefused() {
        String phone = "13900001111";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(Logins.requestSms(login, phone));
        // A leading "0" makes the code wrong whatever the issued code is, for example 1234 becomes
        // 01234.
        Logins.type(login, R.id.et_code, "0" + server.smsCode(phone));
        Logins.tap(login, R.id.btn_login);
        assertTrue(Backend.toastIs("验证码错误"));
        // A refused code leaves the screen open, so the right code can still be entered below.
        assertFalse(login.isFinishing());
        assertTrue(Logins.enterCode(login, server.smsCode(phone)));
        assertNotNull(server.tokenOf(phone));
        assertEquals(server.tokenOf(phone), Prefs.getString(Constants.APPTOKEN, ""));
        assertNotNull(JPushInterface.getAlias(login));
        // A freshly registered user gets its own alias, non-null and different from the known
        // user's "12".
        assertNotEquals("12", JPushInterface.getAlias(login));
    }

    @Test
    public void secondSmsNeedsPictureCodeOfTheSession() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(Logins.requestSms(login, PHONE));
        // 61 seconds of simulated main-looper time outlast the resend countdown, so the button
        // label returns to "获取验证码".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(login, R.id.btn_sms_code));
        Logins.tap(login, R.id.btn_sms_code);
        // This time the request opens a captcha dialog instead of sending at once.
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(R.id.iv_code);
        // Waits both for the captcha request's SID cookie and for the image to be drawn before
        // answering.
        assertTrue(Backend.await(() -> sid() != null && image.getDrawable() != null));

        // Kept so the check below can see that the wrong answer replaced the session.
        String firstSession = sid();
        ((TextView) dialog.findViewById(R.id.et_iv_code)).setText("wrong");
        Logins.tap(dialog.findViewById(R.id.btn_ok));
        assertTrue(Backend.toastIs("图片验证码错误"));
        assertTrue(dialog.isShowing());
        // After a wrong answer the dialog stays open, and a new SID that differs from the first
        // shows the captcha was reloaded in a new session.
        assertTrue(Backend.await(() -> sid() != null && !sid().equals(firstSession)));

        ((TextView) dialog.findViewById(R.id.et_iv_code)).setText(server.lastCaptchaCode());
        // The answer comes from the stub's latest captcha, which belongs to the session that
        // replaced the first one.
        Logins.tap(dialog.findViewById(R.id.btn_ok));
        assertTrue(Backend.await(() -> !dialog.isShowing()));
        assertTrue(Backend.toastIs("验证码已发送"));
        assertTrue(Logins.enterCode(login, server.smsCode(PHONE)));
        assertEquals(server.tokenOf(PHONE), Prefs.getString(Constants.APPTOKEN, ""));
    }

    @Test
    public void inputMistakesAreShown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks fire in order: empty phone, then bad format ("12345"), then missing code,
        // then the agreement box.
        Logins.tap(login, R.id.btn_login);
        assertTrue(Backend.toastIs("请输入手机号"));
        Logins.type(login, R.id.et_phone, "12345");
        Logins.tap(login, R.id.btn_login);
        assertTrue(Backend.toastIs("手机号格式不正确"));
        assertTrue(Logins.requestSms(login, PHONE));
        Logins.tap(login, R.id.btn_login);
        assertTrue(Backend.toastIs("请输入验证码"));
        // This tap leaves the agreement unaccepted, so a login that is otherwise complete is still
        // refused.
        Logins.tap(login, R.id.cb_u);
        Logins.type(login, R.id.et_code, server.smsCode(PHONE));
        Logins.tap(login, R.id.btn_login);
        assertTrue(Backend.toastIs("请同意用户协议和与隐私政策"));
        assertFalse(login.isFinishing());
    }
}
