/*
 * Compose event named by the COMPOSE property in lowercase. Callers add properties through fluent
 * methods that each write to the builder and return the same event, so they can be chained before
 * sending.
 */
package app.tracking.events

import app.tracking.base.AnalyticsEvent
import com.vallevia.fishbowl.model.SuggestedQuestionDef
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import java.util.Locale

class ComposeEvent : AnalyticsEvent() {

    override fun getEventName(): String = AnalyticsProperty.COMPOSE.name.lowercase(Locale.ENGLISH)

    fun addItemType(itemType: String): ComposeEvent {
        builder().setItemType(itemType)
        return this
    }

    /**
     * The source is stored under COMPOSE_SOURCE next to the item type.
     */
    fun addItemTypeWithSource(
        itemType: String,
        @SuggestedQuestionDef.SuggestedQuestionSource sourceType: String
    ): ComposeEvent {
        builder()
            .setItemType(itemType)
            .putString(AnalyticsProperty.COMPOSE_SOURCE, sourceType)
        return this
    }

    fun addViewHolderCounts(model: ViewHolderModel): ComposeEvent {
        builder()
            .setReplyCount(model.commentsCount)
            .setLikeCount(model.likesCount)
        return this
    }
}
