// Stand-in for the app's file downloader (not served by any registry): detaches listeners after a cancel.
package tasks;

import downloader.DownloadRequest;

/** Runs on the main thread after a cancel; drops all listeners of the request. */
public class CancelDelivery implements Runnable {
    private final DownloadRequest request;

    public CancelDelivery(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.onProgressListener = null;
        request.onDownloadListener = null;
        request.onStartOrResumeListener = null;
        request.onPauseListener = null;
    }
}
