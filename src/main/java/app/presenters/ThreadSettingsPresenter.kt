/*
 * Drives the settings screen of a two-person chat thread. bindThread must run first: it stores the
 * thread, its id and the other participant's internal id, then pushes that participant's name,
 * sign, points, crowd and division, the source feed and the archive action label to the view.
 * toggleArchive and the block dialog send requests using those stored ids. On success they send an
 * analytics event and finish the activity with an OK result, except unarchiving, which only
 * relabels the action. onStart2 tracks a settings view once a thread is bound.
 */
package app.presenters

import android.app.Activity
import android.content.Intent
import app.api.ApiProvider
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.postfeed.BasePresenter
import app.support.UserThreadCache
import app.tracking.events.ActionEvent
import app.ui.chat.SpannedView
import app.util.colorizeTheme
import app.util.findCurrentUser
import app.util.findOtherUser
import app.util.getSignHtmlPair as getAnnotatedSignText
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BlockUserModel
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.ThreadUser
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserState
import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.model.network.UserPointsResponse
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import io.reactivex.Observable
import java.util.Locale
import ui.dialog.DialogBuilders

class ThreadSettingsPresenter(val view: SpannedView) : BasePresenter(view) {

    /**
     * bindThread fills these fields, and blockUser, toggleArchive and the tracking code read them.
     */
    private var threadId: String? = null
    private var internalUserId: String? = null
    private var userThreadModel: UserThreadModel? = null

    /**
     * On success it tracks the blocked-user event, then closes the screen with a result.
     */
    private fun blockUser(reason: String? = null) {
        val blockUserModel = BlockUserModel(internalUserId, reason)

        buildRequest<ServerResponse> {
            val observable = ApiProvider.getFishbowlAPI().blockThreadUser(threadId, blockUserModel)
            submit(observable)
            onDone {
                trackAndFinish(AnalyticsProperty.DIRECT_MESSAGE_BLOCKED_USER)
            }
        }
    }

    /**
     * The event name is the lowercased enum name, so DIRECT_MESSAGE_SETTINGS becomes
     * direct_message_settings. The ids come from the bound thread and are null when none is bound.
     */
    private fun trackSettingsEvent(eventName: AnalyticsProperty) {
        val actionEvent =
            ActionEvent(AnalyticsProperty.VIEW, ActionEvent.ActionSource.POST, eventName.name.lowercase(Locale.ENGLISH))
        actionEvent.setBowlId(userThreadModel?.sourceFeed?.id)
        actionEvent.setBowlName(userThreadModel?.sourceFeed?.name)
        actionEvent.setBirthPostId(userThreadModel?.sourceContent?.id)
        actionEvent.setMessageId(userThreadModel?.id)
        // Engaged if either the usersState enum or the raw stateValue matches AVAILABLE, so a
        // thread with only one of them set still counts; anything else, including no thread, is
        // pending.
        actionEvent.setStatus(
            when {
                userThreadModel?.usersState == UserState.AVAILABLE -> "engaged"
                userThreadModel?.stateValue == UserState.AVAILABLE.value -> "engaged"
                else -> "pending"
            }
        )
        // Message type, participant count and identity selection are fixed, not read from the
        // thread.
        actionEvent.setMessageType("outbound")
        actionEvent.setParticipants(2)
        actionEvent.setIdentitySelection("name")
        actionEvent.populate().send()
    }

    private fun trackAndFinish(eventName: AnalyticsProperty) {
        // The event is sent before the activity finishes.
        trackSettingsEvent(eventName)
        finishWithResult()
    }

    private fun finishWithResult() {
        val resultData = Intent()
        // The OK result carries this boolean extra set to true.
        resultData.putExtra("com.vallevia.fishbowl.ui.activities.finish_activity", true)
        view.getBaseActivity().setResult(Activity.RESULT_OK, resultData)
        view.getBaseActivity().finish()
    }

    /**
     * Only the success path is handled: the returned points go to showSpannedIndex.
     */
    private fun loadUserPoints(userId: String) {
        buildRequest<UserPointsResponse> {
            val observable = ApiProvider.getFishbowlAPI().getUserPoints(userId)
            submit(observable)
            onNext {
                view.showSpannedIndex(it.points)
            }
        }
    }

