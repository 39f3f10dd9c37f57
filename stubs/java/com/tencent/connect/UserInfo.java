// Stand-in for the QQ open SDK's UserInfo (com.tencent.connect): answers a fixed QQ profile for a
// signed-in token (avatar from the stand-in server's images), an error without one.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renlevan.cloudgame.base.Constants;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.Map;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token.getOpenId() == null) {
                listener.onError(new UiError(100030, "not signed in", null));
            } else {
                listener.onComplete(new JSONObject(Map.of("ret", 0, "nickname", "QQ用户",
                        "figureurl_qq_2", Constants.HOST + "/img/qq_avatar.png")));
            }
        });
    }
}
