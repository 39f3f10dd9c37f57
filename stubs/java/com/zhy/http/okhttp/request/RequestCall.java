// Stand-in for okhttp-utils' RequestCall (com.zhy): a built request waiting for execute.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

public class RequestCall {
    private final Request request;
    private final Object tag;

    public RequestCall(Request request, Object tag) {
        this.request = request;
        this.tag = tag;
    }

    public void execute(StringCallback callback) {
        OkHttpUtils.getInstance().execute(request, tag, callback);
    }
}
