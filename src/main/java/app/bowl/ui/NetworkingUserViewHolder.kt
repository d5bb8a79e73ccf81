/*
 * Renders one networking user card inside a list, combining the profile view, a follow toggle,
 * chat and wave actions, and a prompt to turn networking on when the bowl has it disabled. bind
 * passes the item's user and bowl to bindViews, which wires click handlers first and then decides
 * visibility from the bowl setting, the follow-button flag and whether the current user may
 * message. Follow, chat and wave clicks each start a backend request; a follow success mutates the
 * shared User object and re-renders the follower count and button, while chat and wave successes
 * open the text screen.
 */
package app.bowl.ui

import com.vallevia.fishbowl.model.UserThreadModel
import android.os.Bundle
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest
import app.databinding.UserProfileHolderBinding
import app.navigation.Navigator
import app.prefs.AppPreferences
import app.tracking.events.ActionEvent
import app.tracking.events.InterruptEvent
import app.tracking.events.UserEvent
import app.ui.holders.BindingViewHolder
import app.util.getColorWithContext
import app.util.getCurrentUser
import app.util.getThemeColor
import app.util.hasHttpScheme
import app.util.isMessagingBlocked
import app.util.setClickListenerAntiSpam
import app.util.setClickListenerWithDelay as setThrottledClickListener
import app.util.setVisible
import app.util.trackDmRequest
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PrinoVoAdapterSealed
import com.vallevia.fishbowl.model.ThreadModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.backendErrors.chatError
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.FullUserProfileActivity
import java.util.Locale
import com.afollestad.materialdialogs.GravityEnum
import ui.dialog.DialogBuilders

