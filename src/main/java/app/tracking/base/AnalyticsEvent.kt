package app.tracking.base

import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager

/** One analytics event: a name and the properties its builder collects, sent by [track]. */
open class AnalyticsEvent() {

    /** A share: the event name, the shared post's id and the app it went to as the channel. */
    constructor(eventName: String, postId: String?, app: String?) : this() {
        setEventName(eventName)
        properties.setPostId(postId).setChannel(app)
    }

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

    /** The event itself, for the callers that chain put() and send() on it. */
    fun params(): AnalyticsEvent = this

    fun put(key: com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty, value: String?) = apply { properties.putString(key, value) }

    fun setSource(source: String?) = apply { properties.putString("source", source) }

    /** Gives subclasses a last chance to add properties before the event is sent. */
    open fun build(): AnalyticsEvent = this

    fun prepare() = build()

    open fun track() = track(getEventName())

    fun send() = track()

    fun post() = track()

    fun send(eventName: String): AnalyticsEvent = apply { track(eventName) }

    fun setEvent(eventName: String) = track(eventName)

    fun setAction(action: String) = track(action)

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
