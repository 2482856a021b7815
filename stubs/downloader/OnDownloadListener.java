// Stand-in for the app's file downloader (not served by any registry): listener interface.
package downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
