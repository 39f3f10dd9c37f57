/*
 * Thin Glide wrappers: each starts a load of url into iv tied to the context's lifecycle,
 * differing only in decode format and placeholder or error images.
 */
package com.renlevan.cloudgame.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

public class GlideUtils {

    public static void loadImageView(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).into(iv);
    }

    public static void loadImageView8888(Context context, String url, int placeholder, ImageView iv) {
        // Asks for 32-bit ARGB decoding and shows placeholder until the image arrives.
        Glide.with(context).load(url).format(DecodeFormat.PREFER_ARGB_8888).placeholder(placeholder).into(iv);
    }

    public static void loadBigImageView(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).format(DecodeFormat.PREFER_ARGB_8888).into(iv);
    }

    public static void loadImageViewLoading(Context context, String url, ImageView iv, int placeholder, int error) {
        // error is shown if the load fails.
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(iv);
    }
}
