/*
 * Resolves a Uri to a readable file path for callers that need a File, falling back step by step;
 * the result is a path string, or null when the copy fails.
 */
package com.renlevan.cloudgame.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriTofilePath {

    // file: uri -> its path; content: uri -> the MediaStore DATA column, else a copy in the cache dir
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            try {
                // -1 when the provider has no DATA column; that, or a null value, falls through to
                // the copy.
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column >= 0 && cursor.moveToFirst() && cursor.getString(column) != null) {
                    return cursor.getString(column);
                }
            } finally {
                // Closes the cursor on every exit, the return above included.
                cursor.close();
            }
        }
        // A new name per call, so earlier copies are not overwritten.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // A failed copy returns null, so callers must check.
            return null;
        }
        return file.getPath();
    }
}
