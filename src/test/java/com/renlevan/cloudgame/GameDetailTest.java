/*
 * Opens game 1's detail screen the way the app does and checks several things: what the game_info
 * answer puts on it, the four service rows and the dialog each opens, the screenshot banner
 * leading to the image preview, the video player's fullscreen toggle, and the behaviour when
 * game_info fails. setUp resets the backend, clears HaiMaYunGameActivity.instance and drops sticky
 * EventBus events, since both are static and would otherwise survive from earlier tests in the
 * JVM. Most tests go through open(), which waits until the name is filled. It then runs the main
 * looper 300 ms more, so work the screen posts after the answer has run before any check.
 */
package com.renlevan.cloudgame;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renlevan.cloudgame.activity.GameDetailActivity;
import com.renlevan.cloudgame.activity.HtmlActivity;
import com.renlevan.cloudgame.activity.ImgPreviewActivity;
import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.activity.couldgame.HaiMaYunGameActivity;
import com.renlevan.cloudgame.activity.mine.CouponsActivity;
import com.renlevan.cloudgame.adapter.GameDServiceAdpter;
import com.renlevan.cloudgame.view.DetailVideoPlayer;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: game detail from game_info, its services dialogs; job 26: a screenshot opens the preview there. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {
    private StubServer server;
    private GameDetailActivity detail;

    @Before
    public void setUp() {
        server = Backend.host();
        HaiMaYunGameActivity.instance = null;
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Opens game 1's detail as the app does (GameDetailActivity.openActivity) and waits for game_info. */
    static GameDetailActivity open() {
        // A bare MainActivity serves only to call openActivity on, so the test captures the exact
        // intent the app builds, extras included.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        GameDetailActivity.openActivity(main, "1");
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Drops whatever the detail screen started while setting up, so later
        // getNextStartedActivity calls see only what a test's taps start.
        shadowOf(detail).clearNextStartedActivities();
        TextView name = detail.findViewById(R.id.tv_name);
        // The name stays empty until game_info has been applied, which makes it the marker that
        // the answer arrived.
        assertTrue(Backend.await(() -> name.getText().length() > 0));
        Backend.settle(300);
        return detail;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps service row i and returns the dialog it shows. */
    private Dialog service(int i) {
        RecyclerView list = detail.findViewById(R.id.service_recycler);
        // findViewHolderForAdapterPosition gives null for a row not laid out yet. This relies on
        // open() having settled the list first.
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void gameInfoFillsTheScreen() {
        detail = open();
        assertEquals("星海战记", text(detail, R.id.tv_name));
        // Tags are read as the visible text views of the flow layout, in order.
        assertEquals(List.of("策略", "科幻"), Backend.texts(detail.findViewById(R.id.tag_flow_layout)));
        assertEquals("9.2°", text(detail, R.id.tv_pf));
        assertEquals("太空舰队策略对战", text(detail, R.id.tv_hint));
        assertEquals("指挥舰队征服星海。", text(detail, R.id.tv_instruction));
        assertEquals("下载游戏", text(detail, R.id.btn_down));
        // getRealCount, not the adapter count, gives the number of screenshots: two here.
        assertEquals(2, ((Banner<?, ?>) detail.findViewById(R.id.iamge_banner)).getRealCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_player).getVisibility());
        RecyclerView services = detail.findViewById(R.id.service_recycler);
        assertTrue(services.getAdapter() instanceof GameDServiceAdpter);
        assertEquals(List.of("账号交易", "充值优惠", "代金券", "游戏攻略"), Backend.texts(services));
    }

    /** Job 26. */
    @Test
    public void screenshotOpensPreviewAtThatImage() {
        detail = open();
        // Index 1 is the second screenshot. The preview must open on that page, shown as 2/2 out
        // of two.
        HomeTabTest.clickBanner(detail.findViewById(R.id.iamge_banner), 1);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImgPreviewActivity.class.getName(), intent.getComponent().getClassName());
        ImgPreviewActivity preview = Robolectric.buildActivity(ImgPreviewActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("2/2", text(preview, R.id.tv_index));
    }

    @Test
    public void serviceDialogs() {
        detail = open();
        Dialog trade = service(0);
        assertEquals("联系客服", text(trade, R.id.btn_ok));
        trade.findViewById(R.id.btn_ok).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        // The help page URL is built from the server base URL, and HtmlActivity gets the page
        // title as a separate extra.
        assertEquals(server.baseUrl() + "/pages/help.html", page.getStringExtra("url"));
        assertEquals("客服", page.getStringExtra("title"));
        trade.findViewById(R.id.btn_cancel).performClick();
        assertFalse(trade.isShowing());

        Dialog sale = service(1);
        assertEquals("提示：联系客服", text(sale, R.id.hint_c));
        sale.findViewById(R.id.btn_ok).performClick();
        assertFalse(sale.isShowing());
        // The sale dialog's button only closes it, and nothing is started.
        assertNull(shadowOf(detail).getNextStartedActivity());

        Dialog coupon = service(2);
        assertEquals("我的券包", text(coupon, R.id.btn_ok));
        coupon.findViewById(R.id.btn_ok).performClick();
        assertFalse(coupon.isShowing());
        assertEquals(CouponsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        Dialog guide = service(3);
        assertEquals("联系GI", text(guide, R.id.btn_ok));
        guide.findViewById(R.id.btn_ok).performClick();
        assertFalse(guide.isShowing());
        assertEquals(HtmlActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingFullscreenTurnsBackToPortrait() {
        detail = open();
        DetailVideoPlayer player = detail.findViewById(R.id.detail_player);
        player.getFullscreenButton().performClick();
        // Fullscreen requests landscape. The back button must then restore portrait rather than
        // leave the screen sideways.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        player.getBackButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
    }

    /** game_info fails: a message, and play, share and download wait for the details instead of crashing. */
    @Test
    public void failedDetailsAreToldAndButtonsWait() {
        Steps.login(server.tokenOf("13800138000"));
        // Only requests whose path ends in game_info fail; the screen's other requests still go
        // through.
        Backend.failRequests("game_info");
        // Built directly rather than through open(), whose wait for a filled name would never end
        // while game_info fails.
        detail = Robolectric.buildActivity(GameDetailActivity.class,
                new Intent(Steps.app(), GameDetailActivity.class).putExtra("gameid", "1")).setup().get();
        assertTrue(Backend.toastIs("无网络连接"));
        // The play, share-bar image and download buttons are each tapped once.
        for (int id : new int[]{R.id.btn_paly, R.id.barImage, R.id.btn_down}) {
            UiSteps.click(detail.findViewById(id));
        }
        String wait = "正在获取配置信息。请稍后重试！";
        // getShownToasts keeps every toast in order: the network failure first, then one wait
        // message for each of the three taps.
        assertEquals(List.of("无网络连接", wait, wait, wait), Backend.toasts());
    }
}
