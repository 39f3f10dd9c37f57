/*
 * Wires a BannerGameAdapter.BannerViewHolder to its layout: the constructor looks up the b_iv view
 * in source and stores it in the holder's bIv field, and unbind reverses that. The holder is kept
 * in target so unbind can reach it later.
 */
package com.renlevan.cloudgame.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renlevan.cloudgame.R;

public class BannerGameAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private BannerGameAdapter.BannerViewHolder target;

  @UiThread
  public BannerGameAdapter$BannerViewHolder_ViewBinding(BannerGameAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    target.bIv = Utils.findRequiredViewAsType(source, R.id.b_iv, "field 'bIv'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerGameAdapter.BannerViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bIv = null;
  }
}
