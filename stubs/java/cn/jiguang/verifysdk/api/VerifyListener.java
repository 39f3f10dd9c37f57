// Stand-in for the JiGuang one-click login SDK's result listener (cn.jiguang.verifysdk).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
