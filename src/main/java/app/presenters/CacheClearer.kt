/*
 * Bus event handler that ignores the event's content and always clears the navigator instance
 * imported under the AppContextHolder alias.
 */
package app.presenters

import app.events.BusEvent
import app.navigation.Navigator as AppContextHolder

internal object CacheClearer : (BusEvent) -> Unit {

    override fun invoke(event: BusEvent) {
        clearCache(event)
    }

    private fun clearCache(event: BusEvent) {
        AppContextHolder.getInstance().clear()
    }
}
