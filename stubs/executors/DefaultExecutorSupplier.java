// Stand-in for the app's file downloader (not served by any registry): download, background and main-thread executors.
package executors;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Supplies three executors: a three-thread daemon pool for downloads, a single daemon background
 * thread, and an executor that posts callbacks to the main looper.
 */
public class DefaultExecutorSupplier {
    private static final int DOWNLOAD_THREADS = 3;

    public final ExecutorService downloadExecutor =
            Executors.newFixedThreadPool(DOWNLOAD_THREADS, daemonFactory("download"));
    public final Executor backgroundExecutor =
            Executors.newSingleThreadExecutor(daemonFactory("download-background"));
    public final Executor callbackExecutor = new MainThreadExecutor();

    private static ThreadFactory daemonFactory(String prefix) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    private static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
