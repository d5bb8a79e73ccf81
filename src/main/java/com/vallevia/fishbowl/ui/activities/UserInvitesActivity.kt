/*
 * Lists the users the current user has invited and loads them page by page through the presenter.
 * onCreate builds the RecyclerView with a single view holder type and then requests the first
 * batch. One listener instance serves as both the adapter's change listener and a scroll listener,
 * and its page changes become offset requests to the presenter. setInvitedUsers appends each
 * result to the adapter, and showEmptyState switches between the list and the empty-state text.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SingleTypeAdapter
import app.base.BaseActivity
import app.bowl.ui.InvitedUserViewHolder
import app.databinding.UserInvitesBinding
import app.databinding.ViewHolderInvitedUserBinding
import app.pagination2.PageChangeListener
import app.pagination2.PageScrollListener
import app.presenters.InvitedUsersPresenter
import app.recycler.ViewHolderRegistry
import app.ui.chat.InvitedUsersView as UserInvitesView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.InvitedUserResponse

class UserInvitesActivity : BaseActivity<InvitedUsersPresenter, UserInvitesBinding>(),
    UserInvitesView {

    private lateinit var invitedUserAdapter: SingleTypeAdapter<InvitedUserResponse>
    /**
     * The same instance goes to the adapter as its change listener and to the RecyclerView as a
     * scroll listener.
     */
    private val pagingListener: PageScrollListener =
        PageScrollListener(object : PageChangeListener {
            // The page size is fixed at 20 here: page 0 asks for offset 0 and page 3 asks for
            // offset 60.
            override fun onPageChanged(page: Int) {
                // Offset of the first item of the requested page
                presenter.loadInvitedUsers(page * 20)
            }
        })

    override fun createPresenter(): InvitedUsersPresenter {
        return InvitedUsersPresenter(this)
    }

    override fun createBinding(): UserInvitesBinding {
        return UserInvitesBinding.inflate(layoutInflater)
    }

    override fun onViewReady() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showTitleRes(R.string.your_invites, 0f, 50f)

        // This must run before any load, because setInvitedUsers uses the lateinit adapter and
        // would throw if results arrived before it was assigned.
        setupRecyclerView()
        // The first load uses the presenter's default argument instead of going through the paging
        // listener.
        presenter.loadInvitedUsers()
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(ViewIds.invitedUserList).let { recyclerView ->
            val registry = ViewHolderRegistry().apply {
                // The item layout id serves as the view type key for the single factory.
                registerFactory(
                    R.layout.view_holder_invited_user
                ) { parent ->
                    val binding = ViewHolderInvitedUserBinding.inflate(LayoutInflater.from(
                        parent.context), parent,
                        false)
                    InvitedUserViewHolder(binding)
                }
            }

            val adapter = SingleTypeAdapter<InvitedUserResponse>(registry).apply {
                changeListener = pagingListener
            }
            recyclerView.setHasFixedSize(true)
            invitedUserAdapter = adapter
            recyclerView.adapter = adapter
            recyclerView.addOnScrollListener(pagingListener)
        }
    }

    override fun setInvitedUsers(list: ArrayList<InvitedUserResponse>) {
        // Items are appended rather than replaced, so each loaded page extends the list.
        invitedUserAdapter.addItems(list)
    }

    override fun showEmptyState(isEmpty: Boolean) {
        // The list and the empty-state text are always in opposite states, so exactly one of them
        // is visible.
        findViewById<RecyclerView>(ViewIds.invitedUserList).visibility = if (isEmpty) View.GONE else View.VISIBLE
        findViewById<TextView>(ViewIds.emptyStateText).visibility =
            if (isEmpty) View.VISIBLE else View.GONE
    }
}
