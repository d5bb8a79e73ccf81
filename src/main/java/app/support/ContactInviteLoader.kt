/*
 * Runs contact searches through the inherited searchContacts and routes each result batch by its
 * loader code. Batches with most codes only fill an id-keyed cache and then start the same search
 * again. Batches from loader 3 or 5 are passed to the caller's callback, minus any users already
 * cached. The cache lives as long as the instance and carries over between searches.
 */
package app.support

import android.content.ContentResolver
import app.contacts.ContactsLoader
import app.dravetra.buildRequest as receive
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class ContactInviteLoader(types: Array<Int>) : ContactsLoader(types) {

    /**
     * Keyed by user id, so a later user with the same id replaces the earlier one. Nothing in this
     * class ever removes entries.
     */
    private var cachedFishbowlUsers = HashMap<String, BackendContactForInvites>()
    /**
     * Runs after a loader 3 or 5 batch is delivered, once typeIndex has reached types.size. It
     * does nothing by default.
     */
    var onComplete = {}
    @JvmName("onCompleteBlock") fun setOnComplete(block: () -> Unit) { onComplete = block }

    private fun createFilterCallback(
        resolver: ContentResolver?, query: String, onReceive: (
            users: List<BackendContactForInvites>, loader: Int, index: Int
        ) -> Unit
    ): (users: List<BackendContactForInvites>, loader: Int, index: Int) -> Unit {
        // Loader -1 sends an empty list to onReceive. Loaders 3 and 5 are filtered against the
        // cache and then forwarded. Any other code only caches the users and searches again.
        return { users, loader, index ->
            if (loader != -1) {
                // filter returning values that we already know about
                if (loader == 3 || loader == 5) {
                    emitContacts(users, loader, index, onReceive)
                } else {
                    filterNewContacts(users) {
                        // This runs as the caching request's done handler, so the repeated search
                        // starts only once caching has finished.
                        loadContacts(resolver, query, onReceive)
                    }
                }
            } else {
                onReceive(ArrayList(), loader, index)
            }
        }
    }

    fun loadContacts(resolver: ContentResolver?, query: String, onReceive: (
        users: List<BackendContactForInvites>, loader: Int, index: Int
    ) -> Unit) {
        searchContacts(resolver, query, createFilterCallback(resolver, query, onReceive))
    }

    private fun filterNewContacts(
        users: List<BackendContactForInvites>,
        onDone: () -> Unit
    ) {
        val observable = Observable.fromIterable(users).map { it }
        receive<BackendContactForInvites> {
            submit(observable)
            setOnNext { cachedFishbowlUsers[it.id] = it }
            setOnDone(onDone)
        }
    }

    private fun emitContacts(
        users: List<BackendContactForInvites>,
        loader: Int,
        index: Int,
        onReceive: (
            users: List<BackendContactForInvites>, loader: Int, index: Int
        ) -> Unit
    ) {
        val observable = Observable.create<java.util.ArrayList<BackendContactForInvites>> {
            emitUncachedContacts(users, it)
        }
        receive<java.util.ArrayList<BackendContactForInvites>> {
            submit(observable)
            setOnNext { onReceive(it, loader, index) }
            // With types of size 2, onComplete fires only for a batch that finishes while
            // typeIndex is 2 or more.
            onDone = { if (typeIndex >= types.size) onComplete() }
        }
    }

    /**
     * Emits exactly one list and then completes, so onReceive runs once per batch. A user is
     * dropped if it equals any cached value. For example, users [a, b] with a already cached gives
     * [b].
     */
    private fun emitUncachedContacts(
        users: List<BackendContactForInvites>,
        emitter: ObservableEmitter<ArrayList<BackendContactForInvites>>
    ) {
        val filteredList = ArrayList<BackendContactForInvites>()
        for (user in users) {
            var found = false
            for (cached in cachedFishbowlUsers.values) {
                if (user == cached) {
                    found = true
                }
            }

            if (!found) {
                filteredList.add(user)
            }
        }

        emitter.onNext(filteredList)
        emitter.onComplete()
    }
}
