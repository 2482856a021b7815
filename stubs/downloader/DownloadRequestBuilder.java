// Stand-in for the app's file downloader (not served by any registry): request parameters.
package downloader;

public class DownloadRequestBuilder {
    public final String url;
    public final String dirPath;
    public final String fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
