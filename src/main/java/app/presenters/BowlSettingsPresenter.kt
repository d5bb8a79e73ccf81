/*
 * Drives a bowl settings screen by holding one BackendBowl and pushing its fields into a
 * ChatSettingsView. It sends edit, leave and invite requests through buildRequest and the Fishbowl
 * API, and opens other screens through Navigator. bindBowl does the first fill of the view. After
 * that, BOWL_CHANGED or BOWL_LEADER_SETTINGS_CHANGED events that carry a BackendBowl replace the
 * held bowl and refresh most of the view. The bus subscription is made in initDisposables and
 * disposed in destroy, and analytics are tracked for viewing, editing, copying and leaving.
 */
package app.presenters

import android.os.Bundle
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.BowlInformation
import com.vallevia.fishbowl.model.ReportModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.draveTraLink.GetJoinLinkResponse
import com.vallevia.fishbowl.model.network.bowls.bowlInviteCode.GetBowlInviteCodeResponse
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.BowlBadgesActivity
import com.vallevia.fishbowl.ui.activities.BowlLeaderSettingsActivity
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.util.followOrJoinLabel
import app.util.getCurrentUser
import app.util.isRequestToJoinMode
import app.types.NotificationType
import app.util.ClipboardCopier
import app.support.getBadgeInfo
import io.reactivex.disposables.Disposable
import app.dravetra.buildRequest
import app.navigation.Navigator
import com.afollestad.materialdialogs.MaterialDialog
import app.tracking.events.BowlEvent
import app.tracking.events.ScreenEvent
import app.api.ApiProvider.getFishbowlAPI
import app.ui.chat.ChatSettingsView
import app.postfeed.BasePresenter
import java.util.Locale
import app.util.isOwner

class BowlSettingsPresenter(private val view: ChatSettingsView) : BasePresenter(view) {

    /**
     * The bowl every action reads; it is null until bindBowl or setBowl runs, so requests made
     * before that pass a null id.
     */
    private var bowl: BackendBowl? = null
    /**
     * Set only when requestInviteCode succeeds; while it is null, copyInviteCode returns without
     * copying or tracking.
     */
    private var inviteCode: String? = null
    /**
     * Held so destroy can end the event bus subscription that subscribeToBowlEvents starts.
     */
    private var subscription: Disposable? = null

    /**
     * Uses the first active badge. Its icon is passed only if the badge type yields one; otherwise
     * R.string._off is used. For example, no badges gives (_off, false), while an active badge
     * with no icon gives (_off, true).
     */
    private fun updateBadgeState() {
        val activeBadge = bowl?.userBadges?.firstOrNull { it.active }
        val isBadgeActive = activeBadge?.active == true
        val iconRes = (if (isBadgeActive) {
            activeBadge?.badgeType?.getBadgeInfo()?.iconRes
        } else {
            R.string._off
        }) ?: R.string._off

        view.setChatLevel(iconRes, isBadgeActive)
    }

    private fun updateDescription(newText: String) {
        buildRequest<BackendBowl> {
            // Sends only the description, with the name left null, and on success stores the
            // returned bowl and broadcasts it as BOWL_CHANGED.
            submit(getFishbowlAPI().changeBowlDescription(getBowl()?.id, BowlInformation(null, newText)))
            onNext = {
                setBowl(it)
                EventBus.get().post(BusEvent(EventType.BOWL_CHANGED, getBowl()))
            }
        }
    }

    private fun updateName(newText: String) {
        buildRequest<BackendBowl> {
            // Sends only the new name; the reply replaces the held bowl and is broadcast the same
            // way as a description change.
            submit(getFishbowlAPI().changeBowlName(getBowl()?.id, BowlInformation(newText)))
            onNext = {
                setBowl(it)
                EventBus.get().post(BusEvent(EventType.BOWL_CHANGED, getBowl()))
            }
        }
    }

