/*
 * Shows another user's public profile, driven by intent extras and a UserProfilePresenter.
 * onCreate reads the extras, sets the title and the follow button's visibility, then asks the
 * presenter to load the user by id or bind a passed User, or closes the screen if neither is
 * given. The view callbacks (showUser, showBowls, showProfile, showFollowedUser,
 * showSuggestedUser, setBusy) render whatever data they are handed into views looked up by id.
 * Taps on start chatting and follow are wired in onViewReady and go back to the presenter.
 */
package com.vallevia.fishbowl.ui.activities

import com.vallevia.fishbowl.R.id as ViewIds
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.base.BaseActivity
import app.databinding.FullUserProfileBinding
import app.fragments.AboutMeFragment
import app.presenters.UserProfilePresenter
import app.support.FragmentTransactionBuilder
import app.ui.chat.BowlsAndUserView

import app.util.getColorWithContext
import app.util.getThemeColor
import app.util.getThemeColor as getAttrColor
import app.util.setDebouncedClickListener
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.customviews.DrawableTextView
import com.vallevia.fishbowl.ui.customviews.ProfileContainerView
import com.vallevia.fishbowl.ui.customviews.ThingsInCommonView
import com.vallevia.fishbowl.ui.customviews.UserBowlsView

class FullUserProfileActivity : BaseActivity<UserProfilePresenter, FullUserProfileBinding>(), BowlsAndUserView {

    /**
     * Read from an intent extra in onCreate, defaulting to false, and used there only to show or
     * hide the follow button.
     */
    private var showFollowButton = false

    /**
     * Set once in onCreate, defaulting to false, and passed to presenter.createThread on each
     * start-chatting tap.
     */
    private var isFromExplore = false

    override fun showBowls(bowls: ArrayList<BackendBowl>?) {
        // setBowls runs only for a non-empty list, so null or empty input leaves the bowls view's
        // contents as they were; the next line hides the whole section in that case.
        if (bowls?.isNotEmpty() == true) findViewById<UserBowlsView>(ViewIds.user_bowls_view).setBowls(bowls)
        findViewById<LinearLayout>(ViewIds.user_bowls_ll).setVisible(!bowls.isNullOrEmpty())
    }

    override fun setBusy(isBusy: Boolean) {
        findViewById<TextView>(ViewIds.start_chatting_tv).visibility = if (isBusy) View.VISIBLE else View.GONE
    }

    override fun createPresenter(): UserProfilePresenter = UserProfilePresenter(this)
    override fun createBinding(): FullUserProfileBinding = FullUserProfileBinding.inflate(layoutInflater)

    /**
     * Binds the container in public-profile mode with no chat request, then calls
     * showSuggestedUser so the follow button's style matches the user's isFollowed flag.
     */
    override fun showUser(user: User) {
        val userContainer = findViewById<ProfileContainerView>(ViewIds.profile_container_view)
        userContainer.apply {
            setPublicProfile(true)
            bindUser(user, null, chatRequest = null)
            setLoveScore(user.points)
            setUpUserFollowers(user)
        }
        showSuggestedUser(user)
    }

    /**
     * The user may be null and is put into the arguments as is; the fragment is then placed into
     * profile_fragment_container through FragmentTransactionBuilder.
     */
    override fun showFollowedUser(user: User?) {
        val fragment = AboutMeFragment().apply {
            arguments = Bundle().apply {
                putSerializable("com.vallevia.fishbowl.ui.fragments.extra_user", user)
                putBoolean("com.vallevia.fishbowl.ui.fragments.is_public_profile", true)
            }
        }

        FragmentTransactionBuilder(findViewById<FrameLayout>(ViewIds.profile_fragment_container)?.id)
                .setFragment(fragment)
                .setFragmentManager(supportFragmentManager)
                .useHide()
                .replace()

    }

    override fun onViewReady() {

        findViewById<TextView>(ViewIds.start_chatting_tv).setOnClickListener {
            presenter.createThread(isFromExplore)
        }

        // The follow button is looked up with a safe call, so a layout without it gets no listener
        // and no error.
        findViewById<DrawableTextView>(ViewIds.follow_button_tv)?.let {
            it.setDebouncedClickListener {
                presenter.toggleFollow()
            }
        }
    }

    override fun showProfile(user: User) {
        val thingsInCommonView = findViewById<ThingsInCommonView>(ViewIds.things_in_common_view)
        thingsInCommonView.bindUser(user)
    }

    /**
     * A followed user gets the gray "following" style with isActivated false; anything else,
     * including a null user, gets the white "follow" style with isActivated true. Text color,
     * drawable and drawable tint are all reset in each branch, so repeated calls after a follow
     * toggle swap the whole style.
     */
    override fun showSuggestedUser(user: User?) {
        findViewById<DrawableTextView>(ViewIds.follow_button_tv)?.let {
            if (user?.isFollowed == true) {
                with(it) {
                    text = getString(R.string.following)
                    setTextColor(getAttrColor(R.attr.grayText))
                    isActivated = false
                    setDrawable(R.drawable.following_icon)
                    TextViewCompat.setCompoundDrawableTintList(
                            it,
                            ColorStateList.valueOf(context.getThemeColor(R.attr.grayText))
                    )
                }
            } else {
                with(it) {
                    text = getString(R.string.follow)
                    setTextColor(getColorWithContext(R.color.white, this@FullUserProfileActivity))
                    setDrawable(R.drawable.follow_icon)
                    TextViewCompat.setCompoundDrawableTintList(
                            it,
                            ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                            context,
                                            R.color.white
                                    )
                            )
                    )
                    isActivated = true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The id takes priority over a serialized User: with both extras present only loadUser(id)
        // runs, with only the User bindUser runs, and with neither the screen closes.
        intent?.let { intent ->
            val user = intent.getSerializableExtra("com.vallevia.fishbowl.ui.activities.public_user_profile") as? User
            // The title falls back to the generic profile string whenever no User object was
            // passed, even when an id is present.
            val titleName = user?.firstAndLastName ?: getString(R.string.profile)

            setCustomTitle(titleName, 0f, 50f)

            val userId: String? = intent.getStringExtra("com.vallevia.fishbowl.ui.activities.public_user_profile_id")

            showFollowButton = intent.getBooleanExtra("com.vallevia.fishbowl.ui.activities.show_follow_button", false)
            isFromExplore = intent.getBooleanExtra("com.vallevia.fishbowl.ui.activities.extra_is_from_explore", false)
            // The button is hidden unless the caller asked for it, and that holds whatever the
            // later follow state is.
            findViewById<DrawableTextView>(ViewIds.follow_button_tv)?.visibility =
                    if (showFollowButton) View.VISIBLE else View.GONE
            if (!userId.isNullOrEmpty()) presenter.loadUser(userId)
            else if (user != null) presenter.bindUser(user)
            else closeScreen()
        }
    }

    companion object
}
