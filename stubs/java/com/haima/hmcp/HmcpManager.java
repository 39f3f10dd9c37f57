// Stand-in for the HaiMa cloud-game SDK's HmcpManager (com.haima.hmcp): init keeps the keys; the
// speed test passes when the device's network is connected. Answers on the main thread.
package com.haima.hmcp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.haima.hmcp.listeners.OnInitCallBackListener;
import com.haima.hmcp.listeners.OnSpeedTestCallBackListener;
import com.haima.hmcp.utils.NetworkUtil;

public class HmcpManager {
    public static final String ACCESS_KEY_ID = "accessKeyId";
    public static final String CHANNEL_ID = "channelId";

    private static final HmcpManager instance = new HmcpManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public static HmcpManager getInstance() {
        return instance;
    }

    public void init(Bundle bundle, Context context, OnInitCallBackListener listener) {
        this.context = context.getApplicationContext();
        boolean keys = !TextUtils.isEmpty(bundle.getString(ACCESS_KEY_ID)) && !TextUtils.isEmpty(bundle.getString(CHANNEL_ID));
        mainHandler.post(() -> {
            if (keys) listener.success();
            else listener.fail("accessKeyId or channelId is empty");
        });
    }

    public void testSpeed(int seconds, String operator, String ip, String region, OnSpeedTestCallBackListener listener) {
        // Before init no context is kept, so the test reports failure; otherwise speed is a fixed
        // 1000 or 0 and the seconds, operator, ip and region arguments are ignored rather than
        // used to measure the line.
        boolean connected = context != null && NetworkUtil.isNetworkConnected(context);
        mainHandler.post(() -> listener.onComplete(connected, connected ? 1000 : 0, connected ? 0 : -1));
    }
}
