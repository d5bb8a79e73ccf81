package app.dialogs

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.base2.BaseFragment
import app.base2.ObservableSubscriber
import app.navigation.Navigator
import app.presenter.UserProfilePresenter
import app.profile.UserProfileView
import app.profile.setNetworkingActive
import app.util.getColorWithContext
import app.util.getCurrentUser
import app.util.getThemeColor
import app.util.hasHttpScheme
import app.util.isMessagingBlocked
import app.util.setOnClick
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.activities.FullUserProfileActivity
import com.vallevia.fishbowl.ui.customviews.DrawableTextView
import com.vallevia.fishbowl.ui.customviews.ProfileContainerView
import com.vallevia.fishbowl.ui.customviews.ThingsInCommonView
import com.vallevia.fishbowl.ui.customviews.TurnNetworking
import com.vallevia.fishbowl.ui.customviews.UserBowlsView

class UserProfileDialog : BaseFragment(), UserProfileView {

    companion object Factory {

        /**
         * Every argument, including a null user or bowl, is stored in the Bundle so the fragment
         * can be recreated from its arguments alone. The keys must match the ones read in
         * onActivityCreated.
         */
        fun newInstance(
                user: User?,
                hideUserScore: Boolean = false,
                bowl: BackendBowl? = null,
                showFollowButton: Boolean = false,
                fromExplore: Boolean = false
        ): UserProfileDialog {
            val fragment = UserProfileDialog()
            val arguments = Bundle()
            arguments.putSerializable("com.vallevia.fishbowl.ui.dialogs.user", user)
            arguments.putBoolean("com.vallevia.fishbowl.ui.dialogs.hide_user_score", hideUserScore)
            arguments.putBoolean("com.vallevia.fishbowl.ui.dialogs.show_follow_button", showFollowButton)
            arguments.putBoolean("com.vallevia.fishbowl.ui.dialogs.extra_from_explore", fromExplore)
            arguments.putSerializable("com.vallevia.fishbowl.ui.dialogs.extra_bowl", bowl)
            fragment.arguments = arguments
            return fragment
        }
    }

    private var user: User? = null
    private var bowl: BackendBowl? = null
    private var hideUserScore = false;
    private var showFollowButton = false;
    private var fromExplore = false
    private var presenter: UserProfilePresenter? = null
    var onClose: (() -> Unit)? = null

    // The full profile only adds something when there is more than one organization or position, or any education
    private val hasProfileDetails: Boolean
        get() = (user?.userOrganization?.size ?: 0) > 1 ||
                (user?.userOrganization?.getOrNull(0)?.positions?.size ?: 0) > 1 ||
                (user?.userEducations?.size ?: 0) > 0

    private var currentUser: User? = null;

    private fun updateFollowButton(user: User?) {
        view?.findViewById<DrawableTextView>(R.id.btnFollow)?.let {
            if (showFollowButton) {
                // Hides the button when the profile shown is the signed-in user's own, because
                // following oneself makes no sense. Two null ids also count as equal, so the
                // button is hidden then as well.
                it.setVisibility(if (user?.userId == currentUser?.userId) GONE else VISIBLE)
                // A null user or a null isFollowed flag shows the Follow state.
                if (user?.isFollowed ?: false) {
                    it.setText(getString(R.string.following))
                    it.setTextColor(it.context.getThemeColor(R.attr.grayText))
                    it.isActivated = false
                    it.loadDrawable(R.drawable.following_icon)
                    TextViewCompat.setCompoundDrawableTintList(it, ColorStateList.valueOf(it.context.getThemeColor(R.attr.grayText)))
                } else {
                    it.setText(getString(R.string.follow))
                    it.setTextColor(getColorWithContext(R.color.white, requireContext()))
                    it.loadDrawable(R.drawable.follow_icon)
                    it.isActivated = true
                    TextViewCompat.setCompoundDrawableTintList(it, ColorStateList.valueOf(ContextCompat.getColor(it.context, R.color.white)))
                }
            } else {
                it.setVisibility(GONE)
            }

        }
    }

