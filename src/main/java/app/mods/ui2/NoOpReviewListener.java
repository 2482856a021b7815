/*
 * Shared do-nothing completion listener for the in-app review launch, whose result is not used.
 */
package app.mods.ui2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class NoOpReviewListener implements OnCompleteListener<Void> {
    public static final NoOpReviewListener instance = new NoOpReviewListener();

    @Override
    public final void onComplete(Task<Void> task) {
    }
}
