package app.contacts2

import android.content.ContentResolver
import app.support.UserThreadCache
import app.util.threadToInvite
import app.util.contactToInvite
import app.util.postModelToRealmPost
import app.util.commentModelToRealmPost
import app.util.findUserInList
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ThreadUser
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites
import io.reactivex.Observable

/** Block representing the recent contacts from the cached user threads */
class RecentBlock() : ContactBlock() {
    /**
     * Returns a string resource id, not text.
     */
    override val blockName: Int
        get() = R.string.recent
    /**
     * All cached threads are returned at once, so page is ignored.
     */
    override val isPaginationEnabled: Boolean
        get() = false

    /**
     * @return An observable of a list of [BackendContactForInvites] fetched from the cached user threads
     */
    override fun getContacts(
        page: Int, query: String?,
        resolver: ContentResolver?,
        allowedDomains: ArrayList<String>
    ): Observable<List<BackendContactForInvites>>? {
        // Reads the thread cache at call time; threads cached later need a new call.
        return Observable.just(
            UserThreadCache.getInstance().allThreads
        ).flatMapIterable { it }
            .filter { thread ->
                val user: ThreadUser? = thread.users.findUserInList(false)
                // With no user found, both names are null and the thread is dropped.
                val firstName = user?.firstName
                val lastName = user?.lastName
                // Threads whose user lacks a first or last name never appear, even with an empty
                // query.
                val firstLast = !(firstName.isNullOrEmpty() || lastName.isNullOrEmpty()) // False if any field is empty

                // Names are matched case-insensitively as substrings, and a match on either name
                // is enough.
                if (query.isNullOrEmpty()) firstLast else { // False if any field is empty or no coincidence with query
                    firstLast && ((user?.firstName?.lowercase()?.contains(query.lowercase()) ?: false) ||
                            (user?.lastName?.lowercase()?.contains(query.lowercase()) ?: false))
                }
            }
            .map { thread ->
                thread.threadToInvite()
            }.toList().toObservable()
    }
}
