package com.renlevan.cloudgame;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.base.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;


/** Steps shared by the welfare, message, service and mine job tests. */
final class UiSteps {
    private UiSteps() {
    }

    /** Logs the seeded account in, as a finished login leaves it. */
    static void login(StubServer server) {
        Prefs.putString(Constants.APPTOKEN, server.tokenOf("13800138000"));
    }

    /** MainActivity as the splash opens it, with the given tab tapped in its tab widget. */
    static MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        tap(main, tab);
        return main;
    }

    static void tap(MainActivity main, int tab) {
        main.getFragmentTabHost().getTabWidget().getChildAt(tab).performClick();
        Backend.settle(100);
    }

    /** The shown tab's fragment view. */
    static View tabView(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(main.getFragmentTabHost().getCurrentTabTag()).getView();
    }

    /** Runs the looper and its clock until the condition holds (10 s max). */
    static boolean until(BooleanSupplier condition) {
        return Backend.await(() -> {
            Backend.settle(50);
            return condition.getAsBoolean();
        });
    }

    /** A tap as the user makes it; the looper runs after it (ButterKnife ignores a second tap in the same frame). */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger drag upwards on a list at its end, which asks a SmartRefreshLayout for the next page. */
    static void pullUp(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() - 5;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
        Backend.settle(100);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
