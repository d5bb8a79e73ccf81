/*
 * Drives a bowl detail screen: it holds the displayed bowl, reacts to app-wide event bus messages
 * about joins, leaves and changes, runs API calls through buildRequest and pushes the results to a
 * MainNavigationView. initDisposables subscribes the listeners and destroy disposes them, so bus
 * events reach the presenter only between those two calls. Many flows end in showBowl or
 * applyBowl, which store or redraw the bowl and refresh settings access. Joining picks the join or
 * follow endpoint from a mode string, and request-to-join bowls open a note sheet instead. The
 * fields bowl, networkingImagesData, selroVio and joinedBowlIds are shared state that later calls
 * read.
 */
package app.explore

import ui.dialog.DialogBuilders
import ui.dialog.ErrorDialog
import android.os.Bundle
import app.api.ApiProvider
import app.postfeed.BasePresenter
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.ui.callback.MainNavigationView
import app.util.ClipboardCopier
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.NetworkingUsersImagesExampleModel
import com.vallevia.fishbowl.model.UserBadges
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.ConvoRoomsListActivity
import app.dialogs.BowlDataPointsDialog
import app.dialogs.JoinRequestSheet
import app.dialogs.ReverificationDialog
import app.dialogs.RulesDialog
import app.dialogs.StartConvoDialog
import app.tracking.events.BowlEvent
import app.tracking.events.ComposeEvent
import app.tracking.events.InterruptEvent
import app.tracking.events.ScreenEvent
import logging.Logger
import app.navigation.Navigator
import app.prefs.Prefs
import io.reactivex.disposables.Disposable
import app.dravetra.buildRequest
import session.UserSessionManager

import app.support.RoomJoinHandler
import app.support.TickTimer
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import android.content.DialogInterface
import app.util.followOrJoinLabel
import app.util.getColor
import app.util.getCurrentUser
import app.util.getThemeColor
import app.util.isRequestToJoinMode
import app.util.isSubscriptionTypeThree
import app.util.partitionSubscriptionIds
import app.util.showInCurrentActivity
import app.util.showInFragment
import app.util.isOwner
import app.ui.base.context

/**
 * Takes the view it drives; BasePresenter receives the same instance and getView returns it.
 */
class BowlDetailPresenter(private val view: MainNavigationView) : BasePresenter(view) {

    /**
     * Read once at construction; several later checks call getCurrentUser again and so see the
     * user as it is at that moment.
     */
    private val currentUser = getCurrentUser()
    /**
     * Either the label from followOrJoinLabel or "join" when there is no user; joinBowl treats
     * exactly "join" as the join endpoint and any other value as follow.
     */
    var joinMode = currentUser?.followOrJoinLabel() ?: "join"
        private set
    /**
     * Non-null while the dialog built by showJoinBowlDialog is up, which keeps a repeated event
     * from stacking a second dialog; both buttons set it back to null.
     */
    private var joinDialog: MaterialDialog.Builder? = null
    /**
     * Mode of the latest joinBowl call, read by applyBowl when it chooses the analytics property.
     */
    private var lastJoinMode: String = joinMode
    private var showJoinDialogDisposable: Disposable? = null
    private var leaveBowlDisposable: Disposable? = null
    private var joinedDisposable: Disposable? = null
    private var bowlLeftDisposable: Disposable? = null
    private var bowlUpdatedDisposable: Disposable? = null
    private var autoApprovedDisposable: Disposable? = null
    private var bowlChangedDisposable: Disposable? = null
    private var expandAppBarDisposable: Disposable? = null
    private var bowlAddedDisposable: Disposable? = null
    private var bowlRemovedDisposable: Disposable? = null
    private var updateBowlDisposable: Disposable? = null
    /**
     * Joined bowl ids, filled lazily and reused by isJoinedOrGraduate.
     */
    private var joinedBowlIds: ArrayList<String>? = null
    /**
     * The bowl on screen; event handlers compare incoming bowls to its id, and most actions do
     * nothing while it is null.
     */
    var bowl: BackendBowl? = null
    /**
     * Set through setCompanyBowlMode; trackBowlTab uses it to choose both the tab event and the
     * screen event builder.
     */
    private var companyBowlMode = false
    /**
     * Taken from the last bowl shown and passed back with each showNetworkingUsers call.
     */
    private var networkingImagesData: NetworkingUsersImagesExampleModel? = null
    /**
     * First room returned by fetchFeedRooms, or null when that list was empty.
     */
    private var selroVio: SelroVioModel? = null

