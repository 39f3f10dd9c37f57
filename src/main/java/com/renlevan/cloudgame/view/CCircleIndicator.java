/*
 * Adds nothing to the banner library's CircleIndicator; its three constructors pass straight
 * through, so it can be made in code, as GameListFragment does, or from XML.
 */
package com.renlevan.cloudgame.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.indicator.CircleIndicator;

/**
 * Round-dot page indicator for the banners.
 */
public class CCircleIndicator extends CircleIndicator {

    public CCircleIndicator(Context context) {
        super(context);
    }

    public CCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
