/*
 * Event filter that passes only bus events of the post-edited or post-details-updated type,
 * comparing types by reference.
 */
package app.presenters

import app.events.BusEvent
import app.events.EventType

internal object PostEditedFilter : (BusEvent) -> Boolean {

    override operator fun invoke(event: BusEvent): Boolean {
        val type = event.type
        return type === EventType.POST_EDITED || type === EventType.POST_DETAILS_WAS_UPDATED
    }
}
