// Stand-in for the app's file downloader (not served by any registry): the download job run on the download executor.
package downloader;

import executors.ExecutorCore;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import storage.StorageUtils;

public class DownloadTask implements Runnable {
    private static final int BUFFER_SIZE = 8192;
    private static final int TIMEOUT_MS = 20_000;

    private final DownloadRequest request;

    public DownloadTask(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (request.status == 5) {
            return;
        }
        request.status = 2;
        deliver(() -> {
            OnStartOrResumeListener listener = request.onStartOrResumeListener;
            if (listener != null) {
                listener.onStartOrResume();
            }
        });

        File temp = new File(StorageUtils.tempPath(request.dirPath, request.fileName));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code >= 400) {
                fail(temp, "HTTP " + code + " for " + request.url, code);
                return;
            }
            long total = connection.getContentLength();

            File dir = new File(request.dirPath);
            if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
                throw new IOException("Cannot create directory " + request.dirPath);
            }

            long current = 0;
            boolean cancelled = false;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    if (isCancelled()) {
                        cancelled = true;
                        break;
                    }
                    Progress progress = new Progress(current, total);
                    deliver(() -> {
                        OnProgressListener listener = request.onProgressListener;
                        if (listener != null) {
                            listener.onProgress(progress);
                        }
                    });
                }
            }
            if (cancelled) {
                temp.delete();
                return;
            }

            File target = new File(request.dirPath, request.fileName);
            if (target.exists() && !target.delete()) {
                throw new IOException("Cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot rename " + temp + " to " + target);
            }
            request.status = 4;
            DownloadQueue.getInstance().requests.remove(request.downloadId, request);
            deliver(() -> {
                OnDownloadListener listener = request.onDownloadListener;
                if (listener != null) {
                    listener.onDownloadComplete();
                }
            });
        } catch (IOException e) {
            if (isCancelled()) {
                temp.delete();
                return;
            }
            fail(temp, e.getMessage() != null ? e.getMessage() : e.toString(), 0);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private boolean isCancelled() {
        return request.status == 5 || Thread.currentThread().isInterrupted();
    }

    private void fail(File temp, String message, int responseCode) {
        temp.delete();
        DownloadQueue.getInstance().requests.remove(request.downloadId, request);
        DownloadError error = new DownloadError(message, responseCode);
        deliver(() -> {
            OnDownloadListener listener = request.onDownloadListener;
            if (listener != null) {
                listener.onError(error);
            }
        });
    }

    /** Runs the callback on the main thread unless the request has been cancelled by then. */
    private void deliver(Runnable callback) {
        ExecutorCore.getInstance().supplier.callbackExecutor.execute(() -> {
            if (request.status != 5) {
                callback.run();
            }
        });
    }
}
