/*
 * Lists popular mods as image-and-title rows, binding views by hand and passing the tapped ModPost
 * to the callback.
 */
package app.mods.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.facebook.drawee.view.SimpleDraweeView
import com.velralin.folking.data.ModPost
import databinding.ItemMostPopularBinding
import ru.mods.squid.game.R

class MostPopularAdapter(
    private val posts: List<ModPost>,
    private val clickCallback: ((mod: ModPost) -> Unit)
) : RecyclerView.Adapter<MostPopularAdapter.MostPopularViewHolder>() {

    /**
     * Builds ItemMostPopularBinding from item_most_popular, whose root must be a LinearLayout, and
     * throws with a view's resource name when a required child is missing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MostPopularViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false since RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.item_most_popular, parent, false)
        // Look up each child view in turn; the first one that is missing is reported
        var missingId = R.id.modImage
        val modImage = ViewBindings.findChildViewById<SimpleDraweeView>(view, R.id.modImage)
        if (modImage != null) {
            missingId = R.id.modTitle
            val modTitle = ViewBindings.findChildViewById<TextView>(view, R.id.modTitle)
            if (modTitle != null) {
                val binding = ItemMostPopularBinding(view as LinearLayout, modImage, modTitle)
                return MostPopularViewHolder(clickCallback, binding)
            }
        }
        // Only reached when a lookup fails: missingId is R.id.modImage if the image is absent and
        // R.id.modTitle if only the title is.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = posts.size

    /**
     * The whole row is the only click target, and its listener is replaced on each bind so a
     * recycled holder reports the item now shown.
     */
    override fun onBindViewHolder(holder: MostPopularViewHolder, position: Int) {
        val currentItem = posts[position]
        holder.binding.apply {
            modTitle.text = currentItem.title.text
            modImage.setImageURI(currentItem.headImage)
            holder.itemView.setOnClickListener {
                holder.clickCallback.invoke(currentItem)
            }
        }
    }

    class MostPopularViewHolder(val clickCallback: ((mod: ModPost) -> Unit),
                             val binding :ItemMostPopularBinding)
        : RecyclerView.ViewHolder(binding.root)
}
