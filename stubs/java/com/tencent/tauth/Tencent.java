// Stand-in for the QQ open SDK's Tencent (com.tencent.tauth): sign-in answers at once with the
// openid from system property "stub.qq.openid" (default QQ_OPENID_1); shares answer complete.
// Answers on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.Map;

public class Tencent {
    private final QQToken token = new QQToken();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        JSONObject answer = new JSONObject(Map.of("ret", 0, "openid", System.getProperty("stub.qq.openid", "QQ_OPENID_1"),
                "access_token", "stub-qq-access-token", "expires_in", "7776000"));
        mainHandler.post(() -> listener.onComplete(answer));
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        // the stand-in's profile call needs only the openid
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        mainHandler.post(() -> listener.onComplete(new JSONObject()));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        mainHandler.post(() -> listener.onComplete(new JSONObject()));
    }

    /** Sign-in answers directly, so no activity result is left to hand over. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
