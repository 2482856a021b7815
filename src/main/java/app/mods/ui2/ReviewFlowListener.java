/*
 * Completes the rating flow after a review request: success launches the in-app review, and
 * failure opens the app's store page instead.
 */
package app.mods.ui2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.velralin.folking.ui.fragments.AllModsFragment;

public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager reviewManager;

    public final AllModsFragment fragment;

    public ReviewFlowListener(ReviewManager manager, AllModsFragment allModsFragment) {
        this.reviewManager = manager;
        this.fragment = allModsFragment;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        // Any failure of the request, whatever its cause, takes the store-page fallback.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Activity activity = fragment.requireActivity();
            // The launch result is ignored through the shared no-op listener.
            Task<Void> launchTask = reviewManager.launchReviewFlow(activity, reviewInfo);
            launchTask.addOnCompleteListener(NoOpReviewListener.instance);
        } else {
            try {
                // The market URI needs a store app to handle it; without one,
                // ActivityNotFoundException falls back to the web store page for the same package.
                fragment.requireActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragment.requireActivity().getPackageName())));
            } catch (ActivityNotFoundException e) {
                fragment.requireActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + fragment.requireActivity().getPackageName())));
            }
        }
    }
}