    private fun leaveBowl() {
        // Locks the sheet before the request starts so the user cannot act mid-leave; both onDone
        // and onError unlock it again.
        view.toggleLockedUserSheet(true)
        buildRequest<User> {
            submit(getFishbowlAPI().leaveBowl(getBowl()?.id))

            onDone = {
                getBowl()?.let {
                    // The current user's label picks the event, so "join" tracks BOWL_LEAVE and
                    // any other label tracks BOWL_UNFOLLOW.
                    val event = if (getCurrentUser().followOrJoinLabel() == "join") {
                        AnalyticsProperty.BOWL_LEAVE
                    } else {
                        AnalyticsProperty.BOWL_UNFOLLOW
                    }
                    BowlEvent.createWithScreen(
                        event,
                        it,
                        AnalyticsEvent.BOWL_SETTINGS
                    ).track()
                }

                EventBus.get().post(BusEvent(EventType.BOWL_LEAVED, getBowl()))
                view.closeScreen()
                view.toggleLockedUserSheet(false)
            }

            // On failure the screen stays open and only the lock is released.
            onError = { code, body ->
                view.toggleLockedUserSheet(false)
            }
        }
    }

    /**
     * Only the positive button leads to leaveBowl; the negative button or cancelling just
     * dismisses the dialog.
     */
    private fun showLeaveDialog(title: String, message: String, positiveButton: String, negativeButton: String) {
        MaterialDialog.Builder(view.getContext2())
            .cancelable(true)
            .title(title)
            .positiveText(positiveButton)
            .negativeText(negativeButton)
            .onPositive({ dialog, which ->
                leaveBowl()
            })
            .content(message)
            .show()
    }

    private fun showToast(stringRes: Int) {
        val message = view.getContext2().getString(stringRes)
        view.showMessage(message)
    }

    /**
     * Keeps this screen in step with bowl edits posted by this presenter or by other screens
     * through the event bus.
     */
    private fun subscribeToBowlEvents() {
        val filterPredicate = { event: BusEvent ->
            event.type == EventType.BOWL_CHANGED || event.type == EventType.BOWL_LEADER_SETTINGS_CHANGED
        }

        subscription = EventBus.get()
            .events()
            .filter(filterPredicate)
            .subscribe { event ->
                when (val data = event.data) {
                    is BackendBowl -> {
                        // setBowl runs first because updateBadgeState and showChatBowl below read
                        // the stored field, not the event data.
                        setBowl(data)
                        updateNetworkingEnabled(data)
                        applyPushState(data)
                        updateRequestToJoinMode(data)
                        updateOwnerRequestToJoin(data)
                        updateJoinRequestsCount(data)
                        updateBadgeState()
                        getView().showChatBowl(getBowl())
                    }
                }
            }
    }

    private fun trackEditSettings() {
        getBowl()?.let {
            val screenEvent =
                ScreenEvent.forBowl(AnalyticsEvent.BOWL_SETTINGS, it)
            with(screenEvent) {
                track(AnalyticsProperty.EDIT.name.lowercase(Locale.ENGLISH))
            }
        }
    }

    private fun trackSettingsView() {
        getBowl()?.let {
            ScreenEvent.forBowl(AnalyticsEvent.BOWL_SETTINGS, it).track()
        }
    }

    private fun updateOwnerRequestToJoin(bowl: BackendBowl) {
        // The archived flag is true only for an owner whose bowl is in request-to-join mode.
        view.setChatArchived(bowl.isOwner && bowl.isRequestToJoinMode())
    }

    private fun updateNetworkingEnabled(bowl: BackendBowl) {
        this.bowl = bowl
        view.setChatPinned(bowl.networkingEnabled)
    }

    private fun applyPushState(bowl: BackendBowl?) {
        val types = bowl?.pushesState?.types
        // A null bowl, pushesState or types list counts as pushes off.
        view.setChatTyping(types?.pushEnabled() ?: false)
    }

