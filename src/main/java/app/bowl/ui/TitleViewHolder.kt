/*
 * Applies a TitleModel's styling to a feed title row: background, margins, padding, text style,
 * and optional left and right icons. Taps on the whole row invoke onClosed. The cast assumes the
 * holder's model is a TitleModel, and any other type throws ClassCastException. Some fields are
 * reset on every bind. Others, such as the title background and the left image resource and size,
 * are applied only when the model supplies them.
 */
package app.bowl.ui

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.vallevia.fishbowl.R.id as ViewIds
import app.util.ViewUtils
import app.util.loadImage
import com.vallevia.fishbowl.model.TitleModel

class TitleViewHolder(itemView: View) : FeedItemViewHolder(itemView) {
    override fun bindCommonViews() {
        itemView.setOnClickListener {
            onClosed?.invoke()
        }

        val model = this.model as TitleModel
        // A null background clears whatever the recycled view already had.
        itemView.background = model.background

        val linearLayout = itemView.findViewById<LinearLayout>(ViewIds.titleBoxLayout)

        // The cast requires these layout params to be RecyclerView.LayoutParams. The model
        // controls only the top margin.
        val params = linearLayout.layoutParams as RecyclerView.LayoutParams
        params.setMargins(0, model.marginTop, 0, 0)


        linearLayout.gravity = model.mainGravity

        itemView.setPadding(model.paddingLeft, model.paddingTop, model.paddingRight, model.paddingBottom)

        val title = itemView.findViewById<TextView>(ViewIds.title)
        title.text = model.title
        title.setTextColor(model.titleColor)
        // The text size falls back to 20 when the model gives none.
        title.textSize = model.textSize ?: 20F
        title.typeface = ResourcesCompat.getFont(itemView.context, model.typeFace)
        title.gravity = model.gravity
        title.isAllCaps = model.textAllCaps

        // A value of -1 means "no title background", and in that case the current background is
        // left untouched.
        if (model.titleBackgroundResId != -1)
            itemView.findViewById<LinearLayout>(ViewIds.titleMainLayout).setBackgroundResource(model.titleBackgroundResId)

        // New params are created on every bind so the model's width applies, while the height
        // always wraps content.
        itemView.findViewById<LinearLayout>(ViewIds.titleMainLayout).layoutParams = LinearLayout.LayoutParams(
            model.width,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        itemView.findViewById<ImageView>(ViewIds.titleImageRight).let {
            ViewUtils.setVisible(it, model.imageResRightId != null)
            model.imageResRightId?.let { imgResId ->
                it.setImageResource(imgResId)
            }
            // The tint is built directly from the stored color value, not looked up as a resource.
            model.imageResRightTint?.let { tingRid ->
                ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(tingRid))
            }
        }

        model.imageResLeftId?.let {
            itemView.findViewById<ImageView>(ViewIds.titleImageLeft).setImageResource(it)
        }

        // One value sets both width and height, so the icon is square.
        model.imageResLeftSize?.let {
            itemView.findViewById<ImageView>(ViewIds.titleImageLeft).layoutParams =
                LinearLayout.LayoutParams(it, it)
        }

        // The left image is visible when either a resource id or an iconUrl exists.
        itemView.findViewById<ImageView>(ViewIds.titleImageLeft).let {
            // When both a resource id and a URL exist, the resource is set first and the URL load
            // is started afterwards.
            model.iconUrl?.let { url ->
                it.loadImage(url)
            }
            ViewUtils.setVisible(it, model.imageResLeftId != null || model.iconUrl != null)
        }
    }

    override fun bindClickListeners() = Unit
}
