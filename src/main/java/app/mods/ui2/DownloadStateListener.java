package app.mods.ui2;

import downloader.OnPauseListener;
import downloader.OnStartOrResumeListener;

/**
 * Start and pause listener of a mod download: the screen has nothing to do at either.
 */
public final class DownloadStateListener implements OnStartOrResumeListener, OnPauseListener {
    /**
     * It holds no state, so one shared instance serves every download.
     */
    public static final DownloadStateListener instance = new DownloadStateListener();

    @Override
    public final void onStartOrResume() {
    }

    @Override
    public final void onPause() {
    }
}
