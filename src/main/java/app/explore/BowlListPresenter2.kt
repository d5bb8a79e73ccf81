/*
 * Presents the user's bowl list screen. It fetches bowls and followed companies from the backend,
 * flattens them into one list of titles, bowls, companies and footer models for the view, and
 * handles taps that open, join, request to join or leave bowls, or follow companies. Which
 * sections appear and which backend calls are made depend on whether the current user was a
 * student when the presenter was constructed. The section builders share the unreadCount and
 * bowlCount counters: refreshBowls resets them before building, and updateBowlsBadge reads the
 * total afterwards. Event-bus subscriptions are opened in onStart2 and disposed in destroy, and
 * they react to events posted here or by other screens.
 */
package app.explore

import android.content.Intent
import android.os.Bundle

import com.afollestad.materialdialogs.MaterialDialog
import com.vallevia.fishbowl.FishbowlApplication
import com.vallevia.fishbowl.model.BackendBowlTitle
import com.vallevia.fishbowl.model.BowlHolderModelType
import com.vallevia.fishbowl.model.BowlsType
import com.vallevia.fishbowl.model.ChecklistTask
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.model.DefaultModel
import com.vallevia.fishbowl.model.JoinRequestDelayData
import com.vallevia.fishbowl.model.SeeAllModel
import com.vallevia.fishbowl.model.TitleModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserBowlListModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.BackendBowlState
import com.vallevia.fishbowl.model.network.bowls.numberOfUnreadMessages
import com.vallevia.fishbowl.model.network.bowls.resetUnreadMessages
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.CompaniesResponse
import com.vallevia.fishbowl.model.CompanyFollowState
import com.vallevia.fishbowl.model.JoinReasonBody
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.ChecklistDisplayMode
import com.vallevia.fishbowl.ui.activities.ExploreIndustryBowlsActivity
import com.vallevia.fishbowl.ui.activities.SeeAllUserBowlsActivity
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import com.vallevia.fishbowl.ui.activities.recovery_activity.RecoveryActivity
import com.vallevia.fishbowl.R

import app.api.ApiProvider.getFishbowlAPI
import app.postfeed.BasePresenter
import app.adapters.BowlsAdapter
import app.ui.callback.BowlView
import app.util.getCurrentUser
import app.util.anyBowlHasNewBadge
import app.util.shouldShowCompanyBowlPrompt
import app.util.followOrJoinLabel
import app.util.isRequestToJoinMode
import app.util.isSubscriptionTypeThree
import app.util.showInCurrentActivity
import app.util.showInFragment
import app.tabs.HomeTab
import managers.ActivityManager
import app.res.DebugFlags
import app.types.SearchTab
import app.tracking.events.BowlEvent
import app.navigation.Navigator
import app.prefs.Prefs
import app.support.RemoteConfigKey
import app.support.DateUtils as DateTimeUtils
import app.dravetra.DraveTraManager
import app.dravetra.buildRequest as receive
import app.dravetra.buildRequest
import app.dialogs.DigestEmailDialog
import app.dialogs.JoinQueueDialog
import app.dialogs.ReverificationDialog
import app.dialogs.ReverificationDialog as VerificationDialog

import app.dialogs.VerifyEmailDialog
import app.feed.ChecklistTaskCompletion
import app.ui.bowlhelpers.BowlRepository
import logging.Logger
import session.UserSessionManager
import app.events.EventBus
import app.events.EventType
import app.events.BusEvent
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import app.util.isOwner
import app.ui.base.context

class BowlListPresenter2 constructor(val view: BowlView) : BasePresenter(view), BowlsAdapter.BowlActionListener {

    /**
     * Running total of unread messages summed by the section builders during one build;
     * refreshBowls resets it to zero, and updateBowlsBadge pushes it to the bowls tab badge.
     */
    private var unreadCount: Int = 0
    /**
     * Number of bowls counted by the section builders during one build; refreshBowls resets it
     * alongside unreadCount.
     */
    private var bowlCount: Int = 0

    /**
     * Set once in init from the user present at construction; a null user counts as a student
     * here, so the student layout and fetches are used.
     */
    private val isNonStudent: Boolean
    /**
     * Computed once at construction; joinBowl and trackJoinOrFollow compare it to "join" to choose
     * between the join and follow endpoints and events.
     */
    private val mode = followOrJoinLabel(getCurrentUser())

    /**
     * Holds the index of the last suggested bowl as computed by buildSuggestedSectionItems.
     */
    private var lastSuggestedIndex: Int = 0

    /**
     * Handles for the event-bus subscriptions opened in onStart2; destroy disposes each of them.
     */
    private var bowlLeavedSubscription: Disposable? = null
    private var manageBowlsClosedSubscription: Disposable? = null
    private var bowlJoinedSubscription: Disposable? = null
    private var digestEmailSubscription: Disposable? = null

