/*
 * Settings screen: shows the app version, hides logout for guests, and opens the about, agreement
 * and privacy pages in HtmlActivity. Logout blanks the stored token and closes the screen. On
 * creation it starts and binds UpDataApkService; once connected, the service's progress callback
 * updates the progress bar and label that showDialog creates. The update check compares dotted
 * versions from the server. It then opens a dialog whose confirm button has the bound binder
 * download the package, optional for a patch rise and forced for a major or minor rise. onDestroy
 * cancels tagged requests, detaches the callback and unbinds.
 */
package com.renlevan.cloudgame.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.haima.hmcp.utils.NetworkUtil;
import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.activity.HtmlActivity;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.Constants;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.bean.UpDataAPP;
import com.renlevan.cloudgame.downfile.UpDataApkService;
import com.renlevan.cloudgame.util.FileUtil;
import com.renlevan.cloudgame.util.JsonUtil;
import com.renlevan.cloudgame.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

public class SettingActivity extends BaseActivity {
    /**
     * Both views are created by showDialog and stay null until the first dialog opens, which is
     * why the progress callback checks for null.
     */
    private ProgressBar progressBar;
    private TextView tv_progress;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.tv_v)
    TextView tvV;
    @BindView(R.id.btn_exit)
    TextView btn_exit;


    /**
     * Null until onServiceConnected runs; the dialog's download button dereferences it.
     */
    private UpDataApkService.DownloadBinder downloadBinder;
    private AlertDialog dialog;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (UpDataApkService.DownloadBinder) service;
            downloadBinder.getService().setCallback(new UpDataApkService.Callback() {
                @Override
                public void onProgress(final int num) {
                    // The view update is posted to the UI thread because views may only be changed
                    // there; it is skipped when no dialog bar exists or the bar is not on screen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar != null) {
                                if (progressBar.isShown()) {
                                    progressBar.setProgress(num);
                                    tv_progress.setText(num + "%");
                                }
                            }

                        }
                    });

                }
            });

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();


    }

    private void initView() {
        Intent intent = new Intent(this, UpDataApkService.class);
        try {
            // Started as well as bound so the service keeps running after unbinding; any exception
            // from either call is swallowed, leaving downloadBinder null.
            startService(intent);
            bindService(intent, connection, BIND_AUTO_CREATE);
        } catch (Exception e) {
        }
        barTitle.setText("设置");
        // isLogin comes from BaseActivity; guests get no logout button.
        if (!isLogin()) {
            btn_exit.setVisibility(View.GONE);
        }
        tvV.setText(Utils.appVersion(this));
    }

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }


    @OnClick({R.id.about, R.id.back_btn, R.id.user_protocol, R.id.btn_exit, R.id.app_updata, R.id.privacy_protocol})
    public void onViewClicked(View view) {
        // Each case is matched by the tapped view's id, which the binding passes in.
        switch (view.getId()) {
            case R.id.about:
                HtmlActivity.openHtmlActivity(this, Constants.settings_about, "关于");
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_exit:
                // Logout only blanks the stored token and closes this screen.
                Prefs.putString(Constants.APPTOKEN, "");
                finish();
                break;
            case R.id.user_protocol:
                HtmlActivity.openHtmlActivity(this, Constants.settings_agreement, "用户协议");
                break;
            case R.id.privacy_protocol:
                HtmlActivity.openHtmlActivity(this, Constants.settings_privacy, "隐私政策");
                break;
            case R.id.app_updata:
                upDataApp();
                break;
        }
    }

    private void upDataApp() {
        // With no network, a toast is shown and no request is made.
        if (NetworkUtil.isNetworkConnected(SettingActivity.this)) {
            HttpUtils.updataApp(SettingActivity.this, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // A failed request reruns initView, which repeats the service start and bind
                    // and resets the title, logout visibility and version label.
                    initView();

                }

                @Override
                public void onResponse(String response, int i) {
                    Result<UpDataAPP> result = JsonUtil.fromJsonObject(response, UpDataAPP.class);
                    // A non-zero errcode is treated the same as having no newer version.
                    if (result.getErrcode() == 0) {
                        String oldversion = Utils.appVersion(SettingActivity.this);
                        String newVersion = result.getData().getApp().getVersion();
                        // Both versions need at least three numeric parts; fewer or non-numeric
                        // parts make parseInt or the array index throw out of onResponse.
                        String[] oldSplit = oldversion.split("\\.");
                        String[] newSplit = newVersion.split("\\.");
                        // The parts are compared as numbers, major first, e.g. "1.10.0" is above
                        // "1.9.0". No update is shown only when the old version is strictly greater.
                        int n = 0;
                        while (n < 2 && Integer.parseInt(oldSplit[n]) == Integer.parseInt(newSplit[n])) n++;
                        // n is the first index of 0 or 1 whose parts differ, or 2 when both match.
                        // For example, old 1.2.5 against new 1.3.0 gives n=1, and 2 > 3 is false,
                        // so this branch is skipped.
                        if (Integer.parseInt(oldSplit[n]) > Integer.parseInt(newSplit[n])) {
                            ToastUtils.showLong("无更新");
                        } else {
                            // Reached only when old[n] <= new[n], so both leading parts being at
                            // least as high means they are equal. 1.2.3 to 1.2.4 then gives an
                            // optional dialog, and equal versions toast no update. 1.2.5 to 1.3.0
                            // fails this test and falls to the forced branch.
                            if (Integer.parseInt(oldSplit[0]) >= Integer.parseInt(newSplit[0]) && Integer.parseInt(oldSplit[1]) >= Integer.parseInt(newSplit[1])) {
                                if (Integer.parseInt(oldSplit[2]) < Integer.parseInt(newSplit[2])) {
                                    // Any file already at the path FileUtil maps the package URL
                                    // to is deleted, so a stale copy is not left for the new
                                    // download.
                                    File file = FileUtil.getFileName(result.getData().getApp().getPackageUrl());
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    showDialog(result.getData(), false);
                                } else {
                                    ToastUtils.showLong("无更新");
                                }
                            } else {
                                File file = FileUtil.getFileName(result.getData().getApp().getPackageUrl());
                                if (file.exists()) {
                                    file.delete();
                                }
                                showDialog(result.getData(), true);
                            }
                        }

                    } else {
                        ToastUtils.showLong("无更新");
                    }

                }
            });
        } else {
            ToastUtils.showLong("无网络连接");
        }
    }

    /**
     * When isForcedUpdate is true the cancel button is hidden, and an outside tap never closes
     * the dialog.
     */
    private void showDialog(UpDataAPP data, boolean isForcedUpdate) {
        View dialogView = View.inflate(SettingActivity.this, R.layout.updata_app_hint, null);
        dialog = buildCustomAlert(this, dialogView);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        TextView btnCopy = dialogView.findViewById(R.id.btn_copy);
        TextView hintContent = dialogView.findViewById(R.id.hint_c);
        TextView tv_hint = dialogView.findViewById(R.id.tv_hint);
        LinearLayout ll_btn = dialogView.findViewById(R.id.ll_btn);
        // These reassign the activity fields the service callback writes to, so progress always
        // goes to the newest dialog.
        tv_progress = dialogView.findViewById(R.id.tv_progress);
        TextView btnCancel = dialogView.findViewById(R.id.btn_cancel);
        progressBar = dialogView.findViewById(R.id.bar);
        hintContent.setText(data.getApp().getUpgradeRemark());
        if (isForcedUpdate) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With storage permission, the prompt and buttons are hidden and the progress
                // views shown before the download starts. Without it, only a request is made, and
                // the user must tap again once it is granted.
                if (checkPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    hintContent.setVisibility(View.GONE);
                    ll_btn.setVisibility(View.GONE);
                    tv_hint.setText("请稍后...");
                    progressBar.setVisibility(View.VISIBLE);
                    tv_progress.setVisibility(View.VISIBLE);
                    downloadBinder.startDownload(data.getApp().getPackageUrl());
                } else {
                    requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1134);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onDestroy() {
        try {
            // Cancels any OkHttpUtils requests tagged with this activity, so their callbacks do
            // not touch a destroyed screen.
            OkHttpUtils.getInstance().cancelTag(this);
            if (downloadBinder != null) {
                // Detaching the callback first stops the service from writing into this activity's
                // dialog views.
                downloadBinder.getService().setCallback(null);
            }
            // unbindService throws when the connection was never bound; the catch swallows that so
            // super.onDestroy still runs.
            unbindService(connection);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
