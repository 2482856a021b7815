/*
 * Holds the views of the rate-us bottom sheet, set once in the constructor, so code reaches the
 * rating bar and both buttons as fields; getRoot returns its ConstraintLayout root.
 */
package dialogs;

import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout bottom_dialog_rate_us: its root and the views with ids that the code reads. */
public final class RateUsDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView dialogText;
    public final TextView dialogTitle;
    public final RatingBar ratingBar;
    public final Button ratingClose;
    public final Button ratingSubmitBtn;

    public RateUsDialogBinding(ConstraintLayout rootView, TextView dialogText, TextView dialogTitle, RatingBar ratingBar, Button ratingClose, Button ratingSubmitBtn) {
        this.rootView = rootView;
        this.dialogText = dialogText;
        this.dialogTitle = dialogTitle;
        this.ratingBar = ratingBar;
        this.ratingClose = ratingClose;
        this.ratingSubmitBtn = ratingSubmitBtn;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
