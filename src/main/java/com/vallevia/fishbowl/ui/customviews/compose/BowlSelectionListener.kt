/*
 * Moves the selection mark in the compose view's bowl list from the previously selected bowl to
 * the tapped one and updates the view to post in it.
 */
package com.vallevia.fishbowl.ui.customviews.compose

import app.ui.holders.ItemCallback
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/**
 * Listener to perform certain tasks when a bowl is selected in the compose
 */
internal class BowlSelectionListener(private val view: ComposeView) : ItemCallback<BackendBowl> {

    override fun onItemAt(item: BackendBowl, position: Int) {
        // The previous selection is matched to the adapter's own item so that item's flag is
        // cleared and its row redrawn.
        view.selectedBowl?.also {
            val adapterBowel: BackendBowl? = view.findAdapterBowl(it)
            if (adapterBowel != null) {
                val oldPosition = view.bowlAdapter?.items?.indexOf(adapterBowel)
                adapterBowel.selected = false
                oldPosition?.also {
                    view.bowlAdapter?.notifyItemChanged(oldPosition)
                }
            }
        }
        item.selected = true
        view.bowlAdapter?.notifyItemChanged(position)
        view.applySelectedBowl(item)
        // Line breaks in the bowl name become spaces, so a name like "Tech\nTalk" shows as "Tech
        // Talk" in the hint.
        view.setHintText(view.context.getString(R.string.post_in_bowl, item.name?.replace("\n", " ")))
        view.replyFeedId = item.id
        // Stored last, so the next tap finds this bowl as the one to deselect.
        view.selectedBowl = item
        view.setUserBowlsVisible(false)
    }
}
