/*
 * Handles a tap on a suggested question. It records an analytics click and logs the question's
 * source, then stores the feed id on the card. Next it asks the backend, by card id, whether a
 * post already exists for this suggestion. The answer is published on the `EventBus` as
 * `POST_SUGGESTED_QUESTION`; errors are only logged.
 */
package app.bowl.ui

import com.vallevia.fishbowl.model.ValidateSuggestedPostResponse
import com.vallevia.fishbowl.model.network.CardData
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.base.BaseModel
import logging.Logger
import app.dravetra.buildRequest
import app.api.ApiProvider.getFishbowlAPI
import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder

class SuggestedQuestionClickHandler : BaseModel() {

    fun onSuggestedQuestionClick(feedId: String, model: CardData) {
        AnalyticsEventBuilder().track(AnalyticsEvent.SUGGESTED_QUESTION_CLICK.getName())
        Logger.i("Source: ${model.suggestedQuestionSource}")
        // The feed id is written onto the card before the request. If no post exists yet, the card
        // itself is the event payload, and it already carries the feed id.
        model.feedId = feedId
        buildRequest<ValidateSuggestedPostResponse> {
            submit(getFishbowlAPI().validateSuggestedPosting(model.cardDataId))
            onNext = { response ->
                val finalModel = if (response.isPostExist) {
                    response.postId
                } else {
                    model
                }
                EventBus.instance.post(BusEvent(EventType.POST_SUGGESTED_QUESTION, finalModel))
            }
            onError(SuggestedPostErrorHandler)
        }
    }

    /**
     * Logs the throwable and ignores the backend error details. No bus event is posted on failure.
     */
    private object SuggestedPostErrorHandler : (Throwable, FishbowlBackendErrors?) -> Unit {
        override fun invoke(e: Throwable, errors: FishbowlBackendErrors?) {
            Logger.error(e)
        }
    }
}
