package app.presenters

import androidx.annotation.StringRes
import app.api.ApiProvider
import app.postfeed.BasePresenter
import app.prefs.AppPreferences
import app.tracking.events.ActionEvent
import app.tracking.events.InterruptEvent
import app.tracking.events.UserEvent
import app.navigation.Navigator
import app.ui.chat.BowlsAndUserView
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction
import ui.dialog.DialogBuilders
import app.util.isMessagingBlocked
import app.util.trackDmRequest
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.ThreadModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.backendErrors.chatError
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import java.util.Locale

class UserProfilePresenter(val view: BowlsAndUserView) : BasePresenter(view) {

    private var user: User? = null

    override fun onStart2() {

    }

    fun toggleFollow() {
        // Does nothing until a user has been bound through bindUser or loadUser.
        user?.let { user ->
            view.toggleLockedUserSheet(true)

            val observable =
                if (user.isFollowed) {
                    ApiProvider.getFishbowlAPI().unfollowUser(user.userId)
                } else {
                    ApiProvider.getFishbowlAPI().followUser(user.userId)
                }

            app.dravetra.buildRequest<ServerResponse> {
                submit(observable)

                onNext = { status ->
                    view.toggleLockedUserSheet(false)

                    if (status.success) {
                        // Local state is flipped only after the server reports success, so a
                        // failed or errored request leaves the cached follow flag and count
                        // unchanged.
                        user.isFollowed = !user.isFollowed

                        if (user.isFollowed) {
                            // The follower count is adjusted locally to match the new follow state
                            // instead of reloading the profile.
                            user.numberOfFollowers = user.numberOfFollowers + 1
                        } else {
                            user.numberOfFollowers = user.numberOfFollowers - 1
                        }

                        // The analytics event records the state after the toggle, not the action
                        // requested before it.
                        val followStatus = if (user.isFollowed) AnalyticsProperty.FOLLOW
                        else AnalyticsProperty.UNFOLLOW

                        openChat(user, followStatus)

                        view.showSuggestedUser(user)
                    }

                }
                onError = { _, _ -> view.toggleLockedUserSheet(false) }
            }
        }
    }


    fun bindUser(user: User) {
        this.user = user
        view.showUser(user)
        view.showProfile(user)
        view.showBowls(user.bowls)
        view.showFollowedUser(user)
        // Busy is set to the opposite of the messaging-blocked check for this user.
        view.setBusy(!isMessagingBlocked(user))
    }

    fun loadUser(userId: String) {
        app.dravetra.buildRequest<User> {
            submit(ApiProvider.getFishbowlAPI().getUserProfile(userId))
            onNext = { bindUser(it) }
        }
    }

    fun createThread(disclose: Boolean) {
        val userThread = ThreadModel()
        // If no user is bound yet, the thread is created with a null user id.
        userThread.userId = user?.userId
        // The parsed string values set the thread's source content type and depend only on whether
        // the sender discloses identity.
        userThread.sourceContentType = if(disclose) "2".toInt()  else "-1".toInt()
        userThread.signType = AppPreferences.getInstance().signType.ordinal

        app.dravetra.buildRequest<UserThreadModel> {
            submit(ApiProvider.getFishbowlAPI().createThread(userThread))

            onNext = {
                if(disclose){
                    trackDmRequest(it, null)
                } else {
                    trackDmRequest(it, ActionEvent.ActionSource.NETWORKING)
                }

                Navigator.getInstance().openTextScreen(it.id)
            }

            onError = { _: Throwable, errors: FishbowlBackendErrors? ->
                val properties = if (errors  != null) chatError(errors) else null
                showErrorDialog(properties?.titleRes, properties?.bodyRes)
            }
        }
    }

    private fun showErrorDialog(@StringRes titleRes: Int?, @StringRes bodyRes: Int?) {
        DialogBuilders.createBuilder(
                titleRes ?: R.string.oops,
                bodyRes ?: R.string.sorry_this_user_is_not_available_to_chat,
                R.string.OK, null,
                { d: MaterialDialog, _: DialogAction ->
                    InterruptEvent.empty().apply {
                        // The interrupt event is tracked when the dialog button is pressed, before
                        // the dialog is dismissed.
                        builder().putBoolean(AnalyticsProperty.INTERRUPT_ACTION, true)
                            .putString(AnalyticsProperty.INTERRUPT_NAME,
                                AnalyticsProperty.DIRECT_MESSAGE_CHAT_DISABLED.name.lowercase(Locale.ENGLISH)
                            )
                    }.track()
                    d.dismiss()
                })
                .contentGravity(GravityEnum.CENTER)
                .build()
                .show()
    }

    private fun openChat(user: User, AnalyticsStatus: AnalyticsProperty) {
        UserEvent.createForScreen(AnalyticsStatus, user, AnalyticsEvent.ROOM)
            .track()
    }


}