    fun setCompanyBowlMode(companyBowlMode: Boolean) {
        this.companyBowlMode = companyBowlMode
    }

    /**
     * Stores the id under "company_bowl_id", which the leave handler compares to choose between
     * closing the screen and clearing it in place; a null bowl leaves any stored id unchanged.
     */
    fun saveCompanyBowlId(companyBowl: BackendBowl?) {
        companyBowl?.let {
            Prefs.putString("company_bowl_id", companyBowl.id)
        }
    }

    /**
     * Returns at once while joinDialog is set. Confirm tracks a positive popup event, clears the
     * field and joins the current bowl if one is set; cancel tracks a negative event and
     * dismisses. Back presses and outside touches do not close it, so the buttons are how it
     * closes.
     */
    fun showJoinBowlDialog() {
        if (joinDialog != null) return
        joinDialog = DialogBuilders.createBuilder(
            null,
            R.string.join_this_bowl_before_posting,
            R.string.join_bowl,
            R.string.cancel,
            { _, _ ->
                InterruptEvent.createJoinBowlPopup(true).track()
                joinDialog = null
                bowl?.let { joinBowl(it) }
            },
            { dialog, _ ->
                joinDialog = null
                InterruptEvent.createJoinBowlPopup(false).track()
                dialog.dismiss()
            }
        )
            .titleGravity(GravityEnum.CENTER)
            .contentColor(view.getContext()?.getThemeColor(R.attr.mainText) ?: getColor(R.color.black))
            .cancelable(false)
            .canceledOnTouchOutside(false)
        joinDialog?.build()?.show()
    }

    /**
     * With a bowl set, a user who has not yet seen the rules popup gets the RulesDialog for that
     * bowl; otherwise the bowl screen opens at position 0 and a compose event with item type
     * "post" is sent.
     */
    fun showRulesOrPost() {
        bowl?.let {
            if (getCurrentUser()?.isRulesPopUpShown != true) {
                val rules = RulesDialog()
                rules.bowl = it
                rules.showInCurrentActivity()
            } else {
                Navigator.getInstance().openBowlScreen(it, 0)
                ComposeEvent().addItemType("post").send()
            }
        }
    }

    /**
     * Shows the error title with an OK button. For the private-bowl access error, OK finishes the
     * activity; for any other error it only dismisses. The callback runs after either case, which
     * showPrivateBowlError uses to chain its follow-up.
     */
    fun showBackendError(backendError: FishbowlBackendErrors, callback: () -> Unit = {}) {
        ErrorDialog.createFromStrings(backendError.title, "", false)?.showWithOkButton { dialog ->
            if (backendError == FishbowlBackendErrors.YOU_DONT_HAVE_ACCESS_TO_PRIVATE_BOWL) {
                view.finishActivity()
            } else {
                dialog.dismiss()
            }
            callback()
        }
    }

    /**
     * Each SHOW_JOIN_BOWL_DIALOG event calls showJoinBowlDialog, whose guard drops repeats while a
     * dialog is open.
     */
    private fun subscribeShowJoinDialog() {
        showJoinDialogDisposable = EventBus.getInstance().observable()
            .filter { busEvent -> busEvent.type == EventType.SHOW_JOIN_BOWL_DIALOG }
            .subscribe({ showJoinBowlDialog() }, { Logger.e(it) })
    }

    /**
     * For BOWL_CHANGED or BOWL_LEADER_SETTINGS_CHANGED carrying the displayed bowl's id, the view
     * is redrawn from the event's bowl, but that object is not stored in bowl, so
     * refreshBowlPermissions still reads the stored bowl.
     */
    private fun subscribeBowlChanges() {
        bowlChangedDisposable = EventBus.getInstance().observable()
            .filter { event ->
                event.type == EventType.BOWL_CHANGED || event.type == EventType.BOWL_LEADER_SETTINGS_CHANGED
            }
            .subscribe({ event ->
                val changedBowl = event.data
                (changedBowl as? BackendBowl)?.let {
                    if (it.id == bowl?.id) {
                        view.showNetworkingUsers(it, networkingImagesData)
                        refreshBowlPermissions()
                    }
                }
            }, { Logger.d(it) })
    }

