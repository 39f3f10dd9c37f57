/*
 * Checks the 我的 tab as a member, as a plain user and when logged out, and the play button on its
 * recent games. Steps.mineTab opens MainActivity on that tab and waits for the given nickname.
 * After each tap, Steps.started returns the launched intent so its extras can be checked. A change
 * of login is picked up by pausing and resuming the controller, after which the test waits for the
 * tab to show the new user. One test lets the user-info request fail and then taps the profile.
 */
package com.renlevan.cloudgame;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.activity.HtmlActivity;
import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.activity.MyGameActivity;
import com.renlevan.cloudgame.activity.couldgame.HaiMaYunGameActivity;
import com.renlevan.cloudgame.activity.mine.CouponsActivity;
import com.renlevan.cloudgame.activity.mine.InvitationActivity;
import com.renlevan.cloudgame.activity.mine.OpenVipActivity;
import com.renlevan.cloudgame.activity.mine.SettingActivity;
import com.renlevan.cloudgame.activity.mine.UserInfoActivity;
import com.renlevan.cloudgame.base.Constants;
import com.renlevan.cloudgame.bean.UserInfoData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.host();
    }

    /**
     * A plain click without looper idling; the started intent is read right after it.
     */
    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
    }

    @Test
    public void profileMembershipRecentGamesAndLinks() {
        Steps.login(server.tokenOf("13800138000"));
        ActivityController<MainActivity> c = Steps.mineTab("云玩家");
        MainActivity main = c.get();
        // The phone number is shown with its middle four digits masked: 13800138000 becomes
        // 138****8000.
        assertEquals("138****8000", Steps.text(main.findViewById(R.id.user_phone)));
        assertEquals("黄金会员", Steps.text(main.findViewById(R.id.trade_name)));
        RecyclerView games = main.findViewById(R.id.mine_games);
        // The served data has three recent games for this user.
        assertEquals(3, games.getAdapter().getItemCount());
        assertEquals("星海战记", Steps.text(Steps.row(games, 0).findViewById(R.id.tv_name)));
        assertEquals("续费", Steps.text(main.findViewById(R.id.btn_openvip)));
        tap(main, R.id.btn_openvip);
        // A member's button reads 续费 and opens OpenVipActivity with mode 1; the -1 default would
        // show that the extra is missing.
        assertEquals(1, Steps.started(OpenVipActivity.class).getIntExtra("mode", -1));

        tap(main, R.id.iv_go);
        assertNotNull(Steps.started(MyGameActivity.class));
        tap(main, R.id.setting_layout);
        assertNotNull(Steps.started(SettingActivity.class));
        tap(main, R.id.service_layout);
        // The help row opens the app's fixed help URL, while the play-time row opens a page under
        // the stub server.
        assertEquals(Constants.settings_help, Steps.started(HtmlActivity.class).getStringExtra("url"));
        tap(main, R.id.why_play_layout);
        assertEquals(server.baseUrl() + "/pages/play_time.html", Steps.started(HtmlActivity.class).getStringExtra("url"));
        tap(main, R.id.ll_invitation);
        assertNotNull(Steps.started(InvitationActivity.class));
        tap(main, R.id.ll_coupons);
        assertNotNull(Steps.started(CouponsActivity.class));
        tap(main, R.id.user_layout);
        Intent info = Steps.started(UserInfoActivity.class);
        // The profile screen receives the whole user object as a serializable extra.
        assertEquals("云玩家", ((UserInfoData.UserDTO) info.getSerializableExtra("user")).getNickname());

        // Switches to a freshly registered non-member; pause and resume make the tab show that
        // user.
        Steps.login(Steps.newUser("13700000001"));
        c.pause().resume();
        assertTrue(Backend.await(() -> "开通会员".equals(Steps.text(main.findViewById(R.id.btn_openvip)))));
        assertEquals("普通会员", Steps.text(main.findViewById(R.id.trade_name)));
        tap(main, R.id.btn_openvip);
        // A non-member's button opens the screen with mode 0 instead of 1.
        assertEquals(0, Steps.started(OpenVipActivity.class).getIntExtra("mode", -1));

        // Clearing the token logs the user out, so after resuming, the name reads 未登录 and the
        // membership and recent-game blocks are hidden.
        Prefs.putString(Constants.APPTOKEN, "");
        c.pause().resume();
        assertTrue(Backend.await(() -> "未登录".equals(Steps.text(main.findViewById(R.id.user_name)))));
        assertEquals(View.GONE, main.findViewById(R.id.fl_vip_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_lately_play).getVisibility());
    }

    /** Play on a recent game: a failed request, a session the server no longer knows, or a failed speed test frees the button. */
    @Test
    public void failedPlayFreesTheButton() {
        // This static field outlives a single test, so it is reset first.
        HaiMaYunGameActivity.instance = null;
        // Steps.login returns the token, which is kept so the session can be set again after the
        // shared steps.
        String token = Steps.login(server.tokenOf("13800138000"));
        MainActivity main = Steps.mineTab("云玩家").get();
        // The recent-games row uses btn_paly as its play-button id.
        View play = Steps.row(main.findViewById(R.id.mine_games), 0).findViewById(R.id.btn_paly);
        Steps.failedPlayFreesTheButton(play);
        // Restores the known session before the speed-test case.
        Steps.login(token);
        // With no active network, the speed test fails; the toast, the closed dialog and the
        // enabled button are then checked in turn.
        shadowOf(Steps.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        play.performClick();
        assertTrue(Backend.toastIs("网络测速不通过"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(play.isEnabled());
    }

    @Test
    public void profileTappedWithoutTheUserInfo() {
        Steps.login(server.tokenOf("13800138000"));
        Backend.failRequests("user_userinfo"); // the network drops the user info
        // Opens MainActivity on tab 4 while user-info requests fail.
        MainActivity main = UiSteps.main(4);
        // No assertion follows, so the test passes as long as this tap does not throw.
        tap(main, R.id.user_layout); // no profile to open
        // Turns the forced failures off again.
        Backend.failRequests(null);
    }
}
