// Stand-in for the app's file downloader (not served by any registry): file path helpers.
package storage;

import java.io.File;

public final class StorageUtils {
    private StorageUtils() {
    }

    public static String tempPath(String dirPath, String fileName) {
        return dirPath + File.separator + fileName + ".temp";
    }
}
