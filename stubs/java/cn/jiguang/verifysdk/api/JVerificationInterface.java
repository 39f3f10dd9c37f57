// Stand-in for the JiGuang one-click login SDK (cn.jiguang.verifysdk): usable when the device
// reports a phone number; loginAuth answers code 6000 with token "jv:" + that number, operator
// "CM", else 6001. Answers on the main thread; no authorisation page is shown.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class JVerificationInterface {

    public static void init(Context context) {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static boolean checkVerifyEnable(Context context) {
        return !TextUtils.isEmpty(phoneNumber(context));
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener, AuthPageEventListener eventListener) {
        String phone = phoneNumber(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(phone)) listener.onResult(6001, "no phone number", null);
            else listener.onResult(6000, "jv:" + phone, "CM");
        });
    }

    private static String phoneNumber(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
