package app.contacts2

import android.content.ContentResolver
import app.contacts.ContactsRepository
import app.util.threadToInvite
import app.util.contactToInvite
import app.util.postModelToRealmPost
import app.util.commentModelToRealmPost
import app.util.isEmailDomainAllowed
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites
import io.reactivex.Observable

/**
 * Block representing the suggested contacts from user contacts (as the ones saved)
 * filtered by domain
 */
class SuggestedContactsBlock() : ContactBlock() {
    /**
     * Returns a string resource id, not text.
     */
    override val blockName: Int
        get() = R.string.suggested_contacts
    /**
     * Pages hold 20 contacts taken before filtering, so a page may show fewer after domain and
     * query checks.
     */
    override val isPaginationEnabled: Boolean
        get() = true

    /**
     * @return An observable of a list of [BackendContactForInvites] fetched from user contacts whose email domain is allowed
     */
    override fun getContacts(
        page: Int, query: String?,
        resolver: ContentResolver?,
        allowedDomains: ArrayList<String>
    ): Observable<List<BackendContactForInvites>> {
        // Reads every device contact on each call, then slices one page.
        return ContactsRepository().getContacts(resolver)
            .map {
                // Only the values of the repository map are used; their order decides paging.
                ArrayList(it.values)
            }
            .flatMapIterable { list ->
                val startIndex = page * 20
                // A page past the end yields -1, giving an empty list instead of an out-of-range
                // slice.
                var firstIndex = if (startIndex >= list.size) -1 else startIndex

                // Clamps the end, e.g. page 2 of 45 contacts gives indices 40 until 45.
                var lastIndex = if (firstIndex + 20 >= list.size) list.size else firstIndex + 20
                if (firstIndex != -1) list.subList(firstIndex, lastIndex) else ArrayList()
            }
            .filter { contactInfo ->
                val email = if (contactInfo.emails.size >= 1) contactInfo.emails[0] else ""
                // Only the first email is checked; a contact without emails is tested with an
                // empty address.
                val allowed = email.isEmailDomainAllowed(allowedDomains)
                if (query.isNullOrEmpty()) allowed
                else {
                    // The domain check applies before the query, so an allowed domain alone never
                    // passes a non-matching query.
                    return@filter if(allowed) { // False if no coincidences with query or with previous one (isEmailDomainAllowed)
                        contactInfo.firstName.lowercase().contains(query.lowercase()) || contactInfo.lastName.lowercase().contains(query.lowercase())
                    } else false
                }
            }
            .map { contactInfo ->
            contactInfo.contactToInvite()
        }.toList().toObservable()
    }
}
