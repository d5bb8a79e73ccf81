/*
 * Drives a profile header view by keeping a cached user, starting from the current user, and
 * pushing changes to the view. start2 subscribes to three event-bus streams that adjust the cached
 * follow count, refresh the live badge and redraw the sign result, and destroy disposes them.
 * loadUserProfile sends a retryable request whose handlers replace both the global current user
 * and the cached one, then hide the user list. The class also anchors a reactions tooltip above a
 * button and opens a dialog or activities with fixed bundle extras.
 */
package app.explore

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.api.ApiProvider
import app.dravetra.RetryableRequest
import app.dravetra.buildRequest
import app.dialogs.BowlLimitDialog
import app.events.EventBus
import app.events.EventType
import app.fragments.FeedSort
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.prefs.AppPreferences
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import app.prefs.Prefs
import app.support.ReactionCounterTracker
import app.tooltip.TooltipPopup
import app.types.SearchTab
import app.ui.callback.UserSignView
import app.util.getColorWithContext
import app.util.getCurrentUser
import app.util.currentUserId
import app.util.setCurrentUser
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ReactionCounters
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.ui.activities.ExploreActivity
import com.vallevia.fishbowl.ui.activities.checklist.TutorialChecklistActivity
import com.vallevia.fishbowl.views.LastSeenReactionView

class ProfileHeaderPresenter(private val view: UserSignView) : BasePresenter(view) {

    /**
     * Each subscription stays null until start2 runs, so the safe calls in destroy do nothing if
     * the presenter was never started.
     */
    private var selectedSignTypeSubscription: Disposable? = null
    private var followEventSubscription: Disposable? = null
    private var newSessionEventDisposable: Disposable? = null

    /**
     * Snapshot taken at construction and possibly null; follow events are ignored while it is
     * null.
     */
    private var user: User? = getCurrentUser()

    override fun onStart2() {}

    override fun start2() {
        super.start2()

        observeSignTypeEvents()
        observeFollowEvents()
        observeSessionEvents()
    }

    override fun destroy() {
        super.destroy()
        selectedSignTypeSubscription?.dispose()
        followEventSubscription?.dispose()
        newSessionEventDisposable?.dispose()
    }

    fun updateLiveBadge() {
        // When the preference key is missing the badge is shown as disabled, because the default
        // is false.
        view.setSignEnabled(Prefs.getBoolean("show_ended_live_room_badge", false))
    }

    fun getView(): UserSignView {
        return this.view
    }

    fun getUser(): User? {
        return user
    }

    fun setUser(user: User?) {
        this.user = user
    }

    fun loadUserProfile() {
        // Uses currentUserId at call time, not the id of the cached user.
        buildRequest(UserProfileLoader(currentUserId, this))
    }

    // region REACTIONS TOOLTIP
    fun showReactionTooltip(signButton: View) {
        // With no current user an empty ReactionCounters is diffed, and no tooltip appears unless
        // the resulting list is non-empty.
        val list = ReactionCounterTracker
                .diffReactions(getCurrentUser()?.reactionCounters ?: ReactionCounters())

        if (list.size > 0) {
            val contentView = LayoutInflater
                    .from(signButton.context)
                    .inflate(R.layout.tooltip_last_seen_reactions, null)

            val lastSeenReactions = contentView
                    .findViewById(R.id.last_seen_reaction) as LastSeenReactionView
            lastSeenReactions.reactions = list
            lastSeenReactions.textColor = getColorWithContext(R.color.grey13, signButton.context)
            lastSeenReactions.addReactionViews()

            showTooltip(signButton, contentView, true)
        }
    }
    // endregion

    private fun showTooltip(anchorView: View, content: View, animate: Boolean = false, time: Long = 7000) {
        // Returns without showing anything when the anchor's context is not an Activity or that
        // activity is already destroyed.
        val activity = anchorView.context as? Activity ?: return
        if (activity.isDestroyed) {
            return
        }
        val rect = Rect()
        // rect is in screen coordinates; if the anchor's visible top is at y=480, the popup's top
        // edge is placed at y=480 with Gravity.TOP.
        anchorView.getGlobalVisibleRect(rect)
        val tooltipPopup = TooltipPopup(activity, content, ViewGroup.LayoutParams.MATCH_PARENT)
        tooltipPopup.showAtLocation(anchorView, Gravity.TOP, 0, rect.top)

        if (animate) {
            val anim = AnimationUtils.loadAnimation(anchorView.context, R.anim.tooltip_bouncing)
            tooltipPopup.startContentAnimation(anim)
        }

        // showReactionTooltip passes no time, so its tooltip dismisses itself after the default
        // 7000 ms.
        tooltipPopup.startAutoDismiss(time)
    }

