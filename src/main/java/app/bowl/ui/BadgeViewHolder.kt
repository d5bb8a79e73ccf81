package app.bowl.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseViewHolder
import app.support.BadgeStyle
import app.support.getBadgeInfo
import app.util.attrColor
import app.util.getColorWithContext
import app.util.getDrawable
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.Badge

/**
 * @class BadgeViewHolder
 *
 * @brief Holder to represent a Badge model.
 */
class BadgeViewHolder(itemView: View) : BaseViewHolder<PostTextBinder, Badge>(itemView) {

    /**
     * Only read during bindData, so setSelected takes effect on the next bind.
     */
    private var selected = false

    override fun bindListeners() {
    }

    override fun onBind() {
        itemView.run {
            // With no model or badge type nothing is rebound, and the views keep whatever the
            // previous item showed.
            val type = model?.badgeType ?: return
            // An unknown type yields no BadgeStyle, so the views are likewise left untouched.
            type.getBadgeInfo()?.let { badge ->
                findViewById<ImageView>(ViewIds.badge_background_iv).setBackgroundResource(resolveBackgroundRes(badge))

                val textContainer = findViewById<TextView>(ViewIds.badge_icon_tv)
                textContainer.apply {
                    setText(badge.iconRes)
                    setTextColor(resolveTextColor())
                }

                findViewById<TextView>(ViewIds.badge_description_tv).run {
                    setText(badge.titleRes)
                }

                val lockIconView = findViewById<ImageView>(ViewIds.lock_iv)
                lockIconView.setImageResource(resolveLockIconRes())
            }
        }
    }

    override fun unbind() {
    }

    /**
     * Shows the level number from [levelBadgeTypes] on the level icon, which is hidden when
     * [levelBadgeTypes] is null.
     */
    fun showDisplayLevel(levelBadgeTypes: Pair<Int, ArrayList<BadgeTypeEnum>>?) {
        itemView.run {
            findViewById<TextView>(ViewIds.level_icon_tv).run {
                setVisible(levelBadgeTypes != null)
                // On null this sets the text "null", but the view is hidden by the line above.
                text = levelBadgeTypes?.first.toString()
                // Type 1 gets the purple oval; every other type, including a null model, gets
                // grey.
                val color = if (model?.type == 1) R.drawable.oval_purple13 else R.drawable.oval_grey4
                background = getDrawable(color, this.context)
            }
        }
    }

    override fun createPresenter(): PostTextBinder? =
        null

    fun getItemView() = itemView

    fun setSelected(isSelected: Boolean) {
        selected = isSelected
    }

    fun setLevelViewDownVisible(visible: Boolean) {
        itemView.findViewById<View>(ViewIds.level_view_down).setVisible(visible)
    }

    fun setLevelViewUpVisible(visible: Boolean) {
        itemView.findViewById<View>(ViewIds.level_view_up).setVisible(visible)
    }

    /**
     * Handles the visibility of the description and lock views and the activated state of the badge.
     */
    fun setLockedState(locked: Boolean) {
        itemView.run {
            // For modelType 1 an enabled badge keeps the lock view visible and stays activated
            // even when not locked; other types follow locked alone.
            val enabled = when (model?.modelType) {
                1 -> {
                    findViewById<TextView>(ViewIds.badge_description_tv).setVisible(locked)
                    findViewById<ImageView>(ViewIds.lock_iv).setVisible(model?.enabled == true || locked)
                    locked || model?.enabled == true
                }

                else -> {
                    findViewById<TextView>(ViewIds.badge_description_tv).setVisible(locked)
                    findViewById<ImageView>(ViewIds.lock_iv).setVisible(locked)
                    locked
                }
            }
            // The activated state drives any state-dependent drawables in this item.
            isActivated = enabled
        }
    }

    /**
     * Resolves the background attached to the badge depending on the state
     *
     * @return [Int] the drawable res
     */
    private fun resolveBackgroundRes(badge: BadgeStyle) =
        when {
            (model?.modelType == 2 || selected) -> badge.startIconRes
            else -> badge.endIconRes
        }

    /**
     * Resolves the icon attached to the badge depending on the state
     *
     * @return [Int] the drawable res
     */
    private fun resolveLockIconRes() =
        when {
            (model?.modelType == 2 || selected) -> R.drawable.ic_lock_54
            (model?.modelType == 1 && model?.enabled != true) -> R.drawable.ic_lock_54
            else -> R.drawable.ic_check_mark_blue
        }

    /**
     * Resolves the text color of the badge depending on the state
     *
     * @return [Int] the color
     */
    private fun resolveTextColor() =
        when {
            (model?.modelType == 2 || selected) -> R.color.grey4.getColorWithContext(itemView.context)
            else -> itemView.attrColor(R.attr.grayWhiteText)
        }
}
