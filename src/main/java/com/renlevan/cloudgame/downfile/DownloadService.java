/*
 * A client binds and calls DownloadBinder.startDownload, which runs a DownloadTask on the shared
 * thread-pool executor with a listener tied to that name and URL, and records the task in
 * downloadTasks. cancelDownload looks the task up by the same URL string. The listener turns the
 * task's 0..10000 progress into whole percent and posts it as a sticky event, so a subscriber that
 * registers later still gets the latest value. Events carry only the percent, not the URL.
 */
package com.renlevan.cloudgame.downfile;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.tsycloudgame.bean.ProgressEvent;
import com.renlevan.cloudgame.util.FileUtil;
import com.renlevan.cloudgame.util.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Bound service that downloads game APKs, posts the progress as sticky ProgressEvents (percent)
 * and hands a finished APK to the installer.
 */
public class DownloadService extends Service {

    /**
     * Keyed by URL; starting the same URL again replaces the earlier task in the map.
     */
    private HashMap<String, DownloadTask> downloadTasks = new HashMap<>();

    private DownloadBinder mBinder = new DownloadBinder();

    public class DownloadBinder extends Binder {

        public void startDownload(String name, String url) {
            DownloadTask downloadTask = new DownloadTask(new MyDownloadListener(name, url));
            // The task is stored under its URL after it starts, so cancelDownload must be called
            // with exactly the same string.
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            downloadTasks.put(url, downloadTask);
        }

        public void cancelDownload(String url) {
            // Removing before cancelling means a second cancel for the same URL finds null and
            // does nothing.
            DownloadTask downloadTask = downloadTasks.remove(url);
            if (downloadTask != null) {
                downloadTask.cancelDownload();
            }
        }
    }

    /**
     * One listener per download; it keeps name for the failure toast and url to locate the
     * finished file.
     */
    public class MyDownloadListener implements DownloadListener {

        private String name;
        private String url;

        public MyDownloadListener(String name, String url) {
            this.name = name;
            this.url = url;
        }

        @Override
        public void onProgress(int progress) {
            // Integer division drops the fraction: 5050 becomes 50, and 9999 becomes 99.
            EventBus.getDefault().postSticky(new ProgressEvent(progress / 100));
        }

        @Override
        public void onSuccess() {
            // Posts 100 explicitly, since the last progress value can round down to 99 or less.
            EventBus.getDefault().postSticky(new ProgressEvent(100));
            // Installs the file that FileUtil.getFileName returns for this URL.
            Utils.installApk(DownloadService.this, FileUtil.getFileName(url).getAbsolutePath());
        }

        @Override
        public void onFailed() {
            Toast.makeText(DownloadService.this, name + " 下载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCanceled() {
            Toast.makeText(DownloadService.this, "取消下载", Toast.LENGTH_SHORT).show();
        }

        /**
         * Posts nothing, so the sticky progress keeps its last value.
         */
        @Override
        public void onPaused() {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder, so all clients share one task map.
        return mBinder;
    }
}
