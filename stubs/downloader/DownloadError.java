// Stand-in for the app's file downloader (not served by any registry): failure description.
package downloader;

public class DownloadError {
    public final String message;
    /** HTTP response code, or 0 for connection errors. */
    public final int responseCode;

    public DownloadError(String message, int responseCode) {
        this.message = message;
        this.responseCode = responseCode;
    }
}
