/*
 * Loads keyed pages one request at a time. load() submits the observable for the current key. Each
 * emitted item advances the key through getNextKey, and onSuccess then gets the item and the new
 * key. The busy flag and onLoadUpdated bracket every request, so a call made during a request is
 * dropped.
 */
package app.pagination

import io.reactivex.Observable
import app.dravetra.buildRequest as receive

class PaginatedLoader<Key, Item>(private val initialKey: Key,
                                 private val getObservable: (Key) -> Observable<Item>,
                                 private val onLoadUpdated: (Boolean) -> Unit,
                                 private val getNextKey: (Item) -> Key,
                                 private val onError: (Throwable) -> Unit,
                                 private val onSuccess: (Item, Key) -> Unit) {
    /**
     * Set by load() until the request emits or fails, so overlapping requests cannot start.
     */
    private var isLoading = false
    /**
     * Unchanged on error, so the next load() retries the same key.
     */
    private var currentKey = initialKey

    fun load() {
        if (isLoading) {
            return
        }

        isLoading = true
        onLoadUpdated(true)
        receive {
            submit(getObservable(currentKey))
            // The flag is cleared before onSuccess runs, so onSuccess may call load() for the
            // following key.
            onNext = {
                isLoading = false
                currentKey = getNextKey(it)
                onSuccess(it, currentKey)
                onLoadUpdated(false)
            }
            // onError runs while the flag is still set, so a load() made from it returns without
            // requesting.
            onError = { error, _ ->
                onError(error)
                isLoading = false
                onLoadUpdated(false)
            }
        }
    }

    companion object {
        /** The loader, for callers that name its steps by page. */
        operator fun <Key, Item> invoke(
            initialPage: Key,
            pageRequest: (Key) -> Observable<Item>,
            onLoadingChanged: (Boolean) -> Unit,
            onIncrementPage: (Item) -> Key,
            onRequestErrorHandler: (Throwable) -> Unit,
            onNext: (Item, Key) -> Unit
        ) = PaginatedLoader<Key, Item>(
            initialKey = initialPage,
            getObservable = pageRequest,
            onLoadUpdated = onLoadingChanged,
            getNextKey = onIncrementPage,
            onError = onRequestErrorHandler,
            onSuccess = onNext
        )
    }
}
