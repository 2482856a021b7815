// Stand-in for the app's file downloader (not served by any registry): removes a leftover temp file.
package storage;

import java.io.File;

public class TempFileCleanup implements Runnable {
    private final int downloadId;
    private final String tempPath;

    public TempFileCleanup(int downloadId, String tempPath) {
        this.downloadId = downloadId;
        this.tempPath = tempPath;
    }

    @Override
    public void run() {
        File file = new File(tempPath);
        if (file.exists() && !file.delete()) {
            System.err.println("Could not delete temp file of download " + downloadId + ": " + tempPath);
        }
    }
}
