/*
 * Adds a click hook to the string item callback that receives the holder, the option text and its
 * position.
 */
package app.bowl.ui

import app.ui.holders.ItemCallback

interface TextItemListener : ItemCallback<String> {
    fun onOptionClicked(holder : SearchQueryViewHolder, option: String, pos : Int)
}
