// Stand-in for the app's file downloader (not served by any registry): one download and its listeners.
package downloader;

import java.util.concurrent.Future;

public class DownloadRequest {
    public String url;
    public String dirPath;
    public String fileName;
    public int sequenceNumber;
    public Future<?> future;
    public OnProgressListener onProgressListener;
    public OnDownloadListener onDownloadListener;
    public OnStartOrResumeListener onStartOrResumeListener;
    public OnPauseListener onPauseListener;
    public int downloadId;
    /** 1 = queued, 2 = running, 4 = completed, 5 = cancelled. */
    public volatile int status;

    public DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }
}
