/*
 * A WeChat SDK callback activity: onCreate and onNewIntent hand the incoming intent to IWXAPI,
 * which calls onResp with the result of a login or share request. A successful login runs three
 * chained HTTP requests: the auth code is exchanged for an access token, the token and openid
 * fetch the WeChat user profile, and verifyWechat sends the unionid, openid and avatar to the
 * app's server. If the server knows the user, the returned app token is saved in Prefs; otherwise
 * the bind-login screen is opened with the openid. The unionid is kept in a field between the
 * first and third requests, while the token and openid are passed as arguments.
 */
package com.renlevan.cloudgame.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.pixplicity.easyprefs.library.Prefs;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renlevan.cloudgame.activity.login.BindLoginActivity;
import com.renlevan.cloudgame.base.Constants;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.bean.UserInfo;
import com.renlevan.cloudgame.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 微信登录实现类
 */
public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * Compared with resp.getType() in onResp to tell login replies from share replies.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    //获取微信AccessToken的接口参数
    private String token;
    private String unionid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API must be created and registered before handleIntent, which dispatches to onReq or
        // onResp with this activity as the handler.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        api.registerApp(WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the latest callback rather than the one
        // that started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            case RETURN_MSG_TYPE_LOGIN:
                //微信登录返回code和state,token没有！！
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        //用户拒绝授权
                        Toast.makeText(WXEntryActivity.this, "微信授权失败！", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        //用户取消
                        Toast.makeText(WXEntryActivity.this, "取消", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        //用户同意
                        String code = ((SendAuth.Resp) resp).code;
                        //在回调中获取到微信的AccessToken---openid---unionid
                        getAccessToken(code);
                        break;
                }
                break;
            case RETURN_MSG_TYPE_SHARE:
                //微信分享返回transaction

                String transaction = resp.transaction;
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        //发送取消
                        if (transaction != null && transaction.startsWith("publish")) {
                            Toast.makeText(WXEntryActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
                        }


                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        //发送被拒绝
                        Toast.makeText(WXEntryActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Share replies always close the activity, whatever the error code.
                finish();

                break;
        }
    }

    //微信登录获取AccessToken的请求
    private void getAccessToken(String code) {
        // Parameters of the OAuth authorization-code exchange that turns the one-time code into an
        // access token.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("appid", WX_APP_ID);
        map.put("secret", WX_APP_SECRET);
        map.put("grant_type", "authorization_code");
        HttpUtils.getAccessToken(map, new StringCallback() {

            private String openid;

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort("登录失败~");
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                //将返回的access_token转成微信登录所需的WxToken对象
                WxToken wxToken = JsonUtil.getAccessToken(response);

                // A missing or empty token shows the failure toast and stops the chain here.
                if (wxToken == null || TextUtils.isEmpty(wxToken.getAccess_token())) {
                    ToastUtils.showShort("登录失败~");
                    return;
                }
                //拿到了AccessToken
                token = wxToken.getAccess_token();
                openid = wxToken.getOpenid();
                unionid = wxToken.getUnionid();
                getWxUserInfo(token, openid);

            }
        });
    }

    //获取微信用户信息
    private void getWxUserInfo(String token, String openid) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("openid", openid);

        HttpUtils.getWxUserInfo(map, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort("登录失败~");
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("AAA", response);
                //将返回结果转成微信登录所需的WXUserInfo对象
                WXUserInfo wxUserInfo = JsonUtil.getWXUserInfo(response);

                // Passes the unionid saved from the token step together with the fetched profile.
                verifyWechat(unionid, wxUserInfo);
            }
        });
    }

    private void verifyWechat(String unionid, WXUserInfo wxUserInfo) {
        Map<String, String> map = new HashMap<>();
        // The app token stored in Prefs, or an empty string if none is saved yet.
        map.put("AppToken", Prefs.getString(Constants.APPTOKEN, ""));
        map.put("AgentRel", "");
        map.put("os", Constants.os);
        map.put("unionid", unionid);
        map.put("openid", wxUserInfo.getOpenid());
        try {
            //对相关网址进行URL编码
            map.put("pic", URLEncoder.encode(wxUserInfo.getHeadimgurl(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            map.put("pic", URLEncoder.encode(wxUserInfo.getHeadimgurl()));
            e.printStackTrace();
        }
        HttpUtils.verifyWechat(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort("登录失败~");
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                //根据是否绑定账号决定登录或跳转绑定
                Result<UserInfo> result = JsonUtil.fromJsonObject(response, UserInfo.class);
                // The account counts as bound only when errcode is 0 and the data carries a user;
                // then its app token replaces the stored one.
                if (result.getErrcode() == 0 && result.getData().getUser() != null) {
                    //已绑定用户，保存appToken
                    Prefs.putString(Constants.APPTOKEN, result.getData().getAppToken());
                    finish();
                } else {   //只返回openid
                    // Otherwise the server's data holds only an openid, which is passed to the
                    // bind screen to link an account.
                    String openid = JsonUtil.getDataString(response, "openid");
                    //跳转绑定页面
                    BindLoginActivity.openActivity(WXEntryActivity.this, openid);
                    finish();
                }
                finish();
            }
        });
    }
}
