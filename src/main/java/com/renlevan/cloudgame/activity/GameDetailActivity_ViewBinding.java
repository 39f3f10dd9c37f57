/*
 * Wires a GameDetailActivity's layout into the activity's view fields and sends clicks on four of
 * them (download, play, back and the bar image) to the activity's single onClick. The constructor
 * looks up each view by id under the given root and assigns it to the matching field. Views that
 * take clicks are also kept in this class's own fields, so that unbind can detach their listeners.
 * unbind clears the activity's fields, removes those listeners and drops the target, so it can
 * succeed only once per binding.
 */
package com.renlevan.cloudgame.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.view.DetailVideoPlayer;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GameDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private GameDetailActivity target;

  /**
   * This field and the three below hold the views given click listeners, so unbind can remove
   * those listeners without looking the views up again.
   */
  private View btnDownView;

  private View btnPalyView;

  private View backBtnView;

  private View barImageView;

  @UiThread
  public GameDetailActivity_ViewBinding(GameDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameDetailActivity_ViewBinding(final GameDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method being bound and is used only in the error
    // raised when no view with this id exists.
    view = Utils.findRequiredView(source, R.id.btn_down, "field 'btnDown' and method 'onClick'");
    target.btnDown = Utils.castView(view, R.id.btn_down, "field 'btnDown'", TextView.class);
    btnDownView = view;
    // Butter Knife's debouncing listener drops further clicks until it re-enables itself on the
    // main thread, so a quick double tap reaches onClick once; all four clickable views share the
    // same activity onClick and must tell each other apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_paly, "field 'btnPaly' and method 'onClick'");
    target.btnPaly = Utils.castView(view, R.id.btn_paly, "field 'btnPaly'", TextView.class);
    btnPalyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are bound in one step that finds the view and casts it to the
    // field's type.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPf = Utils.findRequiredViewAsType(source, R.id.tv_pf, "field 'tvPf'", TextView.class);
    target.iamgesbanner = Utils.findRequiredViewAsType(source, R.id.iamge_banner, "field 'iamgesbanner'", Banner.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvInstruction = Utils.findRequiredViewAsType(source, R.id.tv_instruction, "field 'tvInstruction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.barImage, "field 'barImage' and method 'onClick'");
    target.barImage = Utils.castView(view, R.id.barImage, "field 'barImage'", ImageView.class);
    barImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.barMore = Utils.findRequiredViewAsType(source, R.id.bar_more, "field 'barMore'", TextView.class);
    target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundedImageView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", RelativeLayout.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.btn_down_layout = Utils.findRequiredViewAsType(source, R.id.btn_down_layout, "field 'btn_down_layout'", LinearLayout.class);
    target.service_recycler = Utils.findRequiredViewAsType(source, R.id.service_recycler, "field 'service_recycler'", RecyclerView.class);
    target.detail_player = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detail_player'", DetailVideoPlayer.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding the view tree through these
    // references after unbinding.
    target.btnDown = null;
    target.btnPaly = null;
    target.iv_bg = null;
    target.tvName = null;
    target.tvType = null;
    target.tvPf = null;
    target.iamgesbanner = null;
    target.tvHint = null;
    target.tvInstruction = null;
    target.backBtn = null;
    target.barImage = null;
    target.barMore = null;
    target.bar_title = null;
    target.ivIcon = null;
    target.bar = null;
    target.tagFlowLayout = null;
    target.btn_down_layout = null;
    target.service_recycler = null;
    target.detail_player = null;
    target.scrollView = null;

    // Removing each listener releases the anonymous listener, which holds a reference to the
    // activity, before the stored view reference is dropped.
    btnDownView.setOnClickListener(null);
    btnDownView = null;
    btnPalyView.setOnClickListener(null);
    btnPalyView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    barImageView.setOnClickListener(null);
    barImageView = null;
  }
}
