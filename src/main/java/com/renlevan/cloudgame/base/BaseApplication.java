package com.renlevan.cloudgame.base;

import android.app.Application;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.pixplicity.easyprefs.library.Prefs;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Initialises preferences, the HTTP client with its in-memory cookie store, and the push and
 * one-click login SDKs.
 */
public class BaseApplication extends Application {

    /**
     * Cookies by host; cleared before a new captcha session starts.
     */
    public static Map<String, List<Cookie>> cookieStore = new HashMap<>();

    static {
        // The lists load more by pulling up and their layouts name no footer: each gets a spinner, hidden at the end.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new RefreshFooterWrapper(new ProgressBar(context)) {
            @Override
            public boolean setNoMoreData(boolean noMoreData) {
                getView().setVisibility(noMoreData ? View.INVISIBLE : View.VISIBLE);
                return true;
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new Prefs.Builder()
                .setContext(this)
                .setMode(MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
        Utils.init(this);
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
                        cookieStore.put(url.host(), cookies);
                    }

                    @NonNull
                    @Override
                    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .build();
        OkHttpUtils.initClient(client);
        JPushInterface.init(this);
        JVerificationInterface.init(this);
    }
}
