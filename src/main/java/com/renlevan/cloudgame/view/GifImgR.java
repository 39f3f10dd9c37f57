package com.renlevan.cloudgame.view;

import android.content.Context;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifImageView;

/**
 * Image view for game covers; shows animated GIFs as well as still images.
 */
public class GifImgR extends GifImageView {

    public GifImgR(Context context) {
        super(context);
    }

    public GifImgR(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImgR(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
