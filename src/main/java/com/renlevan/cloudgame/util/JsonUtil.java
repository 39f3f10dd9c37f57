/*
 * Parses server and WeChat JSON with one shared Gson: typed Result envelopes, flat objects, and
 * single values read by key through a JsonParser tree.
 */
package com.renlevan.cloudgame.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.renlevan.cloudgame.bean.EmptyData;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.wxapi.WXUserInfo;
import com.renlevan.cloudgame.wxapi.WxToken;

public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> Result<T> fromJsonObject(String json, Class<T> clazz) {
        // Building Result<clazz> at runtime lets Gson fill data as clazz instead of a map, which a
        // plain Result.class would give.
        return gson.fromJson(json, TypeToken.getParameterized(Result.class, clazz).getType());
    }

    public static EmptyData getEmptyData(String json) {
        return gson.fromJson(json, EmptyData.class);
    }

    // value of a top-level key: a string as is, an object or array as JSON text
    public static Object getJson(String json, String key) {
        // A missing or JSON-null key gives null; text that is not an object throws.
        return asString(new JsonParser().parse(json).getAsJsonObject().get(key));
    }

    // value of a key inside "data"
    public static String getDataString(String json, String key) {
        // Throws if "data" is absent or not an object.
        return asString(new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("data").get(key));
    }

    private static String asString(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        // E.g. 5 becomes "5" and [1,2] becomes "[1,2]".
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static WxToken getAccessToken(String json) {
        WxToken token = gson.fromJson(json, WxToken.class);
        // A reply without access_token maps to null, so callers test null only.
        return token == null || token.getAccess_token() == null ? null : token;
    }

    public static WXUserInfo getWXUserInfo(String json) {
        return gson.fromJson(json, WXUserInfo.class);
    }
}
