/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required view by id,
 * stores it in the fragment's field, and gives each clickable id a listener that forwards to
 * onViewClicked. Each clickable view is also kept in a private field, so unbind can detach its
 * listener later. unbind is the counterpart and may run only once: it nulls the fragment's view
 * fields and removes every listener. The constructor must run before the fragment reads any bound
 * field.
 */
package com.renlevan.cloudgame.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renlevan.cloudgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private MineFragment target;

  /**
   * One field per click target, ten in all, kept only so unbind can remove their listeners.
   */
  private View flVipLayoutView;
  private View btnOpenvipView;
  private View ivGoView;
  private View userLayoutView;
  private View latelyPlayView;
  private View settingLayoutView;
  private View serviceLayoutView;
  private View whyPlayLayoutView;
  private View llInvitationView;
  private View llCouponsView;

  /**
   * Must run on the main thread. A required id missing from source makes the lookup throw, and the
   * quoted description names the field or method in the message.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Looks up and casts in one call; a view of another class fails here instead of at first use.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", CircleImageView.class);
    target.ivImgTag = Utils.findRequiredViewAsType(source, R.id.iv_img_tag, "field 'ivImgTag'", ImageView.class);
    target.ivImgTag1 = Utils.findRequiredViewAsType(source, R.id.iv_img_tag1, "field 'ivImgTag1'", ImageView.class);
    target.flImg = Utils.findRequiredViewAsType(source, R.id.fl_img, "field 'flImg'", FrameLayout.class);
    target.mineGames = Utils.findRequiredViewAsType(source, R.id.mine_games, "field 'mineGames'", RecyclerView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llPlayTime = Utils.findRequiredViewAsType(source, R.id.ll_play_time, "field 'llPlayTime'", LinearLayout.class);
    // Views that are both a field and a click target are looked up once, then cast, so the same
    // View object gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.fl_vip_layout, "field 'flVipLayout' and method 'onViewClicked'");
    target.flVipLayout = Utils.castView(view, R.id.fl_vip_layout, "field 'flVipLayout'", FrameLayout.class);
    flVipLayoutView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been released, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLatelyPlay = Utils.findRequiredViewAsType(source, R.id.ll_lately_play, "field 'llLatelyPlay'", LinearLayout.class);
    target.ll_inv_and_cou = Utils.findRequiredViewAsType(source, R.id.ll_inv_and_cou, "field 'll_inv_and_cou'", LinearLayout.class);
    target.tv_play_time = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tv_play_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_openvip, "field 'btnOpenvip' and method 'onViewClicked'");
    target.btnOpenvip = Utils.castView(view, R.id.btn_openvip, "field 'btnOpenvip'", TextView.class);
    btnOpenvipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tradeName = Utils.findRequiredViewAsType(source, R.id.trade_name, "field 'tradeName'", TextView.class);
    target.tvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'tvTradeTime'", TextView.class);
    target.tv_play_time_t = Utils.findRequiredViewAsType(source, R.id.tv_play_time_t, "field 'tv_play_time_t'", TextView.class);
    target.tv_why_7 = Utils.findRequiredViewAsType(source, R.id.tv_why_7, "field 'tv_why_7'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_go, "field 'iv_go' and method 'onViewClicked'");
    target.iv_go = Utils.castView(view, R.id.iv_go, "field 'iv_go'", ImageView.class);
    ivGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // A click-only target: nothing is stored in the fragment, so the description mentions only the
    // method.
    view = Utils.findRequiredView(source, R.id.user_layout, "method 'onViewClicked'");
    userLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The forwarding runs, but onViewClicked has no case for this id.
    view = Utils.findRequiredView(source, R.id.lately_play, "method 'onViewClicked'");
    latelyPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_layout, "method 'onViewClicked'");
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_layout, "method 'onViewClicked'");
    serviceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.why_play_layout, "method 'onViewClicked'");
    whyPlayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invitation, "method 'onViewClicked'");
    llInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupons, "method 'onViewClicked'");
    llCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call it, or fields and listeners stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Nulling target before the clearing makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that reads these fields gets null, so any later callback that
    // calls initData or initNoData would throw NullPointerException.
    target.userName = null;
    target.userPhone = null;
    target.userImg = null;
    target.ivImgTag = null;
    target.ivImgTag1 = null;
    target.flImg = null;
    target.mineGames = null;
    target.ivHeader = null;
    target.refreshLayout = null;
    target.llPlayTime = null;
    target.flVipLayout = null;
    target.llLatelyPlay = null;
    target.ll_inv_and_cou = null;
    target.tv_play_time = null;
    target.btnOpenvip = null;
    target.tradeName = null;
    target.tvTradeTime = null;
    target.tv_play_time_t = null;
    target.tv_why_7 = null;
    target.iv_go = null;
    target.scrollView = null;

    // Removing each anonymous listener drops its captured reference to the fragment, so the views
    // no longer keep the fragment alive.
    flVipLayoutView.setOnClickListener(null);
    flVipLayoutView = null;
    btnOpenvipView.setOnClickListener(null);
    btnOpenvipView = null;
    ivGoView.setOnClickListener(null);
    ivGoView = null;
    userLayoutView.setOnClickListener(null);
    userLayoutView = null;
    latelyPlayView.setOnClickListener(null);
    latelyPlayView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    serviceLayoutView.setOnClickListener(null);
    serviceLayoutView = null;
    whyPlayLayoutView.setOnClickListener(null);
    whyPlayLayoutView = null;
    llInvitationView.setOnClickListener(null);
    llInvitationView = null;
    llCouponsView.setOnClickListener(null);
    llCouponsView = null;
  }
}
