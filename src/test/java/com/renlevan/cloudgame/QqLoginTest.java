/*
 * Tests QQ login from LoginActivity, where the stubbed QQ sign-in returns the openid held in
 * system property "stub.qq.openid". A known openid logs the user in and stores the token of the
 * matching phone account. An unknown openid closes the login screen and opens BindLoginActivity
 * with that openid, storing no token. The property is cleared after every test so the next test
 * gets the default openid again.
 */
package com.renlevan.cloudgame;

import android.content.Intent;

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

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 10: QQ login; the Tencent stand-in signs in with property "stub.qq.openid" (default QQ_OPENID_1). */
@RunWith(RobolectricTestRunner.class)
public class QqLoginTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.host();
    }

    @After
    public void tearDown() {
        // A leftover property would make every later QQ login use QQ_OPENID_NEW.
        System.clearProperty("stub.qq.openid");
    }

    @Test
    public void knownOpenidLogsIn() {
        LoginActivity login = Logins.open();
        Logins.tap(login, R.id.ll_qq);
        assertTrue(Backend.await(login::isFinishing));
        // A known openid goes straight in and never asks to bind a phone.
        assertNull(Logins.started(login, BindLoginActivity.class));
        assertEquals(server.tokenOf("13800138000"), Prefs.getString(Constants.APPTOKEN, ""));
        // The QQ account maps to the same user as phone 13800138000, so it gets the same alias.
        assertEquals("12", JPushInterface.getAlias(login));
    }

    @Test
    public void unknownOpenidOpensBind() {
        System.setProperty("stub.qq.openid", "QQ_OPENID_NEW");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Logins.tap(login, R.id.ll_qq);
        assertTrue(Backend.await(login::isFinishing));
        Intent next = Logins.started(login, BindLoginActivity.class);
        assertEquals("QQ_OPENID_NEW", next.getStringExtra("openid"));
        // No token may be stored until the new openid is bound to a phone.
        assertEquals("", Prefs.getString(Constants.APPTOKEN, ""));
    }
}