    fun bindThread(userThreadModel: UserThreadModel) {
        this.userThreadModel = userThreadModel
        val user: ThreadUser? = userThreadModel.findOtherUser()
        // The resolved type is written back onto the other user's sign so the canLeave check below
        // compares enums, not strings.
        val type = SignType.getTypeByString(user?.sign?.signTypeValue)
        user?.sign?.signType = type

        threadId = userThreadModel.id
        internalUserId = user?.internalUserId

        // A separate User is built from the thread participant so helpers taking a User can format
        // it; a missing accent becomes 0.
        val tempUser = User()
        tempUser.firstName = user?.firstName
        tempUser.lastName = user?.lastName
        tempUser.profileImageUrl = user?.profileImageUrl
        tempUser.professionalTitle = user?.sign?.text
        tempUser.signAccent = user?.signAccent() ?: 0

        // The helper returns a pair or null; its first element is a string resource formatted with
        // the sign text and then colored for the theme.
        val annotatedString = tempUser.getAnnotatedSignText(type)
        annotatedString?.let {
            val text = view.getContext2().getString(it.first, user?.sign?.text)
            val annotatedString = text.colorizeTheme(view.getContext2())
            view.showSpanned(annotatedString)
        }
        view.showSpannedUser(tempUser, type)
        // Points load only for full-name signs that also carry a user id.
        if (type == SignType.FirstLastName) {
            user?.userId?.let {
                loadUserPoints(it)
            }
        }

        // Crowd name comes first, and " | division" is added only when division is non-empty, for
        // example "Design | Mobile".
        val builder = StringBuilder()
        builder.append(user?.crowdName)
        if (!user?.division.isNullOrEmpty()) {
            builder.append(" | ")
            builder.append(user?.division)
        }
        view.showSpannedBody(builder.toString())

        userThreadModel.sourceFeed?.iconUrl?.let { view.showSpannedTitle(it) }
        userThreadModel.sourceFeed?.name?.let { view.showSpannedLink(it) }

        val sender = userThreadModel.findCurrentUser()
        // Archiving is only offered when both participants use their full names
        val canLeave = !(user?.sign?.signType == SignType.FirstLastName
                && sender?.sign?.signType == SignType.FirstLastName)
        // Precedence: an archived thread always gets unarchive; otherwise it is leave when either
        // side lacks a full-name sign, e.g. me full name and other anonymous gives leave_chat.
        val actionLabel = when {
            sender?.archivedByTheUser == true -> R.string.unarchive_chat
            canLeave -> R.string.leave_chat
            else -> R.string.archive_chat
        }
        view.showSpannedCount(actionLabel)
    }

    override fun onStart2() {
        // Nothing is tracked until bindThread has stored a thread.
        userThreadModel?.let { trackSettingsEvent(AnalyticsProperty.DIRECT_MESSAGE_SETTINGS) }
    }

    /**
     * Locks the sheet and picks restore or archive from the current user's archived flag. The
     * matching bus event is posted before the request is sent, whatever its outcome.
     */
    fun toggleArchive() {
        view.toggleLockedUserSheet(true)
        val me = userThreadModel?.let { it.findCurrentUser() }
        // No thread or no current user counts as not archived, so the archive path runs.
        val isArchived = me?.archivedByTheUser ?: false
        val observable: Observable<ServerResponse>
        if (isArchived) {
            EventBus.getInstance().post(BusEvent(EventType.CHAT_UNARCHIVED, userThreadModel))
            observable = ApiProvider.getFishbowlAPI().restoreThread(threadId)
        } else {
            EventBus.getInstance().post(BusEvent(EventType.CHAT_ARCHIVED, userThreadModel))
            observable = ApiProvider.getFishbowlAPI().archiveThread(threadId)
        }
        buildRequest<ServerResponse> {
            submit(observable)
            // Success flips the local flag and re-caches the thread. Unarchiving then relabels to
            // archive_chat and stays open, while archiving tracks leave-chat and finishes.
            onDone {
                view.toggleLockedUserSheet(false)
                userThreadModel?.let { thread -> thread.findCurrentUser() }?.apply {
                    archivedByTheUser = !isArchived
                }
                UserThreadCache.getInstance().addThread(userThreadModel)

                if (isArchived) {
                    view.showSpannedCount(R.string.archive_chat)
                } else {
                    trackAndFinish(AnalyticsProperty.DIRECT_MESSAGE_LEAVE_CHAT)
                }
            }

            // Failure only unlocks the sheet; the local flag and cache stay unchanged.
            onError { _, _ ->
                view.toggleLockedUserSheet(false)
            }
        }
    }

    fun showBlockDialog() {
        val msg = view.getContext2().getString(R.string.blocking_reason)
        // Both callbacks block the user: the plain one with no reason, the input one with the
        // typed text.
        DialogBuilders.createBuilder(
            R.string.block_user, R.string.let_us_know_why_you_are_blocking_this_person,
            R.string.submit, R.string.skip, null
        ) { _, _ -> blockUser() }
            .input(msg, null) { _, input -> blockUser(input.toString()) }
            .build()
            .show()
    }
}
