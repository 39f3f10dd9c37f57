/*
 * File helpers built on the application context: they map a URL to its download file, delete such
 * files, and write a bitmap as a size-bounded JPEG into the cache dir.
 */
package com.renlevan.cloudgame.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    // the app's download file for a url: <external files dir or files dir>/download/<last path segment>
    public static File getFileName(String url) {
        Context app = com.blankj.utilcode.util.Utils.getApp();
        File dir = app.getExternalFilesDir(null);
        dir = new File(dir != null ? dir : app.getFilesDir(), "download");
        // Creates the folder on every call; the returned File itself may not exist.
        dir.mkdirs();
        return new File(dir, url.substring(url.lastIndexOf('/') + 1));
    }

    public static void deleteFile(String url) {
        getFileName(url).delete();
    }

    public static void deleteByPath(String path) {
        new File(path).delete();
    }

    // JPEG in the cache dir, quality lowered until it is under about 200 KB
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Steps quality 100, 90, ..., 10 while over 204800 bytes; at 10 it stops even if still
        // larger.
        while (out.size() > 200 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(com.blankj.utilcode.util.Utils.getApp().getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
