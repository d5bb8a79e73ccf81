/*
 * Shows networking users in a staggered grid alongside titles, spacers, see-all rows, loading rows
 * and an invite row, and picks a view holder from each item's runtime type. The public items list
 * starts with ten nulls, drawn as shimmer placeholders, and reset removes them before real items
 * arrive. Click listeners are passed to holders when the holders are created, so they must be set
 * before the list is first laid out. Each time the last row is bound, the load-more listener is
 * asked for a larger result count.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.databinding.PeopleShimmerBinding
import app.bowl.ui.SeeAllViewHolder
import app.bowl.ui.NetworkingUserViewHolder2
import app.bowl.ui.PlaceholderViewHolder
import app.bowl.ui.ShimmerViewHolder2
import app.bowl.ui.SpacerViewHolder
import app.bowl.ui.NetworkingTitleViewHolder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.DefaultModel
import com.vallevia.fishbowl.model.LoadingModel
import com.vallevia.fishbowl.model.NetworkingUserModel
import com.vallevia.fishbowl.model.TitleModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon
import feed.TextButtonViewHolder

class NetworkingUsersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Number of load-more requests already made, which sets the size asked for next.
     */
    private var loadedCount: Int = 0
    private var onUserClickListener: ((User, NetworkingUserWithThingInCommon) -> Unit)? = null
    private var onUserWithPositionClickListener: ((User, Int, NetworkingUserWithThingInCommon) -> Unit)? =
        null
    private var onInviteClickListener: (() -> Unit)? = null
    private var onLoadMoreListener: ((Int) -> Unit)? = null
    private var onItemClickListener: ((NetworkingUserWithThingInCommon) -> Unit)? = null
    val items = arrayListOf<Any?>()

    /**
     * Each null gives view type 3, which falls to the shimmer branch.
     */
    init {
        //show 10 loading
        (1..10).forEach { _ ->
            items.add(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> {
                val itemView = inflater.inflate(R.layout.view_holder_empty_contacts, parent, false)
                // Used for type 0, meaning any item whose type getItemViewType does not list, and
                // shows the invite row.
                TextButtonViewHolder(itemView).apply {
                    onClick = onInviteClickListener
                }
            }

            1 -> {
                val itemView = inflater.inflate(R.layout.view_holder_users, parent, false)
                NetworkingUserViewHolder2(itemView).apply {
                    // The listeners are copied into the holder now, so setting them after the
                    // holder exists does not reach it.
                    setOnUserClickListener(onUserClickListener)
                    setOnMutualClickListener(onUserWithPositionClickListener)
                }
            }
            2 -> {
                val itemView = inflater
                    .inflate(R.layout.view_holder_networking_title, parent, false)
                return NetworkingTitleViewHolder(itemView)
            }

            4 -> {
                val itemView = inflater.inflate(R.layout.view_holder_default, parent, false)
                return SpacerViewHolder(itemView)
            }

            5 -> {
                val itemView = inflater.inflate(R.layout.view_holder_see_all, parent, false)
                SeeAllViewHolder(itemView)
            }
            6 -> {
                val itemView = inflater.inflate(R.layout.view_holder_loading, parent, false)
                PlaceholderViewHolder(itemView)
            }
            else -> {
                val inflate =
                    PeopleShimmerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ShimmerViewHolder2(inflate)
            }
        }
    }

    fun setLoadMoreListener(listener: ((Int) -> Unit)?) {
        onLoadMoreListener = listener
    }

    fun setInviteListener(listener: (() -> Unit)?) {
        onInviteClickListener = listener
    }

    fun setUserClickListener(listener: ((User, NetworkingUserWithThingInCommon) -> Unit)?) {
        onUserClickListener = listener
    }

    fun setItemClickListener(listener: ((NetworkingUserWithThingInCommon) -> Unit)?) {
        onItemClickListener = listener
    }

    fun setUserWithPositionClickListener(listener: ((User, Int, NetworkingUserWithThingInCommon) -> Unit)?) {
        onUserWithPositionClickListener = listener
    }

    override fun getItemCount(): Int = items.size

    /**
     * The checks run in order. Null maps to 3, which has no branch of its own in
     * onCreateViewHolder and so gets a shimmer row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is User || item is NetworkingUserModel -> 1
            item is TitleModel -> 2
            item is DefaultModel -> 4
            item is NetworkingUserWithThingInCommon -> 5
            item is LoadingModel -> 6
            item == null -> 3
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast requires the RecyclerView to use a StaggeredGridLayoutManager, and any other
        // manager makes it fail.
        val layoutParams =
            holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val item = items[position]
        when (holder) {
            is NetworkingUserViewHolder2 -> {
                val it = item

                // A User is shown with the BOWLS kind, while a NetworkingUserModel carries its own
                // kind.
                when (it) {
                    is User -> holder.bind(
                        it, NetworkingUserWithThingInCommon.BOWLS
                    )
                    is NetworkingUserModel -> holder.bind(it.user, it.networkingType)
                }

            }
            is NetworkingTitleViewHolder -> {
                val title = item

                when (title) {
                    is TitleModel -> holder.bind(title)
                }

            }

            is SeeAllViewHolder -> {
                val favouriteItem = item

                when (favouriteItem) {
                    is NetworkingUserWithThingInCommon -> {
                        holder.itemView.setOnClickListener {
                            handleItemClick(favouriteItem, it)
                        }
                    }
                }
            }
        }

        // Example: the first bind of the last row asks for 20, the next for 40, then 60. Rebinding
        // the same last row also counts as a request.
        if (position == items.size - 1) {
            onLoadMoreListener?.let {
                it.invoke((20 * loadedCount) + 20)
                loadedCount++
            }
        }

        // Titles, the invite row, see-all rows and loading rows span all columns, while users,
        // spacers and shimmers take one column.
        layoutParams.isFullSpan = when (holder) {
            is NetworkingTitleViewHolder, is TextButtonViewHolder, is SeeAllViewHolder, is PlaceholderViewHolder -> true
            else -> false
        }
    }

    fun reset() {
        // Clears only while the list is still in its placeholder state, detected by a null first
        // item.
        if (items.size > 1 && items[0] == null) {
            items.clear()
            notifyItemRangeRemoved(0, 10)
        }
    }


    /**
     * The view argument is not used.
     */
    private fun handleItemClick(networkingUserWithThingInCommon: NetworkingUserWithThingInCommon, view: View) {
        onItemClickListener?.invoke(networkingUserWithThingInCommon)
    }

}
