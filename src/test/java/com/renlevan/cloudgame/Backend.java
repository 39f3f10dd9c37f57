package com.renlevan.cloudgame;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renlevan.cloudgame.downfile.DownloadService;
import com.renlevan.cloudgame.downfile.UpDataApkService;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in backend once, points the app's host setting at it, and runs the main looper. */
public final class Backend {
    private static StubServer server;
    private static volatile String failing;

    private Backend() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("cloudgame.host", server.baseUrl());
        }
        return server;
    }

    /**
     * Does the host's part for this test's application: the backend runs from its seed data, and bindService reaches
     * the app's real services (Robolectric binds nothing by itself).
     */
    public static StubServer host() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> type : Arrays.asList(UpDataApkService.class, DownloadService.class)) {
            Intent intent = new Intent(app, type);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, type), Robolectric.setupService(type).onBind(intent));
        }
        server().reset();
        enableButterKnifeClicks();
        return server;
    }

    /**
     * ButterKnife ignores clicks until a runnable it posts after each click has run; a test that ends before its
     * looper runs again would leave every later ButterKnife click in this JVM ignored.
     */
    private static void enableButterKnifeClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * From here on in this test, requests whose path ends with the text fail as when the network is down (null: none
     * fail); the app's own client, cookies included, serves the rest.
     */
    public static void failRequests(String pathEnd) {
        failing = pathEnd;
        try {
            java.lang.reflect.Field field = OkHttpUtils.class.getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(OkHttpUtils.getInstance());
            OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
                String f = failing;
                if (f != null && chain.request().url().encodedPath().endsWith(f)) {
                    throw new IOException("network down");
                }
                return chain.proceed(chain.request());
            }).build());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Runs the main looper, its clock included, for the given time. */
    public static void settle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The text of the latest toast (utilcode's toasts carry their own view), or null. */
    public static String toast() {
        ShadowLooper.idleMainLooper();
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        TextView message = t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast reads the text. */
    public static boolean toastIs(String text) {
        return await(() -> text.equals(toast()));
    }

    /** The texts of every toast shown so far. */
    public static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View v = t.getView();
            out.add(v == null ? "" : ((TextView) v.findViewById(android.R.id.message)).getText().toString());
        }
        return out;
    }

    /** The texts of every shown TextView below the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
