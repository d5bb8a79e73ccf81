/*
 * Item callback for recent-search strings that also reports the removal of an entry at a given
 * position.
 */
package app.bowl.ui

import app.ui.holders.ItemCallback

interface RecentSearchListener : ItemCallback<String> {
    fun onRemoveRecentSearch(item: String, position: Int)
}
