package app.contacts2

import android.content.ContentResolver
import app.api.ApiProvider

import com.vallevia.fishbowl.R

/** Block representing the company coworkers from the same domain */
class CoworkersBlock() : ContactBlock() {
    /**
     * Returns a string resource id, not text.
     */
    override val blockName: Int
        get() = R.string.coworkers
    /**
     * Pages come from the server; page 2 requests offset 40 with a limit of 20.
     */
    override val isPaginationEnabled: Boolean
        get() = true
    /**
     * @return An observable of a list of [com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites] fetched from user company
     */
    override fun getContacts(
        page: Int, query: String?,
        resolver: ContentResolver?,
        allowedDomains: ArrayList<String>
    ) = ApiProvider.getFishbowlAPI().getCoworkers(page * 20, 20, query)
}
