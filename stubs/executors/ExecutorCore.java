// Stand-in for the app's file downloader (not served by any registry): executor holder.
package executors;

public final class ExecutorCore {
    private static final ExecutorCore INSTANCE = new ExecutorCore();

    public final DefaultExecutorSupplier supplier = new DefaultExecutorSupplier();

    private ExecutorCore() {
    }

    public static ExecutorCore getInstance() {
        return INSTANCE;
    }
}
