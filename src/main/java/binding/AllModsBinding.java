/*
 * Holds the views of the all-mods screen so code reaches them as fields; the constructor only
 * stores the given references, and getRoot returns the ConstraintLayout they sit in.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout fragment_all_mods: its root and the views with ids that the code reads. */
public final class AllModsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView allModTitle;
    /**
     * Container whose first child is the banner AdView.
     */
    public final FrameLayout banner;
    /**
     * Holds the best-mods cards, through a BestModsAdapter.
     */
    public final RecyclerView bestRecycler;
    /**
     * Holds the popular items, through a MostPopularAdapter.
     */
    public final RecyclerView mostPopularRecycler;
    public final TextView mostPopularTitle;
    public final TextView topBestTitle;

    public AllModsBinding(ConstraintLayout rootView, TextView allModTitle, FrameLayout banner, RecyclerView bestRecycler, RecyclerView mostPopularRecycler, TextView mostPopularTitle, TextView topBestTitle) {
        this.rootView = rootView;
        this.allModTitle = allModTitle;
        this.banner = banner;
        this.bestRecycler = bestRecycler;
        this.mostPopularRecycler = mostPopularRecycler;
        this.mostPopularTitle = mostPopularTitle;
        this.topBestTitle = topBestTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
