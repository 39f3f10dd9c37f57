/*
 * Connects a MineGamesAdapter.ViewHolder to the views of its row. The constructor looks up sixteen
 * views in source by id, checks each against the expected class and assigns it to the matching
 * holder field, and unbind clears those fields again. The binding keeps its target only between
 * the two calls, so each instance can be unbound once.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.renlevan.cloudgame.R;

public class MineGamesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineGamesAdapter.ViewHolder target;

  @UiThread
  public MineGamesAdapter$ViewHolder_ViewBinding(MineGamesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted text names the field in that error. A layout change that drops or retypes one
    // of these views therefore fails here at construction, not later in onBindViewHolder.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", RoundedImageView.class);
    target.gift_iv = Utils.findRequiredViewAsType(source, R.id.gift_iv, "field 'gift_iv'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.btnPaly = Utils.findRequiredViewAsType(source, R.id.btn_paly, "field 'btnPaly'", TextView.class);
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btnDown'", TextView.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
    target.btnGet = Utils.findRequiredViewAsType(source, R.id.btn_get, "field 'btnGet'", TextView.class);
    target.lItem1 = Utils.findRequiredViewAsType(source, R.id.l_item1, "field 'lItem1'", LinearLayout.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.btnOut = Utils.findRequiredViewAsType(source, R.id.btn_out, "field 'btnOut'", TextView.class);
    target.lItem2 = Utils.findRequiredViewAsType(source, R.id.l_item2, "field 'lItem2'", LinearLayout.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.btnQus = Utils.findRequiredViewAsType(source, R.id.btn_qus, "field 'btnQus'", TextView.class);
    target.lItem3 = Utils.findRequiredViewAsType(source, R.id.l_item3, "field 'lItem3'", LinearLayout.class);
    target.showItem = Utils.findRequiredViewAsType(source, R.id.show_item, "field 'showItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineGamesAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than run again; the
    // nulling below then drops the holder's references to the row views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.gift_iv = null;
    target.tvName = null;
    target.btnPaly = null;
    target.btnDown = null;
    target.ivShow = null;
    target.tvCoupons = null;
    target.btnGet = null;
    target.lItem1 = null;
    target.tvSale = null;
    target.btnOut = null;
    target.lItem2 = null;
    target.tvGuide = null;
    target.btnQus = null;
    target.lItem3 = null;
    target.showItem = null;
  }
}
