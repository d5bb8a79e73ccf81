/*
 * Display contract for item lists; clearItems just shows an empty list.
 */
package app.dialogs

import app.list.SerializableBase

interface ItemListView {
    fun showItems(items: List<SerializableBase>)
    fun showEmptyState()

    fun clearItems() = showItems(ArrayList())

    fun setProgressVisible(visible: Boolean)
}
