/*
 * Stores view listeners in a list; duplicates are kept, and removal drops the first matching one.
 */
package app.view.listeners

internal class ListenerRegistry {
    private val listeners = ArrayList<ViewListener>()

    fun addListener(listener: ViewListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ViewListener) {
        listeners.remove(listener)
    }
}
