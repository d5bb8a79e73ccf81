/*
 * Builds an analytics event from a SelroVioModel with an action source, a duration and recording
 * times. create fills the builder only when a model is given.
 */
package app.tracking.events

import app.tracking.base.AnalyticsEvent
import com.vallevia.fishbowl.model.SelroVioModel

class SelroVioEvent : AnalyticsEvent() {

    override fun getEventName(): String {
        return ""
    }

    companion object {
        fun create(
            actionSource: String,
            model: SelroVioModel?,
            recordingTime: Long,
            duration: Long,
            recordingTimeBeforeEvent: Long?
        ): SelroVioEvent {
            val event = SelroVioEvent()
            // With a null model the event gets no parameters at all, even though the action source
            // and times are passed in.
            model?.let {
                event.builder()
                    .setRoom(model)
                    .putString("action_source", actionSource)
                    .putLong("duration", duration)
                    .putLong("recording_time", recordingTime)

                // This key is optional and is omitted when the value is null.
                if (recordingTimeBeforeEvent != null) {
                    event.builder().putLong("recording_time_before_event", recordingTimeBeforeEvent)
                }
            }
            return event
        }
    }


}
