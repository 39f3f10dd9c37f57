/*
 * Binds SeekActivity's annotated fields to views looked up by ID inside a source view, and routes
 * clicks on btn_kf to the activity's no-argument onClick through a debouncing listener. Binding
 * happens entirely in the constructor. unbind nulls every bound field, detaches the click listener
 * and clears the target, so a second unbind call throws.
 */
package com.renlevan.cloudgame.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.renlevan.cloudgame.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SeekActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. Its null state is how a repeated unbind is
   * detected.
   */
  private SeekActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View btnKfView;

  /**
   * With no source view given, the window's decor view is used, so the whole activity layout is
   * searched.
   */
  @UiThread
  public SeekActivity_ViewBinding(SeekActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeekActivity_ViewBinding(final SeekActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing or the view has a different type. The quoted field
    // name goes into the message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.seekEdit = Utils.findRequiredViewAsType(source, R.id.seek_edit, "field 'seekEdit'", EditText.class);
    target.seekBtn = Utils.findRequiredViewAsType(source, R.id.seek_btn, "field 'seekBtn'", ImageView.class);
    target.seekBarLl = Utils.findRequiredViewAsType(source, R.id.seek_bar_ll, "field 'seekBarLl'", LinearLayout.class);
    target.labelLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'labelLayout'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.historyTitle = Utils.findRequiredViewAsType(source, R.id.history_title, "field 'historyTitle'", TextView.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", RelativeLayout.class);
    target.historyTagiv = Utils.findRequiredViewAsType(source, R.id.history_tagiv, "field 'historyTagiv'", ImageView.class);
    target.historyFlowlayout = Utils.findRequiredViewAsType(source, R.id.history_flowlayout, "field 'historyFlowlayout'", TagFlowLayout.class);
    target.rl_his_layout = Utils.findRequiredViewAsType(source, R.id.rl_his_layout, "field 'rl_his_layout'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    target.refreshview = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'refreshview'", SmartRefreshLayout.class);
    target.recyclerView_ad = Utils.findRequiredViewAsType(source, R.id.recyclerView_ad, "field 'recyclerView_ad'", RecyclerView.class);
    // btn_kf is the only view bound to a method rather than a field, and it has no matching field
    // in the activity.
    view = Utils.findRequiredView(source, R.id.btn_kf, "method 'onClick'");
    btnKfView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap opens the help page
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeekActivity target = this.target;
    // Guards against unbinding twice, because target is nulled below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.seekEdit = null;
    target.seekBtn = null;
    target.seekBarLl = null;
    target.labelLayout = null;
    target.banner = null;
    target.historyTitle = null;
    target.layout_empty = null;
    target.historyTagiv = null;
    target.historyFlowlayout = null;
    target.rl_his_layout = null;
    target.listView = null;
    target.refreshview = null;
    target.recyclerView_ad = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    btnKfView.setOnClickListener(null);
    btnKfView = null;
  }
}
