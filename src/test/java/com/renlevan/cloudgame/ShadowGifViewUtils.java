package com.renlevan.cloudgame;

import android.net.Uri;
import android.widget.ImageView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * android-gif-drawable decodes GIFs in an Android-only native library (libpl_droidsonroids_gif.so),
 * which cannot load on the JVM. This shadow makes GifImageView/GifImageButton fall back to plain
 * ImageView behaviour (as the library itself does for non-GIF resources).
 * Enabled in robolectric.properties: shadows=... and instrumentedPackages=pl.droidsonroids.gif
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }

    @Implementation
    protected static boolean setGifImageUri(ImageView imageView, Uri uri) {
        return false;
    }
}
