package app.ui.base

import app.postfeed.BasePresenter
import app.postfeed.PostItemPresenter
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Base presenter for screens with search functionality.
 *
 * Apart from the parent class [BasePresenter], classes that extend this one will automatically
 * subscribe to the query text change events. When new query texts are emitted while [enabled] is set,
 * the [SearchScreen.onQueryChanged] and [SearchScreen.refreshResults] methods will be called.
 */
abstract class SearchScreen(view: FragmentHost, args: PostItemPresenter? = null)
    : BasePresenter(view, args) {

    private var disposable: Disposable? = null
    var enabled = true

    /**
     * Subscribe to the query text events of the event bus.
     */
    private fun subscribeToQueries() {
        // The subscription is stored so destroy can dispose it; a second initDisposables call
        // overwrites it without disposing the earlier one.
        disposable = EventBus.get().events()
            .filter(QueryTextMatcher)
            .subscribe(
                {
                    // A payload that is not a String arrives as null rather than throwing.
                    val query = it.payload as? String

                    // Events that arrive while disabled are dropped, not queued, so a query typed
                    // then is never replayed once enabled is set again.
                    if (enabled) {
                        onQueryChanged(query)
                        refreshResults()
                    }
                },
                ErrorLogger
            )
    }

    /**
     * Called when a new query text is emitted.
     */
    abstract fun onQueryChanged(query: String?)

    /**
     * Called after [onQueryChanged], indicating that the
     * internal state of the presenter has been updated and the results should be refreshed.
     */
    abstract fun refreshResults()

    override fun initDisposables() {
        super.initDisposables()
        subscribeToQueries()
    }

    /** A screen started again hears the queries again (its fragment's stop turned them off). */
    override fun resume() {
        super.resume()
        enabled = true
    }

    /**
     * Disposal comes before super.destroy so no query callback reaches the presenter after its own
     * teardown starts.
     */
    override fun destroy() {
        disposable?.dispose()
        super.destroy()
    }

    /**
     * Kept as a singleton object so every subscription shares one filter instance.
     */
    private object QueryTextMatcher : Function1<BusEvent, Boolean> {
        override fun invoke(it: BusEvent): Boolean {
            return it.type == EventType.QUERY_TEXT
        }
    }

    /**
     * Errors are only logged; an error still ends the stream, so later queries are not delivered.
     */
    private object ErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(e: Throwable) {
            Timber.e(e)
        }
    }
}