    // region EVENT OBSERVERS
    private fun observeFollowEvents() {
        followEventSubscription = EventBus.get()
                .observe()
                .filter { event ->
                    event.type == EventType.FOLLOWERS_INCREMENT ||
                            event.type == EventType.FOLLOWERS_DECREMENT
                }
                .subscribe { event ->
                    user?.let {
                        // The prefix operator changes the count and returns the new value, so the
                        // assignment stores that same value, for example 10 becoming 11 on
                        // FOLLOWERS_INCREMENT.
                        it.numberOfFollowing = if (event.type == EventType.FOLLOWERS_INCREMENT) {
                            ++it.numberOfFollowing
                        } else {
                            --it.numberOfFollowing
                        }
                        // The view is redrawn with the mutated cached user after each follow
                        // event.
                        view.showUserProfile(it)
                    }
                }
    }

    private fun observeSessionEvents() {
        newSessionEventDisposable = EventBus.get()
                .observe()
                .filter { event ->
                    event.type == EventType.NEW_SESSION_COMPLETE ||
                            event.type == EventType.UPDATE_ME_TAB_BADGE
                }
                .subscribe {
                    // Either event type triggers the same two steps: re-reading the badge
                    // preference and hiding the user list.
                    updateLiveBadge()
                    view.hideUserList()
                }
    }

    private fun observeSignTypeEvents() {
        selectedSignTypeSubscription = EventBus.get()
                .observe()
                .filter { event -> event.type == EventType.SELECTED_SIGN_TYPE }
                .subscribe {
                    // The update is posted to the UI thread; if the view has no host activity the
                    // event is dropped. The current user and sign type are read when the posted
                    // block runs.
                    view.getHostActivity()?.runOnUiThread {
                        view.showSignResult(getCurrentUser(), AppPreferences.getInstance().signType)
                    }
                }
    }
    // endregion

    private class UserProfileErrorHandler(private val presenter: ProfileHeaderPresenter) : Function0<Unit> {
        /**
         * Used as the request's onDone callback and adds the current user to the view only when
         * one exists.
         */
        override fun invoke() {
            val u = getCurrentUser()
            if (u != null) {
                presenter.getView().addSignedUser(u)
            }
        }
    }

    private class UserProfileLoader(private val userId: String, private val presenter: ProfileHeaderPresenter) : Function1<RetryableRequest<User>, Unit> {
        override fun invoke(retryableUserRequest: RetryableRequest<User>) {
            val observable: Observable<User> = ApiProvider.getFishbowlAPI().getUserProfile(userId)

            // submit runs before the handlers are attached. Any result delivered by submit before
            // onNext and onDone are set is not handled by them.
            retryableUserRequest.submit(observable)
            retryableUserRequest.onNext = UserProfileLoadedHandler(presenter)
            retryableUserRequest.onDone = UserProfileErrorHandler(presenter)
        }
    }

    private class UserProfileLoadedHandler(private val presenter: ProfileHeaderPresenter) : Function1<User, Unit> {
        override fun invoke(user: User) {
            // The global current user is set before the presenter's cache, so both hold the same
            // loaded profile before the list is hidden.
            setCurrentUser(user)
            presenter.setUser(user)
            presenter.getView().hideUserList()
        }
    }

    fun showManageDialog() {
        val bundle = Bundle().apply {
            // The flag opens BowlLimitDialog in manage mode.
            putBoolean("com.vallevia.fishbowl.ui.dialogs.is_manage", true)
        }
        BowlLimitDialog.newInstance(bundle).showInCurrentActivity()
    }

    fun openExploreThreads() {
        val bundle = Bundle().apply {
            // Explore opens on the threads tab, with its top filter set to trending.
            putSerializable("com.vallevia.fishbowl.ui.activities.ExploreActivity.explore_mode", SearchTab.THREADS)
            putSerializable("com.vallevia.fishbowl.ui.fragments.extra_top_filter", FeedSort.TRENDING)
        }
        Navigator.getInstance().startActivity6(ExploreActivity::class.java, bundle)
    }

    fun openTutorialChecklist() {
        // No extras are passed to the checklist activity.
        val bundle = Bundle()
        Navigator.getInstance().startActivity6(TutorialChecklistActivity::class.java, bundle)
    }
}
