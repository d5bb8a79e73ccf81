/*
 * Pages through contact sources one type at a time for a search query and hands each page to a
 * callback. searchContacts resets paging when the query changes. It then runs requestContacts
 * after a 300 ms delayed request. requestContacts fetches the page at pageOffset for the type at
 * typeIndex, and then moves on to the next page or the next type. Both methods share pageOffset,
 * typeIndex and lastQuery. onExhausted runs once typeIndex passes the last type.
 */
package app.contacts

import android.content.ContentResolver
import app.api.ApiProvider
import app.dravetra.RetryableRequest
import app.dravetra.buildRequest
import com.vallevia.fishbowl.model.ContactsDef
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

open class ContactsLoader(protected val types: Array<Int>) {

    private var pageOffset = 0

    private var debounceTask: RetryableRequest<Boolean>? = null
    private var contactsTask: RetryableRequest<List<BackendContactForInvites>>? = null

    protected var typeIndex = 0

    private var hasMoreByType = HashMap<Int, Boolean>()
    private var lastQuery = ""

    /**
     * Passed by reference to every source, so domains appended later by loadDomains show up in
     * later fetches.
     */
    private var domains = ArrayList<String>()

    var onExhausted: () -> Unit = {}
    @JvmName("onExhaustedBlock") fun setOnExhausted(block: () -> Unit) { onExhausted = block }

    init {
        loadDomains()
    }

    private fun loadDomains() {
        if (domains.isEmpty() && types.contains(1)) {
            // Fetch the domains that are passed to every contact source
            app.dravetra.buildRequest<List<String>> {
                submit(ApiProvider.getFishbowlAPI().allowedEmailDomains)
                onNext = { domains.addAll(it) }
            }
        }
    }

    fun cancelPending() {
        debounceTask?.dispose()
        contactsTask?.dispose()
    }

    open fun searchContacts(resolver: ContentResolver?, query: String, onReceiveContacts: (List<BackendContactForInvites>, typeId: Int, blockId: Int) -> Unit) {
        if (lastQuery != query) {
            resetPageOffset()
            typeIndex = 0
            lastQuery = query
            cancelPending()
        }

        // Past the last type, the callback gets an empty list with -1 for both ids, and no request
        // is made.
        if (typeIndex >= types.size) {
            onReceiveContacts(ArrayList(), -1, -1)
            return
        }

        debounceTask?.dispose()
        debounceTask = app.dravetra.buildRequest {
            submitDelayed(300, TimeUnit.MILLISECONDS, Observable.create<Boolean> { r -> r.onComplete() })

            onDone = {
                requestContacts(resolver, query, onReceiveContacts)
            }
        }
    }

    private fun requestContacts(resolver: ContentResolver?, query: String, onReceiveContacts: (List<BackendContactForInvites>, typeId: Int, blockId: Int) -> Unit) {
        val type = types[typeIndex]
        val contactType = ContactsDef.getContacts(type)
        val dataSource = contactType.getContacts(pageOffset, query, resolver, domains)
        // A null source ends the call here with no callback and no change to typeIndex or
        // pageOffset.
        if(dataSource != null) {
            var hasMore = false
            contactsTask = buildRequest {
                submit(dataSource)

                // hasMore is true for a short page (empty or under 20 items). The block id goes
                // only with a type's first page (pageOffset 0), and -1 otherwise.
                onNext = { response ->
                    hasMore = response.isEmpty() || response.size < 20
                    onReceiveContacts(response, type, if (pageOffset == 0) contactType.blockName else -1)
                    hasMoreByType[type] = hasMore
                }

                // Example: a full 20-item page with pagination on sets pageOffset to 1 and waits
                // for the caller's next searchContacts. A 5-item page resets the offset, advances
                // typeIndex, and, since hasMore is true, starts the next type's search at once.
                onDone = {
                    if (hasMoreByType[type] == true || !contactType.isPaginationEnabled) {
                        resetPageOffset()
                        typeIndex++
                    } else {
                        pageOffset++
                    }

                    if (pageOffset == 0 && hasMore) {
                        searchContacts(resolver, query, onReceiveContacts)
                    }

                    if (typeIndex >= types.size)
                        onExhausted()
                }
            }
        }
    }

    fun resetPageOffset() {
        pageOffset = 0
    }
}
