/*
 * Tests ScoreLogsActivity's two tabs against the stub backend with a logged-in user. The first
 * test checks the tab titles, the VIP purchase entry and amount in the trade tab, and the daily
 * sign-in entry in the score tab after switching. The second fills 21 score logs and checks
 * paging: a failed page request is retried for the same page, and a second pull while a page is
 * still pending asks for nothing. shown() finds the page the pager displays from its left edge.
 */
package com.renlevan.cloudgame;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.renlevan.cloudgame.activity.mine.ScoreLogsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 16: the 消费 (trade_logs) and 积分 (score_logs) tabs. */
@RunWith(RobolectricTestRunner.class)
public class ScoreLogsTest {
    @Test
    public void tradeAndScoreTabs() {
        StubServer server = Backend.host();
        String token = Steps.login(server.tokenOf("13800138000"));
        // One sign-in creates the "每日签到 +10" score entry that the second tab must list.
        Steps.api("sign_report", "AppToken=" + token);
        ScoreLogsActivity a = Robolectric.buildActivity(ScoreLogsActivity.class, new Intent(Steps.app(), ScoreLogsActivity.class)).setup().get();
        SlidingTabLayout tabs = a.findViewById(R.id.tablayout);
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals("消费", tabs.getTitleView(0).getText().toString());
        assertEquals("积分", tabs.getTitleView(1).getText().toString());
        assertTrue(Backend.await(() -> Backend.texts(shown(pager)).contains("开通黄金会员")));
        assertTrue(Backend.texts(shown(pager)).contains("30.00"));

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Tapping the second title in the tab strip selects pager item 1.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Backend.await(() -> Backend.texts(shown(pager)).containsAll(Arrays.asList("每日签到", "+10"))));
    }

    @Test
    public void scorePagesLoadInTurnAfterAFailedOne() {
        StubServer server = Backend.host();
        String token = Steps.login(server.tokenOf("13800138000"));
        // The stub day changes before every sign-in so each one adds a log.
        for (int d = 1; d <= 21; d++) { // 21 score logs: pages of 10, 10 and 1
            server.setDay(LocalDate.of(2024, 5, d));
            Steps.api("sign_report", "AppToken=" + token);
        }
        ScoreLogsActivity a = Robolectric.buildActivity(ScoreLogsActivity.class, new Intent(Steps.app(), ScoreLogsActivity.class)).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        ((ViewGroup) ((SlidingTabLayout) a.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(1).performClick();
        RecyclerView list = shown(pager).findViewById(R.id.recycler);
        SmartRefreshLayout refresh = shown(pager).findViewById(R.id.refreshview);
        // The first page holds 10 of the 21 logs.
        assertTrue(UiSteps.until(() -> list.getAdapter().getItemCount() == 10));
        // Scrolling to the last loaded item lets a pull-up count as load-more.
        list.scrollToPosition(9);
        Backend.settle(100);
        Backend.failRequests("score_logs"); // the network drops while page 2 loads
        UiSteps.pullUp(refresh);
        Backend.settle(1000);
        // Passing null stops the failing, so the next pull can succeed.
        Backend.failRequests(null);
        synchronized (server) { // the stand-in answers one request at a time: page 2 stays on its way
            UiSteps.pullUp(refresh);
            Backend.settle(1000);
            UiSteps.pullUp(refresh); // a second pull while it loads asks for nothing more
        }
        assertTrue(UiSteps.until(() -> list.getAdapter().getItemCount() == 20));
        Backend.settle(1000);
        // Still 20 a second later shows that page 2 was fetched again after the failure and not
        // skipped. Had the page number advanced, page 3 with its single log would give 11. The
        // pull made while loading asked for no further page.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /** The page of the selected tab (laid out at its position times the pager's width). */
    private static View shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Page i is laid out at i times the pager width; for example, with a width of 1080
            // item 1 starts at left 1080.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return page;
            }
        }
        // Falls back to the pager itself when no child sits at that offset, for example before
        // layout.
        return pager;
    }
}
