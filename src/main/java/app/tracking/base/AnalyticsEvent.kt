package app.tracking.base

import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager

/** One analytics event: a name and the properties its builder collects, sent by [track]. */
open class AnalyticsEvent {

    private val properties = AnalyticsEventBuilder()

    open fun getEventName(): String = "event"

    fun builder(): AnalyticsEventBuilder = properties

    fun properties(): AnalyticsEventBuilder = properties

    val data: AnalyticsEventBuilder get() = properties

    /** Gives subclasses a last chance to add properties before the event is sent. */
    open fun build(): AnalyticsEvent = this

    open fun track() = track(getEventName())

    fun send() = track()

    fun send(eventName: String) = track(eventName)

    fun track(eventName: String) {
        build()
        AnalyticsManager.getInstance().analyticsTracker.track(eventName, properties.getProperties())
    }
}
