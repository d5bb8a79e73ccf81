/*
 * Event predicate that passes only SHOW_PRIVACY_POLICY_ON_POST_SCREEN bus events and rejects every
 * other type.
 */
package app.presenters

import app.events.BusEvent
import app.events.EventType

object PrivacyPolicyFilter : (BusEvent) -> Boolean {
    override fun invoke(it: BusEvent): Boolean {
        return it.type == EventType.SHOW_PRIVACY_POLICY_ON_POST_SCREEN
    }
}
