/*
 * Exercises two screens reached from the mine tab of a logged-in MainActivity: the coupon list
 * with its take buttons, and the invitation screen with its friend list and share dialog. setUp
 * resets the backend, logs in and opens MainActivity on tab 4. open() waits for the logged-in
 * sections of that tab before clicking a row and hands back the captured intent, from which each
 * test builds the screen. Checks poll with UiSteps.until because list contents arrive from HTTP
 * answers on other threads.
 */
package com.renlevan.cloudgame;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.activity.mine.CouponsActivity;
import com.renlevan.cloudgame.activity.mine.InvitationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23 and 24, both reached from the mine tab: coupons (user_coupons, user_take_coupon) and invitation (user_friends). */
@RunWith(RobolectricTestRunner.class)
public class CouponsInvitationJobTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = Backend.host();
        UiSteps.login(server);
        main = UiSteps.main(4);
    }

    /** Taps a row of the mine tab once it shows the logged-in sections, and returns the screen it starts. */
    private Intent open(int id) {
        View mine = UiSteps.tabView(main);
        // Clicking before ll_inv_and_cou is visible would hit a hidden row, so the wait comes
        // first.
        assertTrue(UiSteps.until(() -> mine.findViewById(R.id.ll_inv_and_cou).getVisibility() == View.VISIBLE));
        UiSteps.click(mine.findViewById(id));
        return shadowOf(main).getNextStartedActivity();
    }

    private static TextView takeButton(RecyclerView list, int row) {
        // Looked up afresh on every call, because the list may rebind its rows after a take.
        return list.getChildAt(row).findViewById(R.id.btn_take);
    }

    @Test
    public void takeACoupon() {
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, open(R.id.ll_coupons)).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recycler);
        assertTrue(UiSteps.until(() -> list.getChildCount() == 3));
        // Row 0's visible texts in order: name, condition, and the untaken button label.
        assertEquals(Arrays.asList("5元代金券", "满30元可用", "领取"), Backend.texts(list.getChildAt(0)));
        UiSteps.click(takeButton(list, 0));
        assertTrue(UiSteps.until(() -> takeButton(list, 0).getText().toString().equals("已领取")));
        assertTrue(Backend.toasts().contains("领取成功"));
        // Taking row 0 leaves row 1 untaken, so each row keeps its own state.
        assertEquals("领取", takeButton(list, 1).getText().toString());

        // a second take of the same coupon before the list comes back: the server's message shows
        TextView second = takeButton(list, 1);
        second.performClick();
        second.performClick();
        assertTrue(UiSteps.until(() -> Backend.toasts().contains("已领取")));
        // Whatever the order of the two answers, the row must end up shown as taken.
        assertTrue(UiSteps.until(() -> takeButton(list, 1).getText().toString().equals("已领取")));
    }

    @Test
    public void friendsAndInvite() {
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class, open(R.id.ll_invitation)).setup().get();
        RecyclerView list = invitation.findViewById(R.id.recycler);
        assertTrue(UiSteps.until(() -> list.getChildCount() == 1));
        // Backend.texts over the whole list flattens every row's visible text, so this also proves
        // there is only the one friend row.
        assertEquals(Arrays.asList("小明", "2024-05-01"), Backend.texts(list));

        UiSteps.click(invitation.findViewById(R.id.btn_invite));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The copy action must close the dialog and put the invitation link on the clipboard. The
        // link is built from server.baseUrl(), which Backend also set as the app's host property.
        UiSteps.click(share.findViewById(R.id.copy));
        assertFalse(share.isShowing());
        ClipboardManager clip = (ClipboardManager) invitation.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.baseUrl() + "/pages/about.html", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(Backend.toasts().contains("复制成功"));
    }
}
