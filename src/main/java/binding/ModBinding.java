/*
 * Holds the views of the mod screen as fields set once in the constructor, with getRoot giving the
 * ConstraintLayout root. Six of the fields are second names for views already held, so a change
 * made through either name, such as hiding a view, shows through both.
 */
package binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;

/** View binding of layout fragment_mod: its root and the views with ids that the code reads. */
public final class ModBinding implements ViewBinding {
    /**
     * Returned by getRoot and also exposed as rootLayout.
     */
    private final ConstraintLayout rootView;

    public final FrameLayout banner;
    public final ImageView btnBack;
    public final TextView modDescription;
    public final TextView modDescriptionTitle;
    public final SimpleDraweeView modImage;
    public final CardView modImageWrap;
    public final Button modInstallBtn;
    public final TextView modPlayers;
    public final TextView modTitle;
    /**
     * Shows download progress in percent: ModStoreListener turns 512 of 2048 bytes into 25.
     */
    public final ProgressBar progressBar;
    public final FrameLayout progressCard;
    public final TextView progressText;
    public final FrameLayout topBar;
    public final TextView topBarModTitle;

    // The same views under the names that the download, unpack and install steps read
    public final ConstraintLayout rootLayout;
    /**
     * actionButton and actionsLayout are both modInstallBtn, so hiding the actions hides the
     * install button itself.
     */
    public final Button actionButton;
    public final Button actionsLayout;
    public final FrameLayout progressLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    public ModBinding(ConstraintLayout rootView, FrameLayout banner, ImageView btnBack, TextView modDescription, TextView modDescriptionTitle, SimpleDraweeView modImage, CardView modImageWrap, Button modInstallBtn, TextView modPlayers, TextView modTitle, ProgressBar progressBar, FrameLayout progressCard, TextView progressText, FrameLayout topBar, TextView topBarModTitle) {
        this.rootView = rootView;
        this.banner = banner;
        this.btnBack = btnBack;
        this.modDescription = modDescription;
        this.modDescriptionTitle = modDescriptionTitle;
        this.modImage = modImage;
        this.modImageWrap = modImageWrap;
        this.modInstallBtn = modInstallBtn;
        this.modPlayers = modPlayers;
        this.modTitle = modTitle;
        this.progressBar = progressBar;
        this.progressCard = progressCard;
        this.progressText = progressText;
        this.topBar = topBar;
        this.topBarModTitle = topBarModTitle;
        // Each alias is given the very object of its twin, not a copy, so both names stay in step
        // with no extra code.
        this.rootLayout = rootView;
        this.actionButton = modInstallBtn;
        this.actionsLayout = modInstallBtn;
        this.progressLayout = progressCard;
        this.titleText = modTitle;
        this.subtitleText = modPlayers;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
