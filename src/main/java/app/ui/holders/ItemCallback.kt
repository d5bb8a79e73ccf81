/*
 * Listener for an item and its index; the default implementation does nothing.
 */
package app.ui.holders

interface ItemCallback<T> {

    fun onItemAt(item: T, index: Int) {}
}
