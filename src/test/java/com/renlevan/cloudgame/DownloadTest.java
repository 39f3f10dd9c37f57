/*
 * Checks two download paths. The game detail's download button launches an install intent, reports
 * progress on EventBus and offers cancel on a long press. The splash screen's update dialog
 * downloads through UpDataApkService and shows its own percentage. setUp resets the backend, drops
 * sticky events an earlier test may have left on the shared default bus, and grants the storage
 * permissions up front. Percentages is registered only for the first test and unregistered in
 * finally, so a failed assertion cannot leave it subscribed for later tests.
 */
package com.renlevan.cloudgame;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlevan.cloudgame.activity.GameDetailActivity;
import com.renlevan.cloudgame.activity.WelcomeActivity;
import com.renlevan.cloudgame.downfile.UpDataApkService;
import com.tsycloudgame.bean.ProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: download a game from the detail screen; the progress scale of both download services. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final String APK = "application/vnd.android.package-archive";
    private StubServer server;

    /** Collects the percentages DownloadService posts. */
    public static class Percentages {
        /**
         * A copy-on-write list because events may be added from another thread while the test
         * thread streams over it.
         */
        final List<Integer> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(ProgressEvent e) {
            seen.add(e.getProgress());
        }
    }

    @Before
    public void setUp() {
        server = Backend.host();
        EventBus.getDefault().removeAllStickyEvents();
        shadowOf(Steps.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Matches the installer launch: an ACTION_VIEW intent for an APK whose URI path ends in the
     * file name. The leading slash keeps game1.apk from matching a longer name such as xgame1.apk.
     */
    private static Intent installer(String apk) {
        return Steps.started(i -> Intent.ACTION_VIEW.equals(i.getAction()) && APK.equals(i.getType())
                && i.getData().getPath().endsWith("/" + apk));
    }

    @Test
    public void downloadFromDetailInstallsAndOffersCancel() {
        Percentages percent = new Percentages();
        EventBus.getDefault().register(percent);
        try {
            GameDetailActivity d = PlayGameTest.detail("1", "星海战记");
            TextView button = d.findViewById(R.id.btn_down);
            assertEquals("下载游戏", button.getText().toString());
            button.performClick();
            assertNotNull(installer("game1.apk"));
            assertTrue(Backend.await(() -> "下载中 100%".equals(button.getText().toString())));
            // Every event must be a whole percent from 0 to 100, and at least one must lie
            // strictly between. Progress reported on another scale, or only as start and finish,
            // fails. The seen list is the failure message.
            assertTrue(percent.seen.toString(), percent.seen.stream().allMatch(p -> p >= 0 && p <= 100));
            assertTrue(percent.seen.toString(), percent.seen.stream().anyMatch(p -> p > 0 && p < 100));

            // A long press on the running download opens the cancel dialog. Its btn_copy confirms,
            // after which the label must return to the idle text.
            button.performLongClick();
            Dialog cancel = ShadowDialog.getLatestDialog();
            assertTrue(cancel.isShowing());
            cancel.findViewById(R.id.btn_copy).performClick();
            assertEquals("下载游戏", button.getText().toString());
        } finally {
            EventBus.getDefault().unregister(percent);
        }
    }

    /** Job 1's update: the dialog's download runs through UpDataApkService, shows percent (not hundredths), then installs. */
    @Test
    public void updateFromSplashShowsPercentThenInstalls() {
        // Raising the version the server reports is what brings up the update dialog here.
        server.setAppVersion("1.0.1");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() != null));
        Dialog update = ShadowDialog.getLatestDialog();
        // btn_copy starts the update. The label must reach exactly "100%", so a value kept in
        // hundredths, such as 10000, never matches.
        update.findViewById(R.id.btn_copy).performClick();
        ProgressBar bar = update.findViewById(R.id.bar);
        TextView percent = update.findViewById(R.id.tv_progress);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertNotNull(installer("app.apk"));
        assertTrue(percent.getText().toString(), Backend.await(() -> "100%".equals(percent.getText().toString())));
        assertEquals(100, bar.getProgress());
    }

    /** A destroyed update service's timer sends no more progress. */
    @Test
    public void destroyedUpdateServiceStopsItsTimer() throws InterruptedException {
        // Created but not bound: setCallback is called directly on the service instance, and
        // destroy() runs right after.
        ServiceController<UpDataApkService> service = Robolectric.buildService(UpDataApkService.class).create();
        AtomicInteger ticks = new AtomicInteger();
        service.get().setCallback(n -> ticks.incrementAndGet());
        service.destroy();
        // The first sleep lets a tick already under way land. After that, 1.5 s must pass with no
        // further tick.
        Thread.sleep(100);
        int after = ticks.get();
        Thread.sleep(1500);
        assertEquals(after, ticks.get());
    }
}
