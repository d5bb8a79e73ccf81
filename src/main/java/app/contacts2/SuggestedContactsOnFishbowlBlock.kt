/*
 * Fetches suggested address-book users from the backend API a page of 20 at a time and stamps each
 * with contact type 0.
 */
package app.contacts2

import android.content.ContentResolver
import app.api.ApiProvider
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites
import io.reactivex.Observable

class SuggestedContactsOnFishbowlBlock : ContactBlock() {

    override fun getContacts(page: Int, query: String?, contentResolver: ContentResolver?, allowedDomains: ArrayList<String>): Observable<List<BackendContactForInvites>> {
        // Offset is page * 20, so page 2 asks for entries 40 to 59; toList gathers every item into
        // one list once the API stream completes.
        return ApiProvider.getFishbowlAPI().findUsersInAddressBook(page * 20, 20, query, true)
                .flatMapIterable { it }
                .map {
                    // every suggested contact gets the default contact type
                    it.contactType = 0
                    it
                }
                .toList().toObservable()
    }

    override val isPaginationEnabled: Boolean
        get() = true

    override val blockName: Int
        get() = R.string.suggested_contacts_on_fishbowl
}
