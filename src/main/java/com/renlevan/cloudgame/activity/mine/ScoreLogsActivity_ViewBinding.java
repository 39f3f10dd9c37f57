/*
 * Binds the score-log screen's back button, tab strip and pager into the activity's fields, and
 * sends back-button taps to the activity's onClick. The one-argument constructor looks views up
 * under the window's decor view, so it must run after the content view is set. Unbind reverses
 * both steps and may run only once.
 */
package com.renlevan.cloudgame.activity.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.renlevan.cloudgame.R;

public class ScoreLogsActivity_ViewBinding implements Unbinder {
  private ScoreLogsActivity target;

  /**
   * Kept only so unbind can remove the back button's click listener.
   */
  private View view7f0a006d;

  @UiThread
  public ScoreLogsActivity_ViewBinding(ScoreLogsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreLogsActivity_ViewBinding(final ScoreLogsActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the layout lacks this required
    // view.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    view7f0a006d = view;
    // DebouncingOnClickListener lets only one tap through in a rapid burst, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreLogsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast with the exception above.
    this.target = null;

    target.backBtn = null;
    target.tablayout = null;
    target.viewPager = null;

    view7f0a006d.setOnClickListener(null);
    view7f0a006d = null;
  }
}
