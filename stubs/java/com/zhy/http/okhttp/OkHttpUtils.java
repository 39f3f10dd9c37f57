// Stand-in for okhttp-utils' OkHttpUtils (com.zhy): runs requests on the handed-in okhttp3 client,
// keeps in-flight calls per tag for cancelTag, answers on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Object, List<Call>> callsByTag = new HashMap<>();

    private OkHttpUtils(OkHttpClient client) {
        this.client = client;
    }

    public static synchronized OkHttpUtils initClient(OkHttpClient client) {
        instance = new OkHttpUtils(client);
        return instance;
    }

    public static synchronized OkHttpUtils getInstance() {
        return instance != null ? instance : initClient(new OkHttpClient());
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public synchronized void cancelTag(Object tag) {
        List<Call> calls = callsByTag.remove(tag);
        if (calls != null) {
            for (Call call : calls) call.cancel();
        }
    }

    public void execute(Request request, Object tag, StringCallback callback) {
        Call call = client.newCall(request);
        if (tag != null) {
            synchronized (this) {
                callsByTag.computeIfAbsent(tag, k -> new ArrayList<>()).add(call);
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(tag, c, () -> callback.onError(c, e, 0));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    String body = r.body().string();
                    if (r.isSuccessful()) {
                        deliver(tag, c, () -> callback.onResponse(body, 0));
                    } else {
                        IOException e = new IOException("request failed, response code: " + r.code());
                        deliver(tag, c, () -> callback.onError(c, e, 0));
                    }
                } catch (IOException e) {
                    deliver(tag, c, () -> callback.onError(c, e, 0));
                }
            }
        });
    }

    private void deliver(Object tag, Call call, Runnable answer) {
        if (tag != null) {
            synchronized (this) {
                List<Call> calls = callsByTag.get(tag);
                if (calls != null && calls.remove(call) && calls.isEmpty()) callsByTag.remove(tag);
            }
        }
        mainHandler.post(() -> {
            // A cancelled call gets no answer at all here, whereas okhttp-utils reports the
            // cancellation through onError.
            if (!call.isCanceled()) answer.run();
        });
    }
}
