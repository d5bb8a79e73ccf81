/*
 * Binds an explore-list bowl card from the base holder's model: name, description, cover, counts,
 * and the networking and members rows. The join button is drawn from the bound bowl during onBind.
 * After that, an event-bus subscription keeps it current by reacting to join-request and leave
 * events about that bowl. The subscription is replaced on each bind and disposed in unbind.
 */
package app.bowl.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import app.events.EventBus
import app.events.EventType
import app.util.CommentActions
import app.util.formatCount
import app.util.getCurrentUser
import app.util.isJoined
import app.util.getJoinButtonLabelRes
import app.util.loadBowlIcon
import app.util.onClick
import app.util.visibleIf
import app.base.BaseModel
import app.base.BaseViewHolder
import io.reactivex.disposables.Disposable
import app.adapters.BowlsAdapter

class ExploreBowlViewHolder(
    val rootView: View,
    val bowlListener: BowlsAdapter.BowlActionListener? = null
) : BaseViewHolder<BaseModel, BackendBowl>(rootView) {
    /**
     * Holds the one event-bus subscription of this holder; it is disposed before resubscribing and
     * on unbind.
     */
    private var subscription: Disposable? = null
    var bowlSelectedCallback: ((BackendBowl) -> Unit)? = null

    private fun subscribeToBowlEvents() {
        // Disposing the previous subscription first keeps a rebound holder from handling each
        // event under two subscriptions.
        subscription?.dispose()
        subscription = EventBus.instance().events()
            .filter {
                it.type == EventType.BOWL_REQUEST_SENT ||
                    it.type == EventType.BOWL_REQUEST_CANCELED ||
                    it.type == EventType.BOWL_LEAVED
            }
            .subscribe {
                val payload = it.payload
                if (payload is BackendBowl) updateJoinButton(payload)
            }
    }

    private fun updateJoinButton(bowl: BackendBowl) {
        val item = currentItem()
        val bowlId = item?.id
        // Events about other bowls are ignored: only a bowl whose id equals the bound item's id
        // updates this card.
        val canContinue = bowlId == bowl.id

        if (canContinue) {
            // The actions container is hidden for joined bowls and shown again for any other bowl.
            if (bowl.isJoined) {
                rootView.findViewById<LinearLayout>(ViewIds.explore_actions_container_ll).visibility = View.GONE
            } else {
                rootView.findViewById<LinearLayout>(ViewIds.explore_actions_container_ll).visibility = View.VISIBLE
            }
            // A null pending flag counts as no pending request, so the button stays enabled.
            val hasPendingJoinRequest = bowl.pendingJoinRequests ?: false
            rootView.findViewById<TextView>(ViewIds.explore_bowl_join_tv).apply {
                setText(bowl.getJoinButtonLabelRes())
                setOnClickListener {
                    // The current item is read again when the button is tapped, so the callbacks
                    // receive whatever bowl is bound at that moment, not the event payload.
                    CommentActions.ifNotNull(bowlSelectedCallback, currentItem()) { callback, payload ->
                        callback(payload)
                    }

                    CommentActions.ifNotNull(bowlListener, currentItem()) { callback, payload ->
                        callback.onJoinBowl(payload)
                    }
                }

                // Set the enabled state of the button based on whether the user has a pending join request or not
                isEnabled = !hasPendingJoinRequest
                // The color follows the enabled state set just above: white normally, grey4 while
                // a join request is pending.
                val color = if (this.isEnabled) R.color.white else R.color.grey4
                setTextColor(ContextCompat.getColor(context, color))
            }
        }
    }

    override fun bindListeners() {}

    override fun unbind() {
        subscription?.dispose()
    }

    override fun createPresenter(): BaseModel? = null

    override fun onBind() {
        super.onBind()

        val currentUser = getCurrentUser()

        rootView.findViewById<TextView>(R.id.explore_bowl_name_tv).text = model?.name
        rootView.findViewById<TextView>(R.id.explore_bowl_description_tv).text = model?.description
        (rootView.findViewById<ImageView>(R.id.explore_bowl_cover_iv)).loadBowlIcon(model)

        rootView.findViewById<TextView>(ViewIds.explore_bowl_members_count_tv).text =
            formatCount(currentItem()?.numberOfUsers ?: 0)
        rootView.findViewById<TextView>(ViewIds.explore_bowl_networking_count_tv).text =
            formatCount(currentItem()?.numberOfNetworkingUsers ?: 0)

        rootView.findViewById<TextView>(ViewIds.explore_bowl_preview_tv).onClick {
            CommentActions.ifNotNull(bowlListener, currentItem()) { callback, payload ->
                callback.onLeaveBowl(payload)
            }
        }

        // Set the click listener for the root view
        rootView.onClick {
            CommentActions.ifNotNull(bowlListener, currentItem()) { callback, payload ->
                callback.onLeaveBowl(payload)
            }
        }

        // Networking is offered only with more than five networking users, a current user whose
        // isDmDisable is explicitly false, and a Bowl feed type. For example, 6 users shows the
        // row, 5 hides it, and a null user hides it.
        val showNetworkingAction = (currentItem()?.numberOfNetworkingUsers ?: 0) > 5 &&
            currentUser?.isDmDisable == false && currentItem()?.type == User.FeedType.Bowl

        rootView.findViewById<LinearLayout>(ViewIds.explore_bowl_networking_container_ll).visibleIf(showNetworkingAction)
        rootView.findViewById<LinearLayout>(ViewIds.explore_bowl_members_container_ll).apply {
            // Only an explicit false shows the members row; a null flag or a null item hides it.
            visibleIf(currentItem()?.hideNumberOfUsers == false)
        }

        // The button is set from the bound item before subscribing, so it shows the initial state
        // even if no event arrives.
        updateJoinButton(currentItem() as BackendBowl)
        subscribeToBowlEvents()
        // Registering with the model also ties the subscription's disposal to the model.
        presenter?.addDisposable(subscription)
    }
}
