/*
 * Binds the settings screen's back button, title, version label and logout button into
 * SettingActivity. Taps on six views (back, logout, user agreement, privacy policy, about and
 * update) go to its onViewClicked with the tapped view. Each clickable view is held in its own
 * field so unbind can remove its listener. Unbind also nulls the four bound fields and throws if
 * called twice. The one-argument form searches the window's decor view, so the content view must
 * be set first.
 */
package com.renlevan.cloudgame.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlevan.cloudgame.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * One field per clickable view, each read only by unbind to detach its listener.
   */
  private View view7f0a006d;

  private View view7f0a001a;

  private View view7f0a0097;

  private View view7f0a01f7;

  private View view7f0a030e;

  private View view7f0a0061;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description strings appear in the exception thrown when a required view is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    view7f0a006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.tvV = Utils.findRequiredViewAsType(source, R.id.tv_v, "field 'tvV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btn_exit' and method 'onViewClicked'");
    target.btn_exit = Utils.castView(view, R.id.btn_exit, "field 'btn_exit'", TextView.class);
    view7f0a0097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only for clicks get no activity field, just a listener.
    view = Utils.findRequiredView(source, R.id.user_protocol, "method 'onViewClicked'");
    view7f0a030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_protocol, "method 'onViewClicked'");
    view7f0a01f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'onViewClicked'");
    view7f0a001a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_updata, "method 'onViewClicked'");
    view7f0a0061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a second unbind throw above instead of clearing again.
    this.target = null;

    target.backBtn = null;
    target.barTitle = null;
    target.tvV = null;
    target.btn_exit = null;

    view7f0a006d.setOnClickListener(null);
    view7f0a006d = null;
    view7f0a0097.setOnClickListener(null);
    view7f0a0097 = null;
    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
    view7f0a01f7.setOnClickListener(null);
    view7f0a01f7 = null;
    view7f0a001a.setOnClickListener(null);
    view7f0a001a = null;
    view7f0a0061.setOnClickListener(null);
    view7f0a0061 = null;
  }
}
