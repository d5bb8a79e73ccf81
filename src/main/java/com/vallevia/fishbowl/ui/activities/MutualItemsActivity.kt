/*
 * Lists mutual contacts, company contacts, mutual bowls or room attendees for one user id,
 * depending on an integer type taken from the intent. onCreate picks the presenter load and the
 * title for that type. The presenter then calls back into showBowlUsers or showBowlsList, and each
 * builds its own adapter on the first call. Both adapters share one list view through
 * configureRecycler. showBowlAt updates a single bowl in place once the bowl adapter exists.
 */
package com.vallevia.fishbowl.ui.activities

import com.vallevia.fishbowl.R.id as ViewIds
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SingleTypeAdapter
import app.adapters.ContactAdapter
import app.base.BaseActivity
import app.bowl.ui.MutualBowlViewHolder
import app.databinding.MutualContactsBinding
import app.databinding.SuggestedBowlItemBinding
import app.presenters.ConnectPresenter
import app.recycler.ViewHolderRegistry
import app.ui.chat.BowlDetailView
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.MutualItemsType
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class MutualItemsActivity :
        BaseActivity<ConnectPresenter, MutualContactsBinding>(), BowlDetailView {

    companion object

    /**
     * Stays null until the first showBowlUsers builds it.
     */
    private var adapter: ContactAdapter? = null

    /**
     * Stays null until the first showBowlsList; while it is null, showBowlAt does nothing.
     */
    private var bowlAdapter: SingleTypeAdapter<BackendBowl>? = null

    /**
     * Both adapters are attached to the same list view, so whichever is configured last replaces
     * the other; if the layout lacks the view, nothing happens.
     */
    private fun <T : RecyclerView.ViewHolder?> configureRecycler(
        recyclerAdapter: RecyclerView.Adapter<T>
    ) {
        val mutualUserList = findViewById<RecyclerView>(ViewIds.mc_muc_rv_list) ?: return

        mutualUserList.layoutManager = WrappedLinearLayoutManager(mutualUserList.context)
        mutualUserList.adapter = recyclerAdapter
        // Lets RecyclerView skip relaying out the list view itself when adapter contents change.
        mutualUserList.setHasFixedSize(true)
        OverScrollDecoratorHelper.setUpOverScroll(mutualUserList, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
    }

    fun setupUserAdapter() {
        adapter =
                ContactAdapter().apply {
                    // The qualified receiver makes presenter resolve to the activity's presenter
                    // rather than to anything on the ContactAdapter receiver of apply.
                    setLoadMoreListener(this@MutualItemsActivity.presenter.pageListener)
                    setUserClickListener(this@MutualItemsActivity.presenter.userClickListener)
                    setMessageClickListener(this@MutualItemsActivity.presenter.inviteListener)
                    setCurrentUser(getCurrentUser())
                }

        adapter?.let {
            configureRecycler(it)
        }
    }

    override fun showBowlAt(bowl: BackendBowl, position: Int) {
        bowlAdapter?.update(bowl, position)
    }

    override fun createPresenter() = ConnectPresenter(this)

    override fun createBinding() = MutualContactsBinding.inflate(layoutInflater)

    fun setupBowlAdapter() {
        val viewHolderRegistry = ViewHolderRegistry().apply {
            // Keyed by layout id; attachToParent is false because RecyclerView attaches each
            // holder's view itself, and the presenter goes to the holder so it can handle bowl
            // actions.
            registerFactory(R.layout.view_holder_suggested_bowl) {
                MutualBowlViewHolder(
                        SuggestedBowlItemBinding.inflate(LayoutInflater.from(it!!.context), it, false),
                        presenter
                )
            }
        }
        val recyclerAdapter = SingleTypeAdapter<BackendBowl>(viewHolderRegistry)

        bowlAdapter = recyclerAdapter
        configureRecycler(recyclerAdapter)
    }

    override fun showBowlUsers(users: ArrayList<User>) {
        if (adapter == null) {
            setupUserAdapter()
        }
        adapter?.let {
            // Appends after the existing contacts: with 5 shown and 3 new users, positions 5 to 7
            // are announced; a null contacts list counts as 0.
            val positionStart = it.contacts?.size ?: 0
            it.contacts?.addAll(users)
            it.notifyItemRangeInserted(positionStart, users.size)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userId = intent?.getStringExtra("com.vallevia.fishbowl.ui.activities.extra_id")
        // The safe call makes type a nullable Int, so with no intent it is null and the when falls
        // to else, which loads nothing and sets no title.
        val type = intent?.getIntExtra("com.vallevia.fishbowl.ui.activities.mutual_items_type", MutualItemsType.CONTACTS)
        val titleRes = when (type) {
            MutualItemsType.CONTACTS -> {
                // Each branch loads only when an id was passed, but it still picks its title.
                if (!userId.isNullOrEmpty()) {
                    presenter.searchUsers(userId)
                }
                R.string.mutual_contacts
            }
            // Uses the same title as CONTACTS, but loads through loadSuggestions instead of
            // searchUsers.
            MutualItemsType.COMPANY_CONTACTS -> {
                if (!userId.isNullOrEmpty()) {
                    presenter.loadSuggestions(userId)
                }
                R.string.mutual_contacts
            }
            MutualItemsType.BOWLS -> {
                if (!userId.isNullOrEmpty()) {
                    presenter.loadMutualBowls(userId)
                }
                R.string.mutual_bowls
            }
            MutualItemsType.ROOM -> {
                if (!userId.isNullOrEmpty()) {
                    presenter.loadRoom(userId)
                }
                R.string.event_attendees
            }
            else -> null
        }

        // An unrecognised type leaves the title unset.
        titleRes?.let { showTitleRes(it, 0f, 50f) }
    }

    override fun showBowlsList(backendBowls: ArrayList<BackendBowl>) {
        if (bowlAdapter == null) {
            setupBowlAdapter()
        }
        bowlAdapter?.addItems(backendBowls)
    }
}
