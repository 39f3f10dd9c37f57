/*
 * ButterKnife binder for FragmentGift: it fills the recycler, layout_empty and refreshview fields
 * from the inflated view and clears them on unbind. findRequiredViewAsType throws an exception
 * naming the field if an id is missing or has the wrong view type, so binding fails right away
 * instead of leaving a null field.
 */
package com.renlevan.cloudgame.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renlevan.cloudgame.R;

public class FragmentGift_ViewBinding implements Unbinder {
  private FragmentGift target;

  @UiThread
  public FragmentGift_ViewBinding(FragmentGift target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", RelativeLayout.class);
    target.refreshview = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'refreshview'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGift target = this.target;
    // target is cleared by the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.layout_empty = null;
    target.refreshview = null;
  }
}
