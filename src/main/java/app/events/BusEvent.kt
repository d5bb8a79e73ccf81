package app.events

/** One event on the app-wide [EventBus]: what happened and the object it happened to, if any. */
class BusEvent @JvmOverloads constructor(@JvmField val type: EventType, @JvmField val data: Any? = null) {
    val payload: Any? get() = data
}
