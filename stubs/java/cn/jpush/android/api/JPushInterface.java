// Stand-in for the JPush SDK's JPushInterface (cn.jpush.android): keeps the alias in the app's
// preferences ("jpush_stub"); getAlias reads it back. No push is received.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }

    public static String getAlias(Context context) {
        return context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE).getString("alias", null);
    }
}
