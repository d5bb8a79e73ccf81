/*
 * Provides a factory that records an invalid-email verification error from a backend error body,
 * with its code and its string form.
 */
package app.tracking.events

import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrorBody
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder

class EmailVerificationErrorEvent : AnalyticsEventBuilder() {

    companion object {

        fun create(backendError: FishbowlBackendErrorBody): AnalyticsEventBuilder {
            // The returned object is a plain base event rather than this subclass, so its name
            // comes from the base class.
            val event = AnalyticsEventBuilder()
            event.builder().putString(AnalyticsProperty.ERROR_TYPE, "email_verification_invalid_email")
                    .putInt(AnalyticsProperty.ERROR_CODE, backendError.code)
                    .putString(AnalyticsProperty.BACKEND_ERROR, backendError.toString())

            return event
        }
    }
}
