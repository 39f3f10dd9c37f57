/*
 * Binds and releases the seven views of one GameHomeAdapter.ViewHolder. The constructor looks each
 * required view up by id in the item's root view, casts it to the field's type and stores it on
 * the holder. unbind clears those fields again. The target reference is kept only so that unbind
 * can reach the holder, and a binding can be released just once.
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
import com.renlevan.cloudgame.view.GifImgR;
import com.renlevan.cloudgame.view.ListVideoPlayer;

public class GameHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameHomeAdapter.ViewHolder target;

  @UiThread
  public GameHomeAdapter$ViewHolder_ViewBinding(GameHomeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message when the id is missing or the
    // view has another type, so the layout and the field types must stay in step.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", RoundedImageView.class);
    target.gift_iv = Utils.findRequiredViewAsType(source, R.id.gift_iv, "field 'gift_iv'", RoundedImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", GifImgR.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIntr = Utils.findRequiredViewAsType(source, R.id.tv_intr, "field 'tvIntr'", TextView.class);
    target.btn_play = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btn_play'", TextView.class);
    target.detail_player = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detail_player'", ListVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHomeAdapter.ViewHolder target = this.target;
    // A second unbind call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.gift_iv = null;
    target.iv_bg = null;
    target.tvName = null;
    target.tvIntr = null;
    target.btn_play = null;
    target.detail_player = null;
  }
}
