package com.renlevan.cloudgame;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlevan.cloudgame.activity.GameDetailActivity;
import com.renlevan.cloudgame.activity.HtmlActivity;
import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.base.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the welfare tab's seven day slots, sign-in, rules page and ad rows. */
@RunWith(RobolectricTestRunner.class)
public class WelfareJobTest {
    private static final int[] F = {R.id.f_day_1, R.id.f_day_2, R.id.f_day_3, R.id.f_day_4, R.id.f_day_5, R.id.f_day_6, R.id.f_day_7};
    private static final int[] T = {R.id.t_day_1, R.id.t_day_2, R.id.t_day_3, R.id.t_day_4, R.id.t_day_5, R.id.t_day_6, R.id.t_day_7};
    private static final int[] I = {R.id.i_day_1, R.id.i_day_2, R.id.i_day_3, R.id.i_day_4, R.id.i_day_5, R.id.i_day_6, R.id.i_day_7};
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.host();
        server.setDay(LocalDate.of(2024, 5, 15)); // a Wednesday: slot 3 is today
        UiSteps.login(server);
    }

    /** Waits for the sign data, which selects today's slot and shows its title. */
    private static boolean loaded(View tab, String total) {
        return UiSteps.until(() -> UiSteps.text(tab, R.id.tv_total).equals(total));
    }

    private static boolean signed(View tab, int slot) {
        return tab.findViewById(I[slot]).getVisibility() == View.VISIBLE && tab.findViewById(T[slot]).getVisibility() == View.GONE;
    }

    @Test
    public void signInRulesPageAndAds() {
        MainActivity main = UiSteps.main(1);
        View tab = UiSteps.tabView(main);
        assertTrue(loaded(tab, "第3天"));
        // Only today's slot, index 2, has white text; the others use text_9.
        int white = main.getColor(R.color.white), grey = main.getColor(R.color.text_9);
        for (int i = 0; i < 7; i++) {
            assertEquals(String.valueOf(i + 1), UiSteps.text(tab, T[i]));
            assertEquals(i == 2 ? white : grey, ((TextView) tab.findViewById(T[i])).getCurrentTextColor());
        }
        // tv_time shows the selected day as MM-dd, here today.
        assertEquals("05-15", UiSteps.text(tab, R.id.tv_time));
        assertEquals("签到", UiSteps.text(tab, R.id.tv_btn_get));

        // Selecting Sunday only moves the header to that day, with no sign-in: 第7天, +10积分 and
        // 05-19, four days after the 15th.
        UiSteps.click(tab.findViewById(F[6]));
        assertEquals("第7天", UiSteps.text(tab, R.id.tv_total));
        assertEquals("+10积分", UiSteps.text(tab, R.id.tv_score));
        assertEquals("05-19", UiSteps.text(tab, R.id.tv_time));
        assertEquals(white, ((TextView) tab.findViewById(T[6])).getCurrentTextColor());
        // Back to today, so the sign button acts on Wednesday.
        UiSteps.click(tab.findViewById(F[2]));

        UiSteps.click(tab.findViewById(R.id.tv_btn_get));
        // The sign-in answer comes later, so the check polls until slot 2 turns signed.
        assertTrue(UiSteps.until(() -> signed(tab, 2)));
        assertEquals("已签到", UiSteps.text(tab, R.id.tv_btn_get));

        UiSteps.click(tab.findViewById(R.id.tv_rule));
        Intent rule = shadowOf(main).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals(Constants.gift_rule, rule.getStringExtra("url"));

        ViewGroup ads = tab.findViewById(R.id.ads_layout);
        // The server sends one ad group, 福利活动, with two items: the first opens game 6's detail and
        // the second opens a page with its own URL and title.
        assertEquals(1, ads.getChildCount());
        assertEquals("福利活动", UiSteps.text(ads.getChildAt(0), R.id.tv_name));
        ViewGroup row = ads.getChildAt(0).findViewById(R.id.layout_item);
        assertEquals(2, row.getChildCount());
        UiSteps.click(row.getChildAt(0));
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("6", game.getStringExtra("gameid"));
        UiSteps.click(row.getChildAt(1));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/pages/gift_rule.html", page.getStringExtra("url"));
        assertEquals("签到规则", page.getStringExtra("title"));
    }

    @Test
    public void dayStates() throws Exception {
        // Starts on Monday the 13th, so slot 0 is today and the header reads 第1天.
        server.setDay(LocalDate.of(2024, 5, 13));
        MainActivity main = UiSteps.main(1);
        View monday = UiSteps.tabView(main);
        assertTrue(loaded(monday, "第1天"));
        UiSteps.click(monday.findViewById(R.id.tv_btn_get));
        assertTrue(UiSteps.until(() -> signed(monday, 0)));

        // two days later the tab comes back: Monday signed, Tuesday missed, Wednesday open, later days waiting
        server.setDay(LocalDate.of(2024, 5, 15));
        // Leaving the welfare tab and tapping back makes it load again, now on the server's new
        // date.
        UiSteps.tap(main, 0);
        UiSteps.tap(main, 1);
        View tab = UiSteps.tabView(main);
        assertTrue(loaded(tab, "第3天"));
        assertTrue(signed(tab, 0));
        for (int i = 1; i < 7; i++) {
            assertFalse(signed(tab, i));
        }
        assertEquals(main.getColor(R.color.white), ((TextView) tab.findViewById(T[2])).getCurrentTextColor());
        assertEquals(main.getColor(R.color.text_9), ((TextView) tab.findViewById(T[3])).getCurrentTextColor());
        // Tapping slots 0 to 3 walks each button state in order: Monday signed, Tuesday missed,
        // Wednesday open, Thursday waiting.
        String[] states = {"已签到", "漏签", "签到", "待领取"};
        for (int i = 0; i < 4; i++) {
            UiSteps.click(tab.findViewById(F[i]));
            assertEquals(states[i], UiSteps.text(tab, R.id.tv_btn_get));
        }
    }

    /**
     * Has no assertions after its waits: it passes if the late answers reach an early-tapped tab
     * and then a destroyed screen without throwing.
     */
    @Test
    public void aDayTappedBeforeTheSignDataAndASignInAnsweredAfterTheScreenClosed() {
        // Built by hand rather than with UiSteps.main, so the tab tap can happen while the lock is
        // held.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(Steps.app(), MainActivity.class)).setup();
        View tab;
        synchronized (server) { // the stand-in answers one request at a time: the sign data stays on its way
            UiSteps.tap(c.get(), 1);
            tab = UiSteps.tabView(c.get());
            // Sunday is tapped while the sign data is held back; the wait below shows that the
            // later load still lands on today, 第3天.
            UiSteps.click(tab.findViewById(F[6]));
        }
        assertTrue(loaded(tab, "第3天"));
        synchronized (server) { // signed in, then the app is left before the answer
            UiSteps.click(tab.findViewById(R.id.tv_btn_get));
            // The screen is destroyed while the sign-in answer is held back.
            c.pause().stop().destroy();
        }
        Backend.settle(2000); // the answer and the reload it asks for reach the closed screen
    }
}
