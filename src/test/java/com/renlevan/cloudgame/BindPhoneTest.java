/*
 * Drives the QQ sign-in path against the backend. A QQ login with an openid the backend does not
 * know opens BindLoginActivity, whose SMS flow binds a phone and stores that phone's token. A
 * second QQ login then signs in without the bind screen. Each test first sets the openid the QQ
 * step reports as a system property and clears it afterwards. Backend.host() resets the server to
 * its seed data, so a binding made by one test does not carry into the next.
 */
package com.renlevan.cloudgame;

import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.activity.login.BindLoginActivity;
import com.renlevan.cloudgame.activity.login.LoginActivity;
import com.renlevan.cloudgame.base.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 12: binding a phone to an unknown QQ openid (BindLoginActivity), after which the openid logs in. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.host();
        // System properties are JVM-wide, so tearDown clears this one to keep it from reaching
        // later tests in the same JVM.
        System.setProperty("stub.qq.openid", "QQ_OPENID_NEW");
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.qq.openid");
    }

    /**
     * Fails the test unless the login screen finishes within Backend.await's ten-second limit
     * after the QQ row is tapped.
     */
    private static LoginActivity qqLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Logins.tap(login, R.id.ll_qq);
        assertTrue(Backend.await(login::isFinishing));
        return login;
    }

    /** Binds the phone on the screen an unknown QQ openid opens, then signs in with QQ again. */
    private void bindThenQqLogsIn(String phone) {
        // The bind screen is built from the intent the QQ login started, so it gets whatever
        // extras LoginActivity put on it.
        BindLoginActivity bind = Robolectric.buildActivity(BindLoginActivity.class,
                Logins.started(qqLogin(), BindLoginActivity.class)).setup().get();
        assertTrue(Logins.requestSms(bind, phone));
        assertEquals("完成", ((TextView) bind.findViewById(R.id.btn_login)).getText().toString());
        // The code comes from the server's record for the phone, so no SMS has to be read; success
        // must leave the phone's token in Prefs.
        assertTrue(Logins.enterCode(bind, server.smsCode(phone)));
        assertEquals(server.tokenOf(phone), Prefs.getString(Constants.APPTOKEN, ""));

        // Clearing the token makes the next QQ login start logged out, so the token checked below
        // can only come from the openid now bound to the phone.
        Prefs.putString(Constants.APPTOKEN, "");
        LoginActivity again = qqLogin();
        assertNull(Logins.started(again, BindLoginActivity.class));
        assertEquals(server.tokenOf(phone), Prefs.getString(Constants.APPTOKEN, ""));
    }

    @Test
    public void newPhoneRegistersWithOpenid() {
        bindThenQqLogsIn("13900002222");
    }

    @Test
    public void knownPhoneLogsInWithOpenid() {
        // The same phone other tests log in with, so here the openid is bound to an account that
        // already exists.
        bindThenQqLogsIn("13800138000");
    }
}
