/*
 * Shows the user's bowls as a horizontal list inside a feed item. The bound MainUserBowlModel
 * becomes a list that starts with a live-event entry, continues with the bowls sorted in
 * descending order, and ends with a suggestion entry. bindCommonViews builds the registry and
 * adapter and stores the adapter in adapter2. refreshFeeds only resubmits a rebuilt list, so it
 * has no effect until bindCommonViews has run. Bowl clicks are forwarded to onBowlAction.
 */
package app.bowl.ui

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.LoadingAdapter
import app.list.SerializableBase
import app.databinding.CurrentFeedBinding
import app.recycler.ViewHolderRegistry
import app.ui.holders.ItemCallback
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.LiveEventAnimationModel
import com.vallevia.fishbowl.model.MainUserBowlModel
import com.vallevia.fishbowl.model.GarbeFenModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView

class MainUserBowlViewHolder(private val rootView: View) :
    FeedItemViewHolder(rootView) {

    /**
     * Stays null until bindCommonViews runs with a MainUserBowlModel.
     */
    private var adapter2: LoadingAdapter? = null

    override fun bindClickListeners() {
    }

    /**
     * Does nothing if the model is not a MainUserBowlModel or the adapter was never built.
     */
    fun refreshFeeds() {
        (model as? MainUserBowlModel)?.let {
            adapter2?.submitList(buildFeedItems(it))
        }
    }

    override fun bindCommonViews() {
        (model as? MainUserBowlModel)?.let {
            val items = buildFeedItems(it)
            // Each layout id maps one model class to its factory, which covers the three kinds of
            // entry that buildFeedItems produces.
            val registry = ViewHolderRegistry()

            registry.registerWithClass(
                R.layout.view_holder_consolidated_convo,
                LiveEventAnimationModel::class.java,
                LiveEventHolderFactory.instance
            )

            registry.registerWithClass(
                R.layout.view_holder_current_feed,
                BackendBowl::class.java,
                fun(parent): UserBowlViewHolder {
                    val binding =
                        CurrentFeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                    return UserBowlViewHolder(
                        binding,
                        0,
                        object : ItemCallback<BackendBowl> {
                            override fun onItemAt(item: BackendBowl, position: Int) {
                                // onBowlAction is optional, and a click is dropped when it is
                                // null.
                                onBowlAction?.invoke(item, position)
                            }
                        })
                }
            )

            registry.registerWithClass(
                R.layout.view_suggested_bowls_container,
                GarbeFenModel::class.java,
                GarbeFenHolderFactory.instance
            )

            val adapter = LoadingAdapter(registry)

            // The diff rules come from the two comparator singletons: bowl identity is by id, and
            // content is judged by the visible fields.
            adapter.areItemsTheSame = ItemIdentityComparator.instance

            adapter.areContentsTheSame = ItemContentComparator.instance

            adapter.addItems(items)

            adapter2 = adapter

            // If the recycler view is missing, the adapter is still kept in adapter2, but nothing
            // is displayed.
            rootView.findViewById<OrientationAwareRecyclerView>(ViewIds.current_user_feeds_rv)?.let { recyclerView ->
                recyclerView.layoutManager =
                    LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.adapter = adapter2
                recyclerView.setHasFixedSize(true)
            }
        }
    }

    private fun buildFeedItems(model: MainUserBowlModel): ArrayList<SerializableBase> {
        // Sorting uses unread count first and breaks ties with pending requests. For example, A (3
        // unread, pending lower), B (3 unread, pending higher) and C (5 unread) sort to A, B, C,
        // and the reversed list gives C, B, A.
        val comparator: Comparator<BackendBowl> = PendingRequestsTieBreaker(UnreadCountComparator())

        // Ascending order by unread count and pending join requests, then reversed
        val feedItems = model.feeds
            ?.sortedWith(comparator)
            ?.reversed()

        val items = ArrayList<SerializableBase>()

        // If feeds is null, the result is empty and has no live-event or suggestion entries. An
        // empty feeds list still gets both.
        feedItems?.let {
            items.add(LiveEventAnimationModel())
            items.addAll(it)
            items.add(
                GarbeFenModel(
                    arrayOf(
                        R.drawable.ic_bowl_gen_1_150,
                        R.drawable.ic_bowl_gen_2_150,
                        R.drawable.ic_bowl_gen_3_150
                    )
                )
            )
        }

        return items
    }
}
