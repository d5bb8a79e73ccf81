/*
 * Renders one bowl type row in a RecyclerView. The chained setters only store the listener, bowl
 * type, item count and bottom margin, so bind must be called after them to push those values into
 * the views. bind loads the icon, sets the name, sizes the image and margins by whether the row is
 * last, and wires the row click to the listener. The listener is held weakly, so clicks do nothing
 * once it has been collected.
 */
package bowl.type.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.support.AndroidUtils
import app.util.loadImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.network.bowls.bowlCreation.BowlType
import java.lang.ref.WeakReference

class BowlTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): BowlTypeViewHolder {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_bowl_type, parent, false)
            return BowlTypeViewHolder(view)
        }
    }

    private var listenerRef: WeakReference<BowlTypeListener>? = null
    private var bowlType: BowlType? = null
    private var itemCount = 0
    private var bottomMargin = 0
    /**
     * Captured once at construction, so a recycled row that is no longer last gets its original
     * params back instead of the last row's margins.
     */
    private val defaultLayoutParams = itemView.findViewById<LinearLayout>(ViewIds.bowlTypeLayout).layoutParams

    fun setBottomMargin(spacing: Int): BowlTypeViewHolder {
        bottomMargin = spacing
        return this
    }

    fun setListener(listener: BowlTypeListener?): BowlTypeViewHolder {
        // Held weakly so the holder does not keep the listener alive; passing null still creates a
        // reference, whose get returns null, so clicks are ignored.
        listenerRef = WeakReference(listener)
        return this
    }

    fun setItemCount(itemCount: Int): BowlTypeViewHolder {
        this.itemCount = itemCount
        return this
    }

    fun setBowlType(bowlType: BowlType?): BowlTypeViewHolder {
        this.bowlType = bowlType
        return this
    }

    fun bind() {
        loadIcon(bowlType?.iconUrl)
        bindName(bowlType?.name)
        updateImageLayout()
        // The click lambda reads the holder's fields at click time, so it reports whatever bowl
        // type was set most recently, not the one bound here.
        itemView.findViewById<LinearLayout>(ViewIds.bowlTypeLayout).setOnClickListener { onRootClicked(this, it) }
    }

    private fun updateImageLayout() {
        val imageView = itemView.findViewById<ImageView>(ViewIds.imageView)
        // Example: with itemCount 5, only position 4 counts as last and gets the 120dp image and
        // the margins; positions 0 to 3 get 90dp.
        val isLastItem = bindingAdapterPosition == itemCount - 1
        val size = when (isLastItem) {
            false -> 90f
            true -> 120f
        }
        val imageSize = AndroidUtils.dpToPx(size, imageView.context)

        imageView.layoutParams.height = imageSize
        imageView.layoutParams.width = imageSize

        // The top and bottom margins are applied only to the last item; other rows get the
        // original layout params back.
        if (isLastItem) {
            // Copies the current params so width and height carry over; the top margin is fixed at
            // 16dp and the bottom one is the setBottomMargin value, read as dp.
            val marginLayoutParams = ViewGroup.MarginLayoutParams(itemView.findViewById<LinearLayout>(ViewIds.bowlTypeLayout).layoutParams)
            marginLayoutParams.setMargins(
                0,
                AndroidUtils.dpToPx(16f, imageView.context),
                0,
                AndroidUtils.dpToPx(bottomMargin.toFloat(), imageView.context)
            )
            itemView.findViewById<LinearLayout>(ViewIds.bowlTypeLayout).layoutParams = marginLayoutParams
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.bowlTypeLayout).layoutParams = defaultLayoutParams
        }

        // Needed because the size was changed by editing the existing params rather than assigning
        // new ones.
        imageView.requestLayout()
    }

    private fun onRootClicked(holder: BowlTypeViewHolder, v: View) {
        // The bowl type is passed on even when null.
        holder.listenerRef?.get()?.onBowlTypeClicked(holder.bowlType)
    }

    private fun loadIcon(url: String?) {
        // With a null or empty URL the image view is cleared.
        val imageView = itemView.findViewById<ImageView>(ViewIds.imageView)
        if (url.isNullOrEmpty()) {
            imageView.setImageDrawable(null)
            return
        }
        imageView.loadImage(url)
    }

    private fun bindName(name: String?) {
        itemView.findViewById<TextView>(ViewIds.nameTextView).text = name
    }
}
