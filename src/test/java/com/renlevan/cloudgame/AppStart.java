package com.renlevan.cloudgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.view.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part of launching the app. It starts the stand-in backend, opens the
 * manifest's launcher activity as Android would (Robolectric creates BaseApplication first), lets
 * the splash pass to MainActivity and prints what each tab shows. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        System.out.println("[start] stand-in backend at " + Backend.host().baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity welcome = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("[start] " + launcher.getSimpleName() + ": " + Backend.texts(welcome.getWindow().getDecorView()));
        Backend.await(() -> {
            Backend.settle(100);
            return shadowOf(welcome).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.out.println("[start] splash passed to " + next.getComponent().getShortClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        FragmentTabHost tabs = main.getFragmentTabHost();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what MainActivity started on its own (the permission request) is done with
        }
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            tabs.getTabWidget().getChildAt(i).performClick();
            Backend.settle(1500);
            Intent opened = shadowOf(main).getNextStartedActivity();
            System.out.println("[start] tap tab " + i + ": " + (tabs.getCurrentTab() == i
                    ? tabs.getCurrentTabTag() + " shows " + Backend.texts(main.findViewById(R.id.tab_content))
                    : "opens " + opened.getComponent().getShortClassName()));
        }
    }
}
