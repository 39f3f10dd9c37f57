/*
 * Runs the sign-in screen, which offers four ways to log in: phone plus SMS code with an
 * image-captcha fallback, JVerification one-tap login, WeChat, and QQ. While btnLogin reads 下一步, a
 * tap reads the phone number and checkPhoneNum asks the server about it, storing MobileExist. It
 * then calls getSMSCode, which on success swaps the form to code entry and relabels the button 登录.
 * The next tap runs login, which picks regLogin or smslogin by MobileExist. Both paths, and
 * one-tap login, end in initUserData. Every path that fetches a captcha image clears the app-wide
 * cookieStore first.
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

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pixplicity.easyprefs.library.Prefs;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.activity.HtmlActivity;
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

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the IUiListener for QQ sign-in: it is passed to mTencent.login and to
 * Tencent.onActivityResultData, so onComplete, onError and onCancel below receive the QQ answer.
 */
public class LoginActivity extends BaseActivity implements IUiListener {
    @BindView(R.id.cb_u)
    ImageView cb_u;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.tv_protocol1)
    TextView tvProtocol1;
    /**
     * Agreement checkbox state, starting true; btn_login refuses both steps while it is false, and
     * the icon is choice_yes when true and choice when false.
     */
    private boolean isChecked = true;
    /**
     * Captcha dialog, built from rootView on the first showIvCodeDialogSing call and reused after
     * that.
     */
    private Dialog dialogsing;
    private TextView close, btn_ok;
    /**
     * phone is set only when btn_login is tapped in the 下一步 state; getSMSCode, regLogin, smslogin
     * and login all read it, so it stays null until that first tap.
     */
    private String phone, mobile;
    private static final String TAG = "c";
    private Tencent mTencent;
    /**
     * Written only in checkPhoneNum's success branch, so a check that returns a nonzero errcode
     * leaves the previous number's value in place.
     */
    int MobileExist;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_inputphone_hint)
    TextView tvInputphoneHint;
    @BindView(R.id.ll_tvphone)
    LinearLayout llTvphone;
    @BindView(R.id.ll_etphone)
    LinearLayout llEtphone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_etcode)
    LinearLayout llEtcode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_sms_code)
    TextView btnSmsCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.barImage)
    ImageView barImage;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.tv_tilte)
    TextView tvTilte;
    @BindView(R.id.bar_more)
    TextView barMore;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.bar)
    RelativeLayout bar;
    @BindView(R.id.wechat)
    CircleImageView wechat;
    @BindView(R.id.qq)
    CircleImageView qq;
    @BindView(R.id.Oauth_login)
    LinearLayout Oauth_login;
    /**
     * ivCode and etIvCode live in rootView, the dialog layout, not in the activity layout, so
     * initView finds them by hand instead of through ButterKnife.
     */
    ImageView ivCode;
    EditText etIvCode;
    /**
     * Sixty-second lock on btnSmsCode; it starts before each SMS request, and on failure it is
     * cancelled and onFinish is called directly to re-enable the button at once.
     */
    private CountDownTimer countDownTimer;
    private IWXAPI wxapi;
    /**
     * Inflated once in initView and kept, so the same captcha views and dialog content are reused
     * on every show.
     */
    private View rootView;

    /**
     * Starts the screen with a bare intent that carries no extras.
     */
    public static void openActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Empties the shared cookie store before any login request from this screen; onNewIntent
        // repeats it when the existing instance is brought back.
        BaseApplication.cookieStore.clear();
        initView();
        wxapi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        mTencent = Tencent.createInstance("QQ_APP_ID", getApplicationContext());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BaseApplication.cookieStore.clear();
    }

    /**
     * Wires the agreement toggle, captcha refresh and SMS timer, shows or hides the OAuth row,
     * then configures JVerification and opens its one-tap page when the device supports it.
     */
    private void initView() {
        barTitle.setText("注册登录");
        rootView = View.inflate(this, R.layout.login_ivcode_dialog, null);
        ivCode = rootView.findViewById(R.id.iv_code);
        etIvCode = rootView.findViewById(R.id.et_iv_code);
        close = rootView.findViewById(R.id.close);
        btn_ok = rootView.findViewById(R.id.btn_ok);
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

        // Tapping the captcha image loads a fresh one and clears what was typed; cookies are
        // cleared first, the same as at every other getPic call site.
        ivCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.cookieStore.clear();
                getPic();
                etIvCode.setText("");
            }
        });

        // 60000 ms total in 1000 ms ticks; a tick at 59999 ms left gives 59999 / 1000 = 59, shown
        // as 59秒后重新获取, and keeps the button unclickable until onFinish.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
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
        // The OAuth row stays visible unless the OauthLogin preference has been stored as false,
        // because the default is true.
        if (Prefs.getBoolean("OauthLogin", true)) {
            Oauth_login.setVisibility(View.VISIBLE);
        } else {
            Oauth_login.setVisibility(View.GONE);
        }

        //极光认证一键登录
        setJGUI();
        // When one-tap login is not available, only the manual phone form and the OAuth buttons
        // remain.
        final boolean verifyEnable = JVerificationInterface.checkVerifyEnable(this);
        if (verifyEnable) {
            JVerificationInterface.loginAuth(this, true, new VerifyListener() {
                @Override
                public void onResult(final int code, final String content, String operator) {
                    Log.d(TAG, "[" + code + "]message=" + content + ", operator=" + operator);
                    // A null operator becomes an empty string, so jiguanlogin always gets a
                    // non-null value.
                    final String telecom = operator == null ? "" : operator;
                    // The result is handed to the main thread before the request is made, so
                    // initUserData's toasts and finish run there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 6000 表示一键登录成功
                            if (code == 6000) {
                                // On code 6000, the content string and the operator go to the
                                // server, and a success is handled exactly like an SMS login;
                                // network errors are only logged, and every other code ends after
                                // the log line.
                                HttpUtils.jiguanlogin(LoginActivity.this, content, telecom, new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.i(TAG, e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        initUserData(response);
                                    }
                                });
                            }
                        }
                    });
                }
            }, new AuthPageEventListener() {

                @Override
                public void onEvent(int cmd, String msg) {
                    Log.d(TAG, "[onEvent]. [" + cmd + "]message=" + msg);
                }
            });
        }
    }

    /**
     * 设置极光UI
     */
    private void setJGUI() {
        // Colours are ARGB ints, so 0xFF0086D0 is opaque. The two privacy entries point at the
        // same Constants URLs that tv_protocol and tv_protocol1 open.
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                //--------------------导航栏----------------------------//
                .setAuthBGImgPath("")
                .setNavColor(0xFF0086D0)
                .setNavText("登录")
                .setNavTextColor(0xFFFFFFFF)
                .setNavReturnImgPath("umcsdk_return_bg")

                //--------------------logo---------------------------//
                .setLogoWidth(70)
                .setLogoHeight(70)

                //--------------------号码栏----------------------------//
                .setNumberColor(0xFF333333)

                //--------------------登录按钮----------------------------/
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xFFFFFFFF)
                .setLogBtnImgPath("umcsdk_login_btn_bg")

                //-------------------隐私条款设置-------------------------//
                .setAppPrivacyOne("7Q云游戏用户协议", Constants.settings_agreement)
                .setAppPrivacyTwo("隐私政策", Constants.settings_privacy)
                .setAppPrivacyColor(0xff666666, 0xff0085d0)

                .setUncheckedImgPath("umcsdk_uncheck_image")
                .setCheckedImgPath("umcsdk_check_image")

                .setSloganOffsetY(230)
                .setLogoOffsetY(50)
                .setNumFieldOffsetY(170)
                .setLogoImgPath("ic_launcher")
                .setLogBtnOffsetY(254)
                .setNumberSize(18)

                .setPrivacyState(true)
                .setNavTransparent(false)
                .setLogoHidden(false)
                .setSloganTextColor(0xff999999)
                .setPrivacyOffsetY(30)
                .build();

        // initView calls this before loginAuth, so the one-tap page is built with this config.
        JVerificationInterface.setCustomUIWithConfig(uiConfig);
    }

    /**
     * Without WeChat installed, only a toast is shown; otherwise the auth request is sent and this
     * page closes right away, without waiting for the answer here.
     */
    private void wechatLogin() {
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showLong("请先安装微信！");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "tsy_app_wechat_login";
            wxapi.sendReq(req);
            finish();
        }
    }

    /**
     * Used when MobileExist is 0; an empty code stops before any request, a network error shows a
     * toast, and any server reply goes to initUserData.
     */
    private void regLogin() {
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        HttpUtils.regLogin(this, phone, code, "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort("登录失败~");
            }

            @Override
            public void onResponse(String response, int id) {
                initUserData(response);
            }
        });
    }

    /**
     * errcode 0 stores the app token under APPTOKEN, sets the push alias to the user id, and
     * closes the page. Any other errcode toasts the server message and leaves the form as it is.
     */
    private void initUserData(String response) {
        Result<UserInfo> result = JsonUtil.fromJsonObject(response, UserInfo.class);
        if (result.getErrcode() == 0) {
            Prefs.putString(Constants.APPTOKEN, result.getData().getAppToken());
            //设置别名
            JPushInterface.setAlias(getApplicationContext(), (int) (Math.random() * 100001), result.getData().getUser().getId());
            finish();
        } else {
            ToastUtils.showLong(result.getMsg());
        }
    }

    /**
     * Same checks and handling as regLogin, but it calls smsLogin; login picks it when MobileExist
     * is nonzero.
     */
    private void smslogin() {
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        HttpUtils.smsLogin(this, phone, code, "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort("登录失败~");
            }

            @Override
            public void onResponse(String response, int id) {
                initUserData(response);
            }
        });
    }

    /**
     * An empty number or a failed simple mobile regex stops with a toast. Otherwise checkMobile
     * runs, and only an errcode 0 reply stores MobileExist and goes on to getSMSCode; other
     * errcodes end there.
     */
    private void checkPhoneNum(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号格式不正确");
            return;
        }
        HttpUtils.checkMobile(this, phone, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort("获取验证码失败，请重试！");
            }

            @Override
            public void onResponse(String response, int id) {
                Result<CheckPhoneBean> result = JsonUtil.fromJsonObject(response, CheckPhoneBean.class);
                if (result.getErrcode() == 0) {
                    MobileExist = result.getData().getMobileExist();
                    getSMSCode();
                }
            }
        });
    }

    /**
     * Reads the captcha text first; it is empty on the first request and filled when checkVerify
     * calls this again. Also bound to btn_sms_code, so it can run again on the code-entry screen,
     * with the timer limiting that to once a minute.
     */
    public void getSMSCode() {
        String ivcode = etIvCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // MobileExist picks the flow: 0 uses getReSMSCode here and regLogin later, any other value
        // uses getSendSMSCode and smslogin. It stays 0 until checkMobile answers, so tapping
        // btn_sms_code before that takes the 0 path.
        if (MobileExist == 0) {
            // Starting the timer before the request locks the button at once, so repeated taps
            // cannot send duplicate requests while one is in flight.
            countDownTimer.start();
            HttpUtils.getReSMSCode(phone, this, ivcode, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    countDownTimer.cancel();
                    // cancel alone would leave the countdown text and the unclickable state;
                    // calling onFinish by hand restores 获取验证码 and clickability.
                    countDownTimer.onFinish();
                    ToastUtils.showShort("获取验证码失败，请重试！");
                }

                @Override
                public void onResponse(String response, int id) {
                    EmptyData data = JsonUtil.getEmptyData(response);
                    // 100022 means a captcha is required: the dialog opens, the timer is reset so
                    // the user can retry, and a fresh image is loaded into it.
                    if (data.getErrcode() == 100022) {
                        showIvCodeDialogSing();
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                        BaseApplication.cookieStore.clear();
                        getPic();
                    } else if (data.getErrcode() == 0) {
                        // Hides the title, shows the number read-only, swaps the phone field for
                        // the code field, and renames btnLogin to 登录, which moves onClick's
                        // btn_login branch from checkPhoneNum to login.
                        tvTilte.setVisibility(View.GONE);
                        llTvphone.setVisibility(View.VISIBLE);
                        tvPhone.setText(phone);
                        tvInputphoneHint.setText("请输入短信验证码");
                        llEtphone.setVisibility(View.GONE);
                        llEtcode.setVisibility(View.VISIBLE);
                        btnLogin.setText("登录");
                        ToastUtils.showShort(data.getMsg());

                    } else {
                        ToastUtils.showShort(data.getMsg());
                    }
                }
            });
        } else {
            countDownTimer.start();
            HttpUtils.getSendSMSCode(phone, this, ivcode, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    ToastUtils.showShort("获取验证码失败，请重试！");
                }

                @Override
                public void onResponse(String response, int id) {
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
                        btnLogin.setText("登录");
                        ToastUtils.showShort(data.getMsg());
                    } else {
                        ToastUtils.showShort(data.getMsg());
                    }
                }
            });
        }

    }

    /**
     * A url starting with /api/ gets LOGIN_URL_HOST_IMG put in front, so /api/x becomes that host
     * followed by /api/x; any other url is loaded as given. A failed request leaves the current
     * image in place.
     */
    private void getPic() {
        HttpUtils.getPic(LoginActivity.this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("AAA", response);
                String url = (String) JsonUtil.getJson(response, "url");
                if (url.startsWith("/api/")) {
                    url = Constants.LOGIN_URL_HOST_IMG + url;
                }
                GlideUtils.loadImageView(LoginActivity.this, url, ivCode);
            }
        });
    }

    /**
     * Clears the captcha input on every show; both button listeners are set again each time, and
     * each new one replaces the last, so a tap runs only one handler.
     */
    public void showIvCodeDialogSing() {
        etIvCode.setText("");
        if (dialogsing == null) {
            dialogsing = buildCustomAlert(this, rootView);
            dialogsing.show();
        } else {
            dialogsing.show();
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogsing.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkVerify(dialogsing);
            }
        });
    }

    /**
     * On errcode 0, getSMSCode runs before the dismiss and reads etIvCode at its start, so the
     * typed captcha goes with the new SMS request. On failure, the user gets a new image and an
     * empty field.
     */
    private void checkVerify(final Dialog dialogsing) {
        HttpUtils.checkVerify(this, etIvCode.getText().toString().trim(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                EmptyData data = JsonUtil.getEmptyData(response);
                if (data.getErrcode() == 0) {
                    getSMSCode();
                    dialogsing.dismiss();
                } else {
                    ToastUtils.showShort(data.getMsg());
                    BaseApplication.cookieStore.clear();
                    getPic();
                    etIvCode.setText("");
                }
            }
        });
    }

    /**
     * btn_login chooses its step by the button's current label, and both steps need the agreement
     * box checked.
     */
    @OnClick({R.id.back_btn, R.id.btn_sms_code, R.id.btn_login, R.id.ll_wechat, R.id.ll_qq, R.id.tv_protocol, R.id.tv_protocol1})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_sms_code:
                getSMSCode();
                break;
            case R.id.btn_login:
                if (isChecked) {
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
            case R.id.ll_wechat:
                wechatLogin();
                break;
            case R.id.ll_qq:
                // The QQ answer comes back through onActivityResult, which forwards it to this
                // activity as the listener.
                mTencent.login(this, "all", this);
                break;
            case R.id.tv_protocol:
                HtmlActivity.openHtmlActivity(LoginActivity.this, Constants.settings_agreement, "协议");
                break;
            case R.id.tv_protocol1:
                HtmlActivity.openHtmlActivity(LoginActivity.this, Constants.settings_privacy, "隐私政策");
                break;
        }
    }

    /**
     * A null phone means the 下一步 step never ran, so nothing is sent.
     */
    private void login() {
        if (phone == null) {
            return;
        }
        if (MobileExist == 0) {
            regLogin();
        } else {
            smslogin();
        }
    }

    /**
     * A null result or an empty JSON object shows a retry toast; text that is not JSON raises
     * JSONException, which shows its message.
     */
    @Override
    public void onComplete(Object o) {
        try {
            Log.i("AAA", "333333333");
            if (o == null) {
                ToastUtils.showLong("QQ登录失败，请重试！");
                return;
            }
            JSONObject jsonResponse = new JSONObject(o.toString());
            if (jsonResponse.length() == 0) {
                ToastUtils.showLong("QQ登录失败，请重试！");
                return;
            }
            initOpenidAndToken(jsonResponse);
        } catch (JSONException e) {
            ToastUtils.showLong("QQ登录失败！" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onError(UiError uiError) {
        Log.i("AAA", "11111111");
    }

    @Override
    public void onCancel() {
        Log.i("AAA", "2222222");
    }

    /**
     * A nonzero ret stops here. The token and openid are stored on mTencent only when all three
     * fields are non-empty, but doComplete runs either way. A missing key makes getString throw,
     * which ends the method with no message.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            int ret = jsonObject.getInt("ret");
            if (ret != 0) {
                return;
            }
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
            doComplete(openId);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11101: QQ 登录的请求码
        if (resultCode == RESULT_OK && requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    /**
     * Fetches the QQ profile and sends it with the openid to the server. If a user comes back, the
     * token and alias are stored as in initUserData. Otherwise the openid from the response is
     * handed to BindLoginActivity, and this page closes.
     */
    protected void doComplete(final String openId) {
        // Built from the QQ token that initOpenidAndToken stored on mTencent.
        com.tencent.connect.UserInfo info = new com.tencent.connect.UserInfo(this, mTencent.getQQToken());
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                JSONObject userinfo = (JSONObject) o;
                HttpUtils.verifyQQUser(LoginActivity.this, openId, userinfo, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Result<UserInfo> result = JsonUtil.fromJsonObject(response, UserInfo.class);
                        // The user is treated as logged in only when errcode is 0 and a user
                        // object is present. Otherwise the openid is read from the server response
                        // data, not taken from the local parameter, and passed to the bind screen.
                        if (result.getErrcode() == 0 && result.getData().getUser() != null) {
                            Prefs.putString(Constants.APPTOKEN, result.getData().getAppToken());
                            //设置别名
                            JPushInterface.setAlias(getApplicationContext(), (int) (Math.random() * 100001), result.getData().getUser().getId());
                            finish();
                        } else {
                            String openid = JsonUtil.getDataString(response, "openid");
                            BindLoginActivity.openActivity(LoginActivity.this, openid);
                            LoginActivity.this.finish();
                        }
                    }
                });
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.showLong("拉取QQ用户信息失败！");
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to btnSmsCode after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
