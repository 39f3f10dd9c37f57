/*
 * Checks one-click login, where the login screen uses the device's own number, and the push
 * components declared for the app. The login test grants READ_PHONE_STATE and sets the line number
 * on the shadow telephony service before Logins.open builds the login screen. It then expects the
 * screen to finish with nothing typed, the user's token stored and the push alias set to the
 * user's id. The push test reads the service and receiver entries by component and checks that the
 * declared classes extend the JPush base types.
 */
package com.renlevan.cloudgame;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.activity.login.LoginActivity;
import com.renlevan.cloudgame.base.Constants;
import com.renlevan.cloudgame.jg.JGService;
import com.renlevan.cloudgame.jg.Jgreceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JCommonService;
import cn.jpush.android.service.JPushMessageReceiver;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: one-click login with the device's number; job 28: push components and the alias. */
@RunWith(RobolectricTestRunner.class)
public class OneClickAndPushTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.host();
    }

    @Test
    public void deviceNumberLogsInAndAliasIsUserId() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and number must be in place before the login screen is built, since the
        // test types nothing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
        LoginActivity login = Logins.open();
        assertTrue(Backend.await(login::isFinishing));
        assertEquals(server.tokenOf("13800138000"), Prefs.getString(Constants.APPTOKEN, ""));
        // The alias is the user's id as the stub serves it for this number.
        assertEquals("12", JPushInterface.getAlias(app));
    }

    @Test
    public void pushComponentsAreRegistered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // The class name comes from the package manager's entry, so the check covers what the app
        // declares.
        String service = pm.getServiceInfo(new ComponentName(app, JGService.class), 0).name;
        String receiver = pm.getReceiverInfo(new ComponentName(app, Jgreceiver.class), 0).name;
        assertTrue(JCommonService.class.isAssignableFrom(Class.forName(service)));
        assertTrue(JPushMessageReceiver.class.isAssignableFrom(Class.forName(receiver)));
    }
}
