/*
 * Binds views from a BindLoginActivity layout to the activity's fields and sends clicks on three
 * of them to the activity's onClick. The constructor looks up each id under a root view and casts
 * it to the expected widget class. It keeps the three clickable views so that unbind can detach
 * their listeners later. unbind nulls every field it set and removes those listeners, and works
 * only once per binding object.
 */
package com.renlevan.cloudgame.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlevan.cloudgame.R;

public class BindLoginActivity_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind; a second unbind call then sees null and throws.
   */
  private BindLoginActivity target;

  /**
   * Kept apart from target.backBtn so that unbind can still reach the view after the activity's
   * field has been cleared.
   */
  private View backBtnView;

  private View btnLoginView;

  private View btnSmsCodeView;

  @UiThread
  public BindLoginActivity_ViewBinding(BindLoginActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; the
    // activity's content must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindLoginActivity_ViewBinding(final BindLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener ignores clicks arriving in quick succession, so a rapid double tap
    // reaches onClick once; all three buttons share onClick, which must tell them apart by the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType combines lookup and cast, throwing if the view is missing or of
    // another class.
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.barMore = Utils.findRequiredViewAsType(source, R.id.bar_more, "field 'barMore'", TextView.class);
    target.barImage = Utils.findRequiredViewAsType(source, R.id.barImage, "field 'barImage'", ImageView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", RelativeLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sms_code, "field 'btnSmsCode' and method 'onClick'");
    target.btnSmsCode = Utils.castView(view, R.id.btn_sms_code, "field 'btnSmsCode'", TextView.class);
    btnSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTilte = Utils.findRequiredViewAsType(source, R.id.tv_tilte, "field 'tvTilte'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llTvphone = Utils.findRequiredViewAsType(source, R.id.ll_tvphone, "field 'llTvphone'", LinearLayout.class);
    target.tvInputphoneHint = Utils.findRequiredViewAsType(source, R.id.tv_inputphone_hint, "field 'tvInputphoneHint'", TextView.class);
    target.llEtphone = Utils.findRequiredViewAsType(source, R.id.ll_etphone, "field 'llEtphone'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.llEtcode = Utils.findRequiredViewAsType(source, R.id.ll_etcode, "field 'llEtcode'", LinearLayout.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.tvProtocol1 = Utils.findRequiredViewAsType(source, R.id.tv_protocol1, "field 'tvProtocol1'", TextView.class);
    target.cb_u = Utils.findRequiredViewAsType(source, R.id.cb_u, "field 'cb_u'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled.
    BindLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.rightText = null;
    target.barTitle = null;
    target.barMore = null;
    target.barImage = null;
    target.bar = null;
    target.etPhone = null;
    target.btnLogin = null;
    target.btnSmsCode = null;
    target.tvTilte = null;
    target.tvPhone = null;
    target.llTvphone = null;
    target.tvInputphoneHint = null;
    target.llEtphone = null;
    target.etCode = null;
    target.llEtcode = null;
    target.tvProtocol = null;
    target.tvProtocol1 = null;
    target.cb_u = null;

    // Listeners are removed through the saved views because the activity's fields are already
    // null; this drops the anonymous listeners' hold on the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnSmsCodeView.setOnClickListener(null);
    btnSmsCodeView = null;
  }
}
