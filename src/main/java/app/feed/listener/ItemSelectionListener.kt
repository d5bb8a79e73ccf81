/*
 * Callback contract for reporting a selected item string and a position change.
 */
package app.feed.listener

interface ItemSelectionListener {
    fun onItemSelected(item: String)
    fun onPositionChanged(position: Int)
}
