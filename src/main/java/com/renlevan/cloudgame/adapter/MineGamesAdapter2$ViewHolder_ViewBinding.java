/*
 * Binds and releases the six view fields of a MineGamesAdapter2.ViewHolder. The constructor looks
 * up each view by id inside the source view and casts it to the field's type. unbind drops the
 * reference to the holder and nulls every field, so each binding can be undone only once.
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

public class MineGamesAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private MineGamesAdapter2.ViewHolder target;

  @UiThread
  public MineGamesAdapter2$ViewHolder_ViewBinding(MineGamesAdapter2.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field if the id is missing from source or the
    // view has another type; the string argument is only used in that message.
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
    MineGamesAdapter2.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.gift_iv = null;
    target.tvName = null;
    target.tvIntr = null;
    target.btnDown = null;
    target.btnPaly = null;
  }
}
