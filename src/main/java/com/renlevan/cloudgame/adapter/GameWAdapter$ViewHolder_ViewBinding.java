/*
 * Connects a GameWAdapter.ViewHolder to its item view. The constructor looks up four views by id
 * and stores them in the holder's fields. unbind later clears those fields and the binding's own
 * reference to the holder, and it can succeed only once.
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

public class GameWAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameWAdapter.ViewHolder target;

  @UiThread
  public GameWAdapter$ViewHolder_ViewBinding(GameWAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails with an exception that names the field if the id is missing or
    // the view has another type.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", RoundedImageView.class);
    target.gift_iv = Utils.findRequiredViewAsType(source, R.id.gift_iv, "field 'gift_iv'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameWAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.gift_iv = null;
    target.name = null;
    target.btn = null;
  }
}
