/*
 * Shows a splash screen that first asks the server for the latest app version, then either opens
 * MainActivity after SPLASH_DISPLAY_LENGTH ms or shows an update dialog. onCreate starts and binds
 * UpDataApkService. The service's DownloadBinder later runs the APK download, and the service
 * reports progress through a callback that fills the dialog's progress bar. upDataApp compares
 * version strings and routes to one of three outcomes: continue through initView, an optional
 * update dialog, or a forced update with no cancel button. The handler, runnable, dialog views and
 * binder are fields shared between these steps, so onDestroy can cancel pending work and the
 * service callback can reach the UI.
 */
package com.renlevan.cloudgame.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.fm.openinstall.OpenInstall;
import com.gyf.immersionbar.ImmersionBar;
import com.haima.hmcp.utils.NetworkUtil;
import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.base.BaseActivity;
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

import pl.droidsonroids.gif.GifImageView;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.ad_img)
    GifImageView adImg;
    private final int SPLASH_DISPLAY_LENGTH = 1000; // 延迟1秒
    /**
     * Kept as fields so onDestroy can remove the pending splash runnable; both stay null until
     * initView runs.
     */
    private Handler handler;
    private Runnable splashRunnable;
    /**
     * dialog, progressBar and tv_progress are assigned by showDialog, and the service's progress
     * callback reads the latter two, so they are null until an update dialog has been shown.
     */
    private AlertDialog dialog;
    private ProgressBar progressBar;
    /**
     * Assigned in onServiceConnected; the dialog's download button calls startDownload on it.
     */
    private UpDataApkService.DownloadBinder downloadBinder;
    private TextView tv_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        // The service is both started and bound: starting keeps it running apart from this
        // activity's binding, and binding hands the DownloadBinder to connection. A failure of
        // either is swallowed, and the update check still runs.
        Intent intent = new Intent(this, UpDataApkService.class);
        try {
            startService(intent);
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {

        }
        upDataApp();
    }

    /**
     * Reached only when the splash may end: no update is needed, the check failed, or the optional
     * update was declined. Resets three flags, then opens MainActivity after SPLASH_DISPLAY_LENGTH
     * ms and finishes.
     */
    private void initView() {
        Prefs.putInt("nowifi", 0);
        Prefs.putBoolean("showDialog", true);
        Prefs.putBoolean("point", true);
        handler = new Handler();
        splashRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
        // The delay counts from when the update check settles, not from onCreate.
        handler.postDelayed(splashRunnable, SPLASH_DISPLAY_LENGTH);
        OpenInstall.init(this);
    }

    private void upDataApp() {
        // Without a connection only a toast appears and initView is not called, so MainActivity is
        // never scheduled from this path.
        if (NetworkUtil.isNetworkConnected(this)) {
            HttpUtils.updataApp(this, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // A failed request is handled like "no update": the splash continues to
                    // MainActivity.
                    initView();
                }

                @Override
                public void onResponse(String response, int i) {
                    Result<UpDataAPP> result = JsonUtil.fromJsonObject(response, UpDataAPP.class);
                    if (result.getErrcode() == 0) {
                        String versionName = Utils.appVersion(WelcomeActivity.this);
                        String[] cloudVersion = result.getData().getApp().getVersion().split("\\.");
                        String[] appVersion = versionName.split("\\.");
                        // Versions are compared part by part as numbers, e.g. "1.10.0" is above
                        // "1.9.0". A strictly higher local version skips the update check. Each
                        // version string needs at least three numeric parts, or parsing or
                        // indexing throws.
                        int n = 0;
                        while (n < 2 && Integer.parseInt(appVersion[n]) == Integer.parseInt(cloudVersion[n])) n++;
                        if (Integer.parseInt(appVersion[n]) > Integer.parseInt(cloudVersion[n])) {
                            initView();
                        } else if (Integer.parseInt(appVersion[0]) >= Integer.parseInt(cloudVersion[0]) && Integer.parseInt(appVersion[1]) >= Integer.parseInt(cloudVersion[1])) {
                            if (Integer.parseInt(appVersion[2]) < Integer.parseInt(cloudVersion[2])) {
                                // Any file already at the path FileUtil derives from the package
                                // URL is deleted before the dialog offers a new download.
                                File file = FileUtil.getFileName(result.getData().getApp().getPackageUrl());
                                if (file.exists()) {
                                    file.delete();
                                }
                                showDialog(result.getData(), false);
                            } else {
                                initView();
                            }
                        } else {
                            // Major or minor is behind. Example: local 1.1.9 against server 1.2.0
                            // stops n at 1, 1 > 2 fails and 1 ≥ 2 fails, so the update is forced
                            // and the dialog has no cancel button.
                            File file = FileUtil.getFileName(result.getData().getApp().getPackageUrl());
                            if (file.exists()) {
                                file.delete();
                            }
                            showDialog(result.getData(), true);
                        }
                    } else {
                        // A non-zero errcode from the server also lets the splash continue.
                        initView();
                    }
                }
            });

        } else {
            ToastUtils.showLong("无网络连接");
        }

    }

    /**
     * With isconstraintUpdate true the cancel button is hidden, and because the dialog ignores
     * back and outside touches, the download button is the only control left.
     */
    private void showDialog(UpDataAPP data, boolean isconstraintUpdate) {
        View view = android.view.View.inflate(this, R.layout.updata_app_hint, null);
        dialog = buildCustomAlert(this, view);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView btnCopy = view.findViewById(R.id.btn_copy);
        TextView hintContent = view.findViewById(R.id.hint_c);
        TextView tv_hint = view.findViewById(R.id.tv_hint);
        LinearLayout ll_btn = view.findViewById(R.id.ll_btn);
        tv_progress = view.findViewById(R.id.tv_progress);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        progressBar = view.findViewById(R.id.bar);
        hintContent.setText(data.getApp().getUpgradeRemark());
        if (isconstraintUpdate) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        btnCopy.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Storage permissions are checked on each tap; when they are missing, a request is
                // made and nothing is downloaded on that tap.
                String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                if (checkPermissions(perms)) {
                    // The hint and buttons are hidden and the progress views revealed before the
                    // download starts, which is what lets the progress callback see
                    // progressBar.isShown() as true.
                    hintContent.setVisibility(View.GONE);
                    ll_btn.setVisibility(View.GONE);
                    tv_hint.setText("请稍后...");
                    progressBar.setVisibility(View.VISIBLE);
                    tv_progress.setVisibility(View.VISIBLE);
                    // Uses the binder delivered to connection, with the APK URL taken from the
                    // server's update data.
                    downloadBinder.startDownload(data.getApp().getPackageUrl());
                } else {
                    requestPermission(perms, 1134);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the optional dialog shows this button; declining dismisses the dialog and
                // continues the splash.
                dialog.dismiss();
                initView();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // Cancels OkHttpUtils requests tagged with this activity and drops the service
            // binding. unbindService throws when no binding exists, and the empty catch absorbs
            // that.
            OkHttpUtils.getInstance().cancelTag(this);
            unbindService(connection);
        } catch (Exception e) {

        }
        // A splash closed before its delay ends opens nothing.
        if (handler != null) {
            handler.removeCallbacks(splashRunnable);
        }
        super.onDestroy();
    }

    /**
     * Receives the download binder and registers a progress callback on the bound service.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (UpDataApkService.DownloadBinder) service;
            downloadBinder.getService().setCallback(new UpDataApkService.Callback() {
                @Override
                public void onProgress(int num) {
                    // Views are changed only on the UI thread, whatever thread the service calls
                    // onProgress from.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The null and isShown checks skip updates until showDialog has
                            // created and revealed the bar. num is written as a percentage, e.g.
                            // 42 shows "42%".
                            if (progressBar != null && progressBar.isShown()) {
                                progressBar.setProgress(num);
                                tv_progress.setText(num + "%");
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
}
