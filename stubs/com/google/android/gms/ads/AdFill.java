// Stand-in only (not part of Google Mobile Ads): lets a test switch fill on and see the ad on screen.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.function.Consumer;

public final class AdFill {

    /** Off by default: every load fails with "No fill.". Only a test may switch it on. */
    public static boolean enabled = false;

    /** The callback of the full-screen ad now on screen, so a test can dismiss it like a user. */
    public static FullScreenContentCallback showing;

    private AdFill() {
    }

    /** Answers a full-screen ad's load later on the main thread: loaded with fill on, otherwise "No fill.". */
    public static void answer(Runnable loaded, Consumer<LoadAdError> failed) {
        boolean fill = enabled;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                loaded.run();
            } else {
                failed.accept(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    /** Shows a full-screen ad: with fill on it stays on screen until a test dismisses it. */
    public static void show(FullScreenContentCallback callback) {
        if (enabled) {
            showing = callback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
        } else if (callback != null) {
            callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad is not ready.", "com.google.android.gms.ads"));
        }
    }
}
