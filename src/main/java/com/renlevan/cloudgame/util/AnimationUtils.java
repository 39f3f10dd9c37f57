/*
 * Expands or collapses a view in 200 ms: both public methods call animate, which steps the layout
 * height from one value to another while fading alpha, then restores the original height setting
 * and applies the final visibility.
 */
package com.renlevan.cloudgame.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class AnimationUtils {
    private static final int DURATION = 200;

    // shows the view, growing its height from 0 and fading it in
    public static void visibleAnimator(final View view) {
        // Measures at the parent's exact width and a free height to get the natural height, which
        // getHeight cannot give for a view that is GONE; the parent must already have a width.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        animate(view, 0, view.getMeasuredHeight(), View.VISIBLE);
    }

    // hides the view, shrinking its height to 0 and fading it out
    public static void invisibleAnimator(final View view) {
        animate(view, view.getHeight(), 0, View.GONE);
    }

    private static void animate(final View view, int from, int to, final int visibility) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The original height, often WRAP_CONTENT, comes back at the end so later layouts are not
        // pinned to the last animated value.
        final int height = lp.height;
        lp.height = from;
        // Visible first, even when hiding, so the shrink can be seen.
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.height = (int) animation.getAnimatedValue();
                float fraction = animation.getAnimatedFraction();
                // E.g. at fraction 0.25, alpha is 0.25 when showing and 0.75 when hiding.
                view.setAlpha(visibility == View.VISIBLE ? fraction : 1 - fraction);
                view.setLayoutParams(lp);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lp.height = height;
                view.setLayoutParams(lp);
                view.setAlpha(1f);
                view.setVisibility(visibility);
            }
        });
        animator.start();
    }
}
