/*
 * Wires a LoginActivity's layout into its view fields and sends clicks from seven views to the
 * activity's single onClick. These are the two protocol texts, the SMS-code button, the login
 * button, the back button and the WeChat and QQ rows. The constructor finds each view by id under
 * the given root, assigns the bound ones to the activity's fields and attaches a debouncing
 * listener to each clickable view. Those views are also kept here so that unbind can detach their
 * listeners. unbind clears every field and listener and drops the target, so it can run only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a repeated unbind is caught.
   */
  private LoginActivity target;

  /**
   * This field and the six below hold every view given a listener; unbind uses them to remove the
   * listeners.
   */
  private View tvProtocolView;

  private View tvProtocol1View;

  private View btnSmsCodeView;

  private View btnLoginView;

  private View backBtnView;

  /**
   * The WeChat and QQ rows have no field on the activity; these references exist only so their
   * listeners can be removed.
   */
  private View llWechatView;

  private View llQqView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binding against the decor view requires the content view to be set first; otherwise every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The checkbox image is bound as a field only; it gets no click listener from this binding.
    target.cb_u = Utils.findRequiredViewAsType(source, R.id.cb_u, "field 'cb_u'", ImageView.class);
    // The description names the field and method and appears only in the error raised when the id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolView = view;
    // Every clickable view calls the same onClick, so the activity must tell them apart by the
    // view it receives. The debouncing listener drops repeat clicks until it re-enables itself on
    // the main thread, which matters for the SMS-code and login buttons where a double tap would
    // otherwise act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol1, "field 'tvProtocol1' and method 'onClick'");
    target.tvProtocol1 = Utils.castView(view, R.id.tv_protocol1, "field 'tvProtocol1'", TextView.class);
    tvProtocol1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast to the field's type in one call.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvInputphoneHint = Utils.findRequiredViewAsType(source, R.id.tv_inputphone_hint, "field 'tvInputphoneHint'", TextView.class);
    target.llTvphone = Utils.findRequiredViewAsType(source, R.id.ll_tvphone, "field 'llTvphone'", LinearLayout.class);
    target.llEtphone = Utils.findRequiredViewAsType(source, R.id.ll_etphone, "field 'llEtphone'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llEtcode = Utils.findRequiredViewAsType(source, R.id.ll_etcode, "field 'llEtcode'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sms_code, "field 'btnSmsCode' and method 'onClick'");
    target.btnSmsCode = Utils.castView(view, R.id.btn_sms_code, "field 'btnSmsCode'", TextView.class);
    btnSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.barImage = Utils.findRequiredViewAsType(source, R.id.barImage, "field 'barImage'", ImageView.class);
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.tvTilte = Utils.findRequiredViewAsType(source, R.id.tv_tilte, "field 'tvTilte'", TextView.class);
    target.barMore = Utils.findRequiredViewAsType(source, R.id.bar_more, "field 'barMore'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", RelativeLayout.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", CircleImageView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", CircleImageView.class);
    // The two sign-in icons are bound as fields, while clicks are taken by the surrounding rows
    // bound below.
    target.Oauth_login = Utils.findRequiredViewAsType(source, R.id.Oauth_login, "field 'Oauth_login'", LinearLayout.class);
    // Only a listener is bound here, so the view is neither cast nor stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onClick'");
    llWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onClick'");
    llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Throws if bindings were already cleared, because target was set to null by the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the activity no longer holds views from
    // this layout.
    target.cb_u = null;
    target.tvProtocol = null;
    target.tvProtocol1 = null;
    target.tvPhone = null;
    target.tvInputphoneHint = null;
    target.llTvphone = null;
    target.llEtphone = null;
    target.etPhone = null;
    target.llEtcode = null;
    target.etCode = null;
    target.btnSmsCode = null;
    target.btnLogin = null;
    target.backBtn = null;
    target.barImage = null;
    target.barTitle = null;
    target.tvTilte = null;
    target.barMore = null;
    target.rightText = null;
    target.bar = null;
    target.wechat = null;
    target.qq = null;
    target.Oauth_login = null;

    // Each listener is removed before its stored view is dropped; this includes the WeChat and QQ
    // rows, which have no field to clear.
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    tvProtocol1View.setOnClickListener(null);
    tvProtocol1View = null;
    btnSmsCodeView.setOnClickListener(null);
    btnSmsCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    llWechatView.setOnClickListener(null);
    llWechatView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
  }
}