    override fun showTurnNetworking(visible: Boolean, bowl: BackendBowl?) {
        val networking = requireView().findViewById<TurnNetworking>(R.id.networkingController)
        // The bowl is only attached to the controller when it is being shown. Hiding it keeps
        // whatever bowl was set before.
        bowl?.let {
            if (visible)
                networking.setBowl(bowl)
        }
        networking.setVisible(visible)

    }

    override fun initialize() {
        presenter = UserProfilePresenter(this)
    }

    override fun createController(): ObservableSubscriber? = presenter

    override fun showBowls(bowls: ArrayList<BackendBowl>?) {
        // Shared bowls are listed only for another user, and only when there is at least one.
        // Otherwise the whole container is collapsed, not just the list.
        if (user?.userId != currentUser?.userId && bowls != null && !bowls.isEmpty()) {
            requireView().findViewById<UserBowlsView>(R.id.bowlsView).setBowls(bowls)
        } else {
            requireView().findViewById<LinearLayout>(R.id.bowlsContainer).visibility = GONE
        }

    }

    override fun setButtonsVisible(visible: Boolean) {
        val buttonsParameters = requireView().findViewById<LinearLayout>(R.id.buttons_container_ll)
        buttonsParameters.setVisible(visible)
    }

    override fun setInviteVisible(visible: Boolean) {
        view?.findViewById<TextView>(R.id.tvInvite)?.visibility = if (visible) View.VISIBLE else GONE
    }

    override fun setViewFullProfileVisible(visible: Boolean) {
        requireView().findViewById<TextView>(R.id.view_full_profile_tv).setVisible(visible)
    }

    override fun showUser(user: User?) {
        this.user = user
        val userLayoutProfile = view?.findViewById<ProfileContainerView>(R.id.userLayoutProfile)

        userLayoutProfile?.let {
            it.setPublicProfile(true)
            // Score hiding runs after binding so it overrides whatever score bindUser set.
            it.bindUser(user, null, chatRequest = null)
            if (user != null)
                it.setUpUserFollowers(user)
            if (hideUserScore) {
                it.setLoveScore(0)
            }
            updateFollowButton(user)
        }

    }

    override fun setLoveScore2(lovescore2: Int) {
        // Looks the view up through the dialog, so nothing happens when this fragment is not
        // currently backed by a dialog.
        dialog?.let {
            it.findViewById<ProfileContainerView>(R.id.userLayoutProfile).setLoveScore(lovescore2)
        }
    }

    override fun bindListeners() {
        requireView().findViewById<FrameLayout>(R.id.rootLayout).setOnClickListener {
            onBackPressed()
        }

        requireView().findViewById<TextView>(R.id.btnClose).setOnClickListener {
            onBackPressed()
        }
        view?.findViewById<DrawableTextView>(R.id.btnFollow)?.let {
            it.setOnClick {
                // Reads the field at click time, so the toggle applies to the user most recently
                // passed to showUser.
                user?.let { presenter?.toggleFollow(it) }
            }
        }

        requireView().findViewById<TextView>(R.id.view_full_profile_tv).setOnClickListener {
            // This uses the same rule that decides visibility in onActivityCreated. Without
            // profile details, the button falls back to the LinkedIn link, and if that is empty it
            // only closes the dialog.
            if (this.hasProfileDetails) {
                Navigator.getInstance().startActivity(FullUserProfileActivity::class.java, Bundle().apply {
                    putSerializable("com.vallevia.fishbowl.ui.activities.public_user_profile", user)
                    putSerializable("com.vallevia.fishbowl.ui.activities.extra_is_from_explore", fromExplore)
                    putBoolean("com.vallevia.fishbowl.ui.activities.show_follow_button", showFollowButton)

                })
            } else {
                val linkedin = user?.socialNetworks?.linkedin
                if (!linkedin.isNullOrEmpty()) {
                    var url = linkedin
                    // A stored profile path without scheme is resolved against linkedin.com
                    if (!linkedin.hasHttpScheme()) {
                        url = "https://linkedin.com/$linkedin"
                    }
                    Navigator.getInstance().openWebLink(url)
                }
            }
            // The dialog closes after every tap, including when nothing was opened.
            onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.tvInvite).setOnClickListener {
            presenter?.createThread(user?.userId, bowl?.id, fromExplore)
        }
        requireView().findViewById<TurnNetworking>(R.id.networkingController).setOnNetworkingStateListener { visible ->
            setNetworkingActive(!visible)
            setButtonsVisible(visible)
        }
    }