class NetworkingUserViewHolder(
    private val binding: UserProfileHolderBinding,
    private val isFromExplore: Boolean,
    private val showFollowButton: Boolean
) : BindingViewHolder<PrinoVoAdapterSealed.NetworkingUser, UserProfileHolderBinding>(binding) {

    /**
     * Receives true just before a follow or unfollow request is sent and false once it succeeds or
     * fails, so the value tracks the pending request rather than the follow state.
     */
    var followStateListener: ((isFollowing: Boolean) -> Unit)? = null

    override fun bind(item: PrinoVoAdapterSealed.NetworkingUser) {
        val user = item.user
        bindViews(user, item.backendBowl)
    }

    /**
     * Click listeners are attached on every bind, so a recycled holder always acts on the user it
     * currently shows.
     */
    fun bindViews(user: User, bowl: BackendBowl?) {
        bindProfileActions(user)
        with(binding) {
            viewHolderUserProfileContainerPcv.setPublicProfile(true)
            viewHolderUserProfileContainerPcv.bindUser(user, null, chatRequest = null)
            viewHolderUserProfileContainerPcv.setLoveScore(user.points)
            viewHolderUserProfileContainerPcv.setUpUserFollowers(user)
            if (showFollowButton) {
                updateFollowState(user)
            }
            viewHolderUserProfileThingsInCommonViewTicv.bindUser(user)
            // A missing bowl counts as networking enabled, so the disabled branch below can only
            // run when a bowl is present.
            val networkingEnabled = bowl?.networkingEnabled ?: true
            // The chat button is activated with white text only when the follow button is hidden;
            // otherwise it uses the gray theme text color.
            startChattingTv.isActivated = !showFollowButton
            if (showFollowButton) startChattingTv.setTextColor(startChattingTv.context.getThemeColor(R.attr.grayWhiteText)) else startChattingTv.setTextColor(
                getColorWithContext(R.color.white, startChattingTv.context)
            )
            if (networkingEnabled == false) {
                setVisible(viewFullProfileTv, false)
                setVisible(actionsContainerLl, false)
                // Inside this branch the condition is true, so the turn-networking view is shown
                // in place of the profile link and action row.
                setVisible(viewHolderUserProfileTurnNetworkingViewTn, networkingEnabled == false)
                if (networkingEnabled == false && bowl != null) {
                    viewHolderUserProfileTurnNetworkingViewTn.setBowl(bowl)
                    viewHolderUserProfileTurnNetworkingViewTn.setTitleVisible(false)
                }
            } else {
                setVisible(viewFullProfileTv, hasProfileDetails(user))
                setVisible(actionsContainerLl, true)
                // Chat is offered only when networking is on and canStartChat allows it; wave
                // hello additionally requires the follow button to be hidden.
                val shouldEnableChat = networkingEnabled && canStartChat(user)
                startChattingTv.visibility = if (shouldEnableChat) View.VISIBLE else View.GONE
                waveHelloTv.visibility =
                    if (shouldEnableChat && !showFollowButton) View.VISIBLE else View.GONE
                setVisible(viewHolderUserProfileTurnNetworkingViewTn, false)
            }
        }
    }


    /**
     * Chooses unfollow when the user is already followed and follow otherwise, and changes local
     * state only after the backend reports success.
     */
    fun followUser(user: User) {
        followStateListener?.invoke(true)
        with(user) {
            val apiProviderObs = if (isFollowed) {
                getFishbowlAPI().unfollowUser(userId)
            } else {
                getFishbowlAPI().followUser(userId)
            }
            buildRequest {
                submit(apiProviderObs)
                onNext {
                    followStateListener?.invoke(false)
                    // A response without success leaves isFollowed, the count and the button
                    // untouched.
                    if (it.success) {
                        // Example: isFollowed false with 10 followers sends follow; on success the
                        // user becomes followed with 11 followers and a FOLLOW event is tracked
                        // before the views refresh.
                        isFollowed = !isFollowed
                        val event = if (isFollowed) {
                            numberOfFollowers += 1
                            AnalyticsProperty.FOLLOW
                        } else {
                            numberOfFollowers -= 1
                            AnalyticsProperty.UNFOLLOW
                        }
                        trackFollowEvent(user, event)
                        binding.viewHolderUserProfileContainerPcv.setUpUserFollowers(user)
                        updateFollowState(user)
                    }
                }
                onError { _, _ ->
                    followStateListener?.invoke(false)
                }
            }
        }
    }


    /**
     * A null user renders the not-following style; when showFollowButton is off, the button is
     * hidden regardless of user.
     */
    private fun updateFollowState(user: User?) {
        with(binding.followButtonTv) {
            if (showFollowButton) {
                visibility = View.VISIBLE
                if (user != null && user.isFollowed) {
                    text = context.getString(R.string.following)
                    setTextColor(context.getThemeColor(R.attr.grayText))
                    isActivated = false
                    setStartDrawable(R.drawable.following_icon)
                    TextViewCompat.setCompoundDrawableTintList(
                        this, ColorStateList.valueOf(
                            context.getThemeColor(R.attr.grayText)
                        )
                    )
                } else {
                    text = context.getString(R.string.follow)
                    setTextColor(getColorWithContext(R.color.white, context))
                    setStartDrawable(R.drawable.follow_icon)
                    TextViewCompat.setCompoundDrawableTintList(
                        this, ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context, R.color.white
                            )
                        )
                    )
                    // Activated marks the filled follow style; the following style above clears
                    // it.
                    isActivated = true
                }
            } else visibility = View.GONE
        }
    }

    /**
     * True when the first organization has more than one position, any education exists, or a
     * LinkedIn value is non-empty. Example: a single organization with two positions gives true.
     */
    private fun hasProfileDetails(user: User) = (user.userOrganization?.firstOrNull()?.let {
        user.userOrganization != null && user.userOrganization!!.isNotEmpty() && it.positions.count() > 1
    } ?: false) || user.userEducations?.count() ?: 0 > 0 || user.socialNetworks?.linkedin?.isNotEmpty()  ?: false

    private fun bindProfileActions(user: User) {
        with(binding) {
            viewFullProfileTv.setClickListenerAntiSpam {
                val userOrganization = user.userOrganization?.firstOrNull()
                // Opens the full profile when there is more than one organization, more than one
                // position in the first one, or any education; otherwise falls back to LinkedIn.
                val hasPositionsAndOrganizations =
                    user.userOrganization?.count() ?: 0 > 1 || userOrganization?.positions?.count() ?: 0 > 1
                val hasEducations = user.userEducations?.count() ?: 0 > 0
                if (hasPositionsAndOrganizations || hasEducations) {
                    val bundle = Bundle()
                    bundle.putSerializable("com.vallevia.fishbowl.ui.activities.public_user_profile", user)
                    bundle.putSerializable("com.vallevia.fishbowl.ui.activities.extra_is_from_explore", isFromExplore)
                    Navigator.getInstance().startActivity6(FullUserProfileActivity::class.java, bundle)
                } else {
                    val linkedin = user.socialNetworks?.linkedin
                    // With no LinkedIn value the click does nothing.
                    if (linkedin.isNullOrEmpty()) return@setClickListenerAntiSpam
                    val linkString = linkedin.let {
                        if (it.hasHttpScheme()) it else "https://linkedin.com/in/$it"
                    }
                    Navigator.getInstance().openWebLink(linkString)
                }
            }
            // Wave and chat use a throttled listener with 2000 as the delay, and follow uses the
            // anti-spam listener, so rapid taps do not fire duplicate requests.
            waveHelloTv.setThrottledClickListener(2000) {
                sendWaveHello(user)
            }
            startChattingTv.setThrottledClickListener(2000) {
                startChatting(user)
            }
            followButtonTv.setClickListenerAntiSpam {
                followUser(user)
            }
        }
    }

    /**
     * Returns false when the current user's messaging is blocked or the card shows the current
     * user; with no current user it counts as not blocked and the id comparison decides.
     */
    private fun canStartChat(user: User): Boolean {
        val currentUser = getCurrentUser()
        return (currentUser?.isMessagingBlocked()
            ?: false) == false && currentUser?.userId != user.userId
    }

    private fun startChatting(user: User) {
        val thread = ThreadModel()
        thread.userId = user.userId
        // Source content type is 2 when opened from explore and -1 otherwise.
        thread.sourceContentType = (if (isFromExplore) "2" else "-1").toInt()
        // The sign type is sent as the ordinal of the stored preference enum.
        thread.signType = AppPreferences.getInstance().signType.ordinal
        buildRequest<UserThreadModel> {
            submit(getFishbowlAPI().createThread(thread))
            onNext { channelThread ->
                channelThread.trackDmRequest(if (isFromExplore) null else ActionEvent.ActionSource.NETWORKING)
                Navigator.getInstance().openTextScreen(channelThread.id)
            }
            onError { _, errors ->
                showChatError(errors)
            }
        }
    }

    /**
     * Shows a dialog only when the backend errors map to a chat error; any other failure, or null
     * errors, shows nothing.
     */
    private fun showChatError(errors: FishbowlBackendErrors?) {
        errors?.chatError()?.let {
            DialogBuilders.createBuilder(
                it.titleRes,
                it.bodyRes,
                R.string.OK,
                null,
                { dialog, _ ->
                    val interruptEvent = InterruptEvent.empty()
                    // Pressing OK records a chat-disabled interrupt event with its name in
                    // lowercase before the dialog is dismissed.
                    interruptEvent
                        .builder()
                        .putBoolean(AnalyticsProperty.INTERRUPT_ACTION, true)
                        .putString(
                            AnalyticsProperty.INTERRUPT_NAME,
                            AnalyticsProperty.DIRECT_MESSAGE_CHAT_DISABLED.name
                                .lowercase(Locale.ENGLISH)
                        )
                    interruptEvent.track()
                    dialog.dismiss()
                }
            )
                .contentGravity(GravityEnum.CENTER)
                .build()
                .show()
        }
    }

    /**
     * Follows the same path as startChatting but calls waveThread, sets no sign type and tracks no
     * DM request.
     */
    private fun sendWaveHello(user: User) {
        val thread = ThreadModel()
        thread.userId = user.userId
        thread.sourceContentType = (if (isFromExplore) "2" else "-1").toInt()
        buildRequest<UserThreadModel> {
            submit(getFishbowlAPI().waveThread(thread))
            onNext {
                Navigator.getInstance().openTextScreen(it.id)
            }
            onError { _, errors ->
                showChatError(errors)
            }
        }
    }

    /**
     * Tracks the FOLLOW or UNFOLLOW property chosen in followUser against the user that was
     * changed.
     */
    private fun trackFollowEvent(user: User, type: AnalyticsProperty) {
        UserEvent.createForUser(type, user).track()
    }
}
