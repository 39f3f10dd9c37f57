// Stand-in for the JiGuang one-click login SDK's auth-page event listener (cn.jiguang.verifysdk).
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
