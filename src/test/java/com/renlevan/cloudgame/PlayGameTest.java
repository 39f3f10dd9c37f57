/*
 * Covers starting a cloud game from GameDetailActivity into HaiMaYunGameActivity and returning
 * home, where MainActivity shows a bar for the running game with elapsed time. The bar ends the
 * game either at a 180-second limit or on its close button. Further tests cover a failed speed
 * test, the play screen's floating button and stick view, the time-out dialog chosen by
 * playing-time value, and the refusals to play. HaiMaYunGameActivity.instance is static and
 * shared, so it is cleared around every test; otherwise a game left running by one test would make
 * the next one see "a game is already running".
 */
package com.renlevan.cloudgame;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renlevan.cloudgame.activity.GameDetailActivity;
import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.activity.couldgame.HaiMaYunGameActivity;
import com.renlevan.cloudgame.activity.login.LoginActivity;
import com.renlevan.cloudgame.activity.mine.OpenVipActivity;
import com.renlevan.cloudgame.view.StickView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: play a cloud game from the detail screen; time-out dialogs; refusals. */
@RunWith(RobolectricTestRunner.class)
public class PlayGameTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.host();
        // playRefusals assigns this field to fake a running game, so each test starts with it
        // empty.
        HaiMaYunGameActivity.instance = null;
    }

    @After
    public void tearDown() {
        HaiMaYunGameActivity.instance = null;
    }

    /** The detail screen of a game, loaded (name shown, play config fetched). */
    static GameDetailActivity detail(String id, String name) {
        // The game id travels in the "gameid" extra; the play screen below uses "gameId" instead.
        GameDetailActivity d = Robolectric.buildActivity(GameDetailActivity.class,
                new Intent(Steps.app(), GameDetailActivity.class).putExtra("gameid", id)).setup().get();
        // Waits for the game name to load from the stub before anything is tapped.
        assertTrue(Backend.await(() -> name.equals(Steps.text(d.findViewById(R.id.tv_name)))));
        // Gives the play-config request time to finish, so a tap on play right after acts on
        // loaded config.
        Backend.settle(300);
        return d;
    }

    private static ActivityController<HaiMaYunGameActivity> play(Intent intent) {
        ActivityController<HaiMaYunGameActivity> c = Robolectric.buildActivity(HaiMaYunGameActivity.class, intent).setup();
        // Waits until the video view reports the running game; only that game's name is accepted
        // here.
        assertTrue(Backend.await(() -> Backend.texts(c.get().findViewById(R.id.hmcp_video)).contains("正在运行: 星海战记")));
        return c;
    }

    private static MainActivity home(ActivityController<MainActivity> c) {
        MainActivity main = c.get();
        // Idles 1600 ms so the home bar has time to appear before its visibility and name are
        // checked.
        Backend.settle(1600);
        assertEquals(View.VISIBLE, main.findViewById(R.id.back_run_layout).getVisibility());
        assertEquals("星海战记", Steps.text(main.findViewById(R.id.back_run_name)));
        return main;
    }

    @Test
    public void playFromDetailThenHomeBarCountsDownAndEnds() {
        Steps.login(server.tokenOf("13800138000"));
        GameDetailActivity d = detail("1", "星海战记");
        // Play starts the game screen only for a logged-in user with playing time left.
        d.findViewById(R.id.btn_paly).performClick();
        Intent game = Steps.started(HaiMaYunGameActivity.class);
        assertNotNull(game);
        ActivityController<HaiMaYunGameActivity> running = play(game);

        running.get().findViewById(R.id.float_btn).performClick();
        // The floating button opens a menu dialog, and its home entry starts MainActivity while
        // the game keeps running.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_home).performClick();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, Steps.started(MainActivity.class)).setup();
        MainActivity main = home(c);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // With the bar shown, 5 idle seconds show up as "运行 00:00:05".
        assertEquals("运行 00:00:05", Steps.text(main.findViewById(R.id.back_run_time)));
        ShadowLooper.idleMainLooper(174, TimeUnit.SECONDS);
        // 5 + 174 = 179 s, just under the limit, so the bar is still shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.back_run_layout).getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // 2 more seconds (181 s) pass the 180-second limit: the bar hides and the game screen
        // finishes.
        assertEquals(View.GONE, main.findViewById(R.id.back_run_layout).getVisibility());
        assertTrue(running.get().isFinishing());

        // Destroying the finished screen lets a new instance be built and started for the next
        // round.
        running.destroy(); // the next game's bar ends it after 180 s too
        running = play(game);
        // Pausing and resuming makes the home screen show the bar again for the newly started
        // game.
        home(c.pause().resume());
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        assertEquals(View.GONE, main.findViewById(R.id.back_run_layout).getVisibility());
        assertTrue(running.get().isFinishing());

        running.destroy();
        running = play(game);
        home(c.pause().resume());
        // The bar's close button ends the game at once, without waiting for the limit.
        main.findViewById(R.id.back_run_btn_down).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.back_run_layout).getVisibility());
        assertTrue(running.get().isFinishing());
    }

    /** A failed speed test (no network) closes its dialog. */
    @Test
    public void failedSpeedTestClosesItsDialog() {
        Steps.login(server.tokenOf("13800138000"));
        GameDetailActivity d = detail("1", "星海战记");
        // Clearing the active network makes the speed test that precedes play fail.
        shadowOf(d.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        d.findViewById(R.id.btn_paly).performClick();
        assertTrue(Backend.toastIs("网络测速不通过"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The play screen's floating button: a drag that rests a moment still docks, a tap on it half-hidden opens the menu; a new stick layout replaces the old. */
    @Test
    public void floatingButtonAndStick() {
        Steps.login(server.tokenOf("13800138000"));
        HaiMaYunGameActivity game = play(new Intent(Steps.app(), HaiMaYunGameActivity.class)
                .putExtra("gameId", "1").putExtra("gameName", "星海战记")).get();
        View button = game.findViewById(R.id.float_btn);
        View parent = (View) button.getParent();
        // Two moves to the same spot act as the drag resting a moment before release.
        touch(button, MotionEvent.ACTION_DOWN, 50, 200);
        touch(button, MotionEvent.ACTION_MOVE, parent.getWidth() - 50, 200);
        touch(button, MotionEvent.ACTION_MOVE, parent.getWidth() - 50, 200);
        touch(button, MotionEvent.ACTION_UP, parent.getWidth() - 50, 200);
        // Three seconds let the docking movement finish.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull("a drag opens no menu", ShadowDialog.getLatestDialog());
        // Docked at the right edge, the button's x is the parent width minus half the button
        // width, within 1 px, so half of it is hidden.
        assertEquals(parent.getWidth() - button.getWidth() / 2f, button.getX(), 1);

        // A tap 10 px from the edge lands on the visible half of the docked button.
        touch(button, MotionEvent.ACTION_DOWN, parent.getWidth() - 10, 200);
        touch(button, MotionEvent.ACTION_UP, parent.getWidth() - 10, 200);
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_home));

        StickView stick = game.findViewById(R.id.stick_view);
        // Loading the wheel layout replaces whatever stick layout was there, so exactly one child
        // remains.
        stick.setDrawable(null, null, null, R.layout.stick_wheel);
        assertEquals(1, stick.getChildCount());
    }

    private static void touch(View view, int action, float x, float y) {
        // Both down and event time are 0 and there is no meta state; the coordinates reach the
        // view exactly as given.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Playing time 0: value 0 (not signed in), -1 (signed, no VIP), other (signed VIP) each offer their own way out. */
    @Test
    public void timeOutDialogByValue() {
        // For this account game 13 reports time value 0, which means not signed in today.
        Steps.login(server.tokenOf("13700000000"));
        detail("13", "云端棋局").findViewById(R.id.btn_paly).performClick();
        Dialog d0 = ShadowDialog.getLatestDialog();
        assertEquals("今天还没有签到，签到后再来看看吧", Steps.text(d0.findViewById(R.id.hint_c)));
        assertEquals("我要签到", Steps.text(d0.findViewById(R.id.btn_ok)));
        assertEquals("安装游戏", Steps.text(d0.findViewById(R.id.btn_cancel)));
        d0.findViewById(R.id.btn_cancel).performClick();
        // Install finds no package for this game and points the user to support.
        assertTrue(Backend.toastIs("暂无安装包，请联系客服"));
        d0.findViewById(R.id.btn_ok).performClick();
        // The sign-in choice sends the user to MainActivity on tab 1.
        assertEquals(1, Steps.started(MainActivity.class).getIntExtra("tab", 0));

        // A brand-new user who signs in but has no VIP gets value -1.
        String token = Steps.login(Steps.newUser("13700000001"));
        Steps.api("sign_report", "AppToken=" + token);
        detail("13", "云端棋局").findViewById(R.id.btn_paly).performClick();
        Dialog d1 = ShadowDialog.getLatestDialog();
        assertEquals("免费时长已用完，可以安装游戏到本机畅玩", Steps.text(d1.findViewById(R.id.hint_c)));
        assertEquals("安装游戏", Steps.text(d1.findViewById(R.id.btn_cancel)));
        assertEquals("我知道了", Steps.text(d1.findViewById(R.id.btn_ok)));
        d1.findViewById(R.id.btn_ok).performClick();
        assertFalse(d1.isShowing());

        // The first account, once signed in, counts as VIP, so game 1 shows the member wording.
        Steps.api("sign_report", "AppToken=" + Steps.login(server.tokenOf("13700000000")));
        detail("1", "星海战记").findViewById(R.id.btn_paly).performClick();
        Dialog d2 = ShadowDialog.getLatestDialog();
        assertEquals("会员时长已用完，邀请好友或续费会员可增加时长", Steps.text(d2.findViewById(R.id.hint_c)));
        assertEquals("邀请加时长", Steps.text(d2.findViewById(R.id.btn_cancel)));
        assertEquals("购买会员", Steps.text(d2.findViewById(R.id.btn_ok)));
        d2.findViewById(R.id.btn_ok).performClick();
        // Buying VIP opens OpenVipActivity with mode 0.
        assertEquals(0, Steps.started(OpenVipActivity.class).getIntExtra("mode", -1));
    }

    @Test
    public void playRefusals() {
        // No login has happened yet in this test.
        detail("1", "星海战记").findViewById(R.id.btn_paly).performClick();
        assertNotNull("logged out opens the login screen", Steps.started(LoginActivity.class));

        Steps.login(server.tokenOf("13800138000"));
        // An activity that is built but never started is enough to count as a running game.
        HaiMaYunGameActivity.instance = Robolectric.buildActivity(HaiMaYunGameActivity.class).get();
        detail("1", "星海战记").findViewById(R.id.btn_paly).performClick();
        assertTrue(Backend.toastIs("您有一款游戏正在运行！"));
        HaiMaYunGameActivity.instance = null;

        // Captured so the assertion can tell that a new dialog opened, not an old one still
        // showing.
        Dialog before = ShadowDialog.getLatestDialog();
        detail("4", "荒野战车").findViewById(R.id.btn_paly).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice != before && notice.isShowing());
        // The message sits in the platform dialog's standard message view.
        assertEquals("该游戏运行在物理机上，暂不支持在此启动", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
    }
}
