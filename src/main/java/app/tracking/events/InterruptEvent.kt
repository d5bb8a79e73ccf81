/*
 * Factories for interrupt analytics events, each naming its popup by a fixed interrupt name. The
 * contacts and join-bowl popups also record the interruptAction flag passed in.
 */
package app.tracking.events

import app.tracking.base.AnalyticsEvent

class InterruptEvent : AnalyticsEvent() {

    override fun getEventName(): String {
        return "interrupt"
    }

    companion object {

        fun createPostLimitPopup(): InterruptEvent {
            val event = InterruptEvent()
            event.data.setInterruptName("popup_post_limit_fb")
            return event
        }

        fun createContactsPopup(interruptAction: Boolean): InterruptEvent {
            val event = InterruptEvent()
            event.data.setInterruptName("popup_contacts_native").setInterruptAction(
                interruptAction
            )
            return event
        }

        fun createJoinBowlPopup(interruptAction: Boolean): InterruptEvent {
            val event = InterruptEvent()
            event.data.setInterruptName("popup_join_bowl").setInterruptAction(
                interruptAction
            )
            return event
        }

        /**
         * No interrupt name or action is set here, unlike the other factories.
         */
        fun empty(): InterruptEvent {
            return InterruptEvent()
        }
    }
}