    private fun updateJoinRequestsCount(bowl: BackendBowl) {
        this.bowl = bowl
        // A missing join request count is shown as 0.
        view.showChatCount(bowl.joinRequestsNumber ?: 0)
    }

    private fun updateRequestToJoinMode(bowl: BackendBowl) {
        this.bowl = bowl
        view.setChatMuted(bowl.isRequestToJoinMode())
    }

    fun requestJoinLink() {
        // Fetches a fresh link on each call. On success it copies the link, tracks BOWL_COPYLINK
        // and shows a toast; no error handler is set.
        buildRequest<GetJoinLinkResponse> {
            submit(getFishbowlAPI().getBowlInviteLink(getBowl()?.id))

            onNext = { response ->
                ClipboardCopier(response.url).copy()
                getBowl()?.let {
                    BowlEvent.createWithScreen(
                        AnalyticsProperty.BOWL_COPYLINK,
                        it,
                        AnalyticsEvent.BOWL_SETTINGS
                    ).track()
                }
                showToast(R.string.link_copied_to_clipboard)
            }
        }
    }

    fun copyInviteCode() {
        val value = inviteCode ?: return
        ClipboardCopier(value).copy()
        getBowl()?.let {
            BowlEvent.createWithScreen(
                AnalyticsProperty.BOWL_COPYCODE,
                it,
                AnalyticsEvent.BOWL_SETTINGS
            ).track()
        }
        showToast(R.string.code_copied_to_clipboard)
    }

    /**
     * On failure it still shows the current inviteCode, which is null or the last code that was
     * fetched.
     */
    fun requestInviteCode(bowlId: String) {
        buildRequest<GetBowlInviteCodeResponse> {
            submit(getFishbowlAPI().getBowlInviteCode(bowlId))
            onNext = {
                inviteCode = it.code
                getView().showChatName(inviteCode)
            }
            onError = { _, it ->
                getView().showChatName(inviteCode)
            }
        }
    }

    fun getBowl() = bowl

    fun getView() = view

    /**
     * First fill of the view. A null bowl gives false flags and a count of 0, and the bowl is
     * stored before tracking so the view event carries it.
     */
    fun bindBowl(bowl: BackendBowl?) {
        this.bowl = bowl
        trackSettingsView()
        val isOwner = bowl?.isOwner ?: false
        // Owners get no elevation on the title bar
        view.showChatScore(R.string.bowl_settings, if (isOwner) 0.0f else 50.0f)
        view.showChatBowl(bowl)
        view.setChatPinned(bowl?.networkingEnabled ?: false)
        val isRequestToJoin = bowl?.isRequestToJoinMode() ?: false
        view.setChatMuted(isRequestToJoin)
        view.setChatArchived(isOwner && isRequestToJoin)
        view.showChatCount(bowl?.joinRequestsNumber ?: 0)
        applyPushState(bowl)
        val currentUser1 = getCurrentUser()
        // True only when there is a current user whose DMs are not disabled.
        view.setChatBlocked(currentUser1 != null && !currentUser1.isDmDisable)
        updateBadgeState()
        val currentUser2 = getCurrentUser()
        // True only when there is a current user who is not a regular student.
        view.setChatNotified(currentUser2 != null && !currentUser2.isRegularStudent)
        updateLeaderState()
    }

    fun openBowlMembers() {
        Navigator.getInstance().openBowlDetails(bowl)
    }

    fun openBadges() {
        // Does nothing when no bowl is held, since the badges screen receives the bowl itself.
        bowl?.let {
            val bundle = Bundle()
            bundle.putSerializable("com.vallevia.fishbowl.ui.activities.extra_bowl_badges", it)
            Navigator.getInstance().startActivity6(BowlBadgesActivity::class.java, bundle)
        }
    }

