/*
 * Replaces or inserts an item at a position; notify defaults to true.
 */
package app.adapter

interface ItemUpdater<T> {
    fun update(item: T, position: Int, notify: Boolean = true)
    fun add(item: T, position: Int, notify: Boolean = true)
}
