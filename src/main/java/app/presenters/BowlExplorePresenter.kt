/*
 * Lists bowls for the user to browse or search, joins a tapped bowl, or opens it. A browse or
 * search request goes through loadBowlPage, and its results are appended to the view. A tapped
 * bowl either goes to requestJoin or opens its screen. A successful join opens the bowl, stores it
 * in the session and posts a BOWL_JOIN bus event. observeJoinEvents listens for that event and
 * removes the bowl from the list. bowl must be assigned before any page loads, and mode is fixed
 * when the presenter is built.
 */
package app.presenters

import android.content.Intent
import app.api.ApiProvider
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.listeners.SearchListener
import app.tracking.events.BowlEvent
import app.ui.chat.BowlExploreView
import com.vallevia.fishbowl.R
import app.util.followOrJoinLabel
import app.util.getCurrentUser
import app.util.isJoined
import app.util.isRequestToJoinMode
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import logging.Logger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import com.vallevia.fishbowl.model.JoinReasonBody
import session.UserSessionManager

/**
 * Presenter for searching, joining and exploring bowls.
 */
class BowlExplorePresenter(val view: BowlExploreView) : BasePresenter(view), SearchListener {

    /**
     * Computed once, from the user at construction. Only the value "join" selects joinBowl and
     * BOWL_JOIN tracking; any other value takes the request-to-join path. It is also sent with
     * every list and search request.
     */
    private val mode = followOrJoinLabel(getCurrentUser())
    /**
     * Must be assigned before loadBowlPage runs, because both requests read its id; otherwise
     * lateinit access throws.
     */
    lateinit var bowl: BackendBowl

    /**
     * Held separately so that destroy can dispose it.
     */
    private var subscription: Disposable? = null

    /**
     * The last search text. Null or empty means browse mode, and pageChangeListener pages with it.
     */
    private var query: String? = null

    override fun onStart2() {}

    override fun onSearch(text: String?) {
        // Repeating the same text does nothing. Null and "" are not equal, so going from one to
        // the other still reloads.
        if (query != text) {
            searchBowls(text)
        }
    }

    override fun destroy() {
        subscription?.dispose()

        super.destroy()
    }

    private fun trackBowlAction(bowl: BackendBowl) {
        val property = if (mode == "join") AnalyticsProperty.BOWL_JOIN else AnalyticsProperty.BOWL_FOLLOW
        BowlEvent.createWithScreen(property, bowl, AnalyticsEvent.BOWL_EXPLORE).track()
    }

    /**
     * Opens the bowl with FLAG_ACTIVITY_SINGLE_TOP and preview false, removes it from the list and
     * clears loading.
     */
    private fun addJoinedBowl(bowl: BackendBowl) {
        Navigator.getInstance()
            .openScreenWithFlags(bowl.id, false, false, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
        view.removeBowl(bowl)
        view.setLoading(false)
    }

    private fun observeJoinEvents() {
        // Only BOWL_JOIN events whose data is a BackendBowl remove a row. Errors in the stream are
        // only logged.
        subscription = EventBus.instance().events().filter { it.type == EventType.BOWL_JOIN }.subscribe({
            if (it.data is BackendBowl) {
                view.removeBowl(it.data as BackendBowl)
            }
        }, { Logger.d(it) })
    }

    /**
     * Both API calls are cast to Any so that one request builder can handle either response type.
     */
    private fun requestJoin(bowlLiteComment: BackendBowl) {
        view.setLoading(true)
        buildRequest<Any> {
            retryTrigger = { }
            val observable: Observable<Any> = when (mode) {
                "join" -> ApiProvider.getFishbowlAPI().joinBowl(bowlLiteComment.id).cast(Any::class.java)
                else -> ApiProvider.getFishbowlAPI().requestToJoinBowl(bowlLiteComment.id, JoinReasonBody(null)).cast(Any::class.java)
            }
            submit(observable)
            onNext = { response ->
                // A join answers with the bowl; a request to join answers with a plain server
                // response, and the bowl asked for stands in for it.
                val joined = response as? BackendBowl ?: bowlLiteComment
                addJoinedBowl(joined)
                trackBowlAction(joined)
                UserSessionManager.getInstance().addOrUpdateBowl(joined)
                EventBus.getInstance().post(BusEvent(EventType.BOWL_JOIN, joined))
            }
            // An already-joined error updates the screen as a success would, without tracking,
            // session update or bus event. Every error clears loading.
            onError { _, error ->
                if (error == FishbowlBackendErrors.HAS_ALREADY_JOINED_THIS_BOWL) addJoinedBowl(bowlLiteComment)
                view.setLoading(false)
            }
        }
    }

    // Load the requested page for the current query
    val pageChangeListener: (Int) -> Unit = { page -> loadBowlPage(query, page) }

    /**
     * query is stored before the reload, so later pages from pageChangeListener use the new text.
     */
    private fun searchBowls(text: String?) {
        query = text
        view.reloadBowls()
        loadBowlPage(text, 0)
    }

    fun loadBowlPage(text: String?, page: Int, size: Int = 20) {
        // Searches are not paged: only the first page is loaded for a non-empty query
        if (text.isNullOrEmpty() || page == 0) {
            val observable: Observable<ArrayList<BackendBowl>> = when {
                text.isNullOrEmpty() -> {
                    ApiProvider.getFishbowlAPI().getBowlList(
                        size * page,
                        size,
                        mode,
                        bowl.id
                    )
                }
                else -> {
                    ApiProvider.getFishbowlAPI().searchBowlsInCrowd(
                        text,
                        true,
                        mode,
                        true,
                        bowl.id
                    )
                }
            }
            buildRequest<ArrayList<BackendBowl>> {
                submit(observable)
                onNext {
                    when {
                        // An empty first page shows the empty state. An empty later page is passed
                        // to appendBowls like any other page.
                        it.isEmpty() && page == 0 -> view.setEmptyStateVisible(true)
                        else -> view.appendBowls(it)
                    }
                }
                // Any failure, on any page, shows the empty state and a toast.
                onError { _, _ ->
                    view.setEmptyStateVisible(true)
                    view.showToastRes(R.string.something_went_wrong)
                }
            }
        }
    }

    private fun sendBowlAction(it: BackendBowl, showBottomSheet: Boolean) {
        // A bowl the user has not joined opens as a preview.
        val preview = !isJoined(it)
        Navigator.getInstance().openScreenWithFlags(
            it.id,
            false,
            preview,
            intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            showBottomSheet
        )
    }

    // Open bowl when tapping item in adapter
    val itemClickListener: (Any) -> Unit = {
        if (it is BackendBowl) {
            sendBowlAction(it, false)
        }
    }

    // Join the tapped bowl, or open it when it is in request-to-join mode
    val bowlClickListener: (BackendBowl) -> Unit = { onBowlTapped(it) }

    private fun onBowlTapped(it: BackendBowl) {
        when {
            // A request-to-join bowl is never joined from here; it opens with the bottom sheet
            // showing.
            isRequestToJoinMode(it) -> sendBowlAction(it, true)
            else -> requestJoin(it)
        }
    }

    override fun initDisposables() {
        // The parent setup runs first; then the join-event subscription starts.
        super.initDisposables()
        observeJoinEvents()
    }
}