    fun openLeaderSettings(badgeType: BadgeTypeEnum) {
        val bundle = Bundle().apply {
            // The bowl is put into the bundle even when it is null.
            putSerializable("com.vallevia.fishbowl.ui.activities.extra_bowl_leader", bowl)
            putSerializable("com.vallevia.fishbowl.ui.activities.extra_badge_type", badgeType)
        }

        Navigator.getInstance().startActivity6(BowlLeaderSettingsActivity::class.java, bundle)
    }

    fun openBowlInfo() {
        Navigator.getInstance().openBowlForResult2(bowl)
    }

    fun openPushSettings(bowlPushSettingsEnum: NotificationType) {
        Navigator.getInstance().openBowlForSender(bowlPushSettingsEnum, bowl)
    }

    fun reportBowl() {
        // The report targets the bowl's id with the type "bowl".
        val reportModel = ReportModel(bowl?.id, "bowl")
        Navigator.getInstance().openReportScreen(reportModel)
    }

    fun openBowlOptions() {
        Navigator.getInstance().openBowlForResult(bowl)
    }

    fun setBowl(bowl: BackendBowl?) {
        this.bowl = bowl
    }

    /**
     * Owners get a title naming the bowl, the admin message and a "leave bowl" button. Everyone
     * else gets the generic question and OK.
     */
    fun showLeaveConfirmation() {
        val context = view.getContext2()
        val currentOwner = bowl
        val title =
            if (currentOwner?.isOwner == true) context.getString(
                R.string.bowl_admin_leave_dialog_title,
                currentOwner.name
            ) else context.getString(R.string.leave_bowl_quest)
        val message = context.getString(
            if (bowl?.isOwner == true) R.string.bowl_admin_leave_dialog_message else R.string.would_you_like_to_leave_bowl
        )
        val confirmAction =
            context.getString(if (bowl?.isOwner == true) R.string.leave_bowl else R.string.OK)
        val dismissAction = context.getString(R.string.cancel)

        showLeaveDialog(title, message, confirmAction, dismissAction)
    }

    /**
     * first is the new name and second the new description, and only the fields that differ from
     * the held bowl are sent. For example, the same name with a new description makes one
     * description request. The edit is tracked at once, whether or not the requests succeed.
     */
    fun updateBowlInfo(bowlInf: Triple<String, String, String?>) {
        if (bowl?.name != bowlInf.first) {
            updateName(bowlInf.first)
        }

        if (bowl?.description != bowlInf.second) {
            updateDescription(bowlInf.second)
        }
        trackEditSettings()
    }

    /**
     * Finds the first BOWL_LEADER or VERIFIED_COMPANY_RESPONSE badge, active or not. An owner with
     * no such badge gets (true, BOWL_LEADER) and is not read-only. A non-owner holding
     * VERIFIED_COMPANY_RESPONSE gets (true, VERIFIED_COMPANY_RESPONSE), and one with neither is
     * read-only.
     */
    private fun updateLeaderState() {
        val activeBadge =
            bowl?.userBadges?.find { badge -> badge.badgeType == BadgeTypeEnum.BOWL_LEADER || badge.badgeType == BadgeTypeEnum.VERIFIED_COMPANY_RESPONSE }
        val hasLeader = (bowl?.isOwner == true) || activeBadge != null
        val badgeType = if (activeBadge == null) BadgeTypeEnum.BOWL_LEADER else activeBadge.badgeType
                ?: BadgeTypeEnum.BOWL_LEADER
        view.setChatBadge(hasLeader, badgeType)
        view.setChatReadOnly(!hasLeader)
    }

    override fun initDisposables() {
        super.initDisposables()
        // Subscribes after the base disposables are set up, so bowl events reach this screen from
        // then until destroy.
        subscribeToBowlEvents()
    }

    override fun onStart2() {
    }

    override fun destroy() {
        // The bus subscription is disposed before the base teardown so no event updates the view
        // after it is destroyed.
        subscription?.dispose()
        super.destroy()
    }
}
