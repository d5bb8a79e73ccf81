/*
 * Lists room event categories, each with a header string resource and an empty-state string
 * resource. getEvents returns a fresh two-entry list, either the MINE_ pair or ACTIVE and
 * UPCOMING. getConvoListEvents starts from the non-mine list and can move one chosen category to
 * its front.
 */
package com.vallevia.fishbowl.model

import androidx.annotation.StringRes
import com.vallevia.fishbowl.R

enum class ConvoEvents(val textResId: Int, @StringRes val emptyLabelResId: Int) {
    /**
     * A value of -1 marks a slot with no string resource; TOP has neither label.
     */
    ACTIVE(R.string.happening_rooms_events, R.string.it_is_quiet_right_now), UPCOMING(R.string.upcoming_rooms_events, R.string.no_up_coming_events_at_the_moment), TOP(-1, -1), MINE_MODERATOR(
        R.string.events_you_ere_hosting,
        -1
    ),
    MINE_PARTICIPANT(R.string.attending, -1), MINE_HISTORICAL(R.string.attended_events, -1), HISTORICAL(R.string.attended_events, -1);


    companion object {

        /**
         * Bounds-checked lookup: a negative index, or one at or past the end such as 2 on a
         * two-item list, returns null.
         */
        fun event(events: ArrayList<ConvoEvents>, index: Int): ConvoEvents? {
            return if (index < 0 || index >= events.size) null else events[index]
        }

        /**
         * Example: passing UPCOMING gives [UPCOMING, ACTIVE]. Passing TOP, which is absent from
         * the list, makes remove a no-op and yields [TOP, ACTIVE, UPCOMING].
         */
        fun getConvoListEvents(events: ConvoEvents? = null): ArrayList<ConvoEvents> {
            val eventList = getEvents(false)

            // Move the given event to the front of the list
            if (events != null) {
                eventList.remove(events)
                eventList.add(0, events)
            }

            return eventList
        }

        /**
         * Builds a new list on each call, so getConvoListEvents can reorder it without affecting
         * other callers.
         */
        fun getEvents(mine: Boolean): ArrayList<ConvoEvents> {

            val events = ArrayList<ConvoEvents>()

            if (mine) {
                events.add(MINE_MODERATOR)
                events.add(MINE_PARTICIPANT)

            } else {
                events.add(ACTIVE)
                events.add(UPCOMING)
            }

            return events
        }


    }
}
