package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.LoadingAdapter
import app.bowl.ui.FollowerViewHolder
import app.databinding.FollowersBinding
import app.explore.FollowersPresenter
import app.list.SerializableBase
import app.recycler.ViewHolderRegistry
import app.ui.base.SingleTextFragment
import app.ui.callback.FollowerListView
import app.databinding.ViewHolderFollowerBinding
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.LabelModel
import com.vallevia.fishbowl.model.ShimmerModel
import com.vallevia.fishbowl.model.ui.FollowerModel
import java.util.LinkedHashMap

/**
 * Follower list with shimmer placeholders. initialTab picks the list type and is passed to every
 * follower holder.
 */
class UserFollowersFragment : SingleTextFragment<FollowersPresenter, FollowersBinding>(), FollowerListView {

    companion object {
        fun newInstance(initialTab: Int, query: String): UserFollowersFragment {
            val fragment = UserFollowersFragment()
            val bundle = Bundle()
            bundle.putInt("com.vallevia.fishbowl.ui.activities.user_followers_activity.initial_tab", initialTab)
            bundle.putString("com.vallevia.fishbowl.ui.activities.user_followers_activity.extra_query", query)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createViewModel(): FollowersPresenter {
        return FollowersPresenter(this)
    }

    override fun showText(query: String?) {
        showShimmer()
        viewModel?.also {
            it.loadPage(query)
        }
    }

    private var adapter: LoadingAdapter? = null

    private var initialTab = 0


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FollowersBinding {
        return FollowersBinding.inflate(inflater, container, false)
    }


    /**
     * Items map to holders by model class, and any unregistered class falls back to
     * FallbackHolderFactory.
     */
    private fun setupFollowersList() {
        binding?.also { binding ->
            binding.followersList.also {
                val registry = ViewHolderRegistry().also { registry ->
                    registry.registerWithClass(R.layout.view_holder_user_shimmer, ShimmerModel::class.java, ShimmerHolderFactory)
                    // The lambda reads initialTab when a holder is created, so initialTab must be
                    // set before this list is filled.
                    registry.registerWithClass(R.layout.view_holder_follower, FollowerModel::class.java) {
                        FollowerViewHolder(
                                ViewHolderFollowerBinding.inflate(LayoutInflater.from(it!!.context), it, false),
                                initialTab, viewModel?.itemListener
                        )
                    }
                    registry.registerWithClass(R.layout.view_holder_label, LabelModel::class.java) { LabelHolderFactory(it!!) }
                    registry.registerDefault(FallbackHolderFactory)
                }
                adapter = LoadingAdapter(registry).also { adapter ->
                    adapter.changeListener = viewModel?.pager
                    it.adapter = adapter
                }
                viewModel?.pager?.also { pager ->
                    it.addOnScrollListener(pager)
                }
                it.setHasFixedSize(true)
                // Up to 1000 off-screen holders are kept instead of being rebound.
                it.setItemViewCacheSize(1000)
            }
        }

    }

    private fun onRefreshRequested() {
        reloadFollowers()
    }

    private fun reloadFollowers() {
        showShimmer()
        viewModel?.loadPage()
    }

    fun showShimmer() {
        val shimmers = ArrayList<SerializableBase>().also {
            // 0..10 is inclusive, so eleven shimmer placeholders are added.
            for (i in 0..10) it.add(ShimmerModel())
        }
        adapter?.clearItems()
        adapter?.addItems(shimmers)
        adapter?.notifyDataSetChanged()
    }

    override fun setFollowerList(items: List<SerializableBase>, endOfList: Boolean) {
        adapter?.also {
            // Replacing the list empties it first, which also drops the shimmer placeholders.
            adapter?.clearItems()
            // This cast throws if the caller passes a List that is not an ArrayList.
            it.addItems(items as ArrayList<SerializableBase>)
            // At the end of the data, the loading row is removed so paging stops showing progress.
            if (endOfList) it.removeLoadingItem()
        }
    }

    override fun appendFollowers(items: List<SerializableBase>, endOfList: Boolean) {
        adapter?.also {
            it.addItems(items as ArrayList<SerializableBase>)
            if (endOfList) it.removeLoadingItem()
        }
    }

    override fun updateFollower(follower: FollowerModel, instanceId: Int) {
        adapter?.update(follower, instanceId)
    }

    override fun getFollowers(): List<SerializableBase> {
        // Without an adapter, this returns an empty list.
        return adapter?.items ?: emptyList()
    }

    override fun setFollowersLoading(isLoading: Boolean) {
        binding?.refresher?.isRefreshing = isLoading
    }

    override fun onViewReady() {
        binding?.refresher?.setOnRefreshListener { onRefreshRequested() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before setupFollowersList so the holders get the real initialTab.
        arguments?.also {
            initialTab = it.getInt("com.vallevia.fishbowl.ui.activities.user_followers_activity.initial_tab")
            viewModel?.query = (it.getString("com.vallevia.fishbowl.ui.activities.user_followers_activity.extra_query"))
        }
        setupFollowersList()
        // The type is set before the first load so that loadPage requests the right list.
        viewModel?.type = initialTab
        reloadFollowers()
    }

    private val viewCache: MutableMap<Int, View?> = LinkedHashMap()
    override fun clearViews() {
        viewCache.clear()
    }
}
