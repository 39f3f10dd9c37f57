/*
 * Gson target for a WeChat user reply, filled from the keys openid and headimgurl.
 */
package com.renlevan.cloudgame.wxapi;

public class WXUserInfo {
    private String openid;
    private String headimgurl;

    public String getOpenid() { return openid; }
    public String getHeadimgurl() { return headimgurl; }
}
