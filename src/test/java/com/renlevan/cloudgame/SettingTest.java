/*
 * Tests SettingActivity: the version label, the about, agreement and privacy rows opening
 * HtmlActivity with URLs from Constants, the update check against the stub's app version, and
 * logging out. page() taps a row and checks the "url" and "title" extras of the started intent.
 * The exit button is shown only while a token is stored.
 */
package com.renlevan.cloudgame;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.activity.HtmlActivity;
import com.renlevan.cloudgame.activity.mine.SettingActivity;
import com.renlevan.cloudgame.base.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 17: settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.host();
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class, new Intent(Steps.app(), SettingActivity.class)).setup().get();
    }

    private static void page(SettingActivity s, int id, String url, String title) {
        s.findViewById(id).performClick();
        Intent i = Steps.started(HtmlActivity.class);
        assertEquals(url, i.getStringExtra("url"));
        assertEquals(title, i.getStringExtra("title"));
    }

    @Test
    public void versionPagesAndUpdateCheck() {
        SettingActivity s = open();
        assertEquals("1.0.0", Steps.text(s.findViewById(R.id.tv_v)));
        // With no token stored there is nothing to log out of.
        assertEquals(View.GONE, s.findViewById(R.id.btn_exit).getVisibility());
        page(s, R.id.about, Constants.settings_about, "关于");
        page(s, R.id.user_protocol, Constants.settings_agreement, "用户协议");
        page(s, R.id.privacy_protocol, Constants.settings_privacy, "隐私政策");

        // The stub reports the same version the app has, so no update is offered.
        s.findViewById(R.id.app_updata).performClick();
        assertTrue(Backend.toastIs("无更新"));
        assertNull(ShadowDialog.getLatestDialog());

        // An older server version must not offer an update either.
        server.setAppVersion("0.10.0");
        // Counting toasts first tells this check's "无更新" apart from the one the previous check
        // left.
        int shown = Backend.toasts().size();
        s.findViewById(R.id.app_updata).performClick();
        assertTrue(Backend.await(() -> Backend.toasts().size() > shown));
        assertEquals("无更新", Backend.toast());
        assertNull(ShadowDialog.getLatestDialog());

        // A newer version opens the update dialog, which shows the release notes.
        server.setAppVersion("1.0.1");
        s.findViewById(R.id.app_updata).performClick();
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() != null));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("修复已知问题", Steps.text(update.findViewById(R.id.hint_c)));
    }

    @Test
    public void logOutClearsToken() {
        Steps.login(server.tokenOf("13800138000"));
        SettingActivity s = open();
        assertEquals(View.VISIBLE, s.findViewById(R.id.btn_exit).getVisibility());
        s.findViewById(R.id.btn_exit).performClick();
        // The default "x" tells a cleared token ("") apart from a removed key, which would return
        // "x".
        assertEquals("", Prefs.getString(Constants.APPTOKEN, "x"));
        // Logging out also closes the settings screen.
        assertTrue(s.isFinishing());
    }
}
