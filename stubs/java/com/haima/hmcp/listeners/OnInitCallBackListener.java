// Stand-in for the HaiMa SDK's init listener (com.haima.hmcp).
package com.haima.hmcp.listeners;

public interface OnInitCallBackListener {
    void success();

    void fail(String msg);
}
