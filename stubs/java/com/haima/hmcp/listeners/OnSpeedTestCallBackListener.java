// Stand-in for the HaiMa SDK's speed-test listener (com.haima.hmcp).
package com.haima.hmcp.listeners;

public interface OnSpeedTestCallBackListener {
    void onComplete(boolean success, int speed, int code);
}