    /**
     * A BOWL_AUTO_APPROVED event whose bowl matches the displayed id reloads the feeds through
     * loadFeeds.
     */
    private fun subscribeBowlUpdates() {
        bowlUpdatedDisposable = EventBus.getInstance().observable()
            .filter { event -> event.type == EventType.BOWL_AUTO_APPROVED }
            .subscribe { event ->
                (event.data as? BackendBowl)?.let {
                    if (bowl?.id == it.id) {
                        loadFeeds()
                    }
                }
            }
    }

    /**
     * An UPDATE_BOWL event for the displayed bowl triggers a refetch by id, so the screen shows
     * the server copy rather than the event's object.
     */
    private fun subscribeBowlRemovals() {
        updateBowlDisposable = EventBus.getInstance().observable()
            .filter { event -> event.type == EventType.UPDATE_BOWL }
            .subscribe { event ->
                (event.data as? BackendBowl)?.let {
                    if (it.id == bowl?.id) {
                        fetchBowlById(it.id)
                    }
                }
            }
    }

    /**
     * Every REFRESH_LIGHT_MODE event reloads the feeds, with no check of which bowl it concerns.
     */
    private fun subscribeAutoApproved() {
        autoApprovedDisposable = EventBus.getInstance().observable()
            .filter { event -> event.type == EventType.REFRESH_LIGHT_MODE }
            .subscribe { loadFeeds() }
    }

    /**
     * An EXPAND_APP_BAR_BOWL event turns swiping off on the view.
     */
    private fun subscribeExpandAppBar() {
        expandAppBarDisposable = EventBus.getInstance().observable()
            .filter { event -> event.type == EventType.EXPAND_APP_BAR_BOWL }
            .subscribe { view.setSwipeEnabled(false) }
    }

    /**
     * On BOWL_ADDED or BOWL_JOIN it shows the loading dialog; when the stored bowl is in
     * request-to-join mode it then repeats the redraw steps of showBowl. applyBowl posts BOWL_JOIN
     * itself, so a join made here also reaches this handler.
     */
    private fun subscribeBowlRequestSent() {
        joinedDisposable = EventBus.getInstance().observable()
            .filter { event -> event.type == EventType.BOWL_ADDED || event.type == EventType.BOWL_JOIN }
            .subscribe({
                view.showLoadingDialog()
                bowl?.let {
                    if (it.isRequestToJoinMode) {
                        networkingImagesData = it.networkingImagesData
                        Prefs.remove(it.name)
                        view.showNetworkingUsers(it, networkingImagesData)
                        view.showEmptyScreen()
                        view.setBottomBarVisible(true)
                        when {
                            it.isLocked == true -> view.hideKeyboard()
                            it.isRequestToJoinMode -> view.showLoginScreen()
                            // default-argument call: only the first and the last argument are given
                            else -> view.openFragment(0, finished = true)
                        }
                        refreshBowlPermissions()
                    }
                }
            }, { Logger.d(it) })
    }

    /**
     * Listens for BOWL_REQUEST_SENT; events whose data is not a BackendBowl are ignored.
     */
    private fun subscribeBowlLeft() {
        bowlLeftDisposable = EventBus.getInstance().observable()
            .filter { event -> event.type == EventType.BOWL_REQUEST_SENT }
            .subscribe { event ->
                (event.data as? BackendBowl)?.let {
                    // Only a request-sent event for the displayed bowl marks it as pending.
                    if (it.id == bowl?.id) {
                        markJoinRequestPending()
                    }
                }
            }
    }

    /**
     * Handles BOWL_LEAVED. Any bowl carried by the event is removed from the session and from the
     * user's allowed feeds, even when it is not the one on screen.
     */
    private fun subscribeBowlJoinedOrLeft() {
        leaveBowlDisposable = EventBus.getInstance().observable()
            .filter { event -> event.type == EventType.BOWL_LEAVED }
            .subscribe({
                (it.data as? BackendBowl)?.let { backendBowl ->
                    UserSessionManager.getInstance().apply {
                        removeBowl(backendBowl)
                        user?.removeAllowedFeed(backendBowl.id)
                    }
                }

                val companyBowlId = Prefs.getString("company_bowl_id", "")
                val bowlIdToLeave = (it.data as? BackendBowl)?.id
                // For the displayed bowl, a bowl other than the stored company bowl closes the
                // activity, while the company bowl is cleared in place: the field and the stored
                // id are dropped, the view opens no bowl and the toolbar is hidden.
                if (bowlIdToLeave == bowl?.id) {
                    if (companyBowlId != bowlIdToLeave) {
                        view.finishActivity()
                    } else {
                        bowl = null
                        Prefs.remove("company_bowl_id")
                        view.openBowl(null)
                        view.hideToolbar()
                    }
                }
            }, { Logger.d(it) })
    }

