/*
 * Styles one TextView from a LabelModel on every bind: text, color, gravity, size, height, caps,
 * padding, text appearance, background, compound drawables and click. A value of -1 marks an unset
 * resource. Padding, background and height are written back when unset, so a recycled holder does
 * not keep those from the previous item.
 */
package app.bowl.ui

import android.util.TypedValue
import app.databinding.LabelHolderBinding
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.getColorWithContext
import app.util.setOnClick
import com.vallevia.fishbowl.model.LabelModel

class LabelViewHolder(private val binding: LabelHolderBinding, private val listener: ItemCallback<LabelModel>? = null) : BindingViewHolder<LabelModel, LabelHolderBinding>(binding) {
    // Height from the inflated layout, restored when an item leaves its height unset.
    private val defaultHeight: Int? = binding.label.layoutParams?.height
    override fun bind(item: LabelModel) {
        binding.label.run {
            // A string resource takes precedence over the plain text; -1 falls back to item.text.
            text = if (item.textResId != -1) context.getString(item.textResId) else item.text
            // The color ID may be a theme attribute: if it resolves to a resource, that resource
            // is used, otherwise the ID is treated as a color resource itself.
            if (item.textColorResId != -1) {
                val value = TypedValue()
                context.theme.resolveAttribute(item.textColorResId, value, true)
                if (value.resourceId > 0) {
                    setTextColor(getColorWithContext(value.resourceId, context))
                } else {
                    setTextColor(getColorWithContext(item.textColorResId, context))
                }
            }

            gravity = item.gravity

            if (item.textSizeResId != -1) {
                // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being
                // scaled again as sp.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(item.textSizeResId).toFloat())
            }

            if (item.heightResId != -1) {
                layoutParams.height = context.resources.getDimensionPixelSize(item.heightResId)
            } else if (defaultHeight != null) {
                layoutParams.height = defaultHeight
            }

            isAllCaps = item.allCaps
            // Each unset side becomes 0, so an item with only paddingTop set gets padding (0, top,
            // 0, 0).
            val paddingStart = if (item.paddingStart != -1) context.resources.getDimensionPixelSize(item.paddingStart) else 0
            val paddingTop = if (item.paddingTop != -1) context.resources.getDimensionPixelSize(item.paddingTop) else 0
            val paddingEnd = if (item.paddingEnd != -1) context.resources.getDimensionPixelSize(item.paddingEnd) else 0
            val paddingBottom = if (item.paddingBottom != -1) context.resources.getDimensionPixelSize(item.paddingBottom) else 0
            setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
            setTextAppearance(item.styleResId)

            // Resolved like the text color, theme attribute first; a zero or negative ID clears
            // the background.
            if (item.backgroundResId > 0) {
                val value = TypedValue()
                context.theme.resolveAttribute(item.backgroundResId, value, true)
                if (value.resourceId > 0) {
                    setBackgroundResource(value.resourceId)
                } else {
                    setBackgroundResource(item.backgroundResId)
                }
            } else {
                background = null
            }
            setDrawableResources(
                    item.drawableStart,
                    item.drawableTop,
                    item.drawableEnd,
                    item.drawableBottom,
                    item.iconWidth,
                    item.iconHeight
            )
            // The position is read when the click happens, not when the item is bound.
            setOnClick { listener?.onItemAt(item, bindingAdapterPosition) }
        }
    }
}
