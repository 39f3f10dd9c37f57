/*
 * Connects the views of a game row to the fields of GameHAdapter.ViewHolder: the constructor finds
 * each view by id in the row and casts it, and unbind later sets those fields back to null.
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

public class GameHAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameHAdapter.ViewHolder target;

  @UiThread
  public GameHAdapter$ViewHolder_ViewBinding(GameHAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw, with the quoted field name in the
    // message.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", RoundedImageView.class);
    target.gift_iv = Utils.findRequiredViewAsType(source, R.id.gift_iv, "field 'gift_iv'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIntr = Utils.findRequiredViewAsType(source, R.id.tv_intr, "field 'tvIntr'", TextView.class);
    target.btn_p = Utils.findRequiredViewAsType(source, R.id.btn_p, "field 'btn_p'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHAdapter.ViewHolder target = this.target;
    // Because target is cleared here, unbind works only once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.gift_iv = null;
    target.tvName = null;
    target.tvIntr = null;
    target.btn_p = null;
  }
}
