/*
 * Drives the home tab of MainActivity under Robolectric against a stub backend. Each test starts
 * from a MainActivity whose topic layout holds all three sections, then checks what the banner,
 * the sections, the search bar and 更多 show or start. A started activity is read from the shadow of
 * the activity that launched it, and where its own screen matters, it is built from that captured
 * intent. The play-button tests log in, then make the start request fail, or get refused, or take
 * the network away. They then wait for each button to be enabled again and count the toasts that
 * result.
 */
package com.renlevan.cloudgame;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlevan.cloudgame.activity.GameDetailActivity;
import com.renlevan.cloudgame.activity.HotGameActivity;
import com.renlevan.cloudgame.activity.HtmlActivity;
import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.activity.SeekActivity;
import com.renlevan.cloudgame.activity.couldgame.HaiMaYunGameActivity;
import com.renlevan.cloudgame.adapter.GameHAdapter;
import com.renlevan.cloudgame.adapter.GameHomeAdapter;
import com.renlevan.cloudgame.adapter.GameWAdapter;
import com.renlevan.cloudgame.adapter.NewsGameAdapter;
import com.youth.banner.Banner;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the home tab (banner, sections, search bar, 更多) and HotGameActivity; job 25 from a web ad. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * A fresh stub backend for each test; its baseUrl and tokenOf give the expected URLs and login
     * tokens.
     */
    private StubServer server;
    private MainActivity main;
    private ViewGroup topics;

    @Before
    public void setUp() {
        server = Backend.host();
        // This static field outlives a single test, so it is reset before the activity is built.
        HaiMaYunGameActivity.instance = null;
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        topics = main.findViewById(R.id.topic_layout);
        // The home index loads asynchronously and the tests read sections 0 to 2, so setup waits
        // until all three are added and fails if they never appear.
        assertTrue(Backend.await(() -> topics.getChildCount() == 3));
    }

    /** Taps the banner page of the given slide, as the user does once it shows. */
    static void clickBanner(Banner<?, ?> banner, int slide) {
        // The +1 maps the real slide to its pager item, so slide 0 is item 1; false skips the
        // scroll animation.
        banner.setCurrentItem(slide + 1, false);
        // Idle time lets the page switch and layout finish, so a view holder exists for the new
        // item before it is looked up.
        Backend.settle(200);
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child; the holder at
        // the current item is the page being tapped.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
    }

    /**
     * Each child of the topic layout is one home section; this returns that section's list.
     */
    private RecyclerView section(int i) {
        return topics.getChildAt(i).findViewById(R.id.recycler);
    }

    private String title(int i) {
        return ((TextView) topics.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void bannerAndSectionsFromMainIndex() {
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        // The real count is the number of served slides, without the extra pages the pager adds
        // for looping.
        assertEquals(3, banner.getRealCount());
        assertEquals("精品推荐", title(0));
        // Each section is bound to its own adapter type, so the type check also pins which data
        // each section shows.
        assertTrue(section(0).getAdapter() instanceof GameHomeAdapter);
        assertEquals(2, section(0).getAdapter().getItemCount());
        assertEquals("热门游戏", title(1));
        assertTrue(section(1).getAdapter() instanceof GameWAdapter);
        assertEquals(4, section(1).getAdapter().getItemCount());
        assertEquals("最新上线", title(2));
        assertTrue(section(2).getAdapter() instanceof NewsGameAdapter);
        // Names are checked across all sections together, in no fixed order.
        assertTrue(Backend.texts(topics).containsAll(List.of("星海战记", "王城战歌", "暗影战场", "龙之战魂", "三国战神", "像素农场")));

        main.findViewById(R.id.seek_bar).performClick();
        assertEquals(SeekActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreOpensTopicGames() {
        // Child 1 is the 热门游戏 section; the intent that its 更多 starts is then replayed to build
        // HotGameActivity.
        topics.getChildAt(1).findViewById(R.id.tv_more).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HotGameActivity.class.getName(), intent.getComponent().getClassName());
        HotGameActivity hot = Robolectric.buildActivity(HotGameActivity.class, intent).setup().get();
        RecyclerView list = hot.findViewById(R.id.recycler);
        assertTrue(list.getAdapter() instanceof GameHAdapter);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 4));
        // Extra idle time so the title and rows are bound before their texts are read.
        Backend.settle(200);
        assertEquals("热门游戏", ((TextView) hot.findViewById(R.id.bar_title)).getText().toString());
        assertTrue(Backend.texts(list).containsAll(List.of("暗影战场", "荒野战车", "天空战机", "龙之战魂")));
    }

    @Test
    public void bannerAdOpensGame() {
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        clickBanner(banner, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Slide 0 is a game ad, so the detail screen gets that game's id as a string extra.
        assertEquals("1", detail.getStringExtra("gameid"));
    }

    /** Job 25: the web ad opens HtmlActivity, which loads its URL under its title. */
    @Test
    public void webAdLoadsPageUnderTitle() {
        // Slide 1 is the web ad.
        clickBanner(main.findViewById(R.id.banner), 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), intent.getComponent().getClassName());
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        assertEquals("问题帮助", ((TextView) html.findViewById(R.id.bar_title)).getText().toString());
        WebView web = html.findViewById(R.id.web_view);
        // The expected URL is built from the stub server's base URL, so the check holds wherever
        // the server runs.
        assertEquals(server.baseUrl() + "/pages/help.html", shadowOf(web).getLastLoadedUrl());
    }

    /** The play buttons of the first game in each home section and in the 热门游戏 list (更多). */
    private List<TextView> playButtons() {
        // Opening 更多 first leaves HotGameActivity with its four rows loaded, so its first row can
        // join the three home-section buttons.
        topics.getChildAt(1).findViewById(R.id.tv_more).performClick();
        HotGameActivity hot = Robolectric.buildActivity(HotGameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = hot.findViewById(R.id.recycler);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 4));
        // Each list uses its own play-button id (btn_play, btn, btn_p), and the order is section
        // 0, 1, 2, then the hot list.
        return List.of(Steps.row(section(0), 0).findViewById(R.id.btn_play), Steps.row(section(1), 0).findViewById(R.id.btn),
                Steps.row(section(2), 0).findViewById(R.id.btn), Steps.row(list, 0).findViewById(R.id.btn_p));
    }

    /** A play tap whose start request fails on the network, or that the server refuses, frees its button with a message. */
    @Test
    public void failedPlayTapFreesTheButton() {
        // A token the server knows, so in this first round the taps fail only on the network.
        Steps.login(server.tokenOf("13800138000"));
        List<TextView> buttons = playButtons();
        // From here on, requests to haima_config fail as on a dropped network.
        Backend.failRequests("haima_config");
        for (TextView b : buttons) {
            b.performClick();
            // Waiting on isEnabled shows that the failed start leaves the button usable again.
            assertTrue(Backend.await(b::isEnabled));
        }
        // One 无网络连接 toast per button, four in all.
        assertEquals(4, Collections.frequency(Backend.toasts(), "无网络连接"));

        // null turns the forced failures off.
        Backend.failRequests(null);
        Steps.login("EXPIRED_TOKEN"); // a login the server no longer knows
        for (TextView b : buttons) {
            b.performClick();
            assertTrue(Backend.await(b::isEnabled));
        }
        // One 请先登录 toast for each of the four refused starts.
        assertEquals(4, Collections.frequency(Backend.toasts(), "请先登录"));
    }

    /** A speed test that fails (no network) stops the progress and closes its dialog. */
    @Test
    public void failedSpeedTestClosesTheProgress() {
        Steps.login(server.tokenOf("13800138000"));
        // subList(1, 4) drops the first home section's button, leaving the 热门游戏 and 最新上线 rows and
        // the hot list.
        List<TextView> buttons = playButtons().subList(1, 4);
        // With no active network, the speed test fails.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (TextView b : buttons) {
            b.performClick();
            assertTrue(Backend.await(b::isEnabled)); // the test has answered
            Dialog progress = ShadowDialog.getLatestDialog();
            // The progress text is captured here so that, after more idle time, it can be
            // compared. The dialog must be closed and the text unchanged, which shows the progress
            // stopped.
            String shown = ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString();
            Backend.settle(400);
            assertFalse(progress.isShowing());
            assertEquals(shown, ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
        }
        // One 网络测速不通过 toast for each of the three buttons.
        assertEquals(3, Collections.frequency(Backend.toasts(), "网络测速不通过"));
    }
}
