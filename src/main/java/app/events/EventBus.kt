/*
 * One process-wide bus backs every static accessor, and every stream accessor returns the same
 * subject, so subscribers see only events posted after they subscribe.
 */
package app.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** App-wide Rx event bus: [post] hands an event to everyone who subscribed to [events]. */
class EventBus private constructor() {

    /**
     * Serialized, so posts from several threads reach each subscriber one at a time; a post with
     * no subscriber is dropped.
     */
    private val subject = PublishSubject.create<BusEvent>().toSerialized()

    fun post(event: BusEvent) = subject.onNext(event)

    fun events(): Observable<BusEvent> = subject

    fun observe(): Observable<BusEvent> = subject

    fun toObservable(): Observable<BusEvent> = subject

    fun observable(): Observable<BusEvent> = subject

    companion object {
        private val bus = EventBus()

        @JvmStatic
        fun getInstance(): EventBus = bus

        @JvmStatic
        fun get(): EventBus = bus

        @JvmStatic
        fun instance(): EventBus = bus

        @get:JvmName("instanceProperty")
        val instance: EventBus get() = bus
    }
}
