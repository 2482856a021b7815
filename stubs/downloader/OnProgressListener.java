// Stand-in for the app's file downloader (not served by any registry): listener interface.
package downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
