/*
 * Connects MainActivity's @BindView fields and its @OnClick handler to the views of the inflated
 * layout for Butterknife. The constructor looks up each id under a root view, casts it and writes
 * it into the activity's fields, then routes clicks on the two back-run buttons to
 * MainActivity.onClick. unbind reverses this by nulling every field and removing both listeners,
 * and it may run only once.
 */
package com.renlevan.cloudgame.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.view.FragmentTabHost;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewBackRunBtnDown;

  private View viewBackRunBtnPaly;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, views are searched under the window's decor view, so setContentView
    // must already have run, as it does in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must contain all of these views.
    target.tabContent = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'tabContent'", FrameLayout.class);
    target.backRunIv = Utils.findRequiredViewAsType(source, R.id.back_run_iv, "field 'backRunIv'", RoundedImageView.class);
    target.backRunName = Utils.findRequiredViewAsType(source, R.id.back_run_name, "field 'backRunName'", TextView.class);
    target.backRunTime = Utils.findRequiredViewAsType(source, R.id.back_run_time, "field 'backRunTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_run_btn_down, "field 'backRunBtnDown' and method 'onClick'");
    target.backRunBtnDown = Utils.castView(view, R.id.back_run_btn_down, "field 'backRunBtnDown'", TextView.class);
    // The button view is kept apart from the field so unbind can still remove its listener after
    // the field has been nulled.
    viewBackRunBtnDown = view;
    // Debounces clicks and forwards the clicked view, which MainActivity.onClick tells apart by
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_run_btn_paly, "field 'backRunBtnPaly' and method 'onClick'");
    target.backRunBtnPaly = Utils.castView(view, R.id.back_run_btn_paly, "field 'backRunBtnPaly'", TextView.class);
    viewBackRunBtnPaly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.backRunLayout = Utils.findRequiredViewAsType(source, R.id.back_run_layout, "field 'backRunLayout'", RelativeLayout.class);
    target.fragmentTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'fragmentTabHost'", FragmentTabHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabContent = null;
    target.backRunIv = null;
    target.backRunName = null;
    target.backRunTime = null;
    target.backRunBtnDown = null;
    target.backRunBtnPaly = null;
    target.backRunLayout = null;
    target.fragmentTabHost = null;

    viewBackRunBtnDown.setOnClickListener(null);
    viewBackRunBtnDown = null;
    viewBackRunBtnPaly.setOnClickListener(null);
    viewBackRunBtnPaly = null;
  }
}
