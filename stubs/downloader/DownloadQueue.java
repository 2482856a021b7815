// Stand-in for the app's file downloader (not served by any registry): registry of active requests.
package downloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadQueue {
    private static final DownloadQueue INSTANCE = new DownloadQueue();

    public final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
    public final AtomicInteger sequence = new AtomicInteger();

    private DownloadQueue() {
    }

    public static DownloadQueue getInstance() {
        return INSTANCE;
    }
}
