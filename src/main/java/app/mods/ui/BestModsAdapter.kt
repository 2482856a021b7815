/*
 * Shows each mod of a ModList as a card with image, title, player count and play button. Views are
 * bound by hand, and both the button and the card send the chosen ModPost to the callback.
 */
package app.mods.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.facebook.drawee.view.SimpleDraweeView
import com.velralin.folking.Appl
import com.velralin.folking.data.ModList
import com.velralin.folking.data.ModPost
import databinding.ItemBestBinding
import ru.mods.squid.game.R

class BestModsAdapter(
    private val mods: ModList,
    private val clickCallback: ((mod: ModPost) -> Unit)
) : RecyclerView.Adapter<BestModsAdapter.BestModViewHolder>() {

    /**
     * Finds each required child of the inflated item_best layout and wraps them in
     * ItemBestBinding, or throws naming the first missing view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BestModViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the view to its parent itself.
        val view = inflater.inflate(R.layout.item_best, parent, false)
        // Look up each child view in turn; the first one that is missing is reported
        var missingId = R.id.modImage
        val modImage = ViewBindings.findChildViewById<SimpleDraweeView>(view, R.id.modImage)
        if (modImage != null) {
            missingId = R.id.modPlayers
            val modPlayers = ViewBindings.findChildViewById<TextView>(view, R.id.modPlayers)
            if (modPlayers != null) {
                missingId = R.id.modTitle
                val modTitle = ViewBindings.findChildViewById<TextView>(view, R.id.modTitle)
                if (modTitle != null) {
                    missingId = R.id.playBtn
                    val playBtn = ViewBindings.findChildViewById<Button>(view, R.id.playBtn)
                    if (playBtn != null) {
                        // The layout root must be a CardView, otherwise this cast throws
                        // ClassCastException.
                        val binding = ItemBestBinding(view as CardView, modImage, modPlayers, modTitle, playBtn)
                        return BestModViewHolder(clickCallback, binding)
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if modTitle is absent, missingId
        // still holds R.id.modTitle.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = mods.size

    /**
     * Listeners are set again on every bind because holders are recycled, and each lambda captures
     * the item for this position.
     */
    override fun onBindViewHolder(holder: BestModViewHolder, position: Int) {
        val currentItem = mods[position]
        holder.binding.apply {
            modTitle.text = currentItem.title.text
            modPlayers.text =
                Appl.getAppContext().getString(R.string.mod_players, currentItem.players)
            modImage.setImageURI(currentItem.headImage)
            playBtn.setOnClickListener {
                holder.clickCallback.invoke(currentItem)
            }
            holder.itemView.setOnClickListener {
                holder.clickCallback.invoke(currentItem)
            }
        }
    }

    class BestModViewHolder(val clickCallback: ((mod: ModPost) -> Unit),
                            val binding : ItemBestBinding)
        : RecyclerView.ViewHolder(binding.root)
}
