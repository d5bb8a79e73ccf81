/*
 * Lists the pending join requests for a bowl passed in the arguments. It supports paging,
 * pull-to-refresh, search on submit, a sort menu, and accepting or dismissing every request at
 * once. onViewCreated hands the bowl to JoinRequestsPresenter, starts the first load and registers
 * the menu. The presenter answers through the UserListView callbacks; showFollowing builds the
 * adapter on the first result. pagingScrollListener is both the adapter's change listener and the
 * list's scroll listener, and offset records the last requested page offset so the same page is
 * not requested twice. resetPaging clears offset and the presenter's list before a sort change or
 * a refresh.
 */
package app.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import app.adapter.SingleTypeAdapter
import app.bowl.ui.JoinRequestViewHolder
import app.databinding.JoinRequestBinding
import app.databinding.MemberRequestsBinding
import app.dialogs.SortSheet
import app.explore.JoinRequestsPresenter
import app.pagination2.PageChangeListener
import app.pagination2.PageScrollListener
import app.recycler.ViewHolderRegistry
import app.ui.base.BaseFragment
import app.ui.chat.UserListView
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager

internal class MemberRequestsFragment : BaseFragment<JoinRequestsPresenter, MemberRequestsBinding>(), UserListView {

    private var adapter: SingleTypeAdapter<User>? = null
    /**
     * Offset of the last page requested; zero after resetPaging.
     */
    private var offset: Int = 0

    /** The screen's presenter, for the row actions (RequestActionsListener). */
    internal val requestsPresenter: JoinRequestsPresenter? get() = viewModel

    private val pagingScrollListener = PageScrollListener(object : PageChangeListener {
        // The page argument is unused; the offset comes from the presenter's loadedCount. For
        // example, with 2 pages loaded it is 40; if 40 was already requested nothing happens.
        // Paging is skipped while a search query is present or the adapter holds at most one item.
        override fun onPageChanged(page: Int) {
            val text = binding?.searchView?.query
            if (text.isNullOrEmpty()) {
                // offset of the next page, 20 requests per page
                val newOffset = (viewModel?.loadedCount ?: 0) * 20
                if ((adapter?.itemCount ?: 0) > 1 && newOffset != offset) {
                    offset = newOffset
                    viewModel?.loadRequests(offset)
                }
            }
        }
    })

    private fun showSortPicker() {
        viewModel?.let { presenter ->
            val sortSheet = SortSheet.newInstance(presenter.sortOrder)
            // Paging and the presenter's list are reset before the new sort is handed to the
            // presenter.
            sortSheet.onSortSelected = { sort ->
                resetPaging()
                presenter.changeSort(sort)
            }
            sortSheet.showInCurrentActivity()
        }
    }

    private fun resetPaging() {
        offset = 0
        viewModel?.resetList()
    }

    private fun registerMenu(activity: Activity) {
        val menuHost = activity as MenuHost
        // The menu is bound to the view lifecycle and shown only while at least RESUMED; it is
        // removed when the view is destroyed.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.member_requests_menu, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returns true only for the sort item, so other items stay free for other
                // handlers.
                return if (menuItem.itemId == R.id.sort_member_requests) {
                    showSortPicker()
                    true
                } else {
                    false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Seeds the adapter with the users the presenter already holds. Each row holder gets its own
     * RequestActionsListener tied to this fragment.
     */
    fun setupAdapter() {
        val registry = ViewHolderRegistry().also {
            it.registerFactory(R.layout.view_holder_join_request) { view ->
                JoinRequestViewHolder(JoinRequestBinding.inflate(LayoutInflater.from(view.context), view, false), RequestActionsListener(this))
            }
        }
        adapter = SingleTypeAdapter<User>(registry).also {
            it.changeListener = pagingScrollListener
            it.addItems(viewModel?.users ?: arrayListOf())
        }
        binding?.requestsRv?.let {
            it.layoutManager = WrappedLinearLayoutManager(requireContext(), true)
            it.adapter = adapter
            it.addOnScrollListener(pagingScrollListener)
        }
    }

    override fun setListLoading(isLoading: Boolean) {
        binding?.let {
            val refresh = it.requestsSrl
            // The refresh state is written only when it differs from the requested value.
            if (refresh.isRefreshing != isLoading) {
                refresh.isRefreshing = isLoading
            }
        }
    }

    /**
     * The list must be an ArrayList at runtime, or the cast throws ClassCastException.
     */
    override fun showFollowers(list: List<User>) {
        if (list.size >= 0) {
            adapter?.notifyDataSetChanged()
        }
        adapter?.submitList(list as ArrayList<User>)
    }

    override fun showFollowing(items: List<User>) {
        // The adapter is built when none exists yet or when the RecyclerView has none attached.
        if (adapter == null || binding?.requestsRv?.let { it.adapter == null } == true) {
            setupAdapter()
        }
        showFollowers(items)
    }

    override fun showUserRow(user: User) {
        adapter?.let {
            // The index is taken before removal so the removal notification points at the row that
            // was shown.
            val index = it.items.indexOf(user)
            it.items.remove(user)
            it.notifyItemRemoved(index)
        }
    }

    override fun showUsersEmpty() {
        adapter?.let {
            // Empties the adapter's list in place.
            it.items.clear()
            it.notifyDataSetChanged()
        }
    }

    override fun showUserCount(count: Int) {
        // Picks the plural form of the title from count and formats count into it.
        binding?.requestsNumberTv?.text = context?.resources?.getQuantityString(
            R.plurals.member_requests_number_title,
            count,
            count
        )
    }

    override fun onViewReady() {
        binding?.acceptAllRequestsBtn?.setOnClickListener { viewModel?.approveAllJoinRequests() }
        binding?.dismissAllRequestsBtn?.setOnClickListener { viewModel?.dismissAllJoinRequests() }
        binding?.requestsSrl?.setOnRefreshListener {
            // Paging is reset first, then the first page is loaded.
            resetPaging()
            viewModel?.loadRequests()
        }
        binding?.searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Typing does nothing; filtering happens only on submit, and a non-empty query also
            // stops scroll paging.
            override fun onQueryTextChange(newText: String?): Boolean = false
            override fun onQueryTextSubmit(query: String?): Boolean {
                viewModel?.filterRequests(query)
                return true
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No API-level branch here; a missing or wrong-typed value passes a null bowl to the
        // presenter.
        val bowl = arguments?.getSerializable("com.vallevia.fishbowl.ui.activities.extra_bowl") as? BackendBowl
        viewModel?.setBowl(bowl)
        viewModel?.loadRequests()
        registerMenu(requireActivity())
    }

    override fun createViewModel(): JoinRequestsPresenter {
        return JoinRequestsPresenter(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MemberRequestsBinding {
        return MemberRequestsBinding.inflate(inflater, container, false)
    }

    companion object Factory {
        fun newInstance(args: Bundle): MemberRequestsFragment {
            val fragment = MemberRequestsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
