/*
 * Bound service that downloads files by URL on background AsyncTasks and reports their progress to
 * one registered client. A client binds and gets the DownloadBinder from onBind. It then calls
 * startDownload, pauseDownload or cancelDownload with a URL, which also keys the running tasks.
 * Each task reports through a MyDownloadListener, which raises the shared oldprogress value. A
 * Timer started in onCreate pushes that value to the callback once a second, so the client sees
 * progress at most every second. On success the downloaded file is handed to the installer;
 * failure or cancel leaves foreground and shows a toast.
 */
package com.renlevan.cloudgame.downfile;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.haima.hmcp.utils.NetworkUtil;
import com.renlevan.cloudgame.util.FileUtil;
import com.renlevan.cloudgame.util.Utils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class UpDataApkService extends Service {

     /**
      * The single listener the timer reports to; setCallback replaces it, and while it is null
      * nothing is reported.
      */
     private Callback callback;

    /**
     * Tasks keyed by URL; startDownload puts the newest task for a URL here, so pause and cancel
     * act on that one.
     */
    private HashMap<String, DownloadTask> downloadTasks = new HashMap<>();

    boolean updata=true;

    /**
     * Highest progress of the current download, already divided by 100; it only increases until
     * the next download starts.
     */
    int oldprogress;


    /**
     * Called from the Timer's own thread, not the main thread, with the current oldprogress value.
     */
    public interface Callback{
        void onProgress(int num);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public UpDataApkService() {
        oldprogress=0;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Reports start at once and repeat every 1000 ms until onDestroy cancels the timer,
        // whether or not a download is running.
        mTimer.schedule(task,0,1000);

    }

    public class DownloadBinder extends Binder {

        public UpDataApkService getService(){
            return  UpDataApkService.this;
        }

        public void startDownload(final String url) {
            if (NetworkUtil.isNetworkConnected(UpDataApkService.this)){
                // Progress starts over for the new download; downloads running at the same time
                // all write this one value.
                oldprogress = 0;
                DownloadTask downloadTask = new DownloadTask(new MyDownloadListener(url));
                // THREAD_POOL_EXECUTOR lets several downloads run in parallel instead of queuing
                // on the serial executor.
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                downloadTasks.put(url, downloadTask);
            }
        }

        public void pauseDownload(String url) {
            DownloadTask downloadTask = downloadTasks.get(url);
            if (downloadTask != null) {
                downloadTask.pauseDownload();
            }
        }

        public void cancelDownload(String url) {
            DownloadTask downloadTask = downloadTasks.get(url);
            if (downloadTask != null) {
                downloadTask.cancelDownload();
            } else if (url != null) {
                FileUtil.deleteFile(url);
                stopForeground(true);
                Toast.makeText(UpDataApkService.this, "取消下载", Toast.LENGTH_SHORT).show();
            }
        }

    }


    public class MyDownloadListener implements DownloadListener{

        private String url;

        public MyDownloadListener(String url) {
            this.url = url;
        }

        @Override
        public void onProgress(int progress) {
          // Example: a progress of 4567 gives 45; a later 4499 gives 44 and is ignored, so the
          // reported value never goes back.
          if (oldprogress<progress/100){
              oldprogress=progress/100;
          }
        }

        @Override
        public void onSuccess() {
            stopForeground(true);
            // The installer gets the absolute path of the file that FileUtil.getFileName maps this
            // URL to.
            Utils.installApk(UpDataApkService.this, FileUtil.getFileName(url).getAbsolutePath());

        }

        @Override
        public void onFailed() {
            stopForeground(true);
            Toast.makeText(UpDataApkService.this, "更新失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCanceled() {
            stopForeground(true);
            Toast.makeText(UpDataApkService.this, "取消下载", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPaused() {

        }
    }

    private Timer mTimer=new Timer();

    TimerTask task=new TimerTask() {
        @Override
        public void run() {
            if (callback!=null){
                callback.onProgress(oldprogress);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Cancelling the timer stops the once-a-second callback so it does not keep running after
        // the service is gone.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Created with the service; onBind hands every client this same binder.
     */
    private DownloadBinder mBinder=new DownloadBinder();
}