    /**
     * Sets the pending flag on the stored bowl object itself, then redraws the networking users
     * from it.
     */
    private fun markJoinRequestPending() {
        bowl?.pendingJoinRequests = true
        view.showLoadingDialog()
        bowl?.let { view.showNetworkingUsers(it, networkingImagesData) }
    }

    /**
     * Fetches the user's current feeds, replaces the session's bowl list with them and, when the
     * displayed bowl is among them, stores the fresh copy and redraws through showBowl. The
     * progress indicator is hidden on success and on error.
     */
    private fun loadFeeds() {
        view.setProgressVisible(true)
        buildRequest(
            {
                submit(ApiProvider.getFishbowlAPI().currentFeeds)
                setOnNext {
                    view.setProgressVisible(false)
                    UserSessionManager.getInstance().replaceBowls(it)
                    it.find { it.id == bowl?.id }?.let {
                        bowl = it
                        view.showLoadingDialog()
                        showBowl(it)
                    }
                }
                setOnError { _, _ ->
                    view.setProgressVisible(false)
                }
            }
        )
    }

    /**
     * The second argument is true only when a current user exists whose isStudent is false. The
     * retry trigger passed to buildRequest finishes the activity. A result of subscription type
     * three shows the private-bowl error and is not stored; on error the view is given an empty
     * BackendBowl.
     */
    fun fetchBowlById(id: String) {
        buildRequest(
            {
                setRetryTrigger { view.finishActivity() }
                submit(
                    ApiProvider.getFishbowlAPI().getFeed(id, currentUser?.isStudent == false)
                )
                setOnNext {
                    if (it.isSubscriptionTypeThree) {
                        showPrivateBowlError()
                    } else {
                        bowl = it
                        showBowl(it)
                    }
                }
                setOnError { _, _ -> view.showNetworkingUsers(BackendBowl(), networkingImagesData) }
            }
        )
    }

    /**
     * Requests leader data points for the bowl id and shows them in a BowlDataPointsDialog on the
     * host activity; if bowl is null when the data arrives, nothing is shown.
     */
    fun fetchLeaderData() {
        buildRequest(
            {
                submit(ApiProvider.getFishbowlAPI().getBowlLeaderData(bowl?.id))
                setOnNext { dataPoints ->
                    bowl?.let {
                        view.context
                        BowlDataPointsDialog.newInstance(it, dataPoints).showInFragment(view.getHostActivity())
                    }
                }
            }
        )
    }

    private fun fetchFeedRooms(bowlId: String, callback: ((SelroVioModel) -> Unit)?) {
        buildRequest(
            {
                submit(ApiProvider.getFishbowlAPI().getFeedRooms(bowlId))
                setOnNext {
                    // Only the first room is used. An empty list sets selroVio to null, still
                    // calls openSelroVio(null), and skips the callback.
                    selroVio = if (!it.isEmpty()) it[0] else null
                    // The displayed bowl is attached to the room as its feed before the view opens
                    // it.
                    selroVio?.feed = bowl
                    view.openSelroVio(selroVio)
                    selroVio?.let { callback?.invoke(it) }
                }
            }
        )
    }

    /**
     * Looks up the bowl's first room; an "inactive" room opens the start-convo dialog, and any
     * other status joins or switches to it under the BOWL analytics event. Nothing happens when
     * the bowl has no id or the room list is empty.
     */
    fun openBowlSelroVio() {
        bowl?.id?.let { id ->
            fetchFeedRooms(id) {
                if (it.status == "inactive") {
                    selroVio?.let { room ->
                        StartConvoDialog.newInstance(room).showInFragment(view.getHostActivity())
                    }
                } else {
                    selroVio?.let { room ->
                        RoomJoinHandler(AnalyticsEvent.BOWL).joinOrSwitchRoom(room)
                    }
                }
            }
        }
    }

