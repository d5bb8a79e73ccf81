/*
 * Supplies a paginated block of suggested coworkers, passing each page of 20 from the backend API
 * straight through.
 */
package app.contacts2

import android.content.ContentResolver
import app.api.ApiProvider
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites
import io.reactivex.Observable

class SuggestedCoworkersBlock : ContactBlock() {

    override fun getContacts(page: Int, query: String?, contentResolver: ContentResolver?, allowedDomains: ArrayList<String>): Observable<List<BackendContactForInvites>> {
        // Offset is page * 20, so page 3 asks for entries 60 to 79.
        return ApiProvider.getFishbowlAPI().getSuggestedCoworkers(page * 20, 20, query, true)
    }

    override val isPaginationEnabled: Boolean
        get() = true

    override val blockName: Int
        get() = R.string.suggested_coworkers_on_fishbowl
}
