package com.renlevan.cloudgame.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pixplicity.easyprefs.library.Prefs;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.Matisse;
import com.renlevan.cloudgame.activity.GameDetailActivity;
import com.renlevan.cloudgame.activity.HtmlActivity;
import com.renlevan.cloudgame.activity.login.LoginActivity;
import com.renlevan.cloudgame.bean.AdsBean;
import com.renlevan.cloudgame.util.ShareDialog;

/**
 * Base of the app's screens: login state, permissions, the shared dialog builders, banner clicks
 * and the photo picker.
 */
public class BaseActivity extends AppCompatActivity {

    public boolean isLogin() {
        return !TextUtils.isEmpty(Prefs.getString(Constants.APPTOKEN, ""));
    }

    /**
     * Returns the login state; when logged out it also opens the login screen.
     */
    public boolean isLoginOpen() {
        if (isLogin()) {
            return true;
        }
        LoginActivity.openActivity(this);
        return false;
    }

    public void requestPermission(String[] perms, int requestCode) {
        ActivityCompat.requestPermissions(this, perms, requestCode);
    }

    public boolean checkPermissions(String[] perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The dialog already holds the view. A setContentView(view) before show() is also fine: on
     * show the alert layout replaces the content and the view moves into its custom panel.
     */
    public AlertDialog buildCustomAlert(Context context, View view) {
        return new AlertDialog.Builder(context).setView(view).create();
    }

    public AlertDialog buildCentAlert(Context context, View view) {
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Channel "1" games run on a physical machine and cannot be started here.
     */
    public void showChannelNotice() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("该游戏运行在物理机上，暂不支持在此启动")
                .setPositiveButton("我知道了", null)
                .show();
    }

    /**
     * Ad type "1" opens a game, "2" a web page, "3" the share sheet.
     */
    public void onBannerListener(Activity activity, AdsBean bean) {
        MobclickAgent.onEvent(activity, UmengEvent.event_MainAd);
        switch (bean.getType()) {
            case "1":
                GameDetailActivity.openActivity(activity, bean.getLink());
                break;
            case "2":
                HtmlActivity.openHtmlActivity(activity, bean.getLink(), bean.getTitle());
                break;
            case "3":
                new ShareDialog(activity, bean.getShareBean()).showDialog();
                break;
        }
    }

    public void selectPhoto(Activity activity, int maxSelectable, int requestCode) {
        Matisse.from(activity).maxSelectable(maxSelectable).forResult(requestCode);
    }
}
