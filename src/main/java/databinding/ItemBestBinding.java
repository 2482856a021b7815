/*
 * Holds the views of one best-mods card, set once in the constructor; getRoot gives the CardView.
 * The list tests read modTitle and modPlayers, and tap the card or its playBtn to open the mod.
 */
package databinding;

import android.widget.Button;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;

/** View binding of layout item_best: its root and the views with ids that the code reads. */
public final class ItemBestBinding implements ViewBinding {
    private final CardView rootView;

    public final SimpleDraweeView modImage;
    /**
     * Shows the post's player count followed by "players", e.g. "12k players".
     */
    public final TextView modPlayers;
    public final TextView modTitle;
    public final Button playBtn;

    public ItemBestBinding(CardView rootView, SimpleDraweeView modImage, TextView modPlayers, TextView modTitle, Button playBtn) {
        this.rootView = rootView;
        this.modImage = modImage;
        this.modPlayers = modPlayers;
        this.modTitle = modTitle;
        this.playBtn = playBtn;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
