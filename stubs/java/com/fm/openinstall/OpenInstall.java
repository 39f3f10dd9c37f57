// Stand-in for the OpenInstall SDK (com.fm.openinstall): the install channel comes from system
// property "stub.openinstall.channel" (default ""), data is ""; a wake-up is answered only for an
// intent that carries a link. Answers on the main thread.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    public static void init(Context context) {
    }

    public static void getInstall(AppInstallAdapter adapter) {
        AppData data = new AppData(System.getProperty("stub.openinstall.channel", ""), "");
        new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(data));
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        if (intent == null || intent.getData() == null) return;
        AppData data = new AppData(System.getProperty("stub.openinstall.channel", ""), "");
        new Handler(Looper.getMainLooper()).post(() -> adapter.onWakeUp(data));
    }
}
