/*
 * Opens the 消息 tab as a logged-in user and checks its chat list and its first page of messages. It
 * then checks the NewsActivity list that a message leads to, including its paging. Finally, it
 * checks that the tab loads again after switching away and back. The h1200dp qualifier gives a
 * tall screen, so enough rows are laid out as child views for their texts to be read.
 * UiSteps.until waits for a condition while the app's work runs.
 */
package com.renlevan.cloudgame;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.activity.mine.NewsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: the messages tab (message_homepage) and the paged message list (message_index). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NewsJobTest {
    @Before
    public void setUp() {
        // Logs in against a fresh stub backend before each test.
        UiSteps.login(Backend.host());
    }

    @Test
    public void chatsAndMessagesThenPagedList() {
        MainActivity main = UiSteps.main(2);
        View tab = UiSteps.tabView(main);
        RecyclerView chats = tab.findViewById(R.id.recycler_logs), messages = tab.findViewById(R.id.recycler);
        // Waits for three chat texts and at least three laid-out message rows, since rows 0 and 2
        // are read below.
        assertTrue(UiSteps.until(() -> chats.getVisibility() == View.VISIBLE && Backend.texts(chats).size() == 3 && messages.getChildCount() > 2));
        // the unread count shows only on a chat that has one
        assertEquals(Arrays.asList("系统通知", "1", "活动消息"), Backend.texts(chats));
        assertEquals(10, messages.getAdapter().getItemCount());
        assertEquals(Arrays.asList("系统通知", "欢迎来到云游戏"), Backend.texts(messages.getChildAt(0)));
        // The first message shows its unread dot and the third does not.
        assertEquals(View.VISIBLE, messages.getChildAt(0).findViewById(R.id.tag_news).getVisibility());
        assertEquals(View.GONE, messages.getChildAt(2).findViewById(R.id.tag_news).getVisibility());

        // Tapping a message starts NewsActivity; its intent is replayed to build that screen.
        messages.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, next).setup().get();
        RecyclerView list = news.findViewById(R.id.recycler);
        SmartRefreshLayout refresh = news.findViewById(R.id.refreshview);
        assertTrue(UiSteps.until(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0));
        // In this list, the first row's tv_time view holds the first message's text.
        assertEquals("欢迎来到云游戏", UiSteps.text(list.getChildAt(0), R.id.tv_time));
        // Scrolls to the last of the ten rows so that pull-up can load more.
        list.scrollToPosition(9);
        Backend.settle(100);
        UiSteps.pullUp(refresh);
        // The second page adds a single message, 11 rows in all; since that page is under a full
        // page, load-more then stops.
        assertTrue(UiSteps.until(() -> list.getAdapter().getItemCount() == 11));
        list.scrollToPosition(10);
        assertTrue(UiSteps.until(() -> Backend.texts(list).contains("问卷调查")));
        Backend.settle(1000);
        assertFalse(refresh.autoLoadMore());

        UiSteps.tap(main, 0); // away and back: the tab's new view loads again
        UiSteps.tap(main, 2);
        // The tab has a new view after switching back, so its list is looked up again.
        RecyclerView again = UiSteps.tabView(main).findViewById(R.id.recycler);
        assertTrue(UiSteps.until(() -> again.getAdapter().getItemCount() == 10));
    }
}
