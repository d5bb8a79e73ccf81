/*
 * Shows a mixed list of networking entries built from PrinoVoAdapterSealed items: single
 * NetworkingUser entries, SplitModel spacers and OtherNetworkingUsers groups. getItemViewType maps
 * each item to 1, 2 or 0, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * then casts the holder back by item type, so these two methods must stay in step. A tap on a user
 * reports the item's bowl with that user, and a tap on a group reports its bowl.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.bowl.ui.NetworkingUserViewHolder2
import app.bowl.ui.NetworkingUsersViewHolder
import app.bowl.ui.SpacerViewHolder

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PrinoVoAdapterSealed
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class PrinoVoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<PrinoVoAdapterSealed>()
    var onBowlClickListener: ((BackendBowl) -> Unit)? = null
    var onUserClickListener: ((BackendBowl, User) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                inflater.inflate(R.layout.view_holder_bowl_networking_user, parent, false).let {
                    NetworkingUserViewHolder2(it)
                }
            }

            2 -> {
                inflater.inflate(R.layout.view_holder_bowl_networking_split, parent, false).let {
                    SpacerViewHolder(it)
                }
            }

            else -> {
                inflater.inflate(R.layout.view_holder_bowl_other_user, parent, false).let {
                    NetworkingUsersViewHolder(it)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any subtype other than the two matched here, including OtherNetworkingUsers, gets type 0
        // and the group holder.
        return when (items[position]) {
            is PrinoVoAdapterSealed.NetworkingUser -> 1
            is PrinoVoAdapterSealed.SplitModel -> 2
            else -> 0
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // SplitModel items and any other unmatched subtype are not bound, so their rows show only
        // the inflated layout.
        when (val sealed = items[position]) {
            is PrinoVoAdapterSealed.NetworkingUser -> {
                with(holder as NetworkingUserViewHolder2) {
                    // Every single-user row is bound with the COMPANIES value, whatever the item
                    // holds.
                    bind(sealed.user, NetworkingUserWithThingInCommon.COMPANIES)
                    itemView.setOnClickListener { onUserClickListener?.invoke(sealed.bowl, (sealed as PrinoVoAdapterSealed.NetworkingUser).user) }
                }
            }
            is PrinoVoAdapterSealed.OtherNetworkingUsers -> {
                with(holder as NetworkingUsersViewHolder) {
                    bind(sealed)
                    view.setOnClickListener { onBowlClickListener?.invoke(sealed.bowl) }
                }
            }
            else -> {}
        }
    }

}
