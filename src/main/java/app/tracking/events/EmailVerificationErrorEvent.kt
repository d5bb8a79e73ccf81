package app.tracking.events

import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrorBody
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.tracking.base.AnalyticsEvent

class EmailVerificationErrorEvent : AnalyticsEvent() {

    companion object {

        /**
         * Returns a plain AnalyticsEvent rather than this class, so event naming comes from
         * the base builder.
         */
        fun create(backendError: FishbowlBackendErrorBody): AnalyticsEvent {
            val event = AnalyticsEvent()
            event.builder().putString(AnalyticsProperty.ERROR_TYPE, "email_verification_invalid_email")
                    .putInt(AnalyticsProperty.ERROR_CODE, backendError.code)
                    .putString(AnalyticsProperty.BACKEND_ERROR, backendError.toString())

            return event
        }
    }
}
