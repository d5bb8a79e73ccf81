package app.accessibility

import android.view.View
import android.view.accessibility.AccessibilityEvent

/**
 * An accessibility focus moved to [view].
 */
class FocusEvent(val view: View)

/**
 * Announces [event] to accessibility services from this view: the event's view reports that it
 * took focus, so it is read out again.
 */
fun View.sendAccessibilityEvent(event: FocusEvent) {
    event.view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}
