/*
 * Predicate that passes only bus events whose type is the app-close interrupt.
 */
package app.explore

import app.events.BusEvent
import app.events.EventType

internal object AppCloseFilter : (BusEvent) -> Boolean {
    override fun invoke(it: BusEvent) = it.type == EventType.INTERRUPT_IMPRESSION_APP_CLOSE
}
