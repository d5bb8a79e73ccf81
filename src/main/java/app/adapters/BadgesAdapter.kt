/*
 * Feeds a RecyclerView with a mixed list of badges, static badges, section titles and an adapter
 * title, and picks a layout from each item's type. Callers fill the list that getItems returns.
 * They set read-only mode and the listeners before rows are created, because the adapter reads
 * them when holders are made or bound. Binding a badge draws its group connectors from its
 * neighbours and remembers the last enabled badge. Clicking a badge can switch it on, switch the
 * previously enabled badge off and move a single selection, and each change is reported to the
 * listeners.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bowl.ui.BadgeSectionViewHolder
import app.bowl.ui.BadgeTitleViewHolder
import app.bowl.ui.BadgeViewHolder
import app.support.getBadgeGroup
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Badge
import com.vallevia.fishbowl.model.BadgeAdapterTitle
import com.vallevia.fishbowl.model.BadgeSectionTitle
import com.vallevia.fishbowl.model.BadgeStatic
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.BadgesAdapterSealed
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class BadgesAdapter(
    private val bowl: BackendBowl,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position of the enabled badge most recently bound or clicked, or -1. When another badge is
     * switched on, this one is switched off.
     */
    private var prevAvailableBadgePosition: Int = -1
    /**
     * Returns the live backing list, so callers edit it directly and must send the matching notify
     * calls themselves.
     */
    fun getItems(): ArrayList<BadgesAdapterSealed> = items
    private val items = arrayListOf<BadgesAdapterSealed>()

    private var onBadgeEnabledListener: ((badgeType: BadgeTypeEnum, enabled: Boolean) -> Unit)? =
        null
    private var onBadgeClickListener: ((badgeType: BadgeTypeEnum, enabled: Boolean) -> Unit)? = null

    /**
     * Row selected by the last click, or -1 when none. A second click on the same row clears it.
     */
    private var selectedPosition: Int = -1
    private var readOnly: Boolean = false

    fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
    }

    fun setBadgeEnabledListener(l: ((badgeType: BadgeTypeEnum, enabled: Boolean) -> Unit)?) {
        onBadgeEnabledListener = l
    }

    fun setBadgeClickListener(l: ((badgeType: BadgeTypeEnum, enabled: Boolean) -> Unit)?) {
        onBadgeClickListener = l
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> {
                val itemView = inflater
                    .inflate(R.layout.view_holder_static_bowl_badge, parent, false)
                feed.BadgeViewHolder(itemView)
            }
            1, 2 -> {
                val itemView = inflater
                    .inflate(R.layout.view_holder_badge, parent, false)

                BadgeViewHolder(itemView).apply {
                    // readOnly is read only at creation, so changing it later leaves existing
                    // holders unchanged.
                    setSelected(readOnly)
                }
            }
            4 -> {
                val itemView = inflater
                    .inflate(R.layout.view_holder_badge_adapter_title, parent, false)
                BadgeTitleViewHolder(itemView)
            }
            else -> {
                val itemView = inflater
                    .inflate(R.layout.view_holder_badge_group_title, parent, false)
                BadgeSectionViewHolder(itemView)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Badge -> {

                val level = getBadgeGroup(item.badgeType)
                val badgeViewHolder = holder as BadgeViewHolder
                badgeViewHolder.bind(item)
                if (level != null) {
                    // Only a Badge neighbour counts. A title or static badge casts to null and
                    // gives -1, which hides the connector on that side.
                    val previousLevel = (if (position - 1 >= 0
                            && position - 1 < items.size - 1)
                            items[position - 1] else null) as? Badge
                    val previousLevelValue = previousLevel?.badgeType?.let { badgeType ->
                        getBadgeGroup(badgeType)?.first ?: -1
                    } ?: -1

                    val nextLevel = (if (position + 1 >= 0 && position + 1 < items.size) items[position + 1] else null) as? Badge
                    val nextLevelValue = nextLevel?.badgeType?.let { badgeType ->
                        getBadgeGroup(badgeType)?.first ?: -1
                    } ?: -1

                    // Example: if rows 4, 5 and 6 are grouped badges and row 3 is a title, row 5
                    // shows both connectors and row 4 shows only the down one.
                    badgeViewHolder.setLevelViewUpVisible(previousLevelValue != -1)
                    badgeViewHolder.setLevelViewDownVisible(nextLevelValue != -1)

                }

                badgeViewHolder.showDisplayLevel(level)
                bindBadgeView(position, badgeViewHolder, item)
            }
            is BadgeStatic -> {
                val badgeViewHolder = holder as feed.BadgeViewHolder
                badgeViewHolder.bind(item)
            }

            is BadgeSectionTitle -> (holder as BadgeSectionViewHolder).bind(item)
            is BadgeAdapterTitle -> (holder as BadgeTitleViewHolder).bind(item)
        }


    }

    private fun bindBadgeView(
        position: Int,
        holder: BadgeViewHolder,
        item: Badge
    ) {
        val isSelected = position == selectedPosition
        holder.setLockedState(isSelected)
        // Bind order decides which enabled badge is remembered, and the last one bound wins.
        if (item.enabled) {
            prevAvailableBadgePosition = position
        }
        holder.getItemView().setOnClickListener {
            with(item) {
                if (modelType == 1) {
                    // Holds when the row's selection matches the view's activated state. Only then
                    // can the enabled state change.
                    if (isSelected != !it.isActivated) {
                        if (!readOnly) {
                            toggleBadgeEnabled(item)
                        }

                        if (!readOnly) findPreviousAvailableBadge()?.let { previousAvailableBadge ->

                            if (prevAvailableBadgePosition != position) {
                                toggleBadgeEnabled(previousAvailableBadge)
                                notifyItemChanged(prevAvailableBadgePosition)
                                prevAvailableBadgePosition = position
                            } else {
                                prevAvailableBadgePosition = -1
                            }

                        }
                    }
                }
                // Reports the badge's enabled value after any toggle above.
                onBadgeClickListener?.invoke(badgeType, enabled)
            }
            // Redraws the old selected row and this one, then moves the selection here, or clears
            // it if this row was already selected.
            notifyItemChanged(selectedPosition)
            notifyItemChanged(position)
            selectedPosition = if (selectedPosition != position) position else -1
        }
    }

    /**
     * Returns the remembered badge only when its position is in range, holds a Badge, and the
     * bowl's userBadges include its type. Otherwise returns null.
     */
    private fun findPreviousAvailableBadge(): Badge? {
        return if (prevAvailableBadgePosition in 0 until items.size && items[prevAvailableBadgePosition] is Badge) {
            val previousBadge = items[prevAvailableBadgePosition] as Badge
            bowl.userBadges?.firstOrNull { badge ->
                badge.badgeType == previousBadge.badgeType
            }?.let { previousBadge }
        } else null
    }

    /**
     * Flips enabled only for badge types found in bowl.userBadges. Other types, or a null list,
     * stay unchanged and fire no listener.
     */
    private fun BadgesAdapter.toggleBadgeEnabled(item: Badge) {
        bowl.userBadges?.firstOrNull { badge ->
            badge.badgeType == item.badgeType
        }?.run {
            item.enabled = !item.enabled
            onBadgeEnabledListener?.invoke(item.badgeType, item.enabled)
        }
    }

}
