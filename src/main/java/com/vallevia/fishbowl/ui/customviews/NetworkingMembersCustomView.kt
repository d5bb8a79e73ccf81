/*
 * Shows a bowl's networking section in one of three states: a horizontal row of member cards that
 * open a swipe screen, an empty state, or, when networking is off, a prompt with a toggle switch.
 * setBowlData is the entry point. It stores the bowl, which the see-all link, the member cards and
 * the switch listener read later, so it must run before any of those are tapped. When networking
 * is on and there are enough users, they also replace the contents of the shared NetworkingCache.
 * Profile pictures and the member count arrive through the NetworkingUsersView callbacks setImages
 * and setNetworkingUserCount.
 */
package com.vallevia.fishbowl.ui.customviews

import app.adapter.SingleTypeAdapter
import app.adapters.PrinoVoAdapter
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.PrinoVoAdapterSealed
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity
import com.vallevia.fishbowl.ui.customviews.base.BaseRelativePresenterView
import app.databinding.UserProfileBinding
import app.navigation.Navigator
import app.bowl.NetworkingUsersPresenter
import app.bowl.NetworkingUsersView
import app.recycler.ViewHolderRegistry
import app.support.NetworkingCache
import app.util.ViewUtils
import app.bowl.ui.ProfileImageViewHolder

class NetworkingMembersCustomView : BaseRelativePresenterView<NetworkingUsersPresenter>, NetworkingUsersView {
    /**
     * Holds the last bowl passed to setBowlData. It is null until then: see-all passes null to the
     * navigator, and a switch click does nothing.
     */
    private var bowl: BackendBowl? = null

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        // Inflates into this view itself (attachToRoot true), so the findViewById lookups below
        // search the inflated layout.
        LayoutInflater.from(ctx).inflate(R.layout.view_networking_members, this, true)
    }

    override fun createPresenter() = NetworkingUsersPresenter(this)

    override fun initView() {
        findViewById<TextView>(ViewIds.see_all_tv).setOnClickListener {
            Navigator.getInstance().openBowlDetails(bowl)
        }
    }

    override fun setImages(profiles: ArrayList<String>) {
        findViewById<RecyclerView>(ViewIds.user_profiles_rv).apply {
            layoutManager =
                LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)

            // Each call builds a new registry and adapter and replaces the previous one. Only the
            // first six URLs are kept: a list of ten yields six items, and a shorter list is shown
            // in full.
            val profilePicturesAdapter = SingleTypeAdapter<String>(ViewHolderRegistry().apply { registerFactory(R.layout.view_holder_user_profile) { ProfileImageViewHolder(UserProfileBinding.inflate(LayoutInflater.from(it.context), it, false)) } })
                .apply { addItems(ArrayList(profiles.take(6))) }

            adapter = profilePicturesAdapter
            setHasFixedSize(true)
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
    }

    override fun setNetworkingUserCount(count: Int) {
        findViewById<TextView>(ViewIds.networking_members_count_tv).apply {
            val string = context.getString(R.string.form_members_are_networking, count)
            text = string
            // The label text is always set, but it is only visible from 50 members up: a count of
            // 49 hides it and 50 shows it.
            ViewUtils.setVisible(this, count >= 50)
        }
    }

    fun setBowlData(users: ArrayList<User>?, bowl: BackendBowl?) {
        this.bowl = bowl
        val networkingEnabled: Boolean = bowl?.networkingEnabled == true

        if (networkingEnabled) {
            // Fewer than four users counts as empty. Three users show the empty layout, while four
            // or more fill the cache and show the list.
            if (users.isNullOrEmpty() || users.size < 4) {
                showEmptyNetworking()
            } else {
                resetUserGroups(users)
                findViewById<View>(ViewIds.empty_networking_layout).visibility = View.GONE
                findViewById<TextView>(ViewIds.see_all_tv).visibility = View.VISIBLE
                showNetworkingUsers(users)
            }
        } else {
            // With networking off, only the bowl's image data, if any, is handed to the presenter;
            // the member list is hidden below.
            bowl?.networkingImagesData?.let { images ->
                presenter?.showNetworkingUsers(images)
            }
        }

        setNetworkingSwitch(!networkingEnabled)

        findViewById<View>(ViewIds.turn_bowl_networking_layout).also {
            ViewUtils.setVisible(it, !networkingEnabled)
        }

        findViewById<RecyclerView>(ViewIds.members_list_rv).also {
            ViewUtils.setVisible(it, networkingEnabled)
        }

        // This runs after setNetworkingSwitch, so the switch ends up checked exactly when
        // networking is enabled.
        findViewById<SwitchCompat>(ViewIds.networking_switch).isChecked = networkingEnabled
    }

    /**
     * Clears the shared cache first so that groups from an earlier bowl don't linger, then files
     * the whole list under the UNKNOWN key.
     */
    private fun resetUserGroups(list: ArrayList<User>) {
        NetworkingCache.usersByThing.apply {
            clear()
            put(NetworkingUserWithThingInCommon.UNKNOWN, list)
        }
    }

    private fun showNetworkingUsers(users: ArrayList<User>) {
        findViewById<RecyclerView>(ViewIds.members_list_rv).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            // If no bowl is set, each card gets a freshly constructed BackendBowl instead.
            val networkingAdapter = PrinoVoAdapter().apply {
                items.addAll(users.map { user ->
                    PrinoVoAdapterSealed.NetworkingUser(bowl ?: BackendBowl(), user)
                })

                // The lambda's bowl parameter is the one stored in the clicked item and shadows
                // the field.
                onUserClickListener = { bowl, user ->
                    launchExplorePeopleSwipe(user, bowl)
                }
            }

            adapter = networkingAdapter
            setHasFixedSize(true)
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
    }

    private fun setNetworkingSwitch(enable: Boolean) {
        findViewById<SwitchCompat>(ViewIds.networking_switch).apply {
            isChecked = enable
            // Reads the bowl at click time and asks the presenter for the opposite of its current
            // networkingEnabled value, so true is sent as false.
            setOnClickListener {
                bowl?.let { bowl ->
                    presenter?.toggleNetworking(!bowl.networkingEnabled, bowl)
                }
            }
        }
    }

    private fun launchExplorePeopleSwipe(user: User, bowl: BackendBowl?) {
        // Passes the user and the bowl as Serializable extras; the bowl may be null.
        val extras = Bundle().apply {
            putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_user", user)
            putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_bowl", bowl)
        }
        Navigator.getInstance().startActivity6(ExplorePeopleSwipeActivity::class.java, extras)
    }

    private fun showEmptyNetworking() {
        findViewById<View>(ViewIds.empty_networking_layout).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.see_all_tv).visibility = View.GONE
        findViewById<RecyclerView>(ViewIds.members_list_rv).visibility = View.GONE
    }
}