    /**
     * Example: position 0 with bowlName "x" tracks BOWL_SEARCH_RESULTS; position 0, no name,
     * company mode gives COMPANY_BOWL_TAB; position 1 gives BOWL_INFO; 2 or any other value,
     * negatives included, gives BOWL_PINNED_POSTS.
     */
    fun trackBowlTab(currentPosition: Int, bowl: BackendBowl, bowlName: String?) {
        var eventPage = when (currentPosition) {
            0 -> if (!bowlName.isNullOrEmpty())
                AnalyticsEvent.BOWL_SEARCH_RESULTS else if (companyBowlMode)
                AnalyticsEvent.COMPANY_BOWL_TAB else AnalyticsEvent.BOWL
            1 -> AnalyticsEvent.BOWL_INFO
            else -> AnalyticsEvent.BOWL_PINNED_POSTS
        }

        // In company mode the event comes from forBowlScreen and is flagged as a main tab page
        // before sending; otherwise forBowl is sent unchanged.
        if (companyBowlMode) {
            ScreenEvent.forBowlScreen(eventPage, bowl).apply {
                builder().putBoolean(AnalyticsProperty.MAIN_TAB_PAGE, true)
            }.send()
        } else {
            ScreenEvent.forBowl(eventPage, bowl).send()
        }
    }

    /**
     * Records the property on the BOWL_INFO screen whatever screen led here.
     */
    private fun trackBowlView(bowl: BackendBowl, property: AnalyticsProperty) {
        BowlEvent.createWithScreen(property, bowl, AnalyticsEvent.BOWL_INFO).send()
    }

    fun getView(): MainNavigationView {
        return view
    }

    /**
     * Example: a bowl with 3 join requests and a leader badge passes 3 to selectTab; without
     * permission or with 0 requests no tab is selected. openBowlSettings is called in every case,
     * with false and null when no bowl is stored.
     */
    private fun refreshBowlPermissions() {
        // A bowl leader or verified company badge, or ownership, grants access to the bowl settings
        val hasBowlPermission = bowl?.userBadges?.find {
            it.badgeType == BadgeTypeEnum.BOWL_LEADER || it.badgeType == BadgeTypeEnum.VERIFIED_COMPANY_RESPONSE
        } != null || bowl?.isOwner == true

        view.openBowlSettings(hasBowlPermission, bowl)

        if ((bowl?.joinRequestsNumber ?: 0) > 0 && hasBowlPermission) view.selectTab(
            bowl?.joinRequestsNumber ?: 0
        )
    }

    /**
     * Caches the bowl's networking images before showNetworkingUsers uses them and removes the
     * pref keyed by the bowl's name. A locked bowl only hides the keyboard, a request-to-join bowl
     * shows the login screen, anything else opens fragment 0. Permissions are refreshed from the
     * field bowl, not from backendBowl, so callers store the bowl first.
     */
    fun showBowl(backendBowl: BackendBowl) {
        networkingImagesData = backendBowl.networkingImagesData
        Prefs.remove(backendBowl.name)
        view.setBottomBarVisible(true)
        view.showNetworkingUsers(backendBowl, networkingImagesData)
        view.showEmptyScreen()
        when {
            backendBowl.isLocked == true -> view.hideKeyboard()
            backendBowl.isRequestToJoinMode -> view.showLoginScreen()
            // default-argument call: only the first and the last argument are given
            else -> view.openFragment(0, finished = true)
        }
        refreshBowlPermissions()
    }

    /**
     * Lists R.array.invite_actions and hands the chosen index to onInviteActionSelected; without a
     * context nothing is shown.
     */
    fun showInviteActions() {
        view.context?.let {
            MaterialDialog.Builder(it)
                .items(R.array.invite_actions)
                .itemsCallback { _, _, which, _ -> onInviteActionSelected(which) }
                .negativeText(R.string.cancel)
                .build()
                .show()
        }
    }

    /**
     * Index 0 shares the bowl, index 1 runs cancelJoinRequest, and any other index does nothing.
     */
    private fun onInviteActionSelected(which: Int) = when (which) {
        0 -> shareBowl()
        1 -> cancelJoinRequest()
        else -> Unit
    }

