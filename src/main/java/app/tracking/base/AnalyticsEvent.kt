package app.tracking.base

import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager

/** One analytics event: a name and the properties its builder collects, sent by [track]. */
open class AnalyticsEvent {

    val properties = AnalyticsEventBuilder()

    private var eventName = "event"

    open fun getEventName(): String = eventName

    /** A null name keeps the one set before. */
    fun setEventName(eventName: String?) = apply {
        if (eventName != null) this.eventName = eventName
    }

    fun setEventLabel(label: String?) = apply { properties.putString("event_label", label) }

    fun builder(): AnalyticsEventBuilder = properties

    /** The same builder under the names callers read it by. */
    @get:JvmName("builderProperty")
    val builder: AnalyticsEventBuilder get() = properties
    fun getBuilder(): AnalyticsEventBuilder = properties
    val data: AnalyticsEventBuilder get() = properties
    fun properties(): AnalyticsEventBuilder = properties

    /** Gives subclasses a last chance to add properties before the event is sent. */
    open fun build(): AnalyticsEvent = this

    open fun track() = track(getEventName())

    fun send() = track()

    fun send(eventName: String): AnalyticsEvent = apply { track(eventName) }

    fun setEvent(eventName: String) = track(eventName)

    fun sendWithType(type: com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent) = track(type.getName())

    fun send(type: com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent) = sendWithType(type)

    fun track(type: com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent) = sendWithType(type)

    /** Sends the event under [eventName] and hands it back. */
    fun track(eventName: String): AnalyticsEvent {
        build()
        AnalyticsManager.getInstance().analyticsTracker.track(eventName, properties.getProperties())
        return this
    }
}
