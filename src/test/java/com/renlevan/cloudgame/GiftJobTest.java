/*
 * Covers the welfare tab's gift list and the my-gifts list below it. Both are filled from the
 * backend and paged by pulling up their SmartRefreshLayouts. setUp logs in and opens MainActivity
 * on tab 1. gifts() and takeButton look their views up from the current tab view on every call
 * instead of holding them, so a lookup after a tab switch reads what is shown then. Tests take
 * gifts through the UI or directly with Steps.api, then check labels, toasts and row counts.
 * Backend.failRequests drops one endpoint at a time to check that a failed page loads on the next
 * pull.
 */
package com.renlevan.cloudgame;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlevan.cloudgame.activity.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 19: the welfare tab's gift list (gift_index, gift_take) and my gifts (gift_logs). */
@RunWith(RobolectricTestRunner.class)
public class GiftJobTest {
    private MainActivity main;

    @Before
    public void setUp() {
        UiSteps.login(Backend.host());
        main = UiSteps.main(1);
    }

    private View gifts() {
        return UiSteps.tabView(main).findViewById(R.id.gift_container);
    }

    private TextView takeButton(int row) {
        // getChildAt counts only laid-out rows, so row indices here are rows on screen.
        return ((RecyclerView) gifts().findViewById(R.id.recycler)).getChildAt(row).findViewById(R.id.tv_copy);
    }

    @Test
    public void takeAGiftAndSeeItInMyGifts() {
        assertTrue(UiSteps.until(() -> Backend.texts(gifts()).contains("星海战记新手礼包")));
        assertTrue(Backend.texts(gifts()).contains("金币x1000"));
        TextView take = takeButton(0);
        assertEquals("领取", take.getText().toString());
        UiSteps.click(take);
        assertTrue(UiSteps.until(() -> take.getText().toString().equals("已领取")));
        // The neighbouring gift must stay untaken after row 0 is taken.
        assertEquals("领取", takeButton(1).getText().toString());

        // back on the tab, my gifts list the taken gift with its code and the gift list keeps it taken
        UiSteps.tap(main, 0);
        UiSteps.tap(main, 1);
        View mine = UiSteps.tabView(main).findViewById(R.id.my_gift_container);
        assertTrue(UiSteps.until(() -> Backend.texts(mine).contains("星海战记新手礼包")));
        assertEquals(1, ((RecyclerView) mine.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // The gift code shows as eight hex digits or hyphens after its prefix.
        assertTrue(Backend.texts(mine).stream().anyMatch(t -> t.matches("礼包码：[0-9A-F-]{8}")));
        assertTrue(UiSteps.until(() -> Backend.texts(gifts()).contains("星海战记新手礼包")));
        // The gift list is reloaded on the way back to the tab and must still show row 0 as taken,
        // so that state comes from the server rather than the old row.
        assertEquals("已领取", takeButton(0).getText().toString());
    }

    @Test
    public void pagingStopsUnderTen() {
        RecyclerView list = gifts().findViewById(R.id.recycler);
        SmartRefreshLayout refresh = gifts().findViewById(R.id.refreshview);
        // Ten rows fill a first page, and a full page lets another load.
        assertTrue(UiSteps.until(() -> list.getChildCount() == 10));
        UiSteps.pullUp(refresh); // a full page: the next one loads
        assertTrue(UiSteps.until(() -> Backend.texts(list).contains("像素农场节日礼包")));
        // Eleven rows means the second page brought one gift. A page under ten marks the end of
        // the list.
        assertEquals(11, list.getChildCount());
        Backend.settle(1000);
        assertFalse(refresh.autoLoadMore()); // a short page: no more to load

        UiSteps.tap(main, 0); // away and back: the new list starts from page 1 again
        UiSteps.tap(main, 1);
        assertTrue(UiSteps.until(() -> Backend.texts(gifts()).contains("星海战记新手礼包")));
    }

    @Test
    public void takingATakenGiftShowsTheServersMessage() {
        assertTrue(UiSteps.until(() -> Backend.texts(gifts()).contains("星海战记新手礼包")));
        TextView take = takeButton(0);
        take.performClick();
        take.performClick(); // a second tap before the answer: the server has it taken by then
        assertTrue(UiSteps.until(() -> Backend.toasts().contains("您已领取过该礼包")));
        // Whichever answer arrives first, the label ends as taken.
        assertEquals("已领取", take.getText().toString());
    }

    @Test
    public void aFailedPageLoadsOnTheNextPullAndMyGiftsPageOnAfterAResume() {
        // Taking eleven gifts through the API gives my gifts a full page of ten plus one, before
        // any screen is built.
        String token = Backend.server().tokenOf("13800138000");
        for (int g = 1; g <= 11; g++) {
            Steps.api("gift_take", "AppToken=" + token + "&id=" + g);
        }
        // Kept as a controller so the test can pause and resume this MainActivity later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(Steps.app(), MainActivity.class)).setup();
        main = c.get();
        UiSteps.tap(main, 1);
        View mine = UiSteps.tabView(main).findViewById(R.id.my_gift_container);
        RecyclerView list = gifts().findViewById(R.id.recycler), myList = mine.findViewById(R.id.recycler);
        assertTrue(UiSteps.until(() -> list.getChildCount() == 10 && myList.getChildCount() == 10));
        UiSteps.tabView(main).scrollTo(0, 100000); // the tab scrolled to its end
        Backend.failRequests("gift_index"); // the network drops while the next pages load
        UiSteps.pullUp(gifts().findViewById(R.id.refreshview));
        // settle gives each failed answer time to come back before failRequests changes the
        // failing endpoint.
        Backend.settle(1000);
        Backend.failRequests("gift_logs");
        UiSteps.pullUp(mine.findViewById(R.id.refreshview));
        Backend.settle(1000);
        // Null lets every request through again. The same pulls must now load page 2 of each list,
        // 10 + 1 = 11 items, so a failed page is not skipped.
        Backend.failRequests(null);
        UiSteps.pullUp(gifts().findViewById(R.id.refreshview));
        UiSteps.pullUp(mine.findViewById(R.id.refreshview));
        assertTrue(UiSteps.until(() -> list.getAdapter().getItemCount() == 11 && myList.getAdapter().getItemCount() == 11));

        c.pause().resume(); // my gifts start again from page 1 and page on to the last
        // A resume reloads my gifts from page 1, so the count drops from 11 back to 10 instead of
        // growing.
        assertTrue(UiSteps.until(() -> myList.getAdapter().getItemCount() == 10));
        Backend.settle(1000);
        UiSteps.pullUp(mine.findViewById(R.id.refreshview));
        // The pull after the resume must reach page 2 again, which shows the page counter
        // restarted along with the list.
        assertTrue(UiSteps.until(() -> myList.getAdapter().getItemCount() == 11));
    }
}