    /**
     * Fetches the bowl's invite link, copies it to the clipboard when the response has a url, and
     * tracks a copy-link event on the settings screen; the tracking also runs when the url is
     * null.
     */
    private fun cancelJoinRequest() {
        bowl?.let { bowl ->
            view.setProgressVisible(true)
            buildRequest(
                {
                    submit(ApiProvider.getFishbowlAPI().getBowlInviteLink(bowl.id))
                    setOnNext {
                        it.url?.let { url -> ClipboardCopier(url).copy() }
                        BowlEvent.createJoinWithScreen(
                            AnalyticsProperty.BOWL_COPYLINK, bowl,
                            AnalyticsEvent.BOWL_SETTINGS
                        ).send()
                        view.setProgressVisible(false)
                    }
                    setOnError { _, _ ->
                        view.setProgressVisible(false)
                    }
                }
            )
        }
    }

    /**
     * Cancels the displayed bowl's pending join request. On success it tracks the cancel,
     * refreshes the screen, clears the pending flag and custom note on the stored bowl, decrements
     * the session's pending count, removes the bowl from the session, redraws and posts
     * BOWL_REQUEST_CANCELED with the bowl.
     */
    fun cancelJoinRequestCall() {
        view.setProgressVisible(true)
        buildRequest(
            {

                submit(ApiProvider.getFishbowlAPI().cancelJoinRequest(bowl?.id))
                setOnNext {
                    bowl?.let { trackBowlView(it, AnalyticsProperty.BOWL_JOIN_CANCEL_REQUEST) }
                    view.refreshScreen()
                    bowl?.pendingJoinRequests = false
                    bowl?.customNote = null
                    this@BowlDetailPresenter.bowl = bowl
                    bowl?.let { currentBowl ->
                        UserSessionManager.getInstance().apply {
                            decrementPendingJoinRequests()
                            removeBowl(currentBowl)
                        }
                        view.showNetworkingUsers(currentBowl, networkingImagesData)
                    }
                    // Progress is hidden here on success and in the error handler below.
                    view.setProgressVisible(false)
                    EventBus.getInstance().post(
                        BusEvent(EventType.BOWL_REQUEST_CANCELED, bowl))
                }
                setOnError { _, _ ->
                    view.setProgressVisible(false)
                }
            }
        )
    }

    fun shareBowl() {
        bowl?.let { Navigator.getInstance().openBowlShare(it) }
    }

    /**
     * Hands JoinRequestSheet the bowl and a mode value, 2 when editing and 0 otherwise, in a
     * Bundle under fixed keys.
     */
    fun showRequestNoteDialog(isEdit: Boolean = false) {
        bowl?.let {
            val bundle = Bundle().apply {
                putSerializable("com.vallevia.fishbowl.ui.dialogs.backend_bowl", it)
                putSerializable("com.vallevia.fishbowl.ui.dialogs.request_note_mode", if (isEdit) 2 else 0)
            }
            JoinRequestSheet.create(bundle).showInCurrentActivity()
        }
    }

    fun showBowlSettings() {
        bowl?.let { Navigator.getInstance().openEditBowlScreen(it) }
    }

    fun showBowlPosts() {
        // Opens the bowl screen with defaults and an empty int array, even when bowl is null.
        Navigator.getInstance().openBowlWithDefaults(bowl, false, false, intArrayOf(), false)
    }

    fun showConvoRooms() {
        Navigator.getInstance().startActivity(ConvoRoomsListActivity::class.java)
    }

    fun showBowlMembers() {
        // Passes bowl as it stands, which may be null.
        Navigator.getInstance().openBowlDetails(bowl)
    }

    /**
     * Once the error is acknowledged, showBackendError finishes the activity for this error and
     * then runs the callback, which sets "should_show_verification" to false and starts a
     * TickTimer with 300 that shows the ReverificationDialog.
     */
    fun showPrivateBowlError() {
        showBackendError(FishbowlBackendErrors.YOU_DONT_HAVE_ACCESS_TO_PRIVATE_BOWL) {
            Prefs.putBoolean("should_show_verification", false)
            TickTimer({
                ReverificationDialog.newInstance()
                    .showInCurrentActivity()
            }, 300).start()
        }
    }

