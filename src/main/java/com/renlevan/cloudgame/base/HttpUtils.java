/*
 * Wraps the app's server calls as static methods. Each builds one OkHttpUtils GET or POST request
 * and hands the raw response text to the caller's StringCallback. Most methods start from
 * getParams, which puts the stored AppToken and AgentRel from Prefs plus the os value into a new
 * map. They then add their own fields and send the request to an endpoint taken from Constants.
 * Many requests are tagged with the calling activity, so they can be cancelled together with that
 * screen. The class holds no state of its own and only reads the Prefs store, so a token saved
 * there after login is carried by every later call that uses getParams.
 */
package com.renlevan.cloudgame.base;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.activity.GameDetailActivity;
import com.renlevan.cloudgame.activity.HotGameActivity;
import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.activity.MyGameActivity;
import com.renlevan.cloudgame.activity.login.LoginActivity;
import com.renlevan.cloudgame.activity.mine.CouponsActivity;
import com.renlevan.cloudgame.activity.mine.InvitationActivity;
import com.renlevan.cloudgame.activity.mine.NewsActivity;
import com.renlevan.cloudgame.activity.mine.OpenVipActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtils {

    /**
     * Builds a new mutable map on every call, so fields one method adds never leak into another
     * request. Missing Prefs entries fall back to an empty string, so before login AppToken and
     * AgentRel are still sent, just empty.
     */
    private static Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("AppToken",   Prefs.getString(Constants.APPTOKEN,""));
        params.put("AgentRel",   Prefs.getString(Constants.AGENTREL,""));
        params.put("os", Constants.os);
        return params;
    }


    /**
     * Posts only the common fields. The main activity as tag groups the request under that screen,
     * so it can be cancelled by tag.
     */
    public static void getMainIndex(MainActivity mainActivity, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        PostFormBuilder builder = OkHttpUtils.post().url(Constants.main_index);
        builder.params(params).tag(mainActivity).build().execute(stringCallback);
    }

    /**
     * 重新获取短信
     */
    public static void getReSMSCode(String mobile, Activity activity, String picVerifyCode, StringCallback stringCallback) {
        // Sends the same mobile and picVerifyCode fields as getSendSMSCode. The only difference is
        // the endpoint: register_code instead of send_code.
        Map<String, String> params = getParams();
        params.put("mobile", mobile);
        params.put("picVerifyCode", picVerifyCode);
        OkHttpUtils.post().params(params).url(Constants.register_code).tag(activity).build().execute(stringCallback);
    }

    /*
     * 获取短信code
     */
    public static void getSendSMSCode(String mobile, Activity activity, String picVerifyCode, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        params.put("mobile", mobile);
        params.put("picVerifyCode", picVerifyCode);
        OkHttpUtils.post().params(params).url(Constants.send_code).tag(activity).build().execute(stringCallback);
    }

    /*
     * 获取图片验证码
     */
   public static void getPic(Activity activity, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        // Math.random() lies in [0,1), so t is a decimal string from 0 up to just under 100001;
        // for example 0.5 gives "50000.5". Together with refresh=1 this makes each captcha query
        // differ, so a cached image is not reused.
        String t = String.valueOf(Math.random() * 100001);
        params.put("refresh", "1");
        params.put("_", t);
        // A GET request, so the common fields and the two extra values are appended to the query
        // string rather than sent as a form body.
        GetBuilder getBuilder = OkHttpUtils.get().url(Constants.captcha);
        getBuilder.params(params).tag(activity).build().execute(stringCallback);
    }

    /*
     * 话题列表
     */

    public static void getTopic(Activity activity, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        PostFormBuilder builder = OkHttpUtils.post().url(Constants.topic_index);
        builder.params(params).tag(activity).build().execute(stringCallback);
    }

    /*
     * 福利页数据
     */
    public static void getWelfareData(Activity activity, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        // Uses GET like getPic, so the token travels in the URL query for this page's data.
        GetBuilder builder = OkHttpUtils.get().url(Constants.sign_index);
        builder.params(params).tag(activity).build().execute(stringCallback);

    }

    /**
     * 游戏搜索
     */
    public static void seekWords(BaseActivity activity, String keyword, int page, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        params.put("keyword", keyword);
        // page becomes text by concatenation, so 3 becomes "3". keyword is passed as given, with
        // no trimming or empty check here.
        params.put("page", ""+page);
        OkHttpUtils.get().url(Constants.game_index).tag(activity).params(params).build().execute(stringCallback);
    }



        //----------------------------游戏详情
        public static void getGameDetail(GameDetailActivity gameDetailActivity,String id, StringCallback stringCallback){
            Map<String, String> params = getParams();
            // id is added unchanged. The request is tagged with the detail screen so it can be
            // cancelled along with it.
            params.put("id",id);
            OkHttpUtils.get().url(Constants.game_info).tag(gameDetailActivity) .params(params).build().execute(stringCallback);
        }

    /**
     * 获取海马玩游戏配置
     *
     * @param stringCallback
     */
    public static void getHaMaGameP(BaseActivity activity,String gameId, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        // Fetches the game configuration by gameId with GET. getGameConfig sends the same gameId
        // with POST to the haima_settings endpoint instead.
        params.put("gameId",gameId);
        OkHttpUtils.get().url(Constants.haima_config).tag(activity).params(params).build().execute(stringCallback);
    }




    //-----------------------------------------登录
    public static void  checkMobile(BaseActivity loginActivity, String mobile, StringCallback stringCallback){

        Map<String, String> params = getParams();
        // Only the mobile is added to the common fields. How the server's answer is used is left
        // entirely to the caller's callback.
        params.put("mobile",mobile);
        OkHttpUtils.post()
                .url(Constants.check_mobile)
                .params(params)
                .tag(loginActivity)
                .build().execute(stringCallback);
    }

    public static void  regLogin(BaseActivity loginActivity, String mobile, String smsVerifyCode, String openid, StringCallback stringCallback){

        // Same shape as smsLogin, except the number goes under the key mobile and the request goes
        // to the register endpoint. openid is added as given.
        Map<String, String> params = getParams();
        params.put("mobile",mobile);
        params.put("smsVerifyCode",smsVerifyCode);
        params.put("openid",openid);
        OkHttpUtils.post()
                .url(Constants.register)
                .tag(loginActivity)
                .params(params)
                .build()
                .execute(stringCallback);
    }


    public static void  smsLogin(BaseActivity loginActivity, String userName, String smsVerifyCode, String openid, StringCallback stringCallback){

        Map<String, String> params = getParams();
        // Unlike regLogin, the phone number is sent under the key userName, and the request goes
        // to the login endpoint.
        params.put("userName",userName);
        params.put("smsVerifyCode",smsVerifyCode);
        params.put("openid",openid);
        OkHttpUtils.post()
                .url(Constants.login)
                .tag(loginActivity)
                .params(params)
                .build()
                .execute(stringCallback);
    }





    public static void checkVerify(BaseActivity loginActivity, String picVerifyCode, StringCallback stringCallback) {

        // Starts from an empty map instead of getParams. This request therefore carries only
        // picVerifyCode, without AppToken, AgentRel or os.
        Map<String, String> params = new HashMap<String, String>();
        params.put("picVerifyCode", picVerifyCode);
        OkHttpUtils
                .post()
                .url(Constants.check_verify)
                .tag(loginActivity)
                .params(params)
                .build()
                .execute(stringCallback);
    }
    public static void getUserInfo(BaseActivity activity, StringCallback stringCallback) {
        // Adds no field of its own. The AppToken among the common fields is all that tells the
        // server which user to return.
        Map<String, String> params = getParams();
        OkHttpUtils.get().url(Constants.user_userinfo).params(params).tag(activity).build().execute(stringCallback);
    }

    public static void getGuest_index(BaseActivity activity, StringCallback stringCallback) {
        Map<String, String> params = getParams();

        OkHttpUtils
                .get()
                .url(Constants.guest_index)
                .params(params)
                .tag(activity)
                .build().execute(stringCallback);
    }

    public static void getScoreLogs(int page, StringCallback stringCallback) {
        // Not tagged, so cancelling an activity's requests by tag does not stop this one. page is
        // sent as text, so 1 becomes "1".
        Map<String, String> params = getParams();
        params.put("page",page+"");
        OkHttpUtils
                .get()
                .url(Constants.score_logs)
                .params(params)
                .build().execute(stringCallback);
    }

    public static void getTradeLogs(int page, StringCallback stringCallback) {
        // Paged the same way as getScoreLogs, but read from trade_logs.
        Map<String, String> params = getParams();
        params.put("page",page+"");
        OkHttpUtils.get().url(Constants.trade_logs).params(params).build().execute(stringCallback);
    }

    public static void getTradeDetail(String id, StringCallback stringCallback) {
        // Each detail lookup sends only an id besides the common fields. This one reads
        // trade_logs_info, and getScoreDetail below reads score_logs_info.
        Map<String, String> params = getParams();
        params.put("id",id );
        OkHttpUtils.get().url(Constants.trade_logs_info).params(params).build().execute(stringCallback);
    }

    public static void getScoreDetail(String id, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        params.put("id",id );
        OkHttpUtils.get().url(Constants.score_logs_info).params(params).build().execute(stringCallback);
    }

    public static void sign(StringCallback stringCallback) {
        // Posts only the common fields, so the stored AppToken is what identifies the user who
        // signs in.
        Map<String, String> params = getParams();
        OkHttpUtils.post().url(Constants.sign_report).params(params).build().execute(stringCallback);
    }

    public static void getGiftlist(BaseActivity activity, int page, StringCallback stringCallback) {

        Map<String, String> params = getParams();
        // page is added as text. The gift list and gift log calls differ only in their endpoint.
        params.put("page",page+"");
        OkHttpUtils.post()
                .url(Constants.gift_index)
                .params(params)
                .build()
                .execute(stringCallback);
    }

    public static void getGiftLogs(BaseActivity activity, int page, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        params.put("page",page+"");
        OkHttpUtils.post()
                .url(Constants.gift_logs)
                .params(params)
                .build()
                .execute(stringCallback);
    }

    public static void getGift(String id, StringCallback stringCallback) {

        Map<String, String> params = getParams();
        // Claims the gift with the given id by POST, using the common fields for the user.
        params.put("id",id);
        OkHttpUtils.post()
                .url(Constants.gift_take)
                .params(params)
                .build()
                .execute(stringCallback);
    }


    public static void getNews(NewsActivity newsActivity,int page, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        // Pages the message list with GET, so page and the common fields go into the query string.
        params.put("page", page + "");
        GetBuilder getBuilder = OkHttpUtils.get().url(Constants.message_index);
        getBuilder.params(params).build().execute(stringCallback);
    }




    public static void setNickName(String nickname, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        // nickname is sent exactly as passed. Unlike verifyQQUser, no trimming happens here.
        params.put("nickname", nickname);
        PostFormBuilder builder = OkHttpUtils.post().url(Constants.update_nickname);
        builder.params(params).build().execute(stringCallback);
    }



    public static void setUserImg(File file, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        PostFormBuilder builder = OkHttpUtils.post().url(Constants.update_avatar);
        // Builds a multipart form: the common fields plus the image under the part name file, with
        // file.getName() as the filename. file must be non-null, because getName is called on it
        // before the request is built.
        builder.params(params).addFile("file", file.getName(), file).build().execute(stringCallback);
    }

    public static void getTradeIndex(OpenVipActivity openVipActivity, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        // GET with only the common fields, tagged with the VIP screen.
        OkHttpUtils.get().tag(openVipActivity).url(Constants.trade_index).params(params).build().execute(stringCallback);

    }

    //创建订单   2    paytype
    public static void createOrder(Activity activity, String goodsid, String paytype, StringCallback stringCallback) {

        Map<String, String> params = getParams();
        params.put("goodsid",goodsid);
        // Replaces the os value set by getParams with "2". Because the map is new on each call,
        // this affects only this order request. goodsid and paytype are passed as given.
        params.put("os","2");
        params.put("paytype",paytype);
        OkHttpUtils.post().tag(activity).url(Constants.pay_create).params(params).build().execute(stringCallback);

    }
    public static void getAliP(String tradeno, StringCallback stringCallback) {

        // Sends the order's tradeno to paying_alipay. cancelPay and payStage send the same single
        // field to their own endpoints.
        Map<String, String> params = getParams();
        params.put("tradeno",tradeno);
        OkHttpUtils.post().url(Constants.paying_alipay).params(params).build().execute(stringCallback);

    }

    public static void cancelPay(String tradeno, StringCallback stringCallback) {

        Map<String, String> params = getParams();
        params.put("tradeno",tradeno);
        OkHttpUtils.post().url(Constants.paying_cancel).params(params).build().execute(stringCallback);

    }


    public static void payStage(final String tradeno, StringCallback stringCallback) {

        Map<String, String> params = getParams();
        params.put("tradeno",tradeno);

        OkHttpUtils.post().url(Constants.paying_stage).params(params).build().execute(stringCallback);

    }


    //获取微信ACCESS_TOKEN
    public static void getAccessToken(Map<String,String> maps, StringCallback stringCallback) {
        // Sends the caller's map as the whole query, without getParams, so none of the app's own
        // fields reach this endpoint.
        OkHttpUtils.get().url(Constants.URL_WECHAT_GET_ACCESS_TOKEN).params(maps).build().execute(stringCallback);

    }

    //获取微信UserInfo
    public static void getWxUserInfo(Map<String,String> maps, StringCallback stringCallback) {
        // Like getAccessToken, the query is exactly the map the caller supplies.
        OkHttpUtils.get().url(Constants.GET_WX_USERINFO).params(maps).build().execute(stringCallback);

    }


    //验证QQ登录

    public static void verifyQQUser(LoginActivity loginActivity, String openId, JSONObject userInfo, StringCallback stringCallback) {

        // A null or empty userInfo shows a short toast and returns before any request is built. In
        // that case the callback is never invoked.
        if (userInfo == null || (userInfo != null && userInfo.length() == 0)) {
            ToastUtils.showShort("获取QQ用户信息失败");
            return;
        }

        String pic = "";
        if (userInfo != null) {
            // Prefers figureurl_qq_2 and falls back to figureurl_2 when that is missing or empty.
            // optString gives "" for a missing key, so pic can still end up empty.
            pic = userInfo.optString("figureurl_qq_2");
            if (TextUtils.isEmpty(pic)) {
                pic = userInfo.optString("figureurl_2");
            }
        }

        Map<String, String> params = getParams();
        params.put("openid",openId);
        params.put("unionid",userInfo.optString("unionid"));
        // optString returns "" when nickname is absent, so trim() never receives null here.
        params.put("nickname",userInfo.optString("nickname").trim());
        try{
            // The avatar URL is percent-encoded as UTF-8 before it goes into the form. If that
            // charset were rejected, the one-argument encode with the platform default charset is
            // used instead, so pic is always set.
            params.put("pic",URLEncoder.encode(pic,"utf-8"));
        }catch (UnsupportedEncodingException e){
            params.put("pic",URLEncoder.encode(pic));
            e.printStackTrace();
        }
        // Tagged with the login screen, like the other login calls that take it.
        OkHttpUtils.post().url(Constants.qq_userinfo).params(params).tag(loginActivity).build().execute(stringCallback);

    }

    //验证是否是微信用户
    public static void verifyWechat(Map<String,String> params, StringCallback stringCallback) {
        // Posts only the caller's map, again without the common fields.
        OkHttpUtils.post().url(Constants.wechat_userinfo).params(params).build().execute(stringCallback);
    }


    //热门游戏
    public static void getHotListGame(HotGameActivity hotGameActivity, String id, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        params.put("id",id);
        // Reads one topic by id from topic_info, the detail counterpart of the list that getTopic
        // fetches from topic_index.
        PostFormBuilder builder = OkHttpUtils.post().tag(hotGameActivity).url(Constants.topic_info);
        builder.params(params).build().execute(stringCallback);


    }

    //极光认证登录
    public static void jiguanlogin(LoginActivity loginActivity,String accessToken, String telecom, StringCallback stringCallback) {

        Map<String, String> params = getParams();
        // Sends the accessToken under the key token, a fixed mt of "Android", and telecom as
        // given, alongside the common fields.
        params.put("token",accessToken);
        params.put("mt","Android");
        params.put("telecom",telecom);
        PostFormBuilder builder = OkHttpUtils.post().url(Constants.jiguan_login).tag(loginActivity);
        builder.params(params).build().execute(stringCallback);


    }

    //客服数据
    public static void getServiceData(FragmentActivity fragmentActivity, StringCallback stringCallback) {


        Map<String, String> params = getParams();
        // GET with only the common fields, not tagged with any activity.
        OkHttpUtils.get().url(Constants.service_index).params(params).build().execute(stringCallback);

    }

    public static void getAliPayInfo(String url, StringCallback stringCallback) {

        // Posts to whatever full URL the caller passes. It sends no form fields, including none of
        // the common ones.
        OkHttpUtils.post().url(url).build().execute(stringCallback);

    }



    public static void getGameConfig(BaseActivity activity, String gameId, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        params.put("gameId",gameId);
        // POST variant of getHaMaGameP: the same gameId field, sent to haima_settings.
        OkHttpUtils.post().url(Constants.haima_settings).params(params).tag(activity).build().execute(stringCallback);

    }



    public static void getNewsHome(BaseActivity activity, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        // Posts only the common fields, tagged with the calling activity.
        OkHttpUtils.post().url(Constants.message_homepage).tag(activity).params(params).build().execute(stringCallback);

    }



    public static void getUser_friends(InvitationActivity invitationActivity, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        // Posts only the common fields. The AppToken decides whose friend list comes back.
        OkHttpUtils.post().url(Constants.user_friends).tag(invitationActivity).params(params).build().execute(stringCallback);

    }


    public static void getCoupons(CouponsActivity couponsActivity, StringCallback stringCallback) {
		Map<String, String> params = getParams();
		// Posts only the common fields, tagged with the coupons screen.
		OkHttpUtils.post().url(Constants.user_coupons).tag(couponsActivity).params(params).build().execute(stringCallback);

	}

    public static void getCoupon_take(String id, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        // Takes the coupon with the given id. Not tagged, so the request runs on even if the
        // screen closes.
        params.put("id",id);
        OkHttpUtils.post().url(Constants.user_take_coupon).params(params).build().execute(stringCallback);
    }

    public static void updataApp(Activity ctx, StringCallback stringCallback) {
        Map<String, String> params = getParams();
        // GET with only the common fields, tagged with the given activity.
        GetBuilder builder = OkHttpUtils.get().url(Constants.app_index).tag(ctx);
        builder.params(params).build().execute(stringCallback);


    }

    public static void getMygames(MyGameActivity myGameActivity, int page, StringCallback stringCallback) {

        Map<String, String> params = getParams();
        // page is added as text, for example 2 becomes "2", and the request is tagged with the
        // my-games screen.
        params.put("page",""+page);
        OkHttpUtils.get().url(Constants.user_games).tag(myGameActivity).params(params).build().execute(stringCallback);


    }


}
