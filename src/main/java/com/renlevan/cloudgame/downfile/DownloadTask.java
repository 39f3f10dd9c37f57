/*
 * Runs one download on an AsyncTask worker: doInBackground requests the bytes after whatever is
 * already on disk, appends them and returns one of the four TYPE_ codes. Progress values and the
 * final code pass to the UI thread, where onProgressUpdate and onPostExecute forward them to the
 * listener, with one terminal callback for the returned code. pauseDownload and cancelDownload
 * only set volatile flags that the copy loop polls between chunks.
 */
package com.renlevan.cloudgame.downfile;

import android.os.AsyncTask;

import com.renlevan.cloudgame.util.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one URL to FileUtil.getFileName(url), resuming a partial file with a Range request.
 * Progress is published in hundredths of a percent (0..10000).
 */
public class DownloadTask extends AsyncTask<String, Integer, Integer> {

    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILED = 1;
    public static final int TYPE_PAUSED = 2;
    public static final int TYPE_CANCELED = 3;

    private DownloadListener listener;
    private String url;
    private volatile boolean isCanceled;
    private volatile boolean isPaused;
    private int lastProgress = -1;

    public DownloadTask(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        url = params[0];
        File file = FileUtil.getFileName(url);
        // The resume offset is the partial file's length; with no file it is 0, so the header is
        // "bytes=0-" and the whole file is asked for.
        long downloaded = file.exists() ? file.length() : 0;
        OkHttpClient client = new OkHttpClient();
        try (Response response = client.newCall(new Request.Builder().url(url)
                .header("Range", "bytes=" + downloaded + "-").build()).execute()) {
            // Tested before isSuccessful, because 416 is not a 2xx code and would otherwise end as
            // a failure.
            if (response.code() == 416) {
                // The file is already complete.
                return TYPE_SUCCESS;
            }
            if (!response.isSuccessful()) {
                return TYPE_FAILED;
            }
            if (response.code() != 206) {
                // The server ignored the range and sends the whole file.
                downloaded = 0;
            }
            long total = downloaded + response.body().contentLength();
            try (InputStream is = response.body().byteStream();
                 RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // Truncating to the offset drops stale bytes, e.g. an old partial file when a 200
                // reply reset the offset to 0.
                out.setLength(downloaded);
                out.seek(downloaded);
                byte[] b = new byte[8192];
                int len;
                while ((len = is.read(b)) != -1) {
                    // The chunk just read is not written, so the file length stays equal to the
                    // bytes saved and the next task resumes from there.
                    if (isCanceled) {
                        return TYPE_CANCELED;
                    } else if (isPaused) {
                        return TYPE_PAUSED;
                    }
                    out.write(b, 0, len);
                    downloaded += len;
                    if (total > 0) {
                        // E.g. 5000 bytes of 20000 gives 5000 * 10000 / 20000 = 2500, i.e. 25.00%;
                        // the check above avoids dividing by zero.
                        publishProgress((int) (downloaded * 10000 / total));
                    }
                }
            }
            return TYPE_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TYPE_FAILED;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int progress = values[0];
        // Only rising values go out, so many chunks within one hundredth make one call;
        // lastProgress starts at -1 so 0 is delivered.
        if (progress > lastProgress) {
            listener.onProgress(progress);
            lastProgress = progress;
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        switch (status) {
            case TYPE_SUCCESS:
                listener.onSuccess();
                break;
            case TYPE_FAILED:
                listener.onFailed();
                break;
            case TYPE_PAUSED:
                listener.onPaused();
                break;
            case TYPE_CANCELED:
                FileUtil.getFileName(url).delete();
                listener.onCanceled();
                break;
        }
    }

    public void pauseDownload() {
        // Takes effect at the next chunk; the partial file is kept for a later resume.
        isPaused = true;
    }

    /**
     * Stops the download; the partial file is deleted.
     */
    public void cancelDownload() {
        isCanceled = true;
    }
}
