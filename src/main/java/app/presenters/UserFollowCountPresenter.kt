/*
 * Keeps the displayed following count of user in step with follow events from the app event bus.
 * The subscription starts in initDisposables, and destroy disposes it before the base cleanup.
 * Each increment or decrement event changes numberOfFollowing by one and redraws the profile;
 * events arriving while user is null are ignored.
 */
package app.presenters

import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.postfeed.BasePresenter
import app.ui.chat.UserProfileView
import com.vallevia.fishbowl.model.User
import io.reactivex.disposables.Disposable

class UserFollowCountPresenter(val view: UserProfileView) : BasePresenter(view) {

    private var followEventSubscription: Disposable? = null
    var user: User? = null
    var query: String? = null

    override fun initDisposables() {
        super.initDisposables()

        observeFollowEvents()
    }

    private fun observeFollowEvents() {

        followEventSubscription = EventBus.getInstance().events()
                .filter(FollowEventFilter)
                .subscribe { event ->
                    val user = this.user ?: return@subscribe

                    // The prefix operator already changes the field and the assignment stores that
                    // same value, so 5 becomes 6 on an increment.
                    user.numberOfFollowing = if (event.type == EventType.FOLLOWERS_INCREMENT) {
                        ++user.numberOfFollowing
                    } else {
                        --user.numberOfFollowing
                    }

                    view.showUserProfile(user)
                }
    }

    override fun onStart2() {
    }

    override fun destroy() {

        followEventSubscription?.dispose()

        super.destroy()
    }

    /**
     * Admits only the two follower-count event types.
     */
    private object FollowEventFilter : (BusEvent) -> Boolean {
        override fun invoke(event: BusEvent) = event.type == EventType.FOLLOWERS_INCREMENT ||
                                               event.type == EventType.FOLLOWERS_DECREMENT
    }
}
