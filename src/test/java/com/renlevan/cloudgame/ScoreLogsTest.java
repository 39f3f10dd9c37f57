package com.renlevan.cloudgame;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.renlevan.cloudgame.activity.mine.ScoreLogsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        Steps.api("sign_report", "AppToken=" + token);
        ScoreLogsActivity a = Robolectric.buildActivity(ScoreLogsActivity.class, new Intent(Steps.app(), ScoreLogsActivity.class)).setup().get();
        SlidingTabLayout tabs = a.findViewById(R.id.tablayout);
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals("消费", tabs.getTitleView(0).getText().toString());
        assertEquals("积分", tabs.getTitleView(1).getText().toString());
        assertTrue(Backend.await(() -> Backend.texts(shown(pager)).contains("开通黄金会员")));
        assertTrue(Backend.texts(shown(pager)).contains("30.00"));

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Backend.await(() -> Backend.texts(shown(pager)).containsAll(Arrays.asList("每日签到", "+10"))));
    }

    /** The page of the selected tab (laid out at its position times the pager's width). */
    private static View shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return page;
            }
        }
        return pager;
    }
}
