/*
 * Drives a user profile screen. It reloads a user with contacts and renders them, creates a
 * direct-message thread and opens it, and flips follow state while keeping the local follower
 * count in step. It shows a dialog for chat errors the backend reports. Requests run through
 * subscribe with an ErrorHandlingObserver or through buildRequest. Values arrive in a per-item
 * lambda and are kept in local variables, which a later no-argument lambda uses to update the
 * view.
 */
package app.presenter

import app.api.ErrorHandlingObserver
import app.api.ApiProvider.getFishbowlAPI
import app.base2.ObservableSubscriber
import app.dravetra.buildRequest
import app.navigation.Navigator
import app.prefs.AppPreferences
import app.tracking.events.InterruptEvent
import app.tracking.events.UserEvent
import app.util.trackDmRequest
import app.profile.UserProfileView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ThreadModel
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.model.network.backendErrors.chatError
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import java.util.Locale
import com.afollestad.materialdialogs.GravityEnum
import ui.dialog.DialogBuilders

class UserProfilePresenter(val view: UserProfileView) : ObservableSubscriber() {


    fun startDirectChat(user: User) {
        view.setProgressVisible(true)
        // Filled by the per-item lambda so the completion lambda can render it; if nothing was
        // emitted it stays null, and renderUser then shows an empty profile.
        var fetchedUser: User? = null
        subscribe(getFishbowlAPI().getUserProfileWithContacts(user.userId, true), ErrorHandlingObserver<User>({ fetchedUser = it }, {
            view.setProgressVisible(false)
            renderUser(fetchedUser)
        }, { call, error ->
            view.setProgressVisible(false)
            // On failure the view gets a null user and the invite option is hidden.
            view.showUser(null)
            view.setInviteVisible(false)
        }, false))
    }


    fun renderUser(user: User?) {
        // A null user or null points counts as 0. For example, 5 points calls setLoveScore2(5),
        // while 0 leaves the score as it was.
        val numberOfPoint = user?.points?:0
        if (numberOfPoint > 0) {
            view.setLoveScore2(numberOfPoint)
        }
        view.showBowls(user?.bowls)
        view.showUser(user)
        view.showThingsInCommon(user)
    }


    /**
     * Called from toggleFollow with FOLLOW or UNFOLLOW, so it records follow changes against the
     * ROOM screen.
     */
    private fun trackChatStarted(user: User, property: AnalyticsProperty) {
        UserEvent.createForScreen(property, user, AnalyticsEvent.ROOM).track()
    }


    fun createThread(userId: String?, feedId: String?, isVideo: Boolean) {
        val threadModel = ThreadModel()
        threadModel.userId = userId
        threadModel.feedId = feedId
        // A video source sends content type 2; anything else sends -1.
        threadModel.sourceContentType = if (isVideo) "2".toInt() else -1
        // The stored sign type is sent as its enum ordinal.
        threadModel.signType = AppPreferences.getInstance().signType.ordinal
        var userThread: UserThreadModel? = null
        subscribe(getFishbowlAPI().createThread(threadModel), ErrorHandlingObserver<UserThreadModel>({ userThread = it }, {
            // Tracking runs only when a thread arrived, but navigation and showThread run either
            // way, passing a null id if none did.
            userThread?.let { it.trackDmRequest() }
            Navigator.getInstance().openTextScreen(userThread?.id)
            view.showThread()
        }, { call, error ->
                if(error != null){
                    // Only errors that chatError maps to a resource open a dialog; any other error
                    // is dropped silently.
                    val errorResource = error.chatError()
                    errorResource?.let { showErrorDialog(errorResource.titleRes, errorResource.bodyRes) }
                }
        }, false))
    }


    fun toggleFollow(user: User) {
        val userId = user.userId
        // The current state picks the call: a followed user is unfollowed, any other user is
        // followed.
        val observable = if (user.isFollowed) getFishbowlAPI().unfollowUser(userId) else getFishbowlAPI().followUser(userId)

        buildRequest<ServerResponse> {
            submit(observable)
            onNext = {
                if (it.success) {
                    user.isFollowed = !user.isFollowed
                    if (user.isFollowed) {
                        user.numberOfFollowers = user.numberOfFollowers + 1
                    } else {
                        user.numberOfFollowers = user.numberOfFollowers - 1
                    }
                    val property = if (user.isFollowed) AnalyticsProperty.FOLLOW else AnalyticsProperty.UNFOLLOW
                    trackChatStarted(user, property)
                    view.showUser(user)
                }
            }
            // Errors are ignored, so the user and the view stay unchanged.
            onError = { t, r -> }
        }
    }

    private fun showErrorDialog(title: Int?, message: Int?) {
        // The OK button's handler tracks an interrupt with action true and the disabled-chat name
        // in lower case, then dismisses the dialog.
        val dialog = DialogBuilders.createBuilder(title, message, R.string.OK, null, { dialog, position ->
            val interruptEvent = InterruptEvent.empty()
            interruptEvent.builder().putBoolean(AnalyticsProperty.INTERRUPT_ACTION, true)
                    .putString(AnalyticsProperty.INTERRUPT_NAME, AnalyticsProperty.DIRECT_MESSAGE_CHAT_DISABLED.name.lowercase(Locale.ENGLISH))
            interruptEvent.track()
            dialog.dismiss()
        }).contentGravity(GravityEnum.CENTER).build()
        dialog.show()
    }
}
