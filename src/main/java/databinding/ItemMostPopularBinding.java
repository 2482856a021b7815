package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;

/** View binding of layout item_most_popular: its root and the views with ids that the code reads. */
public final class ItemMostPopularBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final SimpleDraweeView modImage;
    public final TextView modTitle;

    /**
     * The arguments must be views of one inflated item_most_popular; the root is a LinearLayout.
     */
    public ItemMostPopularBinding(LinearLayout rootView, SimpleDraweeView modImage, TextView modTitle) {
        this.rootView = rootView;
        this.modImage = modImage;
        this.modTitle = modTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