    /**
     * Default company tap handler; because it is a public var, a host can replace it.
     */
    var onCompanyClick: (Company) -> Unit = {
        Navigator.getInstance().openCompanyScreen(it)
    }
    /**
     * Opens the see-all screen for the given section, passing the bowl type as a serializable
     * extra.
     */
    var onSeeAllClick: (BowlsType) -> Unit = { bowlsType ->
        val bundle = Bundle()
        bundle.putSerializable("com.vallevia.fishbowl.ui.activities.extra_user_bowl_type", bowlsType)
        Navigator.getInstance().startActivity6(SeeAllUserBowlsActivity::class.java, bundle)
    }

    init {
        val user = getCurrentUser()
        isNonStudent = (user != null && !user.isStudent)
    }

    override fun onStart2() {
        subscribeBowlLeaved()
        subscribeManageBowlsClosed()
        subscribeBowlJoined()
        subscribeDigestEmailClosed()
    }

    /**
     * Disposes all four subscriptions before the base cleanup; a handle that was never set is null
     * and is skipped by the safe call.
     */
    override fun destroy() {
        bowlLeavedSubscription?.dispose()
        manageBowlsClosedSubscription?.dispose()
        bowlJoinedSubscription?.dispose()
        digestEmailSubscription?.dispose()
        super.destroy()
    }

    override fun onRetry() {
        Navigator.getInstance().openConversation(SearchTab.BOWLS)
    }

    override fun onRefresh() {
        Navigator.getInstance().refresh()
    }

    /**
     * Shows progress before the follow toggle; followCompany hides it again on both success and
     * error.
     */
    fun onCompany(adapterPosition: Int, company: Company) {
        view.showProgress(true)
        followCompany(adapterPosition, company)
    }

    override fun pause() {

    }

    override fun onCreateBowl() {
        Navigator.getInstance().openCreateBowl()
    }

