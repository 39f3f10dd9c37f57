/*
 * Tests MyGameActivity, the logged-in user's game list, which a SmartRefreshLayout loads ten rows
 * at a time. Setup logs in with a known token that openWithGames reuses to add games through
 * direct API calls, so the list spans more than one page. open builds the screen and waits for an
 * exact row count. The paging tests then trigger load-more themselves and wait for the count to
 * grow or for loading to end.
 */
package com.renlevan.cloudgame;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renlevan.cloudgame.activity.MyGameActivity;
import com.renlevan.cloudgame.activity.couldgame.HaiMaYunGameActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 14: my games, 10 a page. */
@RunWith(RobolectricTestRunner.class)
public class MyGameTest {
    private StubServer server;
    private String token;

    @Before
    public void setUp() {
        server = Backend.host();
        // This static field outlives a single test, so it is reset before the screen starts a
        // game.
        HaiMaYunGameActivity.instance = null;
        // The token is kept for the direct API calls in openWithGames.
        token = Steps.login(server.tokenOf("13800138000"));
    }

    /**
     * Blocks until the adapter holds exactly rows items; with more than ten games, only the first
     * page of 10 is expected.
     */
    private static MyGameActivity open(int rows) {
        MyGameActivity a = Robolectric.buildActivity(MyGameActivity.class, new Intent(Steps.app(), MyGameActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == rows));
        return a;
    }

    /** Adds games 4 to lastId to the user's list, then opens the screen at its first page of 10. */
    private MyGameActivity openWithGames(int lastId) {
        // In pagingStopsUnderTen, openWithGames(22) yields 22 games, which load as pages of 10, 10
        // and 2.
        for (int id = 4; id <= lastId; id++) {
            Steps.api("haima_config", "AppToken=" + token + "&gameId=" + id);
        }
        return open(10);
    }

    @Test
    public void playFromRow() {
        RecyclerView list = open(4).findViewById(R.id.recycler);
        assertEquals("星海战记", Steps.text(Steps.row(list, 0).findViewById(R.id.tv_name)));
        // Tapping play on row 1 starts HaiMaYunGameActivity with that row's name and id as string
        // extras.
        Steps.row(list, 1).findViewById(R.id.btn_paly).performClick();
        Intent game = Steps.started(HaiMaYunGameActivity.class);
        assertEquals("王城战歌", game.getStringExtra("gameName"));
        assertEquals("2", game.getStringExtra("gameId"));
    }

    /** A failed request or a session the server no longer knows: the play button is free again. */
    @Test
    public void failedStartFreesTheButton() {
        View play = Steps.row(open(4).findViewById(R.id.recycler), 1).findViewById(R.id.btn_paly);
        Steps.failedPlayFreesTheButton(play);
    }

    /** Full pages of 10 keep load-more on; a shorter page ends it. */
    @Test
    public void pagingStopsUnderTen() {
        MyGameActivity a = openWithGames(22);
        RecyclerView list = a.findViewById(R.id.recycler);
        SmartRefreshLayout more = a.findViewById(R.id.refreshview);
        // After the first page, two load-more pulls bring the list to 20 rows and then to 22.
        for (int rows : new int[]{20, 22}) {
            // Idle time lets the previous load settle so that autoLoadMore can start a new one; it
            // returns true only if it did.
            Backend.settle(1000);
            assertTrue(more.autoLoadMore());
            assertTrue(Backend.await(() -> {
                // Idling inside the wait lets both the reply and the layout's loading state
                // finish.
                Backend.settle(100);
                return list.getAdapter().getItemCount() == rows;
            }));
        }
        // The last page held 2 rows, fewer than 10, so loading has ended: the state is None and no
        // further load-more starts.
        Backend.settle(1000);
        assertEquals(RefreshState.None, more.getState());
        assertFalse(more.autoLoadMore());
    }

    /** A page that fails is told and asked for again on the next pull. */
    @Test
    public void failedPageIsToldAndLoadedNextTime() {
        MyGameActivity a = openWithGames(12);
        RecyclerView list = a.findViewById(R.id.recycler);
        SmartRefreshLayout more = a.findViewById(R.id.refreshview);
        // The next page request now fails.
        Backend.failRequests("user_games");
        Backend.settle(1000);
        // The pull still starts, and its failure shows the 无网络连接 toast.
        assertTrue(more.autoLoadMore());
        assertTrue(Backend.toastIs("无网络连接"));
        Backend.failRequests(null);
        // Once requests work again, the same page is asked for, and the list reaches 12 (the first
        // 10 plus the remaining 2).
        Backend.settle(1000);
        assertTrue(more.autoLoadMore());
        assertTrue(Backend.await(() -> {
            Backend.settle(100);
            return list.getAdapter().getItemCount() == 12;
        }));
    }
}
