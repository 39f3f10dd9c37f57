package com.renlevan.cloudgame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.activity.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the login tests share: open the login screen as the app does, type, tap. */
final class Logins {
    private Logins() {
    }

    /** The login screen as a logged-out tap on the 消息 tab opens it (BaseActivity.isLoginOpen()). */
    static LoginActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getFragmentTabHost().getTabWidget().getChildAt(2).performClick();
        Intent next = started(main, LoginActivity.class);
        assertNotNull(next);
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /** The intent of the activity of this class that was started, or null (others, e.g. permission requests, skipped). */
    static Intent started(Activity from, Class<? extends Activity> cls) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Types the phone and taps 下一步; true once the code field shows (SMS sent). */
    static boolean requestSms(Activity a, String phone) {
        type(a, R.id.et_phone, phone);
        tap(a, R.id.btn_login);
        return Backend.await(() -> a.findViewById(R.id.ll_etcode).getVisibility() == View.VISIBLE);
    }

    /** Types the code and taps the login button; true once the screen finishes. */
    static boolean enterCode(Activity a, String code) {
        type(a, R.id.et_code, code);
        tap(a, R.id.btn_login);
        return Backend.await(a::isFinishing);
    }
}
