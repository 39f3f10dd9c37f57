/*
 * Drives the share sheet of a game detail screen under Robolectric against a StubServer host.
 * openSheet opens the detail through GameDetailTest.open, taps barImage and checks that a
 * BottomSheetDialog is showing. Each test then taps a sheet button and reads the clipboard, the
 * toasts and whether the sheet still shows. QQ and Qzone taps depend on the QQ package that
 * installQq puts in the shadow package manager. Without an AppToken in Prefs, the same barImage
 * tap starts LoginActivity and no sheet opens.
 */
package com.renlevan.cloudgame;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.activity.GameDetailActivity;
import com.renlevan.cloudgame.activity.login.LoginActivity;
import com.renlevan.cloudgame.base.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: the share sheet of a game detail (WeChat, QQ, Qzone, copy link). */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    /**
     * Toast text expected when the installed QQ is too old to share to; both the QQ and the Qzone
     * buttons must show it for version 4.5.0.
     */
    private static final String OLD_QQ = "您安装的QQ版本较低,请更新到最新版本后再进行分享";
    private StubServer server;

    @Before
    public void setUp() {
        // A fresh host for each test; its tokenOf gives the AppToken that the tests store to count
        // as logged in.
        server = Backend.host();
    }

    /**
     * Registers a package under QQ's name with only a versionName set, so the share code finds QQ
     * installed; the test relies on a second call with another version taking over for the later
     * taps.
     */
    private static void installQq(String version) {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.versionName = version;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    }

    private Dialog openSheet() {
        GameDetailActivity detail = GameDetailTest.open();
        detail.findViewById(R.id.barImage).performClick();
        // The sheet is not reachable from the activity's views, so it is read back as the latest
        // dialog Robolectric recorded.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertTrue(sheet.isShowing());
        return sheet;
    }

    @Test
    public void copyLinkPutsUrlOnClipboard() {
        Prefs.putString(Constants.APPTOKEN, server.tokenOf("13800138000"));
        Dialog sheet = openSheet();
        sheet.findViewById(R.id.copy).performClick();
        // Lets the copy handler finish before the clipboard and the toast are read.
        Backend.settle(100);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the about page on the server's base URL, so it follows whatever host
        // the StubServer runs on.
        assertEquals(server.baseUrl() + "/pages/about.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", Backend.toast());
        // Copying dismisses the sheet, unlike the WeChat, QQ and Qzone buttons checked in the next
        // test.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void weChatQqAndQzoneKeepTheSheetOpen() {
        Prefs.putString(Constants.APPTOKEN, server.tokenOf("13800138000"));
        Dialog sheet = openSheet();
        sheet.findViewById(R.id.wechat).performClick();
        Backend.settle(100);
        // No WeChat package is installed in the shadow package manager, so the WeChat button only
        // shows the not-installed toast.
        assertEquals("您还没有安装微信", Backend.toast());

        installQq("4.5.0");
        sheet.findViewById(R.id.qq).performClick();
        assertEquals(OLD_QQ, ShadowToast.getTextOfLatestToast());
        // Toasts are reset between the QQ and Qzone checks so that the Qzone assertion cannot pass
        // on the QQ toast.
        ShadowToast.reset();
        sheet.findViewById(R.id.qq_space).performClick();
        assertEquals(OLD_QQ, ShadowToast.getTextOfLatestToast());

        // With 8.9.0 installed, neither button shows a toast and the sheet stays open, so this
        // version passes the check that 4.5.0 failed.
        installQq("8.9.0");
        ShadowToast.reset();
        sheet.findViewById(R.id.qq).performClick();
        sheet.findViewById(R.id.qq_space).performClick();
        Backend.settle(100);
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(sheet.isShowing());
    }

    @Test
    public void shareNeedsLogin() {
        GameDetailActivity detail = GameDetailTest.open();
        detail.findViewById(R.id.barImage).performClick();
        // Without a token, the share tap starts LoginActivity and no dialog is recorded at all.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
