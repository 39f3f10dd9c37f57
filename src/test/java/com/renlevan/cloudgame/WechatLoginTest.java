/*
 * Checks WeChat login by building WXEntryActivity and calling onResp with a SendAuth.Resp that
 * carries a code, as WeChat does on return. The activity then calls the server's access_token,
 * userinfo and wechat_userinfo paths and finishes. A known openid stores that user's AppToken. An
 * unknown openid leaves the token empty and starts BindLoginActivity with the openid. When any one
 * of the three requests fails, the screen ends with a failure toast.
 */
package com.renlevan.cloudgame;

import android.content.Intent;

import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.activity.login.BindLoginActivity;
import com.renlevan.cloudgame.activity.login.LoginActivity;
import com.renlevan.cloudgame.base.Constants;
import com.renlevan.cloudgame.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

/** Job 11: WeChat login through WXEntryActivity (the stand-in server answers WeChat's OAuth URLs). */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.host();
    }

    /** WXEntryActivity as WeChat hands it the authorisation response with this code. */
    private static WXEntryActivity authorised(String code) {
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        wx.onResp(resp);
        // Every outcome finishes the screen, so tests wait on isFinishing before they look at
        // Prefs or at started screens.
        assertTrue(Backend.await(wx::isFinishing));
        return wx;
    }

    @Test
    public void knownOpenidLogsIn() {
        WXEntryActivity wx = authorised("WX_CODE_1");
        // WX_CODE_1 leads to the seeded phone's account, whose token is now stored, and no bind
        // screen is started.
        assertEquals(server.tokenOf("13800138000"), Prefs.getString(Constants.APPTOKEN, ""));
        assertNull(Logins.started(wx, BindLoginActivity.class));
    }

    @Test
    public void unknownOpenidOpensBind() {
        Intent next = Logins.started(authorised("WX_CODE_9"), BindLoginActivity.class);
        assertEquals("WX_OPENID_9", next.getStringExtra("openid"));
        // The bind screen receives the openid, and no AppToken is stored yet.
        assertEquals("", Prefs.getString(Constants.APPTOKEN, ""));
    }

    @Test
    public void failedRequestsEndTheScreen() {
        // Each round fails one path and runs a fresh screen with the known code, so every step of
        // the chain ends in the same toast; no token is left afterwards.
        for (String path : new String[]{"/sns/oauth2/access_token", "/sns/userinfo", "/wechat_userinfo"}) {
            Backend.failRequests(path);
            authorised("WX_CODE_1");
            assertEquals("登录失败~", Backend.toast());
        }
        assertEquals("", Prefs.getString(Constants.APPTOKEN, ""));
    }

    @Test
    public void wechatNotInstalledIsShown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No WeChat package is in the shadow package manager, so the tap only toasts and the login
        // screen stays open.
        Logins.tap(login, R.id.ll_wechat);
        assertTrue(Backend.toastIs("请先安装微信！"));
        assertFalse(login.isFinishing());
    }
}
