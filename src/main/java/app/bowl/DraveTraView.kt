/*
 * Shows a bowl card with the name, description, icon, member count and a join or follow button,
 * and redraws all of it each time setBowl is called. While attached to a window, it listens on the
 * app event bus for join, request-sent, request-canceled and leave events. It redraws only when
 * the event carries a bowl with the shown bowl's id. A tap anywhere on the card hands the current
 * bowl, possibly null, to delegate. The subscription is made on attach and disposed on detach, so
 * each reattach makes a new one.
 */
package app.bowl

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding.ViewBowlInviteBowlBinding
import app.util.followOrJoinLabel
import app.util.getCurrentUser
import app.util.isJoined
import app.util.loadBowlIcon
import app.util.setClickListenerWithDelay
import app.util.setVisibleOrGone
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.activities.JoinBowlByCodeActivity
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import app.events.EventBus
import app.events.EventType
import io.reactivex.disposables.Disposable

class DraveTraView(ctx: Context): ConstraintLayout(ctx) {
    /**
     * The layout is inflated with attachToRoot true, so its views become children of this
     * ConstraintLayout.
     */
    private var binding: ViewBowlInviteBowlBinding? = ViewBowlInviteBowlBinding.inflate(LayoutInflater.from(context), this, true)
    private var bowlSubscription: Disposable? = null
    private var bowl: BackendBowl? = null
    var delegate: JoinBowlByCodeActivity.JoinBowlDelegate? = null

    private fun initClickListener() {
        binding?.let {
            // The listener goes on the card itself, not on the button.
            setClickListenerWithDelay { delegate?.onBowlPicked(bowl) }
        }
    }

    private fun subscribeToBowlEvents() {
        bowlSubscription = EventBus.getInstance()
            .events()
            .filter { event ->
                return@filter event.type == EventType.BOWL_JOIN || event.type == EventType.BOWL_REQUEST_SENT ||
                        event.type == EventType.BOWL_REQUEST_CANCELED || event.type == EventType.BOWL_LEAVED
            }
            .subscribe { event ->
                if (event.data is BackendBowl && bowl?.id == event.data.id) {
                    setBowl(event.data)
                }
            }
    }

    private fun updateViews() {
        binding?.let { binding ->
            binding.bowlName.text = bowl?.name
            binding.bowlDescription.text = bowl?.description
            binding.bowlLogo.loadBowlIcon(bowl)
            val numberOfUsers = bowl?.numberOfUsers ?: 0
            // Small bowls show a range instead of the exact member count
            binding.bowlMembersText.text = if (numberOfUsers > 50) "${bowl?.numberOfUsers}" else "1-50"
            // The container is visible only when hideNumberOfUsers is exactly false, so a null
            // bowl hides it.
            binding.bowlMembersContainer.setVisibleOrGone(bowl?.hideNumberOfUsers == false)
            updateJoinButton()
        }
    }

    private fun updateJoinButton() {
        val joinType = getCurrentUser().followOrJoinLabel()
        val isJoined = bowl?.isJoined() ?: false
        val requestPending = bowl?.pendingJoinRequests ?: false
        binding?.draveTraButton?.apply {
            // Only the exact label "join" gets the three-state text; any other label gets the
            // follow wording.
            text = if (joinType == "join") {
                when {
                    !isJoined && !requestPending -> context.getString(R.string.join)
                    !isJoined && requestPending -> context.getString(R.string.requested)
                    else -> context.getString(R.string.joined)
                }
            } else {
                if (isJoined) context.getString(R.string.followed) else context.getString(R.string.follow)
            }
            // The button is disabled once the user has joined or has a request pending, and the
            // text colour follows this, turning grey when disabled.
            isEnabled = !requestPending && !isJoined
            setTextColor(ContextCompat.getColor(context, if (isEnabled) R.color.white else R.color.grey4))
        }
    }

    fun setBowl(bowl: BackendBowl) {
        this.bowl = bowl
        updateViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeToBowlEvents()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bowlSubscription?.dispose()
    }

    /**
     * This init block is declared after the properties, so binding has already been inflated when
     * initClickListener checks it.
     */
    init {
        initClickListener()
    }
}
