/*
 * Starts WelcomeActivity against a StubServer whose reported app version each test sets, and
 * checks what the splash does. It either goes on to MainActivity, stays put when there is no
 * network, or shows an update dialog. In that dialog the cancel button is visible for an optional
 * update and gone for a forced one. start builds a fresh splash each time, so one test can start
 * it twice with different server versions. The installed version comes from the shadow package
 * info, which the last test edits in place.
 */
package com.renlevan.cloudgame;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: start and update check (the app is 1.0.0). */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.host();
    }

    private WelcomeActivity start() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 300 ms gives the version request time to answer and any dialog time to appear before the
        // caller looks at the dialog list.
        Backend.settle(300);
        return welcome;
    }

    @Test
    public void sameVersionGoesToMainAfterOneSecond() {
        WelcomeActivity welcome = start();
        // The move to MainActivity comes on a delay, so the check polls, settling 100 ms each
        // round, rather than waiting a fixed time.
        assertTrue(Backend.await(() -> {
            Backend.settle(100);
            return shadowOf(welcome).peekNextStartedActivity() != null;
        }));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // A matching version shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noNetworkStaysOnTheSplash() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the splash see no connection: it must toast and start no
        // other screen, even after a further 1.5 s.
        shadowOf(cm).setActiveNetworkInfo(null);
        WelcomeActivity welcome = start();
        assertTrue(Backend.toastIs("无网络连接"));
        Backend.settle(1500);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void versionRules() {
        // Against the installed 1.0.0, a server at 1.0.1 gives a dialog with cancel VISIBLE and
        // 1.1.0 gives one with cancel GONE.
        server.setAppVersion("1.0.1");
        start();
        AlertDialog optional = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(optional);
        assertEquals(View.VISIBLE, optional.findViewById(R.id.btn_cancel).getVisibility());

        server.setAppVersion("1.1.0");
        start();
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second start must record a new dialog, not leave the first one as the latest.
        assertTrue(forced != optional);
        assertEquals(View.GONE, forced.findViewById(R.id.btn_cancel).getVisibility());
    }

    /** Version parts compare as numbers: 0.10.0 is older than 1.0.0, and 1.1.0 is newer than 1.0.10. */
    @Test
    public void versionPartsCompareAsNumbers() {
        // 0.10.0 is older than the installed 1.0.0, so the splash moves on with no dialog, just as
        // for an equal version.
        server.setAppVersion("0.10.0");
        WelcomeActivity welcome = start();
        assertTrue(Backend.await(() -> {
            Backend.settle(100);
            return shadowOf(welcome).peekNextStartedActivity() != null;
        }));
        assertNull(ShadowDialog.getLatestDialog());

        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The package info is edited in place, so the next start reads 1.0.10 as installed;
        // against 1.1.0 the second part, 1 over 0, decides, and the dialog is forced.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app).versionName = "1.0.10";
        server.setAppVersion("1.1.0");
        start();
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(forced);
        assertEquals(View.GONE, forced.findViewById(R.id.btn_cancel).getVisibility());
    }
}
