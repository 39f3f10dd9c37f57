/*
 * Checks the membership goods screen in both of its modes. The renewal test starts on the 我的 tab
 * of a member and builds OpenVipActivity from the intent the tap starts. Buying the one listed
 * package ends with 支付未完成 and no success toast, and the screen stays open. Switching tabs away and
 * back then shows the membership unchanged. The other test starts mode 0 through
 * OpenVipActivity.openActivity and expects that mode's two packages.
 */
package com.renlevan.cloudgame;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.activity.mine.OpenVipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: membership goods (trade_index) and a purchase the billing stand-in leaves unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OpenVipJobTest {
    @Before
    public void setUp() {
        UiSteps.login(Backend.host());
    }

    /**
     * True once all three member fields show the served values: the renew button, 黄金会员, and 600
     * minutes left.
     */
    private static boolean member(View mine) {
        return UiSteps.text(mine, R.id.btn_openvip).equals("续费") && UiSteps.text(mine, R.id.trade_name).equals("黄金会员")
                && UiSteps.text(mine, R.id.tv_trade_time).equals("剩余时长：600分钟");
    }

    @Test
    public void renewFromMineLeavesTheOrderUnpaid() {
        MainActivity main = UiSteps.main(4);
        View mine = UiSteps.tabView(main);
        assertTrue(UiSteps.until(() -> member(mine)));
        UiSteps.click(mine.findViewById(R.id.btn_openvip));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Mode 1 marks a renewal; the bar title below follows the mode.
        assertEquals(1, next.getIntExtra("mode", -1));

        OpenVipActivity vip = Robolectric.buildActivity(OpenVipActivity.class, next).setup().get();
        assertEquals("续费会员", UiSteps.text(vip.getWindow().getDecorView(), R.id.bar_title));
        RecyclerView goods = vip.findViewById(R.id.recycler);
        // A single package for renewal, whose four texts come in row order: name, duration, price,
        // button.
        assertTrue(UiSteps.until(() -> goods.getChildCount() == 1));
        assertEquals(Arrays.asList("时长包", "300分钟", "¥10.00", "购买"), Backend.texts(goods));
        UiSteps.click(goods.getChildAt(0).findViewById(R.id.btn_buy));
        assertTrue(UiSteps.until(() -> Backend.toasts().contains("支付未完成")));
        assertFalse(Backend.toasts().contains("支付成功"));
        // The screen stays open after the unpaid purchase.
        assertFalse(vip.isFinishing());

        // membership as before once the tab is shown again
        UiSteps.tap(main, 0);
        UiSteps.tap(main, 4);
        View again = UiSteps.tabView(main);
        assertTrue(UiSteps.until(() -> member(again)));
    }

    @Test
    public void openModeListsItsOwnGoods() {
        MainActivity main = UiSteps.main(0);
        // Starts the goods screen from main in mode 0; its intent is then replayed to build it.
        OpenVipActivity.openActivity(main, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        OpenVipActivity vip = Robolectric.buildActivity(OpenVipActivity.class, next).setup().get();
        assertEquals("开通会员", UiSteps.text(vip.getWindow().getDecorView(), R.id.bar_title));
        RecyclerView goods = vip.findViewById(R.id.recycler);
        assertTrue(UiSteps.until(() -> goods.getChildCount() == 2));
        assertEquals(Arrays.asList("月卡会员", "30天，每天120分钟", "¥30.00", "购买", "季卡会员", "90天，每天120分钟", "¥80.00", "购买"),
                Backend.texts(goods));
    }
}
