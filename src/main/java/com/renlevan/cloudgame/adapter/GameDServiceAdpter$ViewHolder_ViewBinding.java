/*
 * Binds a GameDServiceAdpter.ViewHolder to its row layout: the constructor looks up four views by
 * id and casts them into the holder's fields, and unbind nulls all of them.
 */
package com.renlevan.cloudgame.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlevan.cloudgame.R;

public class GameDServiceAdpter$ViewHolder_ViewBinding implements Unbinder {
  private GameDServiceAdpter.ViewHolder target;

  @UiThread
  public GameDServiceAdpter$ViewHolder_ViewBinding(GameDServiceAdpter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so the row layout must keep these ids and view types.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
    target.btnGet = Utils.findRequiredViewAsType(source, R.id.btn_get, "field 'btnGet'", ImageView.class);
    target.lItem1 = Utils.findRequiredViewAsType(source, R.id.l_item1, "field 'lItem1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDServiceAdpter.ViewHolder target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvCoupons = null;
    target.btnGet = null;
    target.lItem1 = null;
  }
}