    override fun showThread() = onBackPressed()

    override fun setProgressVisible(visible: Boolean) {
        val parameters = requireView().findViewById<LinearLayout>(R.id.user_profile_ll)
        val progress = requireView().findViewById<View>(R.id.loading_ll)
        parameters.setVisible(!visible)
        progress.setVisible(visible)
    }

    override fun showThingsInCommon(user: User?) {
        if (user?.userId != currentUser?.userId) {
            requireView().findViewById<ThingsInCommonView>(R.id.userThingsInCommon).bindUser(user)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Arguments are read here, before the dialog setup below, because that setup depends on
        // user, bowl and currentUser.
        arguments?.let { arguments ->

            user = arguments.getSerializable("com.vallevia.fishbowl.ui.dialogs.user") as? User
            bowl = arguments.getSerializable("com.vallevia.fishbowl.ui.dialogs.extra_bowl") as? BackendBowl
            hideUserScore = arguments.getBoolean("com.vallevia.fishbowl.ui.dialogs.hide_user_score", false)
            showFollowButton = arguments.getBoolean("com.vallevia.fishbowl.ui.dialogs.show_follow_button", false)
            fromExplore = arguments.getBoolean("com.vallevia.fishbowl.ui.dialogs.extra_from_explore", false)
            currentUser = getCurrentUser();
        }

        dialog?.let {
            // Makes the window fill the screen, so that taps on rootLayout outside the card reach
            // the close handler.
            it.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            user?.let {
                // A user without mutualContacts goes through startDirectChat. Only a user whose
                // mutualContacts have been loaded is rendered directly.
                if (it.mutualContacts == null) {
                    presenter?.startDirectChat(it)
                } else {
                    presenter?.renderUser(it)
                }
            }

            val messagingBlocked = currentUser?.isMessagingBlocked() ?: false
            // The invite is hidden when messaging is blocked or when the profile is the signed-in
            // user's own.
            val hideInvite = messagingBlocked || currentUser?.userId == user?.userId;
            setInviteVisible(!hideInvite)

            if (!messagingBlocked) {
                // The networking prompt is offered only for a known bowl with networking turned
                // off. Otherwise the buttons show right away. When messaging is blocked, neither
                // is shown.
                if (bowl != null && bowl?.networkingEnabled == false) {
                    showTurnNetworking(true, bowl);
                } else
                    setButtonsVisible(true)
            }

            // Setting onClose puts the dialog in invite-as-speaker mode, which hides the
            // full-profile link and shows tvInviteAsSpeaker instead.
            setViewFullProfileVisible(if (onClose == null) hasProfileDetails || !user?.socialNetworks?.linkedin.isNullOrEmpty() else false)
            showInviteAsSpeaker(onClose != null)


        }
    }

    private fun showInviteAsSpeaker(visible: Boolean) {
        requireView().findViewById<TextView>(R.id.tvInviteAsSpeaker).let {
            it.setVisible(visible)
            it.setOnClick {
                // The dialog is closed before the callback runs, so the callback does not see it
                // still on screen.
                onBackPressed()
                onClose?.invoke()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.let {
            it.window?.run {
                // requestFeature must be called before the window content is added. That is why it
                // runs here, before inflation.
                requestFeature(Window.FEATURE_NO_TITLE)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        return inflater.inflate(R.layout.dialog_user_profile, container, false)
    }

    override fun onPause() {
        // The dialog is closed whenever the fragment pauses, for example when the app goes to the
        // background or another activity opens, so it is never shown again on resume.
        onBackPressed()
        super.onPause()
    }

}
