/*
 * Connects the views of a UserInfoActivity to its fields and routes four clickable rows to its
 * onViewClicked method, then undoes all of it on unbind. The constructor finds each view by id in
 * the source view and casts it to the field's type. It keeps the clickable views in its own fields
 * so unbind can detach their listeners. unbind nulls every field it set, drops the listeners and
 * forgets the target, so it can run only once.
 */
package com.renlevan.cloudgame.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlevan.cloudgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private UserInfoActivity target;

  /**
   * The four view fields keep the clickable views after binding, so unbind can remove their
   * listeners without going through the activity's fields.
   */
  private View backBtnView;

  private View rlNamenView;

  private View rlScoreView;

  private View rlUserimgView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type throws, and the quoted text names
    // the field in the error message.
    target.barImage = Utils.findRequiredViewAsType(source, R.id.barImage, "field 'barImage'", ImageView.class);
    // Clickable views are first found as plain Views and then cast, so the same reference can also
    // take the listener and be stored for unbind.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession. onViewClicked
    // tells the rows apart through the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.barMore = Utils.findRequiredViewAsType(source, R.id.bar_more, "field 'barMore'", TextView.class);
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", RelativeLayout.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.ivNikename = Utils.findRequiredViewAsType(source, R.id.iv_nikename, "field 'ivNikename'", ImageView.class);
    target.tvNikename = Utils.findRequiredViewAsType(source, R.id.tv_nikename, "field 'tvNikename'", TextView.class);
    // The name row, and below it the score row and the avatar row, are wired the same way as the
    // back button, all to the one onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_namen, "field 'rlNamen' and method 'onViewClicked'");
    target.rlNamen = Utils.castView(view, R.id.rl_namen, "field 'rlNamen'", RelativeLayout.class);
    rlNamenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'ivScore'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_score, "field 'rlScore' and method 'onViewClicked'");
    target.rlScore = Utils.castView(view, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    rlScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_userimg, "field 'rlUserimg' and method 'onViewClicked'");
    target.rlUserimg = Utils.castView(view, R.id.rl_userimg, "field 'rlUserimg'", RelativeLayout.class);
    rlUserimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivUserimgGo = Utils.findRequiredViewAsType(source, R.id.iv_userimg_go, "field 'ivUserimgGo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the guard above trips on any later call.
    this.target = null;

    target.barImage = null;
    target.backBtn = null;
    target.rightText = null;
    target.barMore = null;
    target.barTitle = null;
    target.bar = null;
    target.userImg = null;
    target.tvUsername = null;
    target.ivNikename = null;
    target.tvNikename = null;
    target.rlNamen = null;
    target.ivScore = null;
    target.tvScore = null;
    target.rlScore = null;
    target.rlPhone = null;
    target.rlUserimg = null;
    target.tvPhone = null;
    target.ivUserimgGo = null;

    // Listeners are removed through the stored views, which still hold them after the activity's
    // fields were nulled.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    rlNamenView.setOnClickListener(null);
    rlNamenView = null;
    rlScoreView.setOnClickListener(null);
    rlScoreView = null;
    rlUserimgView.setOnClickListener(null);
    rlUserimgView = null;
  }
}
