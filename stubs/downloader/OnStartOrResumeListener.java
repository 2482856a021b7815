// Stand-in for the app's file downloader (not served by any registry): listener interface.
package downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
