// Stand-in for the QQ open SDK's QQToken (com.tencent.connect.auth): the signed-in openid.
package com.tencent.connect.auth;

public class QQToken {
    private String openId;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
