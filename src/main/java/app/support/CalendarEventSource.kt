/*
 * Reads the device's calendar events that start between the beginning of today and a far-off date,
 * turns each provider row into a SelroVioModel and keeps them in a map keyed by event id.
 * fetchEvents and fetchNewEvents wrap loadEvents and loadNewEvents in Observables, so the work
 * runs each time the result is subscribed to. Both first require read and write calendar
 * permission and report an error without it. fetchEvents replays the cache unless a refresh is
 * asked for or the cache is empty, while fetchNewEvents always queries and passes on only ids not
 * yet cached. findEventByTopic sees only events cached by earlier fetches.
 */
package app.support

import android.Manifest
import android.content.ContentResolver
import android.database.Cursor
import android.provider.CalendarContract
import com.vallevia.fishbowl.model.SelroVioModel
import io.reactivex.ObservableEmitter
import io.reactivex.Observable
import java.util.Calendar

/**
 * Reads device calendar events into SelroVioModel objects and caches them by event id for the
 * life of this instance.
 */
class CalendarEventSource {
    /**
     * Keyed by event id, with a null id stored under the empty string, so several rows without an
     * id replace one another.
     */
    private val events = HashMap<String, SelroVioModel>()

    fun fetchEvents(contentResolver: ContentResolver, shouldRefresh: Boolean): Observable<SelroVioModel> {
        return Observable.create { subscription ->
            this.loadEvents(shouldRefresh, contentResolver, subscription)
        }
    }

    fun fetchNewEvents(contentResolver: ContentResolver): Observable<SelroVioModel> {
        return Observable.create { subscription ->
            this.loadNewEvents(contentResolver, subscription)
        }
    }

    fun hasCalendarPermission(): Boolean {
        return AndroidUtils.hasPermission(Manifest.permission.READ_CALENDAR) && AndroidUtils.hasPermission(Manifest.permission.WRITE_CALENDAR)
    }

    /**
     * Linear scan over the cached values that returns the first one with an equal topic. HashMap
     * order is unspecified, so with duplicate topics any one of them may come back, and null comes
     * back when nothing matches or nothing was fetched yet.
     */
    fun findEventByTopic(roomModel: SelroVioModel): SelroVioModel? {
        for (eachValue in events.values) {
            if (eachValue.topic == roomModel.topic) {
                return eachValue
            }
        }
        return null
    }

    private fun loadEvents(
        shouldRefresh: Boolean,
        contentResolver: ContentResolver,
        subscription: ObservableEmitter<SelroVioModel>
    ) {
        if (!this.hasCalendarPermission()) {
            subscription.onError(Throwable("Doesn't have calendar permission"))
        } else {
            // An empty result also counts as empty cache, so a calendar with no events in range
            // hits the provider on every call.
            if (shouldRefresh || events.isEmpty()) {
                // No scheduler is applied, so the query runs synchronously inside subscribe and
                // every event is cached and emitted before onComplete below. A refresh only adds
                // or overwrites entries, so events that have vanished from the calendar stay
                // cached.
                this.queryEvents(contentResolver).subscribe { event ->
                    this.events[event._id ?: ""] = event
                    subscription.onNext(event)
                }
            } else {
                for (entry in events.entries) {
                    subscription.onNext(entry.value)
                }
            }
        }
        subscription.onComplete()
    }

    private fun loadNewEvents(
        contentResolver: ContentResolver,
        subscription: ObservableEmitter<SelroVioModel>
    ) {
        if (!this.hasCalendarPermission()) {
            subscription.onError(Throwable("Doesn't have calendar permission"))
        } else {

            // Only ids missing from the cache are emitted. The stream completes once every event
            // has been read, and a lookup with a null id never matches the empty-string key used
            // for storage.
            this.queryEvents(contentResolver).subscribe { event ->
                if (!events.containsKey(event._id)) {
                    this.events[event._id ?: ""] = event
                    subscription.onNext(event)
                }
            }
            subscription.onComplete()

        }
    }


    /**
     * Each subscription runs a fresh provider query.
     */
    private fun queryEvents(contentResolver: ContentResolver): Observable<SelroVioModel> {
        return Observable.create { subscription: ObservableEmitter<SelroVioModel> ->
            queryCalendarEvents(contentResolver, subscription)
        }
    }

    companion object {
        private fun queryCalendarEvents(
            contentResolver: ContentResolver,
            subscription: ObservableEmitter<SelroVioModel>
        ) {
            // Column order here fixes the getString indices 0 to 4 used below.
            val projection = arrayOf(
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND
            )

            // Midnight today in the device's time zone, with milliseconds left as they are, so
            // events that started earlier today are excluded.
            val dateStart = Calendar.getInstance()
            dateStart[Calendar.HOUR_OF_DAY] = 0
            dateStart[Calendar.MINUTE] = 0
            dateStart[Calendar.SECOND] = 0
            val dateFinish = Calendar.getInstance()
            // Calendar is lenient by default, so day 1000 of the current month rolls forward
            // through later months and puts the upper bound well over two years ahead.
            dateFinish[Calendar.DAY_OF_MONTH] = 1000
            // Both bounds filter on DTSTART only and are joined in as literal numbers, so no
            // selection arguments are passed; rows flagged as deleted are left out.
            val selection =
                "(( " + CalendarContract.Events.DTSTART + " >= " + dateStart.timeInMillis + " ) AND ( " + CalendarContract.Events.DTSTART + " <= " + dateFinish.timeInMillis + " ) AND ( " + CalendarContract.Events.DELETED + " != 1" + " ))"
            val cursor: Cursor? = contentResolver.query(
                CalendarContract.Events.CONTENT_URI,
                projection,
                selection,
                null,
                null
            )
            // A null cursor or one with no rows emits nothing, and the Observable still completes
            // normally.
            if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                do {
                    val roomModel = SelroVioModel()
                    roomModel._id = cursor.getString(0)
                    roomModel.topic = cursor.getString(1)
                    roomModel.topicDescription = cursor.getString(2)
                    roomModel.startedOn = cursor.getString(3)
                    // The end time is stored as text, like the other columns, because getString
                    // returns the numeric provider values in string form.
                    roomModel.lockedUntil = cursor.getString(4) //just save to locked until
                    subscription.onNext(roomModel)
                } while (cursor.moveToNext())
            }
            cursor?.close()
        }

    }
}
