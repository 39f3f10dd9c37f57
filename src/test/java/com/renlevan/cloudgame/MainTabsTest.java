/*
 * Builds MainActivity against the stub backend and checks its tab host. It covers the five labels,
 * the icon each tab shows as the selection moves, and the 消息 tab sending a logged-out user to
 * LoginActivity instead of switching. It also covers the tab extra on a new intent and the message
 * badge after the 30 s poll. Each test calls start() only after it has set any login state, so
 * that state is in place when the activity is built. start() also clears the queue of started
 * activities, so only starts that the test itself causes are seen.
 */
package com.renlevan.cloudgame;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.activity.couldgame.HaiMaYunGameActivity;
import com.renlevan.cloudgame.activity.login.LoginActivity;
import com.renlevan.cloudgame.base.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the five main tabs, the login gate on 消息, the tab extra and the 30 s message poll. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private TabWidget tabs;

    @Before
    public void setUp() {
        server = Backend.host();
        // This static field outlives a single test, so it is reset before any activity is built.
        HaiMaYunGameActivity.instance = null;
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = controller.get();
        tabs = main.getFragmentTabHost().getTabWidget();
        // Drops any starts made while the activity was being set up, so getNextStartedActivity
        // returns only what the test triggers.
        shadowOf(main).clearNextStartedActivities();
    }

    /**
     * Reads the mipmap resource that the tab's icon drawable was created from, which tells the
     * selected and unselected icons apart.
     */
    private int icon(int tab) {
        ImageView icon = tabs.getChildAt(tab).findViewById(R.id.tab_Icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fiveTabsWithIconsFollowingSelection() {
        start();
        String[] labels = new String[tabs.getTabCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((TextView) tabs.getChildAt(i).findViewById(R.id.tab_lable)).getText().toString();
        }
        assertArrayEquals(new String[]{"推荐", "福利", "消息", "客服", "我的"}, labels);
        assertEquals(0, main.getFragmentTabHost().getCurrentTab());
        // Tab 0 starts selected and shows its "on" icon, while tab 1 shows its plain one.
        assertEquals(R.mipmap.nav_on01, icon(0));
        assertEquals(R.mipmap.nav_02, icon(1));

        tabs.getChildAt(1).performClick();
        assertEquals(1, main.getFragmentTabHost().getCurrentTab());
        // Selecting tab 1 swaps both icons.
        assertEquals(R.mipmap.nav_01, icon(0));
        assertEquals(R.mipmap.nav_on02, icon(1));
    }

    @Test
    public void messagesTabOpensOnlyWhenLoggedIn() {
        start();
        // With no token, the tap starts LoginActivity and the current tab stays at 0.
        tabs.getChildAt(2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, main.getFragmentTabHost().getCurrentTab());

        // Storing a known token in prefs is enough to pass the gate on the next tap, with no
        // restart of the activity.
        Prefs.putString(Constants.APPTOKEN, server.tokenOf("13800138000"));
        tabs.getChildAt(2).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(2, main.getFragmentTabHost().getCurrentTab());
        assertEquals(R.mipmap.nav_on05, icon(2));
    }

    @Test
    public void tabExtraOneSelectsWelfareOnly() {
        start();
        // Of the values tried, 3 leaves tab 0 selected and only 1 switches to 福利.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("tab", 3));
        assertEquals(0, main.getFragmentTabHost().getCurrentTab());
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("tab", 1));
        assertEquals(1, main.getFragmentTabHost().getCurrentTab());
        assertEquals(R.mipmap.nav_on02, icon(1));
    }

    @Test
    public void pollEveryThirtySecondsShowsMessageBadge() {
        // The token is set before start so that the activity polls as a logged-in user.
        Prefs.putString(Constants.APPTOKEN, server.tokenOf("13800138000"));
        start();
        View badge = tabs.getChildAt(2).findViewById(R.id.tag_news);
        // Two seconds in, before the 30 s poll has run, the badge is still hidden.
        Backend.settle(2000);
        assertEquals(View.GONE, badge.getVisibility());

        // Advances the main looper's clock by 30 s so the delayed poll runs; its answer shows the
        // badge on 消息 and on no other tab.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(Backend.await(() -> badge.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, tabs.getChildAt(1).findViewById(R.id.tag_news).getVisibility());
    }
}
