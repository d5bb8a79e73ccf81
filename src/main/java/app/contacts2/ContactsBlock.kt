/*
 * Supplies one page of device contacts as invites. getContacts reads contacts from
 * ContactsRepository through the resolver, takes their map values as a list, slices a window of up
 * to 1000 entries for the page, keeps names matching the query, and maps each to an invite,
 * emitted as one list.
 */
package app.contacts2

import android.content.ContentResolver
import app.contacts.ContactsRepository
import app.util.threadToInvite
import app.util.contactToInvite
import app.util.postModelToRealmPost
import app.util.commentModelToRealmPost
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites
import io.reactivex.Observable

/**
 * Block representing the contacts saved on the device
 */
class ContactsBlock() : ContactBlock() {
    override val blockName: Int
        get() = R.string.contacts
    override val isPaginationEnabled: Boolean
        get() = true

    /**
     * @return An observable of a list of [BackendContactForInvites] fetched from user contacts
     */
    override fun getContacts(
        page: Int, query: String?,
        resolver: ContentResolver?,
        allowedDomains: ArrayList<String>
    ): Observable<List<BackendContactForInvites>> {
        return ContactsRepository().getContacts(resolver)
            .map { ArrayList(it.values) }
            .flatMapIterable { list ->
                val startIndex = page * 1000
                // Page 2 with 1500 contacts starts at 2000, past the end, so -1 selects an empty
                // list.
                var firstIndex = if (startIndex >= list.size) -1 else startIndex
                var lastIndex = if (firstIndex + 1000 >= list.size) list.size else firstIndex + 1000
                if (firstIndex != -1) list.subList(firstIndex, lastIndex) else ArrayList()
            }
            .filter { contactInfo ->
                if (query.isNullOrEmpty()) true
                else {
                    // Filtering runs after slicing, so a page may hold fewer than 1000 matches;
                    // matching ignores case.
                    contactInfo.firstName.lowercase().contains(query.lowercase()) || contactInfo.lastName.lowercase().contains(query.lowercase())
                }
            }
            .map { contactInfo ->
            contactInfo.contactToInvite()
        }.toList().toObservable()
    }
}
