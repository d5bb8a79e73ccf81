/*
 * Lists a user's bowls in a RecyclerView that picks each row by model class: bowls, labels,
 * suggested bowls, a grid, an actions row and shimmer placeholders. BowlListPresenter drives the
 * content through the BowlItemView callbacks, which replace all items, update one bowl or remove a
 * suggested bowl. The presenter also receives a display mode taken from the fragment arguments. On
 * view creation the adapter must be built before anything touches bowlsAdapter, and 11 shimmer
 * rows then fill the list until the presenter supplies real items. Analytics come from the
 * presenter: once the tracker is ready, the items are rebuilt and a screen view is tracked.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.LoadingAdapter
import app.bowl.ui.BowlGridViewHolder
import app.bowl.ui.BowlViewHolder
import app.bowl.ui.BowlActionsViewHolder
import app.bowl.ui.LabelViewHolder
import app.bowl.ui.ShimmerViewHolder2
import app.bowl.ui.SuggestedBowlViewHolder
import app.databinding.BowlActionsViewHolderBinding
import app.databinding.BowlShimmerBinding
import app.databinding.ExploreBowlHolderBinding
import app.databinding.LabelHolderBinding
import app.databinding.MeTabGridBinding
import app.databinding.UserBowlHolderBinding
import app.databinding.UserBowlsFragmentBinding
import app.explore.BowlListPresenter
import app.list.SerializableBase
import app.recycler.ViewHolderRegistry
import app.ui.base.AnalyticsFragment
import app.ui.callback.BowlItemView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.EmptyViewHolderModel
import com.vallevia.fishbowl.model.LabelModel
import com.vallevia.fishbowl.model.ShimmerModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.ui.GridModel
import com.vallevia.fishbowl.model.ui.SuggestedBowlModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.util.ScrollManager

class UserBowlsFragment : AnalyticsFragment<BowlListPresenter, UserBowlsFragmentBinding>(), BowlItemView {
    /**
     * Set by the host; while it is null, page selections from the presenter are dropped.
     */
    private var onPageSelected: ((Int) -> Unit)? = null
    /**
     * Because it is lateinit, any callback that uses it throws
     * UninitializedPropertyAccessException if it runs before setupAdapter.
     */
    private lateinit var bowlsAdapter:LoadingAdapter
    private val scrollManager = ScrollManager()

    override fun createTracker(): AnalyticsEvent? {
        return viewModel?.getAnalyticsScreen()
    }

    override fun onTrackerReady() {
        viewModel?.rebuildItems()
        viewModel?.trackScreenView()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): UserBowlsFragmentBinding {
        return UserBowlsFragmentBinding.inflate(inflater, container, false)
    }

    override fun createViewModel():  BowlListPresenter {
        return BowlListPresenter(this)
    }

    fun setOnPageSelected(callback:((Int) -> Unit)?){
        onPageSelected = callback
    }

    override fun updateBowl(bowl: BackendBowl, pos: Int) {
        bowlsAdapter.update(bowl, pos)
    }

    override fun showBowlItems(bowl: ArrayList<SerializableBase>, pos: Int) {
        // Replaces every row, and pos is not used here.
        bowlsAdapter.clearItems()
        bowlsAdapter.addItems(bowl)
    }

    override fun onViewReady() {
    }

    override fun setBowlPosition(position: Int) {
        onPageSelected?.invoke(position)
    }

    override fun removeBowl(bowl: BackendBowl) {
        // Only suggested-bowl rows are matched, by bowl id; the first match is removed, and a miss
        // leaves the list unchanged.
        val bowlPos = bowlsAdapter.items.indexOfFirst { it is SuggestedBowlModel && it.bowl.id == bowl.id }
        if (bowlPos != -1) {
            bowlsAdapter.removeItem(bowlPos)
        }
    }

    /**
     * A stateless factory object, so the shimmer registration reuses one instance.
     */
    private object BowlShimmerFactory : Function1<ViewGroup, ShimmerViewHolder2<BowlShimmerBinding>> {
        override fun invoke(parent: ViewGroup) = ShimmerViewHolder2(BowlShimmerBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    fun setupAdapter(){
        // Each registration ties a model class to a layout id and a holder factory, letting the
        // adapter choose the row type from the item's class.
        val list = ViewHolderRegistry()
        list.registerWithClass(R.layout.view_holder_bowl_shimmer, ShimmerModel::class.java, BowlShimmerFactory)
        list.registerWithClass(R.layout.view_holder_user_bowl, BackendBowl::class.java) {
                parent ->
            val binding = UserBowlHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Listeners are read from the presenter when each holder is created, so a holder made
            // while viewModel is null gets a null listener.
            val listener = viewModel?.draveTraListener
            BowlViewHolder(binding,listener)
        }
        list.registerWithClass(R.layout.view_holder_label, LabelModel::class.java) {
                parent ->
            val binding = LabelHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val listener = viewModel?.labelClickListener
            LabelViewHolder(binding,listener)
        }
        list.registerWithClass(R.layout.view_holder_bowl_explore, SuggestedBowlModel::class.java) {
                parent ->
            val binding = ExploreBowlHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val listener = viewModel?.bowlClickListener
            SuggestedBowlViewHolder(binding,listener)
        }
        list.registerWithClass(R.layout.view_holder_me_tab_grid, GridModel::class.java) {
                parent ->
            val binding = MeTabGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val listener = viewModel?.gridListener
            BowlGridViewHolder(binding,listener)
        }
        list.registerWithClass(R.layout.view_holder_bowl_actions, EmptyViewHolderModel::class.java) {
                parent ->
            val binding = BowlActionsViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val listener = viewModel?.actionListener
            BowlActionsViewHolder(binding, listener)
        }
        bowlsAdapter = LoadingAdapter(list)
        val bowlsRecycler = binding?.fUbBowlsRv
        // If the binding is gone, the adapter is still created but not attached.
        bowlsRecycler?.adapter = bowlsAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics?.onItemSelected(0)
        analytics?.onItemRemoved(8)
        // The mode arrives as a serializable extra, and a missing or non-Int value falls back to
        // 1.
        viewModel?.setDisplayMode(arguments?.getSerializable(INITIAL_STATE) as? Int ?: 1)
        // setupAdapter must run before showShimmer, which uses bowlsAdapter.
        setupAdapter()
        showShimmer()
        binding?.let {
            scrollManager.setupScrolling(it.scrollButton, it.fUbBowlsRv)
        }
    }

    fun showShimmer(){
        // Fixed count of placeholder rows, each a ShimmerModel drawn by BowlShimmerFactory.
        val shimmerCount = 11
        val list = ArrayList<SerializableBase>()
        for (i in 0 until shimmerCount){
            list.add(ShimmerModel())
        }
        // Clearing first makes the placeholders replace any rows already shown rather than add to
        // them.
        bowlsAdapter.clearItems()
        bowlsAdapter.addItems(list)
    }

    companion object {
        /**
         * Key under which onViewCreated reads the display mode.
         */
        const val INITIAL_STATE = "com.vallevia.fishbowl.fragments.userbowlsfragment.initialstate"
    }
}
