/*
 * Shows bowls and followed companies in a RecyclerView that a BowlListPresenter2 presenter fills
 * and edits through the BowlView callbacks. The fragment keeps its own items list, which
 * setBowlList copies into and the adapter is then pointed at. Every row removal notifies the
 * adapter of that position and then recomputes which positions swipe actions skip. Resume asks the
 * presenter to load bowls and restores the saved scroll state, and pause saves it. A swipe on a
 * row acts on that row's bowl or company through the presenter.
 */
package app.fragments

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.adapters.BowlsAdapter
import app.explore.BowlListPresenter2
import app.navigation.Navigator
import app.support.SwipeCallback
import app.ui.callback.BowlView
import app.bowl.ui.CompanyViewHolder
import app.util.getColorWithContext
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.BackendBowlTitle
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.ui.activities.ConvoRoomsListActivity
import com.vallevia.fishbowl.ui.util.ScrollManager

class BowlsFragment : BaseCachedFragment<BowlListPresenter2, ViewBinding>(), BowlView {
    private var adapter: BowlsAdapter? = null
    private var items = ArrayList<Any>()
    private var swipeHelper: SwipeCallback? = null
    private var savedLayoutState: Parcelable? = null
    private val scrollManager = ScrollManager()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_bowls, container, false)
    }

    // Looks up a view of the fragment's root by id, remembering every view found
    fun findCachedViewById(id: Int): View? {
        viewCache[id]?.let { return it }
        // When the fragment has no view yet, null is returned and nothing is cached, so a later
        // call looks the id up again.
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    override fun onViewReady() {
        (findCachedViewById(ViewIds.convoRoomsButton) as RelativeLayout?)
            ?.setOnClickListener { openConvoRoomsList(it) }
    }

    override fun setBowlItems(bowls: ArrayList<Any>) {
        (findCachedViewById(ViewIds.bowlsList) as RecyclerView?)?.let { recyclerView ->
            if (recyclerView.adapter == null) {
                recyclerView.layoutManager = recyclerView.context?.let { context ->
                    WrappedLinearLayoutManager(context, true)
                }

                recyclerView.adapter =
                    BowlsAdapter().apply {
                        onSeeAllClickListener = viewModel?.onSeeAllClick
                        listener = viewModel
                        onCompanyClickListener = viewModel?.onCompanyClick
                    }
                recyclerView.setHasFixedSize(true)
            }

            (recyclerView.adapter as BowlsAdapter).apply {
                // Inside apply this sets the adapter's list, not the fragment's items field.
                items = bowls
                this.notifyDataSetChanged()
            }
        }
    }

    override fun createViewModel() = BowlListPresenter2(this)

    override fun setupViews() {
        viewModel?.refreshBowls()
    }

    private fun openConvoRoomsList(view: View) {
        Navigator.getInstance().startActivity(ConvoRoomsListActivity::class.java)
    }

    private fun updateSwipeIndices() {
        // Collects the positions of title rows and of bowls with an empty id, e.g. rows [title,
        // bowl with id, bowl with empty id, company] give [0, 2].
        swipeHelper?.setExcludedViewTypes(items.mapIndexedNotNull { i, item ->
            if (item is BackendBowlTitle || (item is BackendBowl && item.id.isEmpty())) {
                i
            } else {
                null
            }
        })
    }

    override fun setBowlList(bowls: ArrayList<Any>) {
        // The first call builds the adapter, so adapter is set when the block below runs.
        if (adapter == null) {
            initRecyclerView()
        }
        // The list is cleared and refilled in place, so the adapter keeps the same instance the
        // fragment later edits.
        items.clear()

        items.addAll(bowls)

        adapter?.also {
            updateSwipeIndices()
            it.items = items
            it.notifyDataSetChanged()
        }
    }

    override fun setBowlMemberCount(position: Int) {
        // The row is removed from the local list before the adapter is told, so positions match
        // when the adapter rebinds.
        items.removeAt(position)
        adapter?.notifyItemRemoved(position)
        updateSwipeIndices()

        val companies = items.filterIsInstance<Company>()
        // Once no company rows remain, the companies header has nothing under it and is removed as
        // well; its position is found by matching the header title text.
        if (companies.isEmpty()) {
            val index = items.indexOfFirst {
                it is BackendBowlTitle && it.title == getString(R.string.companies_i_am_following)
            }
            if (index >= 0) {
                items.removeAt(index)
                adapter?.notifyItemRemoved(index)
                updateSwipeIndices()
            }
        }
    }

    override fun showBowlInfo(backendBowl: BackendBowl) {
        items.indexOfFirst { item ->
            item is BackendBowl && item.id == backendBowl.id
        }.takeIf { it >= 0 }?.also { index ->
            items[index] = backendBowl
            adapter?.notifyItemChanged(index, true)
        }
    }

    override fun showBowlMenu(backendBowl: BackendBowl) {
        items.forEachIndexed { index, item ->
            if (item is BackendBowl && item.id == backendBowl.id) {
                // Returning right after the removal stops the loop before it goes on over the
                // changed list; only when no row matched does the call pass to showBowlHeader.
                items.removeAt(index)
                adapter?.notifyItemRemoved(index)
                updateSwipeIndices()
                return
            }
        }
        showBowlHeader(backendBowl)
    }

    override fun clearViews() {
        viewCache.clear()
    }

    fun initRecyclerView() {
        val bowlsAdapter = BowlsAdapter()
        // The adapter's click handlers all route back to the presenter.
        bowlsAdapter.listener = viewModel
        bowlsAdapter.onCompanyClickListener = viewModel?.onCompanyClick
        bowlsAdapter.onSeeAllClickListener = viewModel?.onSeeAllClick
        adapter = bowlsAdapter
        
        val recyclerView = findCachedViewById(ViewIds.bowlsRecyclerView) as RecyclerView?
        if (recyclerView != null) {
            recyclerView.layoutManager = context?.let { ctx ->
                WrappedLinearLayoutManager(ctx, true)
            }
            recyclerView.adapter = bowlsAdapter
        }

        setupSwipeHelper()
    }

    private fun setupSwipeHelper() {
        val recyclerView = findCachedViewById(ViewIds.bowlsRecyclerView) as RecyclerView?
        if (recyclerView != null) {
            // Needs the recycler view to exist; without it swipeHelper stays null and
            // updateSwipeIndices does nothing.
            swipeHelper = SwipeActions(context, recyclerView)
        }
    }

    override fun showBowlHeader(backendBowl: BackendBowl) {
        val adapter = (findCachedViewById(ViewIds.bowlsList) as RecyclerView).adapter
        if (adapter != null && adapter is BowlsAdapter) {
            // This works on the adapter attached to the bowlsList view and its own items list.
            val position = adapter.items.indexOfFirst { item -> item is BackendBowl && item.id == backendBowl.id }
            if (position >= 0) {
                adapter.items.removeAt(position)
                adapter.notifyItemRemoved(position)
                // With two or fewer rows left, the presenter is asked for a fresh list.
                if (adapter.items.size <= 2) {
                    viewModel?.refreshBowls()
                }
                updateSwipeIndices()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume savedLayoutState is still null, since it is only filled in onPause.
        viewModel?.loadBowls()

        // Restore scroll position
        val recyclerView = findCachedViewById(ViewIds.bowlsRecyclerView) as RecyclerView?
        recyclerView?.layoutManager?.onRestoreInstanceState(savedLayoutState)
    }

    override fun onPause() {
        super.onPause()
        // Save scroll position
        val recyclerView = findCachedViewById(ViewIds.bowlsRecyclerView) as RecyclerView?
        savedLayoutState = recyclerView?.layoutManager?.onSaveInstanceState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val scrollButton = findCachedViewById(ViewIds.scrollButton) as ComposeView
        val scrollView = findCachedViewById(ViewIds.bowlsScrollView) as NestedScrollView
        // The compose button and the nested scroll view are handed to the scroll manager together.
        scrollManager.setupScrolling(scrollButton, scrollView)
    }

    private inner class SwipeActions(context: Context?, recyclerView: RecyclerView) : 
        SwipeCallback(context, recyclerView) {
        
        override fun populateButtons(viewHolder: RecyclerView.ViewHolder?, buttons: MutableList<SwipeButton>?) {
            buttons?.add(SwipeButton(
                if (viewHolder is CompanyViewHolder) this@BowlsFragment.context?.getString(R.string.unfollow) else this@BowlsFragment.context?.getString(R.string.leave),
                0,
                getColorWithContext(R.color.red, requireContext()),
                SwipeCallback.OnButtonClickListener { position: Int -> 
                    val item = items[position]
                    if (item is BackendBowl) {
                        viewModel?.onLeaveClicked(item)
                    } else if (item is Company) {
                        // Companies go to the presenter with their position, which it can later
                        // pass back to setBowlMemberCount.
                        viewModel?.followCompany(position, item)
                    }
                }
            ))
        }
    }
}
