package app.support

import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder
import app.api.ApiProvider
import app.dravetra.buildRequest
import com.vallevia.fishbowl.model.network.LoginUserResponse
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import java.util.Locale

class AccountReactivator {
    /**
     * The English locale keeps lower-casing of enum names independent of the device's language.
     */
    private fun sendAnalyticsEvent(analyticsProperty: AnalyticsProperty) {
        val eventName: String = analyticsProperty.name.lowercase(Locale.ENGLISH)
        val analyticsEventBuilder = AnalyticsEventBuilder()
        analyticsEventBuilder.setEventName(eventName)
    }

    /**
     * onFinished receives the response on success and null on any error. The analytics step runs
     * only after a successful callback.
     */
    fun reactivateAccount(body: ValidateUserRequestBody, onFinished: (LoginUserResponse?) -> Unit) {
        buildRequest<LoginUserResponse> {
            submit(ApiProvider.getFishbowlAPI().reactivateUserProvider(body))
            onNext = {
                onFinished(it)
                sendAnalyticsEvent(AnalyticsProperty.ACCOUNT_REACTIVATE)
            }
            onError = { _, _ -> onFinished(null) }
        }
    }
}