    /**
     * Records mode for applyBowl, then uses the join endpoint when mode is exactly "join" and the
     * follow endpoint otherwise. On success the server's bowl is applied; when the server reports
     * the bowl as already joined, the bowl passed in is applied instead; other errors only hide
     * progress.
     */
    fun joinBowl(backendBowl: BackendBowl,
                 mode: String = joinMode) {
        lastJoinMode = mode
        view.setProgressVisible(true)
        buildRequest(
            {
                val callApi = if (mode == "join") {
                    ApiProvider.getFishbowlAPI().joinBowl(backendBowl.id)
                } else {
                    ApiProvider.getFishbowlAPI().followBowl(backendBowl.id)
                }
                submit(callApi)
                setOnNext {
                    applyBowl(it)
                }
                setOnError { _, backendError ->
                    view.setProgressVisible(false)
                    if (backendError == FishbowlBackendErrors.HAS_ALREADY_JOINED_THIS_BOWL) {
                        applyBowl(backendBowl)
                    }
                }
            }
        )
    }

    /**
     * Stores the bowl and gives it a single active placeholder UserBadges when it has none. It
     * then adds it to the session and to the user's waitlist-bypass list, tracks a join or follow
     * event, updates the view and posts BOWL_JOIN.
     */
    private fun applyBowl(backendBowl: BackendBowl) {
        bowl = backendBowl
        if (backendBowl.userBadges.isNullOrEmpty()) {
            val userBadges = ArrayList<UserBadges>()
            val userBadge = UserBadges()
            userBadge.active = true
            userBadges.add(userBadge)
            backendBowl.userBadges = userBadges
        }

        UserSessionManager.getInstance().addOrUpdateBowl(backendBowl)
        // The analytics property comes from the mode argument that chose the join or follow call
        // in joinBowl.
        val analyticsProperty = if (lastJoinMode == "join") {
            AnalyticsProperty.BOWL_JOIN
        } else {
            AnalyticsProperty.BOWL_FOLLOW
        }

        BowlEvent.createJoinWithScreen(analyticsProperty, backendBowl,
            AnalyticsEvent.BOWL_POST_DETAILS).send()
        getCurrentUser()?.addBowlToCrowdsToByPassWaitlist(backendBowl)
        view.showLoadingDialog()
        view.showNetworkingUsers(backendBowl, networkingImagesData)
        view.setToolbarVisible(false)
        view.setProgressVisible(false)
        view.setBottomBarVisible(true)
        EventBus.getInstance().post(BusEvent(EventType.BOWL_JOIN, bowl))
    }

    /**
     * A request-to-join bowl opens the note sheet, which reads the stored bowl rather than
     * backendBowl; any other bowl is joined directly with the given mode.
     */
    fun openBowl(backendBowl: BackendBowl, mode: String = joinMode) {
        if (backendBowl.isRequestToJoinMode) {
            showRequestNoteDialog()
        } else {
            joinBowl(backendBowl, mode)
        }
    }

    /**
     * Example: the first call, or any call with force true, rebuilds the id list from the
     * session's bowls; later calls with force false reuse it even if the session changed. Returns
     * true when the displayed bowl id is in the list or the user is a graduate student.
     */
    fun isJoinedOrGraduate(force: Boolean): Boolean {
        if (joinedBowlIds == null || force) {
            joinedBowlIds = partitionSubscriptionIds(UserSessionManager.getInstance().bowls).joinedBowlsIds
        }
        val joined = joinedBowlIds?.find { it == bowl?.id }
        return joined != null || getCurrentUser()?.isGraduateStudent == true
    }

    override fun onStart2() {}

    /**
     * Runs the base cleanup, then disposes each subscription handle that is set; null handles are
     * skipped.
     */
    override fun destroy() {
        super.destroy()
        leaveBowlDisposable?.dispose()
        showJoinDialogDisposable?.dispose()
        joinedDisposable?.dispose()
        bowlLeftDisposable?.dispose()
        bowlUpdatedDisposable?.dispose()
        autoApprovedDisposable?.dispose()
        bowlChangedDisposable?.dispose()
        expandAppBarDisposable?.dispose()
        bowlAddedDisposable?.dispose()
        bowlRemovedDisposable?.dispose()
        updateBowlDisposable?.dispose()
    }

    /**
     * Subscribes the listeners after the base setup; each call stores its new handle in the
     * matching field, which destroy disposes.
     */
    override fun initDisposables() {
        super.initDisposables()
        subscribeBowlJoinedOrLeft()
        subscribeShowJoinDialog()
        subscribeBowlRequestSent()
        subscribeBowlChanges()
        subscribeBowlLeft()
        subscribeBowlUpdates()
        subscribeExpandAppBar()
        subscribeAutoApproved()
        subscribeBowlRemovals()
    }
}
