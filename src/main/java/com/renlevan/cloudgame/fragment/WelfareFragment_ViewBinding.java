/*
 * Wires the fragment's layout to its fields: the constructor looks up each view by resource id,
 * stores it in the fragment, and gives ten of them click listeners that all forward to the
 * fragment's single onClick. unbind reverses this by nulling those fields and removing the
 * listeners. It may run only once per binding, since it clears target and throws on a second call.
 * The constructor must run on the UI thread, after the layout in source has been inflated.
 */
package com.renlevan.cloudgame.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlevan.cloudgame.R;

public class WelfareFragment_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private WelfareFragment target;

  /**
   * Each of these fields keeps the view that received a listener, so unbind can detach it even
   * after the fragment's own field for that view has been nulled.
   */
  private View ivGoClickView;
  private View fDay1ClickView;
  private View fDay2ClickView;
  private View fDay3ClickView;
  private View fDay4ClickView;
  private View fDay5ClickView;
  private View fDay6ClickView;
  private View fDay7ClickView;
  private View tvRuleClickView;
  private View tvBtnGetClickView;

  /**
   * Throws if any id is missing from source or the found view is not the expected class, because
   * every lookup here goes through the required variants of Butterknife's Utils.
   */
  @UiThread
  public WelfareFragment_ViewBinding(final WelfareFragment target, View source) {
    this.target = target;

    View view;
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    // A view that needs both a field and a listener is found untyped first, so the same reference
    // can be cast into the fragment's field, kept in its click-view field and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_go, "field 'ivGo' and method 'onClick'");
    target.ivGo = Utils.castView(view, R.id.iv_go, "field 'ivGo'", ImageView.class);
    ivGoClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs on the
    // main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener passes the clicked view itself, so the fragment's one onClick must tell
        // the ten sources apart from that view.
        target.onClick(clicked);
      }
    });
    // Days 1 to 7 repeat one pattern: a TextView and an ImageView bound only as fields, plus a
    // FrameLayout that is bound and also clickable.
    target.tDay1 = Utils.findRequiredViewAsType(source, R.id.t_day_1, "field 'tDay1'", TextView.class);
    target.iDay1 = Utils.findRequiredViewAsType(source, R.id.i_day_1, "field 'iDay1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.f_day_1, "field 'fDay1' and method 'onClick'");
    target.fDay1 = Utils.castView(view, R.id.f_day_1, "field 'fDay1'", FrameLayout.class);
    fDay1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tDay2 = Utils.findRequiredViewAsType(source, R.id.t_day_2, "field 'tDay2'", TextView.class);
    target.iDay2 = Utils.findRequiredViewAsType(source, R.id.i_day_2, "field 'iDay2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.f_day_2, "field 'fDay2' and method 'onClick'");
    target.fDay2 = Utils.castView(view, R.id.f_day_2, "field 'fDay2'", FrameLayout.class);
    fDay2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tDay3 = Utils.findRequiredViewAsType(source, R.id.t_day_3, "field 'tDay3'", TextView.class);
    target.iDay3 = Utils.findRequiredViewAsType(source, R.id.i_day_3, "field 'iDay3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.f_day_3, "field 'fDay3' and method 'onClick'");
    target.fDay3 = Utils.castView(view, R.id.f_day_3, "field 'fDay3'", FrameLayout.class);
    fDay3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tDay4 = Utils.findRequiredViewAsType(source, R.id.t_day_4, "field 'tDay4'", TextView.class);
    target.iDay4 = Utils.findRequiredViewAsType(source, R.id.i_day_4, "field 'iDay4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.f_day_4, "field 'fDay4' and method 'onClick'");
    target.fDay4 = Utils.castView(view, R.id.f_day_4, "field 'fDay4'", FrameLayout.class);
    fDay4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tDay5 = Utils.findRequiredViewAsType(source, R.id.t_day_5, "field 'tDay5'", TextView.class);
    target.iDay5 = Utils.findRequiredViewAsType(source, R.id.i_day_5, "field 'iDay5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.f_day_5, "field 'fDay5' and method 'onClick'");
    target.fDay5 = Utils.castView(view, R.id.f_day_5, "field 'fDay5'", FrameLayout.class);
    fDay5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tDay6 = Utils.findRequiredViewAsType(source, R.id.t_day_6, "field 'tDay6'", TextView.class);
    target.iDay6 = Utils.findRequiredViewAsType(source, R.id.i_day_6, "field 'iDay6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.f_day_6, "field 'fDay6' and method 'onClick'");
    target.fDay6 = Utils.castView(view, R.id.f_day_6, "field 'fDay6'", FrameLayout.class);
    fDay6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tDay7 = Utils.findRequiredViewAsType(source, R.id.t_day_7, "field 'tDay7'", TextView.class);
    target.iDay7 = Utils.findRequiredViewAsType(source, R.id.i_day_7, "field 'iDay7'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.f_day_7, "field 'fDay7' and method 'onClick'");
    target.fDay7 = Utils.castView(view, R.id.f_day_7, "field 'fDay7'", FrameLayout.class);
    fDay7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tvTotal, tvTime and tvScore are display-only fields with no listener, unlike tvBtnGet below,
    // which is the last of the ten clickable views.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_get, "field 'tvBtnGet' and method 'onClick'");
    target.tvBtnGet = Utils.castView(view, R.id.tv_btn_get, "field 'tvBtnGet'", TextView.class);
    tvBtnGetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The two layouts are bound as fields only and get no listener.
    target.ads_layout = Utils.findRequiredViewAsType(source, R.id.ads_layout, "field 'ads_layout'", LinearLayout.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before clearing the field lets the rest of the method null the
    // fragment's views, while any later unbind call fails fast on the null check.
    WelfareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references into the view hierarchy this binding
    // looked up.
    target.barTitle = null;
    target.ivGo = null;
    target.tDay1 = null;
    target.iDay1 = null;
    target.fDay1 = null;
    target.tDay2 = null;
    target.iDay2 = null;
    target.fDay2 = null;
    target.tDay3 = null;
    target.iDay3 = null;
    target.fDay3 = null;
    target.tDay4 = null;
    target.iDay4 = null;
    target.fDay4 = null;
    target.tDay5 = null;
    target.iDay5 = null;
    target.fDay5 = null;
    target.tDay6 = null;
    target.iDay6 = null;
    target.fDay6 = null;
    target.tDay7 = null;
    target.iDay7 = null;
    target.fDay7 = null;
    target.tvRule = null;
    target.tvTotal = null;
    target.tvTime = null;
    target.tvScore = null;
    target.tvBtnGet = null;
    target.ads_layout = null;
    target.root_layout = null;

    // Removing each listener also drops the anonymous listener's captured reference to the
    // fragment; these fields are non-null here because the constructor either assigned all ten or
    // threw.
    ivGoClickView.setOnClickListener(null);
    ivGoClickView = null;
    fDay1ClickView.setOnClickListener(null);
    fDay1ClickView = null;
    fDay2ClickView.setOnClickListener(null);
    fDay2ClickView = null;
    fDay3ClickView.setOnClickListener(null);
    fDay3ClickView = null;
    fDay4ClickView.setOnClickListener(null);
    fDay4ClickView = null;
    fDay5ClickView.setOnClickListener(null);
    fDay5ClickView = null;
    fDay6ClickView.setOnClickListener(null);
    fDay6ClickView = null;
    fDay7ClickView.setOnClickListener(null);
    fDay7ClickView = null;
    tvRuleClickView.setOnClickListener(null);
    tvRuleClickView = null;
    tvBtnGetClickView.setOnClickListener(null);
    tvBtnGetClickView = null;
  }
}
