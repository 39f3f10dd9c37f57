/*
 * Connects a NewsHomeAdapter.ViewHolder's title, time, tag and icon fields to views found by id in
 * an item view, and unbind sets them back to null. tag_news is looked up with findRequiredView and
 * kept as a plain View with no cast. The other three are cast to TextView or ImageView.
 */
package com.renlevan.cloudgame.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlevan.cloudgame.R;

public class NewsHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsHomeAdapter.ViewHolder target;

  @UiThread
  public NewsHomeAdapter$ViewHolder_ViewBinding(NewsHomeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tag_news = Utils.findRequiredView(source, R.id.tag_news, "field 'tag_news'");
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsHomeAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tag_news = null;
    target.iv = null;
  }
}
