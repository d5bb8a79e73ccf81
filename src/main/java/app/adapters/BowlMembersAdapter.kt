/*
 * Lists a bowl's leader slots and title rows from one mixed list. String items become clickable
 * titles, and User items become public leader, private leader or empty-slot rows; anything else
 * falls back to the public leader row. The empty-slot row also depends on the bowl: in
 * request-to-join mode, when the current user has not joined, a plain default layout is shown, and
 * otherwise a request holder set up with viewMode and the bowl is used. Callers fill items, bowl
 * and listeners directly, and the bowl and listeners are read only when holders are created.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.base.BaseViewHolder
import app.bowl.ui.BowlLeaderRequestHolder
import app.bowl.ui.ClickableViewHolder
import app.bowl.ui.EmptyViewHolder
import app.bowl.ui.PrivateBowlLeaderViewHolder
import app.bowl.ui.UserViewHolder
import app.util.isJoined
import app.util.isRequestToJoinMode

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class BowlMembersAdapter(private val viewMode: Int) : RecyclerView.Adapter<BaseViewHolder<*, Any>>() {

    /**
     * Holds Strings and Users side by side, and getItemViewType decides the row kind by runtime
     * type at each position.
     */
    val items = ArrayList<Any>()
    var bowl: BackendBowl? = null
    var onUserClickListener: ((User) -> Unit)? = null
    var onHeaderClickListener: (() -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*, Any>, position: Int) {
        holder.bind(items[position])
    }

    // 0: public leader, 1: private leader, 2: empty leader slot, 3: title
    override fun getItemViewType(position: Int): Int {
        val current = items[position]
        if (current is String) {
            return 3
        }
        if (current is User) {
            // The checks run in order, so a current user who is a private admin gets slot 2 even
            // with a valid id. A user who is neither current nor a private admin also gets 2 when
            // userId is null, and 0 otherwise.
            if (!current.isCurrentUser && current.isPrivateAdmin)
                return 1
            if (current.isCurrentUser && current.isPrivateAdmin)
                return 2
            if (current.userId.isNullOrEmpty())
                return 2
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, Any> {
        val local = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            val inflater = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_public_bowl_leader, parent, false)
            UserViewHolder(inflater).also {
                it.setBowlRole(viewMode)
                it.setUserClickListener(onUserClickListener)
            }
        } else if (viewType == 1) {
            val inflater = local.inflate(R.layout.view_holder_private_bowl_leader, parent, false)
            PrivateBowlLeaderViewHolder(inflater)
        } else if (viewType == 3) {
            val inflater = local.inflate(R.layout.view_holder_bowl_leader_title, parent, false)
            ClickableViewHolder(inflater).apply {
                setOnClickCallback(onHeaderClickListener)
            }
        } else {
            // With no bowl set, both flags are false, so the request holder is used.
            val mode = bowl?.let { it.isRequestToJoinMode() } ?: false
            val isJoined = bowl?.let { it.isJoined() } ?: false
            if (mode && !isJoined) {
                val inflater = local.inflate(R.layout.view_holder_default, parent, false)
                EmptyViewHolder(inflater)
            } else {
                val inflater = local.inflate(R.layout.view_holder_empty_bowl_leader, parent, false)
                BowlLeaderRequestHolder(inflater).also {
                    it.setRole(viewMode)
                    it.setBowl(bowl)
                }
            }
        }
    }

}
