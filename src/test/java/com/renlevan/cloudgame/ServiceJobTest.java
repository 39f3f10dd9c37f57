/*
 * Tests MainActivity's service tab, tab index 3. It waits for three rows and checks their title
 * and subtitle texts. The web rows must start HtmlActivity with "url" and "title" extras, and the
 * chat row must start an ACTION_VIEW intent whose data is Constants.TOQQURL followed by an id.
 * With activity resolution checked and nothing able to handle that link, tapping chat starts
 * nothing and shows a toast instead.
 */
package com.renlevan.cloudgame;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.renlevan.cloudgame.activity.HtmlActivity;
import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.base.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: the service tab's service_index entries plus "问题帮助", each opening a page or a QQ chat. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobTest {
    @Test
    public void entriesOpenWebPagesOrQqChat() {
        StubServer server = Backend.host();
        MainActivity main = UiSteps.main(3);
        RecyclerView list = UiSteps.tabView(main).findViewById(R.id.recycler_view);
        assertTrue(UiSteps.until(() -> list.getChildCount() == 3));
        // Texts are read row by row as title then subtitle, so six strings make three rows.
        assertEquals(Arrays.asList("在线客服", "工作日 9:00-18:00", "用户协议", "使用本应用的约定", "问题帮助", "常见问题，都能在这里找到的"),
                Backend.texts(list));

        list.getChildAt(1).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        // The agreement link is built from the stub server's base URL.
        assertEquals(server.baseUrl() + "/pages/agreement.html", page.getStringExtra("url"));
        assertEquals("用户协议", page.getStringExtra("title"));
        list.getChildAt(2).performClick();
        page = shadowOf(main).getNextStartedActivity();
        // The help row is added by the app, not served, and uses the fixed help URL.
        assertEquals(Constants.settings_help, page.getStringExtra("url"));
        assertEquals("问题帮助", page.getStringExtra("title"));

        list.getChildAt(0).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The row's chat id "10001" is appended to the QQ chat prefix.
        assertEquals(Uri.parse(Constants.TOQQURL + "10001"), chat.getData());

        // without QQ nothing can take the chat
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Emptying the queue makes the null below reflect only the next tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the tab host started before
        }
        list.getChildAt(0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(Backend.toasts().contains("请先安装QQ"));
    }
}
