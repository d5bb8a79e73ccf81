/*
 * Shows people as a horizontal swipe pager, one card per page, for the "thing in common" type
 * given in the launch intent. onCreate copies the intent extras into the presenter and two display
 * flags, then reads cached users and networking items from NetworkingCache and builds the adapter
 * once. From there it either hands cached users to the presenter, shows cached networking items
 * directly, or asks the presenter for page 0. The presenter calls back through setUsers,
 * setBowlName, updateBowl and scrollToUser to change the list. The cached lists also decide
 * isEmpty and whether the presenter's scroll helper is attached.
 */
package com.vallevia.fishbowl.ui.activities

import com.vallevia.fishbowl.R.id as ViewIds
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.adapter.LoadingAdapter
import app.list.SerializableBase
import app.base.BaseActivity
import app.bowl.ui.NetworkingUserViewHolder
import app.bowl.ui.ExploreOtherPeopleViewHolder
import app.databinding.ExploreOtherPeopleHolderBinding
import app.databinding.ExplorePeopleSwipeBinding
import app.databinding.UserProfileHolderBinding
import app.presenters.PrinoVoPresenter
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import app.recycler.ViewHolderRegistry
import app.support.NetworkingCache
import app.ui.chat.PrinoVoView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PrinoVoAdapterSealed
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class ExplorePeopleSwipeActivity : BaseActivity<PrinoVoPresenter, ExplorePeopleSwipeBinding>(), PrinoVoView {
    /**
     * Filled in onCreate from NetworkingCache; isEmpty checks only this list and networkingItems,
     * not the adapter's rows.
     */
    private var users: ArrayList<User>? = null
    private var networkingItems: ArrayList<PrinoVoAdapterSealed>? = null
    /**
     * Nullable, but it is only read as == true, so null behaves like false.
     */
    private var isFromExplore: Boolean? = false
    private var showFollowButton: Boolean? = false
    /**
     * Assigned in setUpAdapter; any callback that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var explorePeopleSwipeAdapter: LoadingAdapter

    override fun setUsers(users: ArrayList<PrinoVoAdapterSealed>) {
        // Copies the items into a SerializableBase list, which is the type addItems takes.
        explorePeopleSwipeAdapter.addItems(ArrayList<SerializableBase>(users))
    }

    override fun getBowlNameAt(index: Int): String {
        // Returns an empty string for an index past the end, for rows that are not
        // PrinoVoAdapterSealed, and for bowls without a name.
        if (index >= explorePeopleSwipeAdapter.items.size) return ""

        return when (val currentItem = explorePeopleSwipeAdapter.items[index] as? PrinoVoAdapterSealed) {
            is PrinoVoAdapterSealed.NetworkingUser -> {
                currentItem.backendBowl.name ?: ""
            }

            is PrinoVoAdapterSealed.OtherNetworkingUsers -> {
                currentItem.backendBowl.name ?: ""
            }

            else -> ""
        }
    }

    override fun createPresenter(): PrinoVoPresenter {
        return PrinoVoPresenter(this)
    }

    override fun updateBowl(bowl: BackendBowl) {
        // Walks a snapshot copy in reverse so that removing by index does not shift items still to
        // be visited. For example, with [A, Other, B, Other], index 3 is removed before index 1. A
        // NetworkingUser whose bowl id matches gets the new bowl, and every OtherNetworkingUsers
        // row is removed.
        explorePeopleSwipeAdapter.items.toList().withIndex().reversed().forEach { (index, item) ->
            when (item) {
                is PrinoVoAdapterSealed.NetworkingUser -> {
                    if (item.backendBowl.id == bowl.id) {
                        item.backendBowl = bowl
                    }
                }

                is PrinoVoAdapterSealed.OtherNetworkingUsers -> {
                    explorePeopleSwipeAdapter.removeItem(index)
                }
            }
            explorePeopleSwipeAdapter.notifyDataSetChanged()
        }
    }

    override fun createBinding(): ExplorePeopleSwipeBinding {
        return ExplorePeopleSwipeBinding.inflate(layoutInflater)
    }

    /**
     * Sets up our adapter.
     */
    fun setUpAdapter() {
        with(binding.peopleRecyclerView) {
            // Returns early when an adapter is already attached, so repeated calls keep the first
            // adapter and registry.
            if (adapter != null) return@with

            layoutManager = LinearLayoutManager(
                this@ExplorePeopleSwipeActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            // Maps each sealed subtype to its layout and view holder. The display flags are read
            // when a holder is created, which is why onCreate sets them before calling
            // setUpAdapter.
            val registry = ViewHolderRegistry().apply {
                registerWithClass(R.layout.view_holder_user, PrinoVoAdapterSealed.NetworkingUser::class.java) { viewGroup ->
                    NetworkingUserViewHolder(
                        UserProfileHolderBinding.inflate(LayoutInflater.from(viewGroup!!.context), viewGroup, false),
                        isFromExplore == true,
                        showFollowButton == true
                    ).apply {
                        // When a follow state change is reported, the locked-user sheet is
                        // toggled.
                        followStateListener = {
                            toggleLockedUserSheet(it)
                        }
                    }
                }

                registerWithClass(R.layout.view_holder_explore_other_people, PrinoVoAdapterSealed.OtherNetworkingUsers::class.java) { viewGroup ->
                    ExploreOtherPeopleViewHolder(
                        ExploreOtherPeopleHolderBinding.inflate(LayoutInflater.from(viewGroup!!.context), viewGroup, false),
                        presenter.bowlListener
                    )
                }
            }

            explorePeopleSwipeAdapter = LoadingAdapter(registry)
            // The presenter's scrollHelper serves both as the adapter's change listener and,
            // below, as the scroll listener.
            explorePeopleSwipeAdapter.changeListener = presenter.scrollHelper
            adapter = explorePeopleSwipeAdapter
            // Snaps each swipe so it settles on exactly one card.
            PagerSnapHelper().attachToRecyclerView(this)
            OverScrollDecoratorHelper.setUpOverScroll(this, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)

            // The scroll helper is attached only if cached networking items existed when the
            // adapter was built.
            if (!networkingItems.isNullOrEmpty()) {
                addOnScrollListener(presenter.scrollHelper)
            }
        }
    }

    override fun setBowlName(bowlName: String) {
        // For the SENIOR_LISTENERS and SPEAKERS types the name goes into the custom title; for
        // every other type it goes into bowlNameText.
        when (presenter.thingInCommon) {
            NetworkingUserWithThingInCommon.SENIOR_LISTENERS,
            NetworkingUserWithThingInCommon.SPEAKERS -> setCustomTitle(bowlName, 0f, 50f)
            else -> binding.bowlNameText.text = bowlName
        }
    }

    override fun isEmpty(): Boolean {
        return users.isNullOrEmpty() && networkingItems.isNullOrEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.run {
            // Missing extras fall back to defaults: no bowl, the UNKNOWN type, and false for both
            // flags.
            presenter.currentBowl = getSerializableExtra("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_bowl") as? BackendBowl
            presenter.thingInCommon = (getSerializableExtra("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_explore_people_type") as? NetworkingUserWithThingInCommon)
                ?: NetworkingUserWithThingInCommon.UNKNOWN
            isFromExplore = getBooleanExtra("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_is_from_explore", false)
            showFollowButton = getBooleanExtra("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_show_follow_button", false)
            val user = getSerializableExtra("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_user") as? User
            // Sets an initial title from the type alone, before any bowl name is known.
            setCustomTitle(presenter.thingInCommon.getTitleName(null, false), 0f, 50f)
            with(NetworkingCache) {
                users = usersByThing[presenter.thingInCommon]
                networkingItems = bowlAdapterItems
                setUpAdapter()
                // Precedence order: cached users for this type first, then cached networking
                // items, and otherwise page 0 loaded through the presenter. The optional user is
                // passed along in each branch.
                when {
                    !users.isNullOrEmpty() -> presenter.showUsers(users!!, user)
                    !networkingItems.isNullOrEmpty() -> {
                        setUsers(networkingItems!!)
                        if (user != null) {
                            scrollToUser(user)
                        }
                    }
                    else -> presenter.loadUsersPage(0, user)
                }
            }
        }
    }

    override fun scrollToUser(user: User) {
        // Finds the first NetworkingUser row whose userId matches and scrolls to it, or to
        // position 0 if there is none.
        val index = explorePeopleSwipeAdapter.items.indexOfFirst {
            val currentItem = it as? PrinoVoAdapterSealed
            currentItem is PrinoVoAdapterSealed.NetworkingUser && currentItem.user.userId == user.userId
        }
        val rv = findViewById<RecyclerView>(ViewIds.explore_people_swipe_rv)
        (rv.layoutManager as LinearLayoutManager).scrollToPosition(if (index != -1) index else 0)
    }

    companion object
}
