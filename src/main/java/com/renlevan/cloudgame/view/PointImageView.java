/*
 * A plain ImageView subclass: the three standard View constructors pass straight through, and the
 * lint suppression silences the advice to extend the AppCompat image view instead.
 */
package com.renlevan.cloudgame.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view base of the floating menu button.
 */
@SuppressLint("AppCompatCustomView")
public class PointImageView extends ImageView {

    public PointImageView(Context context) {
        super(context);
    }

    public PointImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PointImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
