package com.renlevan.cloudgame;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.base.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the user-page tests: log in, call the backend directly for setup, read started screens. */
final class Steps {
    private Steps() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String login(String token) {
        Prefs.putString(Constants.APPTOKEN, token);
        return token;
    }

    /** A GET to the stand-in backend as setup (e.g. sign_report, haima_config, jiguan_login); answers the body. */
    static String api(String name, String query) {
        try (InputStream in = new URL(Constants.HOST + "/api/" + name + "?" + query).openStream()) {
            return new String(in.readAllBytes(), UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers a new phone through one-click login (no VIP, no play time) and answers its AppToken. */
    static String newUser(String phone) {
        String r = api("jiguan_login", "token=jv:" + phone);
        return r.replaceAll("(?s).*\"appToken\":\"([^\"]+)\".*", "$1");
    }

    /** Waits for the next started activity that matches, dropping the others before it; null if none. */
    static Intent started(Predicate<Intent> p) {
        Intent[] hit = new Intent[1];
        Backend.await(() -> {
            Intent i;
            while (hit[0] == null && (i = shadowOf(app()).getNextStartedActivity()) != null) {
                if (p.test(i)) {
                    hit[0] = i;
                }
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    static Intent started(Class<?> screen) {
        return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()));
    }

    /** MainActivity as the splash opens it, switched to the 我的 tab by a tap, once the tab has loaded. */
    static ActivityController<MainActivity> mineTab(String expectedName) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class)).setup();
        c.get().getFragmentTabHost().getTabWidget().getChildAt(4).performClick();
        Backend.await(() -> expectedName.equals(text(c.get().findViewById(R.id.user_name))));
        return c;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The row view at the position, laying the list out first. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A play tap that fails on the network, then one the server refuses (a login it no longer knows): each frees the button with its message. */
    static void failedPlayFreesTheButton(View play) {
        Backend.failRequests("haima_config");
        play.performClick();
        assertTrue(Backend.toastIs("无网络连接"));
        assertTrue(play.isEnabled());
        Backend.failRequests(null);
        Steps.login("expired");
        play.performClick();
        assertTrue(Backend.toastIs("请先登录"));
        assertTrue(play.isEnabled());
    }
}
