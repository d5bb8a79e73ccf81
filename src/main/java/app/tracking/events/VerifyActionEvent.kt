/*
 * Creates "verify_action" events from a backend error, recording the error's code and a short
 * description. forErrors is another name for create and gives the same result.
 */
package app.tracking.events

import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.tracking.base.AnalyticsEvent

/**
 * Analytics Event used to track when verification error is present
 */
class VerifyActionEvent : AnalyticsEvent() {
    override fun getEventName(): String {
        return "verify_action"
    }

    companion object {
        /** The companion itself, as callers reach it: `VerifyActionEvent.factory.create(errors)`. */
        val factory get() = this

        fun forErrors(errors: FishbowlBackendErrors?): VerifyActionEvent = create(errors)

        fun create(errors: FishbowlBackendErrors?): VerifyActionEvent {
            val event = VerifyActionEvent()
            // A null error has no code, so -1 is written instead, and a description is still set.
            event.builder().putInt(AnalyticsProperty.BACKEND_ERROR_CODE, errors?.errorCode
                    ?: -1)
            event.builder().putString(AnalyticsProperty.DESCRIPTION, describeError(errors))
            return event
        }

        /**
         * Maps the three account-linking errors to fixed labels. Any other error, and null,
         * becomes "something_wrong", so a new error value also falls into that label until it is
         * given its own branch.
         */
        private fun describeError(errors: FishbowlBackendErrors?): String {
            return when (errors) {
                FishbowlBackendErrors.LINKED_IN_ACCOUNT_CAN_T_BE_USED -> {
                    "account_cannot_be_used"
                }
                FishbowlBackendErrors.LINKED_IN_ACCOUNT_ALREADY_CONNECTED -> {
                    "account_already_connected"
                }
                FishbowlBackendErrors.LINKED_IN_ACCOUNT_ALREADY_CONNECTED_TO_CURRENT_USER -> {
                    "account_connected_to_this_user"
                }
                else -> {
                    "something_wrong"
                }
            }
        }

    }

}
