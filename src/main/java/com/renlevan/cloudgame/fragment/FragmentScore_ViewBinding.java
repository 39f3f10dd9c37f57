/*
 * Connects FragmentScore's three bound view fields to the views with matching ids inside the given
 * root, and later clears them. The constructor looks up each id in the source view and checks its
 * type. unbind nulls those fields and drops its own reference to the fragment, so calling unbind a
 * second time throws.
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

public class FragmentScore_ViewBinding implements Unbinder {
  private FragmentScore target;

  @UiThread
  public FragmentScore_ViewBinding(FragmentScore target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", RelativeLayout.class);
    target.refreshview = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'refreshview'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentScore target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.layout_empty = null;
    target.refreshview = null;
  }
}
