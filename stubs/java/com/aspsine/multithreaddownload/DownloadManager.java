// Replacement for MultiThreadDownload's DownloadManager: one HTTP GET per tag on a background thread into folder/title, callbacks on the main thread.
package com.aspsine.multithreaddownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The connection goes through java.net.HttpURLConnection, so it follows the JVM proxy settings.
 * A tag's DownloadInfo stays known from the start of its download until the download completes;
 * a paused or failed download keeps it, and downloading the tag again starts from the beginning.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, DownloadInfo> infos = new ConcurrentHashMap<>();
    private final Map<String, Task> running = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing to set up: the manager keeps its state in memory.
     */
    public void init(Context context) {
    }

    /**
     * Null when the tag has no unfinished download.
     */
    public DownloadInfo getDownloadProgress(String tag) {
        return infos.get(tag);
    }

    /**
     * Starts the download unless the tag is already downloading.
     */
    public void download(DownloadRequest request, String tag, CallBack callBack) {
        if (running.containsKey(tag)) {
            return;
        }
        DownloadInfo info = new DownloadInfo();
        infos.put(tag, info);
        Task task = new Task(request, tag, info, callBack);
        running.put(tag, task);
        mainHandler.post(callBack::onStarted);
        new Thread(task, "download " + tag).start();
    }

    /**
     * Stops every running download; each reports onDownloadPaused.
     */
    public void pauseAll() {
        for (Task task : running.values()) {
            task.paused = true;
        }
    }

    private class Task implements Runnable {
        private final DownloadRequest request;
        private final String tag;
        private final DownloadInfo info;
        private final CallBack callBack;
        volatile boolean paused;

        Task(DownloadRequest request, String tag, DownloadInfo info, CallBack callBack) {
            this.request = request;
            this.tag = tag;
            this.info = info;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                mainHandler.post(callBack::onConnecting);
                connection = (HttpURLConnection) new URL(request.uri).openConnection();
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + request.uri);
                }
                final long total = connection.getContentLengthLong();
                final boolean rangeSupport = "bytes".equals(connection.getHeaderField("Accept-Ranges"));
                mainHandler.post(() -> callBack.onConnected(total, rangeSupport));
                request.folder.mkdirs();
                File file = new File(request.folder, request.title.toString());
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long finished = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (paused) {
                            running.remove(tag);
                            mainHandler.post(callBack::onDownloadPaused);
                            return;
                        }
                        out.write(buffer, 0, read);
                        finished += read;
                        int progress = total > 0 ? (int) (finished * 100 / total) : 0;
                        if (progress != info.progress) {
                            info.progress = progress;
                            final long done = finished;
                            mainHandler.post(() -> callBack.onProgress(done, total, progress));
                        }
                    }
                }
                infos.remove(tag);
                running.remove(tag);
                mainHandler.post(callBack::onCompleted);
            } catch (IOException e) {
                running.remove(tag);
                final DownloadException exception = new DownloadException("download failed: " + request.uri, e);
                mainHandler.post(() -> callBack.onFailed(exception));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
