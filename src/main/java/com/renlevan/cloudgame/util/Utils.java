/*
 * Small app helpers: the installed version name, starting the system package installer on a file,
 * and mapping a point between two views' coordinates.
 */
package com.renlevan.cloudgame.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;

import java.io.File;

public class Utils {

    public static String appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string, not null.
            return "";
        }
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // Needed to start an activity from a context that may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // a point in from's coordinates, given in to's coordinates
    public static Point convertViewCoordinate_down(Point pt, View from, View to) {
        int[] fromLocation = new int[2];
        int[] toLocation = new int[2];
        from.getLocationOnScreen(fromLocation);
        to.getLocationOnScreen(toLocation);
        // E.g. pt (10,20), from at (100,300) and to at (40,50) on screen gives (70,270).
        return new Point(pt.x + fromLocation[0] - toLocation[0], pt.y + fromLocation[1] - toLocation[1]);
    }
}
