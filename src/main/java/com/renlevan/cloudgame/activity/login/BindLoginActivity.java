/*
 * Binds a phone number to the openid passed in through openActivity, in two steps driven by the
 * same button. The first tap validates the phone, asks checkMobile whether it exists and stores
 * the answer in MobileExist, then requests an SMS code. A successful send switches the layout to
 * code entry and relabels the button, so the next tap logs in. MobileExist picks both the SMS
 * endpoint and the login endpoint. When an SMS request returns errcode 100022, an image-code
 * dialog is shown: getPic loads the picture and checkVerify submits the typed code, retrying
 * getSMSCode on success. A successful login stores the app token in Prefs and finishes. The shared
 * cookie store in BaseApplication is cleared on create, on a new intent and before each picture
 * fetch.
 */
package com.renlevan.cloudgame.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.BaseApplication;
import com.renlevan.cloudgame.base.Constants;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.CheckPhoneBean;
import com.renlevan.cloudgame.bean.EmptyData;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.bean.UserInfo;
import com.renlevan.cloudgame.util.GlideUtils;
import com.renlevan.cloudgame.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 绑定登录
 */

public class BindLoginActivity extends BaseActivity {
    /**
     * Not read in the code shown here.
     */
    private static final String TAG = "LoingActivity";
    @BindView(R.id.tv_tilte)
    TextView tvTilte;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    /**
     * Not bound by ButterKnife: it lives in the image-code dialog layout and is looked up in
     * initView, as is etIvCode.
     */
    ImageView ivCode;
    @BindView(R.id.ll_tvphone)
    LinearLayout llTvphone;
    @BindView(R.id.ll_etphone)
    LinearLayout llEtphone;
    @BindView(R.id.ll_etcode)
    LinearLayout llEtcode;
    private TextView close;
    EditText etIvCode;
    @BindView(R.id.btn_sms_code)
    TextView btnSmsCode;
    private TextView btn_ok;
    private CountDownTimer countDownTimer;
    private Dialog dialogsing;
    private View rootView;
    private String phone;
    @BindView(R.id.tv_inputphone_hint)
    TextView tvInputphoneHint;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.tv_protocol1)
    TextView tvProtocol1;
    /**
     * Agreement checkbox state; it starts checked, and login is refused while it is unchecked.
     */
    private boolean isChecked = true;
    @BindView(R.id.cb_u)
    ImageView cb_u;
    /**
     * Assigned only from a successful checkMobile response.
     */
    int MobileExist;
    private String openid;

    /**
     * The openid travels as the "openid" intent extra and is read once in onCreate.
     */
    public static void openActivity(Activity activity, String openid) {
        Intent intent = new Intent(activity, BindLoginActivity.class);
        intent.putExtra("openid", openid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bind);
        ButterKnife.bind(this);
        openid = getIntent().getStringExtra("openid");
        BaseApplication.cookieStore.clear();
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // openid keeps the value read in onCreate; only the cookies are reset here.
        BaseApplication.cookieStore.clear();
    }

    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.bar)
    RelativeLayout bar;
    @BindView(R.id.barImage)
    ImageView barImage;
    @BindView(R.id.bar_more)
    TextView barMore;

    private void initView() {
        barTitle.setText("绑定");
        // The dialog view is inflated once, and its child views stay in fields, so every later
        // showing of the dialog reuses the same inputs and listeners.
        rootView = android.view.View.inflate(this, R.layout.login_ivcode_dialog, null);
        ivCode = rootView.findViewById(R.id.iv_code);

        etIvCode = rootView.findViewById(R.id.et_iv_code);
        close = rootView.findViewById(R.id.close);
        btn_ok = rootView.findViewById(R.id.btn_ok);
        ivCode.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Tapping the picture fetches a fresh one and clears the typed image code.
                BaseApplication.cookieStore.clear();
                getPic();
                etIvCode.setText("");
            }
        });

        cb_u.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChecked) {
                    isChecked = false;
                    cb_u.setImageResource(R.mipmap.choice);
                } else {
                    isChecked = true;
                    cb_u.setImageResource(R.mipmap.choice_yes);
                }
            }
        });

        // Counts 60 s in 1 s ticks and keeps the SMS button unclickable meanwhile. For example,
        // 15.4 s after start millisUntilFinished is about 44600, and integer division shows 44.
        // onFinish restores the label and clickability.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnSmsCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
                btnSmsCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                btnSmsCode.setText("获取验证码");
                btnSmsCode.setClickable(true);
            }
        };
    }

    @OnClick({R.id.btn_login, R.id.btn_sms_code, R.id.back_btn})
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (isChecked) {
                    // The button text acts as the step marker: while it equals the first label, a
                    // tap validates the phone; once getSMSCode succeeds it reads "完成" and taps go
                    // to login.
                    if (btnLogin.getText().equals("下一步")) {
                        phone = etPhone.getText().toString().trim();
                        checkPhoneNum(phone);
                    } else {
                        login();
                    }
                } else {
                    ToastUtils.showLong("请同意用户协议和与隐私政策");
                }
                break;
            case R.id.btn_sms_code:
                getSMSCode();
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    private void login() {
        // phone is assigned only from the first-step tap, so login does nothing before that.
        if (phone == null) {
            return;
        }
        // MobileExist stays 0 until checkMobile answers. A value of 0 selects regLogin; any other value
        // selects smslogin.
        if (MobileExist == 0) {
            regLogin();
        } else {
            smslogin();
        }
    }

    private void regLogin() {
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        // Same flow as smslogin except for the endpoint; both need a non-empty SMS code and hand
        // the response to initUserData.
        HttpUtils.regLogin(this, phone, code,openid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.showShort("登录失败~");
            }

            @Override
            public void onResponse(String response, int i) {
                initUserData(response);
            }
        });
    }

    private void initUserData(String response){
        Result<UserInfo> result = JsonUtil.fromJsonObject(response, UserInfo.class);
        // On success the token is saved under Constants.APPTOKEN and the screen closes; otherwise
        // the server's message is shown.
        if (result.getErrcode() == 0) {
            Prefs.putString(Constants.APPTOKEN,result.getData().getAppToken());
            finish();
        } else {
            ToastUtils.showLong(result.getMsg());
        }
    }

    private void smslogin() {
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        HttpUtils.smsLogin(this, phone, code,openid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.showShort("登录失败~");
            }

            @Override
            public void onResponse(String response, int i) {
                initUserData(response);
            }
        });
    }

    private void checkPhoneNum(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号格式不正确");
            return;
        }
        // A non-zero errcode leaves MobileExist unchanged and sends no SMS; only a success
        // continues to getSMSCode.
        HttpUtils.checkMobile(this, phone, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.showShort("获取验证码失败，请重试！");
            }

            @Override
            public void onResponse(String response, int i) {
                Result<CheckPhoneBean> result = JsonUtil.fromJsonObject(response, CheckPhoneBean.class);
                if (result.getErrcode() == 0) {
                    MobileExist = result.getData().getMobileExist();
                    getSMSCode();
                }
            }
        });
    }

    public void getSMSCode() {
        // The image code is empty unless the image-code dialog was filled in; it is sent with
        // every SMS request.
        String imageCode = etIvCode.getText().toString().trim();
        // Uses the phone field, not the text box, so the SMS button does nothing useful until the
        // first step has stored a phone.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (MobileExist == 0) {
            // The countdown starts before the request, so the button is locked at once; a failed
            // request unlocks it again.
            countDownTimer.start();
            HttpUtils.getReSMSCode(phone, this, imageCode, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // cancel alone would not run onFinish, so it is called by hand to unlock the
                    // button at once.
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    ToastUtils.showShort("获取验证码失败，请重试！");
                }

                @Override
                public void onResponse(String response, int i) {
                    EmptyData data = JsonUtil.getEmptyData(response);
                    // 100022 brings up the image-code dialog with a fresh picture, and the
                    // countdown is reset so the user can retry after verifying.
                    if (data.getErrcode() == 100022) {
                        showIvCodeDialogSing();
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                        BaseApplication.cookieStore.clear();
                        getPic();
                    } else if (data.getErrcode() == 0) {
                        // Switches from phone entry to code entry and relabels the button, moving
                        // onClick to its login branch.
                        tvTilte.setVisibility(View.GONE);
                        llTvphone.setVisibility(View.VISIBLE);
                        tvPhone.setText(phone);
                        tvInputphoneHint.setText("请输入短信验证码");
                        llEtphone.setVisibility(View.GONE);
                        llEtcode.setVisibility(View.VISIBLE);
                        btnLogin.setText("完成");
                        ToastUtils.showShort(data.getMsg());
                    } else {
                        ToastUtils.showShort(data.getMsg());
                    }
                }
            });
        } else {
            // Same handling as the branch above, sent to the endpoint used when MobileExist is
            // non-zero.
            countDownTimer.start();
            HttpUtils.getSendSMSCode(phone, this, imageCode, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    ToastUtils.showShort("获取验证码失败，请重试！");
                }

                @Override
                public void onResponse(String response, int i) {
                    EmptyData data = JsonUtil.getEmptyData(response);
                    if (data.getErrcode() == 100022) {
                        showIvCodeDialogSing();
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                        BaseApplication.cookieStore.clear();
                        getPic();
                    } else if (data.getErrcode() == 0) {
                        tvTilte.setVisibility(View.GONE);
                        llTvphone.setVisibility(View.VISIBLE);
                        tvPhone.setText(phone);
                        tvInputphoneHint.setText("请输入短信验证码");
                        llEtphone.setVisibility(View.GONE);
                        llEtcode.setVisibility(View.VISIBLE);
                        btnLogin.setText("完成");
                        ToastUtils.showShort(data.getMsg());
                    } else {
                        ToastUtils.showShort(data.getMsg());
                    }
                }
            });
        }

    }

    private void getPic() {
        HttpUtils.getPic(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int i) {
                Log.i("AAA", response);
                // A URL starting with "/api/" is made absolute with Constants.LOGIN_URL_HOST_IMG;
                // any other URL is used unchanged.
                String url = (String) JsonUtil.getJson(response, "url");
                if (url.startsWith("/api/")) {
                    url = Constants.LOGIN_URL_HOST_IMG + url;
                }
                GlideUtils.loadImageView(BindLoginActivity.this, url, ivCode);
            }
        });

    }

    public void showIvCodeDialogSing() {
        etIvCode.setText("");
        // The dialog is built on first use and shown again afterwards; the input is cleared before
        // every showing.
        if (dialogsing == null) {
            dialogsing = buildCustomAlert(this, rootView);
            dialogsing.show();
        } else {
            dialogsing.show();
        }

        // The listeners are set again on each call, each replacing the previous one on the same
        // views.
        close.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialogsing.dismiss();
            }
        });
        btn_ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                checkVerify(dialogsing);
            }
        });

    }

    private void checkVerify(Dialog dialog) {
        HttpUtils.checkVerify(this, etIvCode.getText().toString().trim(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int i) {
                EmptyData data = JsonUtil.getEmptyData(response);
                if (data.getErrcode() == 0) {
                    // getSMSCode reads the typed image code at once, before the dialog is
                    // dismissed, so the verified code goes with the retried SMS request.
                    getSMSCode();
                    dialog.dismiss();
                } else {
                    // On a wrong code the server's message is shown, a new picture is loaded and
                    // the input is cleared, while the dialog stays open.
                    ToastUtils.showShort(data.getMsg());
                    BaseApplication.cookieStore.clear();
                    getPic();
                    etIvCode.setText("");
                }
            }
        });
    }

}
