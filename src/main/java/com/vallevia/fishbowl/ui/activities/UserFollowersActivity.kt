/*
 * Shows a user's followers and following lists under two tabs, each tab with its own dismissible
 * educational banner and sharing one search box. onCreate takes the user from the intent or falls
 * back to the current user, hands it to the presenter, labels the tabs with counts through
 * showUser, and then opens the initial tab. showTab builds a new list fragment from the tab index
 * and the presenter's stored query. Search text goes to the visible fragment and is stored on the
 * presenter, so the next tab's fragment starts with it. Closing a banner hides it and sets a Prefs
 * flag that updateBannerVisibility reads on every later tab switch.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import app.base.BaseActivity
import app.ui.base.SingleTextFragment
import app.databinding.UserFollowersBinding
import app.fragments.UserFollowersFragment
import app.prefs.Prefs
import app.presenters.UserFollowCountPresenter as UserFollowerCountPresenter
import app.support.FragmentTransactionBuilder
import app.util.currentUser
import app.util.getCurrentUser
import app.util.setDebouncedClickListener
import app.ui.chat.UserProfileView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User

class UserFollowersActivity : BaseActivity<UserFollowerCountPresenter, UserFollowersBinding>(), UserProfileView {

    companion object {
        /**
         * Hides the followers banner and sets the Prefs flag that updateBannerVisibility checks,
         * so this banner does not come back on later tab switches.
         */
        private fun onFollowersBannerClose(binding: UserFollowersBinding, view: View) {
            binding.followersBannerV.apply {
                root.isVisible = false
            }
            Prefs.putBoolean("followers_educational_banner_shown", true)
        }

        private fun onFollowingBannerClose(binding: UserFollowersBinding, view: View) {
            binding.followingBannerV.apply {
                root.isVisible = false
            }
            Prefs.putBoolean("following_educational_banner_shown", true)
        }
    }

    /**
     * Null until the first showTab call, so the initial tab always passes the inequality check and
     * loads its fragment.
     */
    private var selectedTab: Int? = null
    /**
     * Holds the fragment now in the container; it is replaced on every tab switch and receives
     * each search update.
     */
    private var searchFragment: SingleTextFragment<*, *>? = null

    private fun showTab(tabIndex: Int) {
        // Tapping the tab that is already active does nothing, so it neither rebuilds the fragment
        // nor resets the banners.
        if (selectedTab != tabIndex) {
            updateBannerVisibility(tabIndex)
            binding.apply {
                // Index 0 is followers and 1 is following; any other index deactivates both tabs
                // and leaves the banners as they are, but a fragment is still loaded for it.
                followersTabTv.isActivated = tabIndex == 0
                followingTabTv.isActivated = tabIndex == 1
            }
            selectedTab = tabIndex
            loadFragmentForTab(tabIndex)
        }
    }

    private fun loadFragmentForTab(tabIndex: Int) {
        // The presenter's stored query is passed in, so a search typed on one tab carries over to
        // the other tab; a null query becomes an empty string.
        searchFragment = UserFollowersFragment.newInstance(tabIndex, presenter.query ?: "")
        binding.apply {
            searchFragment?.let {
                FragmentTransactionBuilder(fragmentContainerFl.id)
                    .useHide()
                    .setFragmentManager(supportFragmentManager)
                    .setFragment(it)
                    .replace()
            }
        }
    }

    private fun onSearchQuery(query: String?) {
        // The visible fragment is updated first, and then the query is stored for the fragment
        // that the next tab switch creates.
        searchFragment?.showText(query)
        presenter.query = query
    }

    /**
     * Only the active tab's banner can appear, and only while its flag is unset; for example, tab
     * 1 with the following flag still false hides the followers banner and shows the following
     * banner.
     */
    private fun updateBannerVisibility(tabIndex: Int) {
        if (tabIndex == 0) {
            binding.followingBannerV.root.isVisible = false
            binding.followersBannerV.root.isVisible =
                !Prefs.getBoolean("followers_educational_banner_shown", false)
        } else if (tabIndex == 1) {
            binding.followersBannerV.root.isVisible = false
            binding.followingBannerV.root.isVisible =
                !Prefs.getBoolean("following_educational_banner_shown", false)
        }
    }

    override fun createPresenter(): UserFollowerCountPresenter {
        return UserFollowerCountPresenter(this)
    }

    override fun onViewReady() {
        super.onViewReady()
        binding.apply {
            followersTabTv.setDebouncedClickListener { showTab(0) }
            followingTabTv.setDebouncedClickListener { showTab(1) }
            followersBannerV.closeButton.setOnClickListener { view -> onFollowersBannerClose(this, view) }
            followingBannerV.closeButton.setOnClickListener { view -> onFollowingBannerClose(this, view) }
            searchViewSv.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Only a cleared query is applied on submit; typed text is applied as it changes
                    if (query.isNullOrEmpty()) {
                        onSearchQuery(query)
                    }
                    return true
                }

                // Every change, including clearing the box, is applied at once.
                override fun onQueryTextChange(newText: String?): Boolean {
                    onSearchQuery(newText)
                    return true
                }
            })
        }
    }

    override fun createBinding(): UserFollowersBinding {
        return UserFollowersBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The current user is used when the extra is missing or is not a User.
        val user: User? = intent?.getSerializableExtra(
            "com.vallevia.fishbowl.ui.activities.user_followers_activity.user_profile"
        ) as? User ?: currentUser

        // Opens the followers tab (0) when the extra is missing or is not an Int.
        val initialTab = intent?.getSerializableExtra(
            "com.vallevia.fishbowl.ui.activities.user_followers_activity.initial_tab"
        ) as? Int ?: 0

        setCustomTitle(user?.firstAndLastName ?: "", 0f, 50f)
        presenter.user = user
        // The query is reset before showTab so that the first fragment starts with an empty
        // search.
        presenter.query = ""
        // With no user, the tab labels are not set here.
        user?.let { showUser(it) }
        showTab(initialTab)
    }

    override fun showUserProfile(result: User) = showUser(result)

    fun showUser(user: User) {
        val followerCount = user.numberOfFollowers
        val followingCount = user.numberOfFollowing

        // The plural form is chosen by the count; for example, 1 picks the singular entry, and the
        // count is also passed as the format argument.
        val followersText =
            resources?.getQuantityString(R.plurals.my_followers, followerCount, followerCount.toString())
        binding.followersTabTv.text = followersText
        binding.followingTabTv.text = getString(R.string.my_following, followingCount.toString())
    }
}
