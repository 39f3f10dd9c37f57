package com.renlevan.cloudgame.downfile;

/**
 * Callbacks of a DownloadTask; progress is in hundredths of a percent (0..10000).
 */
public interface DownloadListener {

    void onProgress(int progress);

    void onSuccess();

    void onFailed();

    void onPaused();

    void onCanceled();
}
