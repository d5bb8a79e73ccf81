/*
 * Shows a mixed list of bowls, followed companies, section titles and see-all rows in a
 * RecyclerView. getItemViewType turns each element of items into an integer type. A BackendBowl
 * supplies its own type through holderType, and the other supported classes map to a fixed type.
 * onCreateViewHolder maps that integer to a holder class and layout, and onBindViewHolder chooses
 * a binding path from the holder's class and the item's class. listener and onCompanyClickListener
 * are handed to holders when they are created. onSeeAllClickListener is read only when a row is
 * clicked.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bowl.ui.BackendBowlViewHolder
import app.bowl.ui.BlankViewHolder
import app.bowl.ui.BowlListViewHolder
import app.bowl.ui.BowlTitleViewHolder
import app.bowl.ui.CompanyViewHolder
import app.bowl.ui.SeeAllViewHolder
import app.bowl.ui.ExploreBowlViewHolder
import app.bowl.ui.ExploreBowlViewHolder2
import app.bowl.ui.FeedItemViewHolder
import app.bowl.ui.SectionTitleViewHolder
import app.bowl.ui.SpacerViewHolder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BowlHolderModelType.BOWL_EXPLORE
import com.vallevia.fishbowl.model.BowlHolderModelType.BOWL_HEADER
import com.vallevia.fishbowl.model.BowlHolderModelType.BOWL_ITEM
import com.vallevia.fishbowl.model.BowlHolderModelType.BOWL_SEARCH_FOR_MORE
import com.vallevia.fishbowl.model.BowlHolderModelType.BOWL_SUGGESTED_ITEM
import com.vallevia.fishbowl.model.BowlHolderModelType.BOWL_TITLE
import com.vallevia.fishbowl.model.BowlHolderModelType.COMPANY_FOLLOWED
import com.vallevia.fishbowl.model.BowlHolderModelType.EMPTY_QA_BOWL
import com.vallevia.fishbowl.model.BowlHolderModelType.SEE_ALL
import com.vallevia.fishbowl.model.BowlsType
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.model.DefaultModel
import com.vallevia.fishbowl.model.SeeAllModel
import com.vallevia.fishbowl.model.TitleModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import app.base.BaseViewHolder

class BowlsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds items of any class; an element that is not a BackendBowl, Company, TitleModel or
     * SeeAllModel gets type -1 and is shown as a spacer. Nothing in this adapter calls a notify
     * method, so a caller that changes this list must notify the adapter itself.
     */
    var items = ArrayList<Any>()
    /**
     * Given to bowl holders when they are created, so reassigning it later reaches only holders
     * inflated after the change.
     */
    var listener: BowlActionListener? = null
    var onCompanyClickListener: ((company: Company) -> Unit)? = null
    /**
     * Read when a see-all row is clicked, not when it is bound, so a later assignment also takes
     * effect for rows already on screen.
     */
    var onSeeAllClickListener: ((type: BowlsType) -> Unit)? = null

    interface BowlActionListener {
        fun onRetry()

        fun onRefresh()

        fun onCreateBowl()

        fun onBowlClick(bowl: BackendBowl)

        fun onJoinBowl(bowl: BackendBowl)

        fun onLeaveBowl(bowl: BackendBowl)
    }

    /**
     * The when has no subject, so branches are compared top-down and the first equal type id wins;
     * any id not listed, including -1 from getItemViewType, falls through to a spacer with the
     * default layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when {
            // BOWL_HEADER and BOWL_TITLE inflate the same layout but produce different holder
            // classes.
            viewType == BOWL_HEADER.type -> BowlTitleViewHolder(
                layoutInflater.inflate(
                    R.layout.view_holder_bowl_title,
                    parent,
                    false
                )
            )
            viewType == BOWL_ITEM.type -> BowlListViewHolder(
                layoutInflater.inflate(
                    R.layout.view_holder_user_bowl,
                    parent,
                    false
                ), listener
            )
            viewType == BOWL_SUGGESTED_ITEM.type -> ExploreBowlViewHolder(
                layoutInflater.inflate(
                    R.layout.view_holder_bowl_explore,
                    parent,
                    false
                ), listener
            )
            viewType == BOWL_EXPLORE.type -> ExploreBowlViewHolder2(
                layoutInflater.inflate(
                    R.layout.view_holder_explore_bowl_item,
                    parent,
                    false
                ), listener
            )
            // Uses the same holder class as BOWL_EXPLORE with a different layout, so these two row
            // kinds differ only in the inflated layout.
            viewType == BOWL_SEARCH_FOR_MORE.type -> ExploreBowlViewHolder2(
                layoutInflater.inflate(
                    R.layout.view_holder_bowl_list_explore_more,
                    parent,
                    false
                ), listener
            )
            viewType == COMPANY_FOLLOWED.type -> CompanyViewHolder(
                layoutInflater.inflate(
                    R.layout.view_holder_user_company,
                    parent,
                    false
                )
            ).also {
                // The company click callback, possibly null, is handed to the holder once here;
                // later changes to the adapter field do not reach this holder.
                it.setOnCompanyClickListener(onCompanyClickListener)
            }
            viewType == EMPTY_QA_BOWL.type -> BlankViewHolder(
                layoutInflater.inflate(
                    R.layout.view_empty_qa_bowls,
                    parent,
                    false
                )
            )
            viewType == BOWL_TITLE.type -> SectionTitleViewHolder(
                layoutInflater.inflate(
                    R.layout.view_holder_bowl_title,
                    parent,
                    false
                )
            )
            viewType == SEE_ALL.type -> SeeAllViewHolder(
                layoutInflater.inflate(
                    R.layout.view_holder_see_all,
                    parent,
                    false)
            )
            else -> SpacerViewHolder(layoutInflater.inflate(R.layout.view_holder_default, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A BackendBowl picks its own row type through holderType, so one list can mix several bowl
     * layouts; for example, a bowl whose holderType is BOWL_EXPLORE gets an ExploreBowlViewHolder2
     * with the explore item layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is BackendBowl -> item.holderType.type
            is Company -> COMPANY_FOLLOWED.type
            is TitleModel -> BOWL_TITLE.type
            is SeeAllModel -> SEE_ALL.type

            else -> -1
        }
    }

    /**
     * Branches are tested in order, so a holder that matches an earlier check never reaches a
     * later one. ExploreBowlViewHolder takes its own branch even if it would also match the
     * BackendBowlViewHolder check. A holder and item pair that matches no branch keeps its
     * inflated layout unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Both conditions must hold: the holder is a FeedItemViewHolder and the item is a
        // DefaultModel. The item is then passed on as a ViewHolderModel together with this
        // adapter.
        if (holder is FeedItemViewHolder && item is DefaultModel) {
            holder.bindModel(item as ViewHolderModel, this)
        } else if (holder is ExploreBowlViewHolder) {
            holder.bind(item as BackendBowl)
        } else if (holder is BackendBowlViewHolder) {
            holder.bind(item as BackendBowl)
        } else if (item is Company) {
            (holder as BaseViewHolder<*, Any>).bind(item)
        } else if (item is TitleModel) {
            (holder as BaseViewHolder<*, Any>).bind(item)
        } else if (holder is SeeAllViewHolder && item is SeeAllModel) {
            // The click listener is replaced on every bind, so a recycled row always reports the
            // bowlsType of the item now at its position.
            holder.itemView.setOnClickListener {
                onSeeAllClickListener?.invoke(item.bowlsType)
            }
        }
    }
}
