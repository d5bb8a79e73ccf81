/*
 * Shows up to three badge icons in a layout inflated at construction. setBadges caps the list at
 * three, pairs each badge with an image slot in order, makes those slots visible with a background
 * taken from the badge type's info, and hides the remaining slots.
 */
package com.vallevia.fishbowl.ui.customviews

import android.widget.ImageView
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Badge
import app.support.getBadgeInfo

class BadgesIndicatorView(
    ctx: Context,
    set: AttributeSet?
) : RelativeLayout(ctx, set) {

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_badges_indicator, this, true)
    }

    /**
     * For example, two badges fill the first and second slots, and the third is set INVISIBLE, so
     * it still keeps its space in the layout.
     */
    fun setBadges(badges: List<Badge>) {
        // Only three badge slots exist in the layout
        val badgesList = if (badges.size > 3) badges.take(3) else badges

        val views = listOf(
            findViewById<ImageView>(R.id.bi_first_item_iv), findViewById<ImageView>(R.id.bi_second_item_iv), findViewById<ImageView>(R.id.bi_third_item_iv)
        )

        // Only the first badgesList.size slots are made visible; slots beyond it are hidden.
        val viewsList = views.take(badgesList.size)
        views.drop(badgesList.size).forEach { it.visibility = INVISIBLE }

        // Both lists have badgesList.size entries, so zip pairs every kept badge with exactly one
        // slot.
        badgesList.zip(viewsList)
            .forEach { (badge, view) ->
                view.visibility = VISIBLE

                val info = badge.badgeType.getBadgeInfo()
                // A modelType of 2 picks the start icon resource; any other value uses the stroke
                // resource.
                val id = if (badge.modelType == 2) info.startIconRes else info.strokeRes
                view.setBackgroundResource(id)
            }
    }

}
