/*
 * Renders a feed card from a Card model. The click listener hands the card to cardListener.
 * bindCommonViews styles the title, description, optional image, rounded background and arrow from
 * the card's content, passing fixed default colours to parseColorOrDefault.
 */
package app.bowl.ui

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vallevia.fishbowl.R.id as ViewIds
import app.util.ViewUtils
import app.util.loadImage
import app.util.parseColorOrDefault
import com.vallevia.fishbowl.model.network.Card

class CardViewHolder(itemView: View) : FeedItemViewHolder(itemView) {

    override fun bindClickListeners() {
        itemView.setOnClickListener {
            // The holder must only be bound to Card models, because this cast throws for any other
            // model type.
            cardListener?.onCardClick(model as Card)
        }
    }

    override fun bindCommonViews() {
        val card = model as Card
        val title = itemView.findViewById<TextView>(ViewIds.item_card_title)
        title.text = card.content?.title

        // The title colour is kept in a variable because the arrow tint below reuses it, so the
        // arrow always matches the title.
        val titleColor = parseColorOrDefault(card.content?.titleColor, "#000000")
        title.setTextColor(titleColor)

        val background = itemView.findViewById<TextView>(ViewIds.item_card_bottom_description)
        background.text = card.content?.text
        val textColor = parseColorOrDefault(card.content?.textColor, "#000000")
        background.setTextColor(textColor)
        val image = itemView.findViewById<ImageView>(ViewIds.item_card_image)
        // Only type 1 loads and shows the image. Every other type hides it without loading
        // anything.
        val hasImage = card.type == 1
        if (hasImage) image.loadImage(card.content?.imageUrl)
        ViewUtils.setVisible(image, hasImage)
        val bgColor = parseColorOrDefault(card.content?.backgroundColor, "#ffffff")
        // Equal start and end colours give a solid fill. GradientDrawable is used so the 60-pixel
        // corner radius can be applied.
        val gd = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(bgColor, bgColor))
        gd.cornerRadius = 60f
        itemView.background = gd
        val arrow = itemView.findViewById<ImageView>(ViewIds.item_card_arrow)
        // A null content or a null arrowEnabled hides the arrow.
        val arrowEnabled = card.content?.arrowEnabled ?: false
        if (arrowEnabled) arrow.setColorFilter(titleColor)
        ViewUtils.setVisible(arrow, arrowEnabled)
    }

}
