/*
 * Collects the fixed strings and numbers shared across the app: preference keys, request parameter
 * values, static page addresses and API endpoint URLs. Every URL is built by string concatenation
 * when the class is initialised, so all of them move together when HOST changes.
 */
package com.renlevan.cloudgame.base;

/**
 * Pref keys, parameter values and every server URL, all built from one host setting
 * (system property "cloudgame.host", default loopback).
 */
public class Constants {
    /**
     * The property is read once, when the class is initialised, so setting it later has no effect
     * on any constant here.
     */
    public static final String HOST = System.getProperty("cloudgame.host", "http://127.0.0.1:8080");
    private static final String API = HOST + "/api/";
    private static final String PAGES = HOST + "/pages/";

    /**
     * Prefs key for the login token; BaseActivity.isLogin treats any non-empty value stored under
     * it as logged in.
     */
    public static final String APPTOKEN = "AppToken";
    public static final String AGENTREL = "AgentRel";
    public static final String os = "1";
    public static final int STICK_DURATION = 50;

    /**
     * Same value as HOST, with no path appended.
     */
    public static final String LOGIN_URL_HOST_IMG = HOST;
    /**
     * Ends with an empty uin= parameter; a value appended to this string completes the link.
     */
    public static final String TOQQURL = "mqqwpa://im/chat?chat_type=wpa&uin=";

    public static final String settings_about = PAGES + "about.html";
    public static final String settings_agreement = PAGES + "agreement.html";
    public static final String settings_privacy = PAGES + "privacy.html";
    public static final String settings_help = PAGES + "help.html";
    public static final String gift_rule = PAGES + "gift_rule.html";

    /**
     * These two sit directly under HOST, not under /api/ or /pages/.
     */
    public static final String URL_WECHAT_GET_ACCESS_TOKEN = HOST + "/sns/oauth2/access_token";
    public static final String GET_WX_USERINFO = HOST + "/sns/userinfo";

    public static final String main_index = API + "main_index";
    public static final String register_code = API + "register_code";
    public static final String send_code = API + "send_code";
    public static final String captcha = API + "captcha";
    public static final String topic_index = API + "topic_index";
    public static final String sign_index = API + "sign_index";
    public static final String game_index = API + "game_index";
    public static final String game_info = API + "game_info";
    public static final String haima_config = API + "haima_config";
    public static final String check_mobile = API + "check_mobile";
    public static final String register = API + "register";
    public static final String login = API + "login";
    public static final String check_verify = API + "check_verify";
    public static final String user_userinfo = API + "user_userinfo";
    public static final String guest_index = API + "guest_index";
    public static final String score_logs = API + "score_logs";
    public static final String trade_logs = API + "trade_logs";
    public static final String trade_logs_info = API + "trade_logs_info";
    public static final String score_logs_info = API + "score_logs_info";
    public static final String sign_report = API + "sign_report";
    public static final String gift_index = API + "gift_index";
    public static final String gift_logs = API + "gift_logs";
    public static final String gift_take = API + "gift_take";
    public static final String message_index = API + "message_index";
    public static final String update_nickname = API + "update_nickname";
    public static final String update_avatar = API + "update_avatar";
    public static final String trade_index = API + "trade_index";
    public static final String pay_create = API + "pay_create";
    public static final String paying_alipay = API + "paying_alipay";
    public static final String paying_cancel = API + "paying_cancel";
    public static final String paying_stage = API + "paying_stage";
    public static final String qq_userinfo = API + "qq_userinfo";
    public static final String wechat_userinfo = API + "wechat_userinfo";
    public static final String topic_info = API + "topic_info";
    public static final String jiguan_login = API + "jiguan_login";
    public static final String service_index = API + "service_index";
    public static final String haima_settings = API + "haima_settings";
    public static final String message_homepage = API + "message_homepage";
    public static final String user_friends = API + "user_friends";
    public static final String user_coupons = API + "user_coupons";
    public static final String user_take_coupon = API + "user_take_coupon";
    public static final String app_index = API + "app_index";
    public static final String user_games = API + "user_games";
}
