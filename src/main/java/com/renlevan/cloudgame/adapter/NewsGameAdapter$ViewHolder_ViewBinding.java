/*
 * Connects the three view fields of a NewsGameAdapter.ViewHolder to views found by id in an item
 * view, and clears them again. The constructor fills the fields, and unbind nulls them.
 */
package com.renlevan.cloudgame.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.view.GifImgR;

public class NewsGameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsGameAdapter.ViewHolder target;

  @UiThread
  public NewsGameAdapter$ViewHolder_ViewBinding(NewsGameAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id in source and casts the view to the given class; the
    // quoted field name is the label used if the view is missing or of the wrong type.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", GifImgR.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsGameAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.name = null;
    target.btn = null;
  }
}