    /**
     * Routes on the bowl's own fields. An empty id opens the verify-email dialog with the bowl
     * name. A bowl flagged exploreIndustry, as buildIndustryItems marks industry entries, opens
     * the industry screen. Any other bowl opens its own screen as single-top and is also shown in
     * the view.
     */
    override fun onBowlClick(backendBowl: BackendBowl) {
        if (backendBowl.id.isEmpty()) {
            val bundle = Bundle()
            bundle.putSerializable("com.vallevia.fishbowl.ui.dialogs.VerifyEmailDialog.extra_bowl_name", backendBowl.name)
            VerifyEmailDialog.newInstance(bundle).showInCurrentActivity()
        } else if (backendBowl.exploreIndustry) {
            val bundle = Bundle()
            bundle.putSerializable("com.vallevia.fishbowl.ui.activities.bowl", backendBowl)
            Navigator.getInstance().startActivity6(ExploreIndustryBowlsActivity::class.java, bundle)
        } else {
            Navigator.getInstance().openScreenWithFlags(backendBowl.id, false, false, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
            view.showBowlInfo(backendBowl)
        }
    }

    /**
     * Request-to-join bowls that require a reason are only opened, with notifications enabled and
     * the opening tracked, and no request is sent here. Those without a required reason send the
     * request at once with no reason. Other bowls are joined or followed directly. The `== true`
     * check treats missing settings as no reason required.
     */
    override fun onJoinBowl(backendBowl: BackendBowl) {
        if (backendBowl.isRequestToJoinMode) {
            if (backendBowl.requestToJoinSettings?.isJoinReasonRequired == true) {
                openBowlSilently(backendBowl, enableNotification = true, trackOpening = true)
            } else {
                requestToJoin(backendBowl)
            }
        } else {
            joinBowl(backendBowl)
        }
    }

    /**
     * Opens the bowl screen with the third argument set to true, unlike onBowlClick, and records a
     * click event.
     */
    override fun onLeaveBowl(backendBowl: BackendBowl) {
        Navigator.getInstance().openScreenWithFlags(backendBowl.id, false, true, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
        backendBowl.trackBowlClick()
    }

    /**
     * Owners must confirm in a dialog before leaving. If the view has no context, no dialog is
     * shown and nothing happens. Non-owners leave immediately.
     */
    fun onLeaveClicked(bowl: BackendBowl) {
        if (bowl.isOwner) {
            view.context?.let { context ->
                MaterialDialog.Builder(context)
                        .canceledOnTouchOutside(true)
                        .title(context.getString(R.string.bowl_admin_leave_dialog_title, bowl.name))
                        .positiveText(context.getString(R.string.leave_bowl))
                        .negativeText(context.getString(R.string.cancel))
                        .onPositive { _, _ -> leaveBowl(bowl) }
                        .content(context.getString(R.string.bowl_admin_leave_dialog_message))
                        .show()
            }
        } else {
            leaveBowl(bowl)
        }
    }

    /**
     * BOWL_LEAVED is posted by leaveBowl after a successful leave. Events whose data is not a
     * BackendBowl are ignored, and stream errors are only logged.
     */
    private fun subscribeBowlLeaved() {
        bowlLeavedSubscription = EventBus.getInstance().events()
                .filter { it.type == EventType.BOWL_LEAVED }
                .subscribe({ event ->
                    (event.data as? BackendBowl)?.let {
                        view.showBowlMenu(it)
                    }
                }, { Logger.d(it) })
    }

    /**
     * Both join and added events show the bowl info. The join-one-bowl checklist task is completed
     * even when the event carries no bowl.
     */
    private fun subscribeBowlJoined() {
        bowlJoinedSubscription = EventBus.getInstance().events()
                .filter { it.type == EventType.BOWL_JOIN || it.type == EventType.BOWL_ADDED }
                .subscribe({ event ->
                    (event.data as? BackendBowl)?.let {
                        view.showBowlInfo(it)
                    }
                    ChecklistTaskCompletion(ChecklistTask.JOIN_ONE_BOWL).complete(ChecklistDisplayMode.FAB_ANIMATION)
                }, { Logger.d(it) })
    }

    /**
     * Runs the recovery reminder check each time the digest email dialog reports that it closed.
     */
    private fun subscribeDigestEmailClosed() {
        digestEmailSubscription = EventBus.getInstance().events()
                .filter { it.type == EventType.DIGEST_EMAIL_CLOSED }
                .subscribe({ event ->
                    showRecoveryDialog()
                }, { Logger.d(it) })
    }

    /**
     * Rebuilds the whole list when the manage-bowls popup closes.
     */
    private fun subscribeManageBowlsClosed() {
        manageBowlsClosedSubscription = EventBus.getInstance().events()
                .filter { it.type == EventType.MANAGE_BOWLS_POPUP_CLOSED }
                .subscribe({ refreshBowls() }, { Logger.e(it) })
    }

    /**
     * Non-students request suggestions with "join" and others with "follow". The result is stored
     * in BowlRepository, which fetchFeeds reads on later refreshes, and the suggested section is
     * sent to the view.
     */
    fun loadBowls() {
        val observable = getFishbowlAPI().getGarbeFen(false, if (isNonStudent) "join" else "follow")
        receive<ArrayList<BackendBowl>> {
            submit(observable)
            setOnNext {
                BowlRepository.setGarbeFen(it)
                view.setBowlItems(buildSuggestedSectionItems(it))
            }
        }
    }

    /**
     * The counters are reset first because every builder adds to them; without this the badge
     * total would keep growing on each refresh.
     */
    fun refreshBowls() {
        unreadCount = 0
        bowlCount = 0
        receive<UserBowlListModel> {
            submit(fetchFeeds())
            setOnNext {
                it.myBowls.anyBowlHasNewBadge()
                BowlRepository.model = it
                showBowlItems(buildBowlListItems(it))

                // The synthetic company bowl is appended to myBowls only after the items have been
                // built and shown. It therefore reaches FEEDS_FETCHED listeners but not this
                // rendering, where buildCompanyBowlItems adds its own instance.
                val bowl = getUserCompanyBowl(it.myBowls)
                bowl?.let { bowl ->
                    it.myBowls.add(bowl)
                }
                EventBus.getInstance().post(BusEvent(EventType.FEEDS_FETCHED, it))
            }
        }

    }

    /**
     * Non-students zip current feeds with followed companies, while students also fetch industry
     * bowls as a third source. zip emits only once every source has emitted, and an error in any
     * source fails the combined result. Both branches attach the suggested list cached in
     * BowlRepository.
     */
    private fun fetchFeeds(): Observable<UserBowlListModel> =
            if (isNonStudent) {
                Observables.zip(
                        getFishbowlAPI().currentFeeds,
                        getFishbowlAPI().followedCompanies) { arrayList, companyResponse ->
                    companyResponse as CompaniesResponse
                    val main = arrayList as ArrayList<BackendBowl>
                    UserBowlListModel().apply {
                        myBowls.addAll(main)
                        companies.addAll(companyResponse.companies)
                        garbeFen = BowlRepository.getGarbeFen()
                    }
                }
            } else {
                Observables.zip(
                        getFishbowlAPI().currentFeeds,
                        getFishbowlAPI().getCrowdsWithBowls(),
                        getFishbowlAPI().followedCompanies) { feeds, bowls, companyResponse ->
                    companyResponse as CompaniesResponse
                    val main = bowls as ArrayList<BackendBowl>
                    val qa = feeds as ArrayList<BackendBowl>
                    val companies = companyResponse.component1()

                    UserBowlListModel().apply {
                        myBowls.addAll(qa)
                        industriesBowls.addAll(main)
                        garbeFen = BowlRepository.getGarbeFen()
                        this.companies.addAll(companies)
                    }
                }
            }

    private fun buildBowlListItems(it: UserBowlListModel): ArrayList<Any> {
        // Both names refer to the same myBowls list, so the second sort sets the final order.
        // Kotlin's sortWith is stable, so bowls with equal join-request counts keep the first
        // sort's order, which puts bowls without pending requests (false) before those with them.
        val bowlsWithPendingRequests = it.myBowls
        if (bowlsWithPendingRequests.size > 1) {
            bowlsWithPendingRequests.sortWith(compareBy { bowl -> bowl.pendingJoinRequests })
        }
        // The threshold comes from remote config stored in Prefs, defaulting to "15", and is
        // parsed with toInt, so the stored text must hold a decimal integer.
        val maxPendingNumber = Prefs.getString(RemoteConfigKey.MAX_NUMBER_OF_USERS_PENDING_APPROVAL.key, "15")
        val max = maxPendingNumber.toInt()
        val ownedBowls = it.myBowls
        if (ownedBowls.size > 1) {
            ownedBowls.sortWith(compareByDescending { bowl -> bowl.joinRequestsNumber })
        }
        // After the descending sort, this is the owned bowl with the most join requests at or
        // above the threshold. For example, owned counts of 20 and 16 with a threshold of 15 pick
        // the bowl with 20. A null count is treated as 0.
        val bowl = ownedBowls.find { bowl -> bowl.isOwner && (bowl.joinRequestsNumber ?: 0) >= max
        }
        bowl.maybeShowJoinRequestPrompt()

        val items = ArrayList<Any>()

        val companies = buildCompanyItems(it.companies)

        // Non-students get company bowls, then led and joined bowls, then companies, then the
        // explore footer. Students get personal sections, companies, the search-for-more footer,
        // then industries.
        if (isNonStudent) {
            items.addAll(buildCompanyBowlItems(it.myBowls))
            items.addAll(buildOwnedAndJoinedItems(it.myBowls))
            items.addAll(companies)
            items.add(BackendBowl(BowlHolderModelType.BOWL_EXPLORE))
        } else {
            items.addAll(buildPersonalBowlItems(it.myBowls))
            items.addAll(companies)
            items.add(BackendBowl(BowlHolderModelType.BOWL_SEARCH_FOR_MORE))
            items.addAll(buildIndustryItems(it.industriesBowls))
        }

        // Prefers the first company bowl and falls back to the first crowd bowl; the result is
        // null when neither exists.
        val bowlForVerification = it.myBowls.firstOrNull { it.type == User.FeedType.CompanyBowl } ?: it.myBowls.firstOrNull { it.type == User.FeedType.FeedTypeCrowd }

        // The stored flag defaults to true. The first build where a subscription-type-three bowl
        // exists reads true and stores false, so the prompt is requested once. If no such bowl
        // exists while the flag is false, the key is removed so it defaults to true again. So:
        // first build with such a bowl prompts, later builds do not, and losing then regaining the
        // bowl prompts again.
        var shouldShowVerification = Prefs.getBoolean("should_show_verification", true)

        val isJoinedToB = it.myBowls.any { it.isSubscriptionTypeThree }
        if (isJoinedToB) {
            if (shouldShowVerification) {
                Prefs.putBoolean("should_show_verification", false)
            }
        } else if (!shouldShowVerification) {
            Prefs.remove("should_show_verification")
        }
        // Prompts only when the flag read before this build was true and a type-three bowl is
        // present.
        shouldShowVerification = shouldShowVerification && isJoinedToB


        bowlForVerification.showVerificationDialog(shouldShowVerification)

        // Both run on every build as side effects, after the items are assembled.
        enforceMinimumFeeds()
        updateBowlsBadge()
        return items
    }

    /**
     * Splits bowls into a Q&A group (type QA or subscriptionType 0) and a followed group. Each
     * group is capped at 10 unless the user is a graduate student, and overflow adds a see-all
     * footer. Every bowl still adds to unreadCount and bowlCount. For example, 12 Q&A bowls for a
     * non-graduate show 10 plus see-all, and bowlCount rises by 12.
     */
    private fun buildPersonalBowlItems(myBowls: ArrayList<BackendBowl>?): ArrayList<Any> {
        val firstSession = Prefs.getBoolean("first_session", true)
        val qaBowls = ArrayList<Any>()
        val otherBowls = ArrayList<Any>()
        val isGradStudent = getCurrentUser()?.isGraduateStudent ?: false
        val maxItemsLimit = if (isGradStudent) Int.MAX_VALUE else 10
        var needSeeAllQA = false
        var needSeeAllOthers = false
        myBowls?.forEach {
            // While first_session is still set, each bowl's unread state is reset before its count
            // is summed.
            if (firstSession) {
                it.resetUnreadMessages()
            }
            if (it.type == User.FeedType.QA || it.subscriptionType == 0) {
                if(qaBowls.size < maxItemsLimit) {
                    qaBowls.add(it)
                }else{
                    needSeeAllQA = true
                }
            } else {
                if (otherBowls.size < maxItemsLimit){
                    otherBowls.add(it)
                }else{
                    needSeeAllOthers = true
                }
            }

            unreadCount += it.numberOfUnreadMessages
            bowlCount++
        }

        // The title is inserted at index 0, so a size of exactly 1 afterwards means there are no
        // Q&A bowls, and the empty placeholder is added.
        qaBowls.add(0, TitleModel().apply {
            title = view.context?.getString(R.string.qa_and_networking)
            subTitle = view.context?.getString(R.string.ask_industry_professionals)
            imageResLeftId = R.drawable.ic_pencil_blue_90
        })
        if (qaBowls.size == 1){
            qaBowls.add(BackendBowl(BowlHolderModelType.EMPTY_QA_BOWL))
        }
        if (needSeeAllQA){
            qaBowls.add(SeeAllModel(BowlsType.QAS))
        }

        // The spacer and the following title are added only when at least one followed bowl
        // exists.
        if (!otherBowls.isNullOrEmpty()) {
            qaBowls.add(DefaultModel(R.dimen.margin_20))
            otherBowls.add(0, TitleModel().apply {
                title = view.context?.getString(R.string.bowls_i_am_following)
            })
        }
        if (needSeeAllOthers){
            otherBowls.add(SeeAllModel(BowlsType.FOLLOWING_BOWLS))
        }
        qaBowls.addAll(otherBowls)

        return qaBowls
    }

    /**
     * Shows a title, at most the first 10 companies, and a see-all footer when there are more than
     * 10; the full list is saved in Prefs. A null or empty list yields no section and leaves the
     * stored list untouched.
     */
    private fun buildCompanyItems(list: ArrayList<Company>?): ArrayList<Any> {
        val models = ArrayList<Any>()
        if (!list.isNullOrEmpty()) {
            models.add(BackendBowlTitle(title = view.context?.getString(R.string.companies_i_am_following).toString()))
            models.addAll(list.take(10))
            if (list.size > 10) {
                models.add(SeeAllModel(BowlsType.FOLLOWING_COMPANIES))
            }
            Prefs.putObject("followed_companies", list)
        }
        return models
    }

    /**
     * Collects company-type bowls, adding their unread counts, plus the synthetic bowl from
     * getUserCompanyBowl. A plural title counting all of them goes first and a default holder goes
     * last. The synthetic bowl is not added to bowlCount.
     */
    private fun buildCompanyBowlItems(list: ArrayList<BackendBowl>?): ArrayList<BackendBowl> {
        val models = ArrayList<BackendBowl>()
        list?.forEach {
            if (Prefs.getBoolean("first_session", true))
                it.resetUnreadMessages()
            if (it.type == User.FeedType.CompanyBowl) {
                models.add(it)
                unreadCount += it.numberOfUnreadMessages
                bowlCount++
            }
        }

        val bowl = getUserCompanyBowl(list)
        bowl?.let {
            models.add(bowl)
        }

        if (models.isNotEmpty()) {
            val title =
                    if (getCurrentUser()?.isTeacher == false)
                        view.context?.resources?.getQuantityString(R.plurals.company_bowl, models.size, models.size)
                    else
                        view.context?.resources?.getQuantityString(R.plurals.featured_bowls, models.size, models.size)
            models.add(0, BackendBowlTitle(title = "$title".toString()))
            models.add(BackendBowl(BowlHolderModelType.DEFAULT))
        }
        return models
    }

    /**
     * Each industry bowl is flagged exploreIndustry so that onBowlClick routes it to the industry
     * screen. Bowls with a nonzero numberOfBowls get a fresh state whose last message is the
     * explore-in-bowls text. BackendBowlTitle is stored in a BackendBowl list, so it is a
     * BackendBowl subtype.
     */
    private fun buildIndustryItems(list: ArrayList<BackendBowl>?): ArrayList<BackendBowl> {
        val models = ArrayList<BackendBowl>()
        if (!list.isNullOrEmpty()) {
            Prefs.putObject("industries_bowls", list)
            models.add(BackendBowlTitle(title = view.context?.getString(R.string.explore_industries).toString()))
            list.forEach {
                it.holderType = BowlHolderModelType.BOWL_ITEM
                it.exploreIndustry = true
                if (it.numberOfBowls != 0) {
                    val state = BackendBowlState()
                    state.lastMessage = view.context?.getString(R.string.explore_in_bowls, it.name)
                    it.bowlState = state
                }
                models.add(it)
            }
        }

        return models
    }

    /**
     * Puts owned bowls under a "you lead" title and the rest under a "my bowls" title. Each title
     * is added with the first bowl of its group, so an empty group gets no title. The owned group
     * is placed first.
     */
    private fun buildOwnedAndJoinedItems(list: ArrayList<BackendBowl>?): ArrayList<BackendBowl> {
        val ownedBowls = ArrayList<BackendBowl>()
        val otherBowls = ArrayList<BackendBowl>()
        list?.forEach { bowl ->
            if (Prefs.getBoolean("first_session", true))
                bowl.resetUnreadMessages()

            // The return skips to the next bowl, so company bowls are neither listed nor counted
            // here; buildCompanyBowlItems handles them.
            if (bowl.type == User.FeedType.CompanyBowl) return@forEach

            if (bowl.isOwner){
                if (ownedBowls.isEmpty()) {
                    ownedBowls.add(BackendBowlTitle(title = view.context?.getString(R.string.bowls_you_lead).toString()))
                }
                ownedBowls.add(bowl)
            } else {
                if (otherBowls.isEmpty()) {
                    otherBowls.add(BackendBowlTitle(title = view.context?.getString(R.string.my_bowls).toString()))
                }
                otherBowls.add(bowl)
            }
            unreadCount += bowl.numberOfUnreadMessages
            bowlCount++
        }

        //require to be first in list
        ownedBowls.addAll(otherBowls)

        return ownedBowls
    }

    /**
     * The title is followed by the suggested bowls tagged with the suggested holder type. The
     * section is cleared at size 2 or below. A student needs two bowls (title + 2 = 3), while a
     * non-student needs one (title + 1 + footer = 3). Title plus one bowl, or title plus footer
     * alone, is cleared.
     */
    private fun buildSuggestedSectionItems(list: ArrayList<BackendBowl>?): ArrayList<Any> {
        val models = ArrayList<Any>()
        models.add(BackendBowlTitle(title = view.context?.getString(R.string.suggested_bowls).toString()))
        list?.forEach {
            it.holderType = BowlHolderModelType.BOWL_SUGGESTED_ITEM
            models.add(it)
        }
        // Computed before the footer is added, so this is the last bowl's index, or 0 (the title)
        // when no bowls came back.
        lastSuggestedIndex = models.size - 1
        if (isNonStudent) {
            models.add(BackendBowl(BowlHolderModelType.BOWL_SEARCH_FOR_MORE))
        }
        if (models.size <= 2) models.clear()
        return models
    }

    /**
     * Returns null when there is no user, when the user is a student, or when
     * shouldShowCompanyBowlPrompt declines. Otherwise it returns a new bowl carrying only a name,
     * where the alias name wins over the company name, and an icon URL.
     */
    private fun getUserCompanyBowl(list: ArrayList<BackendBowl>?): BackendBowl? {
        val userSession = getCurrentUser()
        return if (userSession == null || !shouldShowCompanyBowlPrompt(userSession, list) || userSession.isStudent) {
            null
        } else {
            BackendBowl().apply {
                name = userSession.companyAlias?.aliasName ?: userSession.companyName
                iconUrl = userSession.companyIconUrl
            }
        }
    }

    private fun openBowlSilently(backendBowl: BackendBowl, enableNotification: Boolean, trackOpening: Boolean) {
        Navigator.getInstance().openScreenWithFlags(backendBowl.id, false, enableNotification, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), trackOpening)
    }

    /**
     * Posting BOWL_JOIN also triggers subscribeBowlJoined, which shows the bowl info again and
     * completes the checklist task.
     */
    private fun onBowlJoined(bowl: BackendBowl) {
        EventBus.getInstance().post(BusEvent(EventType.BOWL_JOIN, bowl))
        Navigator.getInstance().openScreenWithFlags(bowl.id, false, false, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
        view.showBowlInfo(bowl)
        view.showProgress(false)
    }

    /**
     * Clears first_session after the first rendered list, so later builds stop resetting unread
     * state.
     */
    private fun showBowlItems(list: ArrayList<Any>) {
        view.setBowlList(list)
        Prefs.putBoolean("first_session", false)
    }

    /**
     * On success, the returned bowl is tracked and added to the session. An already-joined error
     * is handled as a join using the local bowl, without tracking or adding it to the session.
     * Progress is hidden on every path.
     */
    private fun joinBowl(bowl: BackendBowl) {
        view.showProgress(true)
        receive<BackendBowl> {
            setRetryTrigger {
            }
            val observable = if (mode == "join") getFishbowlAPI().joinBowl(bowl.id) else getFishbowlAPI().followBowl(bowl.id)
            submit(observable)
            setOnNext {
                onBowlJoined(it)
                it.trackJoinOrFollow()
                UserSessionManager.getInstance().addBowl(it)
            }
            setOnError { _, errors ->
                if (errors == FishbowlBackendErrors.HAS_ALREADY_JOINED_THIS_BOWL) {
                    onBowlJoined(bowl)
                }
                view.showProgress(false)
            }
        }
    }

    /**
     * On success the bowl is removed from the session and from the user's allowed feeds.
     * BOWL_LEAVED is then posted, which the subscription turns into showBowlMenu. The analytics
     * event is leave or unfollow depending on the label read at that moment.
     */
    private fun leaveBowl(bowl: BackendBowl) {
        view.showProgress(true)
        receive<User> {
            submit(getFishbowlAPI().leaveBowl(bowl.id))
            setOnNext {
                view.showProgress(false)
                val copyText = followOrJoinLabel(getCurrentUser())
                UserSessionManager.getInstance().removeBowl(bowl)
                getCurrentUser()?.removeAllowedFeed(bowl.id)
                EventBus.getInstance().post(BusEvent(EventType.BOWL_LEAVED, bowl))
                val event = if (copyText == "join") AnalyticsProperty.BOWL_LEAVE else AnalyticsProperty.BOWL_UNFOLLOW
                BowlEvent.createWithScreen(event, bowl, AnalyticsEvent.BOWL_POST_DETAILS).track()
            }
            setOnError { _, _ -> view.showProgress(false) }
        }
    }

    /**
     * With a bowl, the checks run in order. A digest dialog plus the flag refreshes user data and
     * shows reverification. A digest dialog with an existing reverification instance only
     * refreshes data. A digest dialog without one is shown in the host. Otherwise the flag chooses
     * reverification or the recovery reminder. Without a bowl, only that last choice applies.
     */
    private fun BackendBowl?.showVerificationDialog(verificationDialog: Boolean) {
        if (this != null) {
            val dialog = DigestEmailDialog.newInstance(this)
            if (dialog != null && verificationDialog) {
                FishbowlApplication.requestUserInfoAndInitialData()
                showRecoveryDialog2()
            } else if (dialog != null && VerificationDialog.getInstance() != null) {
                FishbowlApplication.requestUserInfoAndInitialData()
            } else if (dialog != null && VerificationDialog.getInstance() == null) {
                dialog.showInFragment(view.getHostActivity())
            } else if (verificationDialog) {
                showRecoveryDialog2()
            } else {
                showRecoveryDialog()
            }
        } else if (verificationDialog) showRecoveryDialog2() else showRecoveryDialog()
    }

    /**
     * Missing stored data is treated as time now with zero shows, so the dialog appears. Otherwise
     * it appears when showTimes is 0, or when showTimes is 3 or less and the interval reaches 7
     * minutes. For example, 2 shows with the stored time 10 minutes ago displays it, while 4 shows
     * never does. Nothing here updates the stored data.
     */
    private fun BackendBowl?.maybeShowJoinRequestPrompt() {
        this?.let { bowl ->
            val now = System.currentTimeMillis()
            var delayData = Prefs.getObject("join_request_queue", JoinRequestDelayData::class.java)
            if (delayData == null) {
                delayData = JoinRequestDelayData(now, 0)
            }

            val delay = if (DebugFlags.DEBUG_MODE) {
                TimeUnit.MINUTES to 7L
            } else {
                TimeUnit.MINUTES to 7L
            }

            val interval = DateTimeUtils.getDurationIn(now, delayData.time, delay.first)
            val showTimes = delayData.showTimes

            if (showTimes == 0 || (showTimes <= 3 && interval >= delay.second)) {
                JoinQueueDialog.newInstance(bowl).showInFragment(view.getHostActivity())
            }
        }
    }

    private fun showRecoveryDialog2() {
        ReverificationDialog.newInstance().showInCurrentActivity()
    }

    /**
     * Returns early when the user opted out or has a phone number; a null user has no phone and
     * continues. The missing-key default of now gives an interval of 0, which stores the current
     * time. Outside debug mode the screen then opens on day 1 and on days 14, 28 and so on, and
     * never on day 0.
     */
    private fun showRecoveryDialog() {
        val user = getCurrentUser()
        val not_remind = Prefs.getBoolean("recovery_not_remind", false)
        if (not_remind || !user?.phone.isNullOrEmpty())
            return
        val now = System.currentTimeMillis()

        val lastTime = Prefs.getLong("recovery_last_time", now)

        // (time unit, first reminder, repeat period)
        val delay = if (DebugFlags.DEBUG_MODE) {
            Triple(TimeUnit.MINUTES, 2L, 20L)
        } else {
            Triple(TimeUnit.DAYS, 1L, 14L)
        }

        val interval = DateTimeUtils.getDurationIn(now, lastTime, delay.first)

        if (interval != 0L && (interval == delay.second || interval % delay.third == 0L))
            Navigator.getInstance().startActivity(RecoveryActivity::class.java)
        else if (interval == 0L)
            Prefs.putLong("recovery_last_time", System.currentTimeMillis())
    }

    /**
     * When the session's total bowl count is below the configured minimum (default 3), this clears
     * count_of_likes, notifies the view and opens the bowls tab. A minimum of 0 or less turns the
     * check off.
     */
    private fun enforceMinimumFeeds() {
        val min = Prefs.getInt(RemoteConfigKey.MIN_NUMBER_OF_FEEDS.key, 3)
        val feedsCount = UserSessionManager.getInstance().getTotalBowlCount()
        if (min > 0 && feedsCount < min) {
            Prefs.remove("count_of_likes")
            view.onNotEnoughFeeds()
            Navigator.getInstance().openChatScreen(HomeTab.BOWLS, null)
        }
    }

    /**
     * Sends unreadCount to the badge presenter for the bowls tab and copies its count to the main
     * screen counter, using 0 when there is no badge presenter. Nothing is set when the host is
     * not MainScreenActivity.
     */
    private fun updateBowlsBadge() {
        val count = ActivityManager.getInstance().badgePresenter?.updateBadge(HomeTab.BOWLS.name, unreadCount)?.getBadgeCount(false, HomeTab.BOWLS.name) ?: 0
        (view.getContext() as? MainScreenActivity)?.setBowlsNotificationCounter(count)
    }

    /*Tracking*/
    private fun BackendBowl.trackBowlClick() {
        BowlEvent.createWithTab(AnalyticsProperty.CLICK, this@trackBowlClick, null).track()
    }

    private fun BackendBowl.trackJoinRequest() {
        BowlEvent.createJoinWithScreen(AnalyticsProperty.BOWL_JOIN_REQUEST, this, AnalyticsEvent.BOWL_LIST).track()
    }

    private fun BackendBowl.trackJoinOrFollow() {
        val event = if (mode == "join") AnalyticsProperty.BOWL_JOIN else AnalyticsProperty.BOWL_FOLLOW
        BowlEvent.createWithScreen(event, this, AnalyticsEvent.BOWL_LIST).track()
    }

    /**
     * Sends the request without a reason. On success the bowl is marked pending, the session is
     * invalidated and the bowl added, BOWL_REQUEST_SENT is posted, the bowl is opened without
     * notifications, and the request is tracked. A response with success false only hides
     * progress. A max-bowls error stores the bowl in DraveTraManager.currentBowl.
     */
    private fun requestToJoin(bowl: BackendBowl) {
        view.showProgress(true)
        receive<ServerResponse> {
            val observable = getFishbowlAPI().requestToJoinBowl(bowl.id, JoinReasonBody(null))
            submit(observable)
            setOnNext {
                view.showProgress(false)
                if (it.success) {
                    bowl.pendingJoinRequests = true
                    UserSessionManager.getInstance().apply {
                        invalidate()
                        addBowl(bowl)
                    }
                    EventBus.getInstance().post(BusEvent(EventType.BOWL_REQUEST_SENT, bowl))
                    openBowlSilently(bowl, false, true)
                    bowl.trackJoinRequest()
                }
            }
            setOnError { _, errors ->
                view.showProgress(false)
                if (errors == FishbowlBackendErrors.MAX_COUNT_OF_BOWLS_REACHED) DraveTraManager.currentBowl = bowl
            }
        }
    }

    /**
     * Sends the inverse of the current following flag together with the existing job-alert
     * setting. The local Company is not changed here; on success the view is told the adapter
     * position, and progress is hidden on both outcomes.
     */
    fun followCompany(adapterPosition: Int, company: Company) {
        receive<ServerResponse> {
            val observable = getFishbowlAPI().updateCompanyFollowState(company.id, CompanyFollowState(!company.following, company.jobAlerts))
            submit(observable)
            setOnNext {
                view.showProgress(false)
                if (it.success) {
                    view.setBowlMemberCount(adapterPosition)
                }
            }
            setOnError { _, _ -> view.showProgress(false) }
        }
    }
}
