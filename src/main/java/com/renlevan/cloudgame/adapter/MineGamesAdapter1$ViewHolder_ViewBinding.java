/*
 * Binds the six view fields of a MineGamesAdapter1.ViewHolder to their views in an inflated item
 * layout, and clears them again on unbind. The constructor must run first, and unbind may run only
 * once, since it nulls target and throws on a second call.
 */
package com.renlevan.cloudgame.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renlevan.cloudgame.R;

public class MineGamesAdapter1$ViewHolder_ViewBinding implements Unbinder {
  private MineGamesAdapter1.ViewHolder target;

  @UiThread
  public MineGamesAdapter1$ViewHolder_ViewBinding(MineGamesAdapter1.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and names the field in the message.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", RoundedImageView.class);
    target.gift_iv = Utils.findRequiredViewAsType(source, R.id.gift_iv, "field 'gift_iv'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIntr = Utils.findRequiredViewAsType(source, R.id.tv_intr, "field 'tvIntr'", TextView.class);
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btnDown'", TextView.class);
    target.btnPaly = Utils.findRequiredViewAsType(source, R.id.btn_paly, "field 'btnPaly'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineGamesAdapter1.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.iv = null;
    target.gift_iv = null;
    target.tvName = null;
    target.tvIntr = null;
    target.btnDown = null;
    target.btnPaly = null;
  }
}
