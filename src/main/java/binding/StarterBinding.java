package binding;

import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout fragment_starter: its root and the views with ids that the code reads. */
public final class StarterBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ProgressBar progressBar;
    public final TextView starterPrepareText;

    /**
     * The arguments must be views of one inflated fragment_starter, in this order.
     */
    public StarterBinding(ConstraintLayout rootView, ProgressBar progressBar, TextView starterPrepareText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.starterPrepareText = starterPrepareText;
    }

    /**
     * This returns the root given to the constructor.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
