package app.contacts2

import android.content.ContentResolver
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites
import io.reactivex.Observable

/**
 * Abstracts a block of contacts depending on which type (recents, contacts...)
 * the block shows.
 *
 * @property blockName The name of the block
 * @property isPaginationEnabled Invites can be paginated when enabled and scrolling through the RV
 */
abstract class ContactBlock {
    /** The name of the block */
    abstract val blockName: Int
    /** Invites can be paginated when enabled and scrolling through the RV */
    abstract val isPaginationEnabled: Boolean

    /**
     * @param page The page from where to start fetching
     * @param query A query typed by the user to filter results
     * @param resolver The [ContentResolver], accessor to Android Apps contacts DB
     * @param allowedDomains Email domains that are allowed
     * @return An observable that emits a list of [BackendContactForInvites]
     */
    open fun getContacts(
        page: Int, query: String?,
        resolver: ContentResolver?,
        allowedDomains: ArrayList<String>
    ): Observable<List<BackendContactForInvites>>? {
        // Default for blocks that fetch nothing; callers must handle a null result rather than an
        // empty list. Subclasses override this to supply their source.
        return null
    }
}
