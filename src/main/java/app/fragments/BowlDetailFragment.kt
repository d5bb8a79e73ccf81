/*
 * Runs a bowl's detail screen: it reads launch arguments, works out which bowl to show, and binds
 * that bowl's header, tabs, search fields, compose prompt and action buttons. The presenter built
 * in createViewModel is exposed both as viewModel and as presenter, and it holds the current bowl
 * that nearly every method reads. When showNetworkingUsers gets a loaded bowl, it stores the bowl
 * and refreshes every header section through bindBowlToolbar, updateJoinControls and smaller
 * helpers. Tab picks and search queries go through openFragment, which swaps the child fragment in
 * bowl_container_fl and records the tab. The flags preview, currentPage and categoriesModel drive
 * visibility across many methods, so anything that changes preview calls updateJoinControls again.
 * onViewCreated registers back handling, reads the arguments and opens a bowl; onViewReady wires
 * every click listener once the view exists.
 */
package app.fragments

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CategoriesModel
import com.vallevia.fishbowl.model.ChecklistTask
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.NetworkingUsersImagesExampleModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.BowlMode
import com.vallevia.fishbowl.model.network.MessageBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.markBowlAsRead
import com.vallevia.fishbowl.model.network.bowls.wasOpened
import com.vallevia.fishbowl.tracking.analytics.ChecklistDisplayMode
import com.vallevia.fishbowl.ui.activities.BowlPostsActivity
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import com.vallevia.fishbowl.ui.customviews.AnimatedSearchView
import com.vallevia.fishbowl.ui.customviews.BowlLockedProgressView
import com.vallevia.fishbowl.ui.customviews.BowlToolbarNetworkingView
import com.vallevia.fishbowl.ui.customviews.CollapsibleToolbar
import com.vallevia.fishbowl.ui.customviews.CoworkersPillView
import com.vallevia.fishbowl.ui.customviews.CustomAppBarLayout
import com.vallevia.fishbowl.ui.customviews.CustomMenuMessageIcon
import com.vallevia.fishbowl.ui.customviews.DrawableTextView
import com.vallevia.fishbowl.ui.customviews.MenuImageView
import com.vallevia.fishbowl.ui.customviews.SwitchCompanyBowlsView
import com.vallevia.fishbowl.ui.customviews.TopicsLayout
import com.vallevia.fishbowl.views.WelcomeToBowlView
import com.vallevia.fishbowl.views.WhatsInYourMindView
import com.vallevia.fishbowl.views.composeView.views.ComposeViewBlockedUser
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

import app.explore.BowlDetailPresenter
import app.ui.base.BaseFragment
import app.ui.callback.MainNavigationView
import app.util.ViewUtils
import app.util.CommentActions
import app.util.getCurrentUser
import app.util.getBowlIconUrl
import app.util.createBowlGradient
import app.util.isSubscriptionTypeTwo
import app.util.isRequestToJoinMode
import app.util.isJoined
import app.util.isJoinedById
import app.util.needsRefresh
import app.util.filterUserBowls as filterBowls
import app.util.findChecklistBowl
import app.util.unlockBadgeForBowl
import app.util.isReadOnlyUser
import app.util.isMessagingBlocked
import app.util.getThemeColor
import app.util.getColorWithContext
import app.util.tintDrawable
import app.util.loadImage
import app.util.showInActivity
import app.util.showInFragment
import app.util.formatThousands
import app.util.getRandomPromptRes as randomPromptRes
import app.util.isComposerHintRes
import app.util.isStartPromptText
import app.json.adapters.AppDate
import app.prefs.AppPreferences
import app.prefs.Prefs
import app.support.ImageCache
import app.support.ScreenUtils
import app.support.SessionState
import app.support.TickTimer
import app.support.AndroidUtils
import app.support.FragmentTransactionBuilder
import support.PrivacyPolicyHelper as PrivacyPolicyDialog
import app.feed.ChecklistTaskCompletion
import app.navigation.Navigator
import app.dialogs.CompanyBowlDialog
import app.dialogs.CompanyBowlTutorialFragment
import app.databinding.BowlFragmentBinding
import app.ui.bowlhelpers.BowlRepository
import session.UserSessionManager
import app.util.isOwner

/**
 * Implements the MainNavigationView callbacks for one bowl. The generic arguments tie it to the
 * BowlDetailPresenter made in createViewModel and the BowlFragmentBinding made in createBinding.
 */
class BowlDetailFragment : BaseCachedFragment<BowlDetailPresenter, BowlFragmentBinding>(),
    MainNavigationView {
    /**
     * Bowl id from the launch arguments. openBowl clears it when it adopts a bowl that needs no
     * refresh, so a non-empty value means the bowl still has to be fetched by id.
     */
    private var bowlId: String? = null
    /**
     * True when the bowl is shown as a preview rather than as the user's own feed. It gates the
     * join button, messages, search, settings and compose prompt. refreshScreen sets it to true
     * and showLoadingDialog sets it to false, and each one mirrors the value into
     * args.isHighlighted.
     */
    private var preview = false
    /**
     * Passed to markBowlAsRead each time showNetworkingUsers binds a bowl.
     */
    private var resetMessages = false
    /**
     * One-shot flag. The first showNetworkingUsers call consumes it by running closeScreen once
     * and then clearing it.
     */
    private var openComposeView = false
    /**
     * The last category picked in TopicsLayout. openFragment passes it to each new
     * BowlPostsFragment, so the filter survives tab switches.
     */
    private var categoriesModel: CategoriesModel? = null
    /**
     * Set from bowl.wasOpened in updateWelcomeView.
     */
    private var wasOpened = false
    /**
     * One-shot flag that opens the request-note dialog after the first bind. If openComposeView is
     * also set, that branch runs instead and this flag stays set.
     */
    private var joinRequest = false
    /**
     * Filled by loadCompanyBowls. Until then it is null, and every size check treats null as zero
     * bowls.
     */
    private var companyBowls: List<BackendBowl>? = null // Company bowls list
    /**
     * Stays -1 until openFragment first runs. Page 0 is posts, 1 is details, and any other value
     * is pinned posts. bindBowlToolbar shows the compose view only on page 0.
     */
    private var currentPage = -1 // Track current page
    /**
     * Captured once when the fragment is built, so a later change of current user is not seen
     * here. maybeShowCompanyTutorial and showEmptyScreen call getCurrentUser again instead.
     */
    private val user = getCurrentUser()
    /**
     * Kept as one instance so lockTabsAt and hideKeyboard can remove the same object that
     * onViewReady, unlockTabs and showLoginScreen add.
     */
    private val tabListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to page 0, and the other openFragment arguments take their
                // defaults.
                openFragment(tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            // Reselecting the current tab only hides the search keyboard; the page is not rebuilt.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                requireView().findViewById<AnimatedSearchView>(R.id.search_view).hideKeyboard()
            }
        }

    /**
     * Adds top padding equal to the display cutout height, or the status bar
     * height when there is no cutout, but at least 30dp.
     */
    private fun applyStatusBarPadding(view: View?) {
        // Only the first reported cutout is used.
        val displayCutouts = ScreenUtils.getDisplayCutouts()
        val cutout = if (displayCutouts != null) displayCutouts.get(0) else null

        // The cutout height wins over the status bar height whenever a cutout is present.
        val inset = if (displayCutouts != null && cutout != null) {
            cutout.height()
        } else {
            ScreenUtils.getStatusBarHeight()
        }


        // The inset never goes below 30dp. Example: a 24px cutout on a 3x-density screen, where
        // 30dp is 90px, gives a top padding of 90.
        val padding = inset.coerceAtLeast(ScreenUtils.dpToPx(30.0f).toInt())
        if (view != null) {
            view.setPadding(0, padding, 0, 0)
        }
        if (view != null) {
            view.requestLayout()
        }
    }

    /**
     * Fills the header from the bowl: background image and gradient, name size by length, member
     * counters, subscription lock, networking avatars, topics, compose and invite visibility by
     * mode, and the join label. It returns early when the fragment isn't added or is detached,
     * because every step uses requireView.
     */
    private fun bindBowlToolbar(bowl: BackendBowl, model: NetworkingUsersImagesExampleModel?) {
        if (!isScreenAdded() || this.isDetached) return
        val rivBg: ImageView = requireView().findViewById(R.id.bowl_background_iv)

        // Company bowls load their icon URL only when they have no custom background. Regular,
        // crowd and QA bowls load iconUrl. Any other type keeps whatever image is already there.
        when (bowl.type) {
            User.FeedType.CompanyBowl -> {
                val ctx = rivBg.context
                if (ctx != null && bowl.background == null) {
                    rivBg.loadImage(getBowlIconUrl(bowl, ctx))
                }
            }

            User.FeedType.Bowl, User.FeedType.FeedTypeCrowd, User.FeedType.QA ->
                rivBg.loadImage(
                    bowl.iconUrl,
                )

            else -> {}
        }

        // The gradient is set as the view background for every type, under whatever image was
        // loaded.
        rivBg.background = createBowlGradient(bowl, 0, GradientDrawable.Orientation.BOTTOM_TOP)

        val tvBowlName: TextView = requireView().findViewById(R.id.bowl_name_tv)

        tvBowlName.text = bowl.name

        // Chooses the text size from the name length: up to 15 characters gives text_size_30, 16
        // to 24 gives text_size_25, and 25 or more gives text_size_20. Example: "Software
        // Engineers Network" has 26 characters, so it gets text_size_20.
        val font =
            if (tvBowlName.text.length <= 15) tvBowlName.resources.getDimensionPixelOffset(R.dimen.text_size_30) else if (tvBowlName.text.length in 16..24) tvBowlName.resources.getDimensionPixelOffset(
                R.dimen.text_size_25
            ) else tvBowlName.resources.getDimensionPixelOffset(R.dimen.text_size_20)
        // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid a
        // second scaling.
        tvBowlName.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.toFloat())

        val tvCollapsedName = requireView().findViewById<TextView>(R.id.bowl_small_name_tv)
        tvCollapsedName.text = bowl.name

        // Both the large and the small company logo get the same circle-cropped icon.
        if (bowl.type == User.FeedType.CompanyBowl) {
            loadBowlIcon(view?.findViewById(R.id.company_bowl_logo_iv), bowl.iconUrl)
            loadBowlIcon(view?.findViewById(R.id.company_small_bowl_logo_iv), bowl.iconUrl)
        }
        val bowlLogoIcon: ImageView? = view?.findViewById(R.id.company_small_bowl_logo_iv)
        if (bowlLogoIcon != null) {
            // The small logo is visible only for company bowls while both search views report
            // expanded == false. A missing search view yields null, which fails that check and
            // hides the logo.
            bowlLogoIcon.setVisibility(
                if ((bowl.type == User.FeedType.CompanyBowl)
                    && view?.findViewById<AnimatedSearchView>(R.id.cb_search_view)?.expanded == false
                    && view?.findViewById<AnimatedSearchView>(R.id.search_view)?.expanded == false
                ) View.VISIBLE else View.GONE
            )
        }
        view?.findViewById<ImageView>(R.id.company_bowl_logo_iv)
            ?.setVisibility(if ((bowl.type == User.FeedType.CompanyBowl)) View.VISIBLE else View.GONE)
        // Member count
        val numUsers = bowl.numberOfUsers ?: 0
        // A missing user count or employee count is treated as 0.
        val numEmployees = bowl.employeesInLinkedIn ?: 0

        // The member count is shown only for 50 or more users when the bowl doesn't hide it.
        // Example: 49 users shows no count at all.
        val swTitle = numUsers >= 50 && !bowl.hideNumberOfUsers
        // For a company bowl that has its count shown, the coworkers pill replaces the members
        // text when the LinkedIn employee count is at least the user count. Example: 120 users and
        // 300 employees shows the pill; 300 users and 120 employees shows the members text.
        val swCoworkers =
            (bowl.type == User.FeedType.CompanyBowl) && swTitle && numEmployees >= numUsers
        // The locked-progress view ignores the 50-user threshold. It needs only a locked company
        // bowl whose count is not hidden.
        val swBrothers =
            (bowl.type == User.FeedType.CompanyBowl) && (bowl.isLocked == true) && !bowl.hideNumberOfUsers

        val tvTitle = requireView().findViewById<TextView>(R.id.bowl_members_tv)
        // The members text and the coworkers pill are never visible together.
        ViewUtils.setVisible(tvTitle, swTitle && !swCoworkers)
        if (swTitle && !swCoworkers) {
            tvTitle.setText(
                tvTitle.context.getString(
                    R.string.members,
                    numUsers.formatThousands()
                )
            )
        }

        val pillCoworkers = requireView().findViewById<CoworkersPillView>(R.id.coworkers_pill_v)
        ViewUtils.setVisible(pillCoworkers, swCoworkers)
        if (swCoworkers) pillCoworkers.bind(bowl)

        val lockedProgress = requireView().findViewById<BowlLockedProgressView>(R.id.bowl_locked_progress_v)
        ViewUtils.setVisible(lockedProgress, swBrothers)
        if (swBrothers) lockedProgress.bind(bowl)

        // In request-to-join mode the join label shows only in preview with pendingJoinRequests
        // exactly false. Otherwise it simply follows preview.
        this.setToolbarVisible(
            if (isRequestToJoinMode(bowl)) (this.preview && bowl.pendingJoinRequests == false) else this.preview
        )

        // Subscription type two shows both the salary-access row and the lock icon; every other
        // type hides both.
        requireView().findViewById<LinearLayout>(R.id.access_salary_discussions_ll).setVisibility(
            if (isSubscriptionTypeTwo(bowl)) View.VISIBLE else View.GONE
        )
        requireView().findViewById<ImageView>(R.id.locked_iv).setVisibility(
            if (isSubscriptionTypeTwo(bowl)) View.VISIBLE else View.GONE
        )
        val networking = requireView().findViewById<BowlToolbarNetworkingView>(R.id.bowl_networking_users_preview_btn)
        // Hidden when there is no user or the user is a regular student.
        ViewUtils.setVisible(networking, !(user == null || user.isRegularStudent))
        // Avatars are passed only when the bowl has at least 20 networking users; below that, null
        // is passed instead of the model.
        networking.populateAvatars(if (bowl.numberOfNetworkingUsers >= 20) model else null)
        networking.bindNetworkingTitle(bowl, this.preview)

        val topicsLayout = requireView().findViewById<TopicsLayout>(R.id.topics_container_ll)

        // Bowls with subscriptionType 2 go through showTopics with the bowl name; all others go
        // through updateTopics.
        if (bowl.subscriptionType == 2) {
            topicsLayout.showTopics(bowl.name, bowl.categories)
        } else topicsLayout.updateTopics(bowl.categories)

        // The callback is set again on every bind. Type-two bowls open the members list, and all
        // others filter the posts tab through pushCategoriesToChild.
        topicsLayout.onTopicClick = { cat ->
            if (presenter != null) {
                if (isSubscriptionTypeTwo(presenter?.bowl)) {
                    presenter?.showBowlMembers()
                } else {
                    this.pushCategoriesToChild(cat)
                }
            }
        }

        // Any change in the topics row expands the app bar through setSwipeEnabled(true).
        topicsLayout.onChanged = { setSwipeEnabled(true) }

        // Hide compose view for request-to-join mode when in preview or has pending requests
        if (isRequestToJoinMode(bowl) && (this.preview || bowl.pendingJoinRequests == true)) {
            // INVISIBLE keeps the compose view's layout space, while the type-two branch below
            // uses GONE and frees it. Both branches hide the networking button and the invite
            // text.
            val composeView: WhatsInYourMindView? = view?.findViewById(R.id.what_in_your_mind_v)
            composeView?.setVisibility(View.INVISIBLE)
            val prinoVoView =
                view?.findViewById<BowlToolbarNetworkingView>(R.id.bowl_networking_users_preview_btn)
            if (prinoVoView != null) {
                ViewUtils.setVisible(prinoVoView, false)
            }
            val inviteButton = view?.findViewById<TextView>(R.id.share_with_other_coworkers_tv)
            if (inviteButton != null) {
                ViewUtils.setVisible(inviteButton, false)
            }
        } else if (isSubscriptionTypeTwo(bowl)) {
            // Type-two bowls never show the compose view, the networking button or the invite
            // text.
            val composeView: WhatsInYourMindView? = view?.findViewById(R.id.what_in_your_mind_v)
            composeView?.setVisibility(View.GONE)

            val prinoVoView =
                view?.findViewById<BowlToolbarNetworkingView>(R.id.bowl_networking_users_preview_btn)
            if (prinoVoView != null) {
                ViewUtils.setVisible(prinoVoView, false)
            }
            val inviteButton = view?.findViewById<TextView>(R.id.share_with_other_coworkers_tv)
            if (inviteButton != null) {
                ViewUtils.setVisible(inviteButton, false)
            }
        } else {
            val composeView: WhatsInYourMindView? = view?.findViewById(R.id.what_in_your_mind_v)
            if (composeView != null) {
                // The compose view is shown only on the posts tab. It stays hidden while
                // currentPage is still -1, before any openFragment call.
                ViewUtils.setVisible(composeView, this.currentPage == 0)
            }

            val prinoVoView =
                view?.findViewById<BowlToolbarNetworkingView>(R.id.bowl_networking_users_preview_btn)
            if (prinoVoView != null) {
                ViewUtils.setVisible(
                    prinoVoView,
                    !(user == null || user.isRegularStudent)
                )
            }
            val inviteButton = view?.findViewById<TextView>(R.id.share_with_other_coworkers_tv)
            if (inviteButton != null) {
                // The invite text requires the member count to be showing, a non-student user and
                // a company bowl.
                val shouldShowInvite =
                    swTitle && user != null && !user.isStudent && bowl.type == User.FeedType.CompanyBowl

                ViewUtils.setVisible(inviteButton, shouldShowInvite)
            }
        }

        // The label text comes from presenter.joinMode, falling back to "join", and BowlMode maps
        // it to a string resource.
        val joinText = view?.findViewById<TextView>(R.id.bowl_toolbar_join_tv)
        if (joinText != null) {
            val modeText = presenter?.joinMode ?: "join"
            val text = BowlMode.getBowlModeActionText(modeText)
            joinText.text = getString(text)
        }
    }

    /**
     * Updates categories model and refresh child fragment.
     */
    private fun pushCategoriesToChild(categoriesModel: CategoriesModel?) {
        // The model is stored first so later BowlPostsFragment instances built by openFragment
        // receive it. The lookup uses parentFragmentManager because openFragment adds the child
        // fragment there.
        this.categoriesModel = categoriesModel
        val fm = this.parentFragmentManager
        val fragment =
            fm.findFragmentById(this.requireView().findViewById<FrameLayout>(R.id.bowl_container_fl).getId())
        // Only a posts fragment applies the filter at once. On other tabs the stored model takes
        // effect when the posts tab is opened again.
        val posts = fragment as? BowlPostsFragment
        posts?.applyCategory(categoriesModel)
    }

    /**
     * The posts tab gets a top margin of 0 and every other tab gets -100px, which pulls the
     * container up under the header. The bottom margin is always -150px. Values are in pixels, as
     * setMargins expects.
     */
    private fun setContainerMargins(index: Int) {
        val container = requireView().findViewById<FrameLayout>(R.id.bowl_container_fl)
        val lp =
            container.layoutParams as CoordinatorLayout.LayoutParams
        val pos = if (index == 0) 0 else -100

        lp.setMargins(0, pos, 0, -150) // left, top, right, bottom
    }

    /**
     * When the bowl is blocked, this shows the blocked banner with its expiry date if one is known
     * and retitles the compose view as view-only. The banner's visibility is set on every call, so
     * it hides once the bowl is no longer blocked.
     */
    private fun updateBlockedState() {
        val isBlocked = this.presenter?.bowl?.isBlocked == true

        if (isBlocked) {
            val blockedExpirationDate: AppDate? = this.presenter?.bowl?.blockedExpirationDate
            if (blockedExpirationDate != null) {
                requireView().findViewById<ComposeViewBlockedUser>(R.id.compose_view_blocked_user)
                    .setExpirationDate(blockedExpirationDate)
            }
            val compose: WhatsInYourMindView? = view?.findViewById(R.id.what_in_your_mind_v)
            if (compose != null) {
                compose.setTitle(getString(R.string.you_have_view_only_access))
            }
        }

        val cvb: View? = view?.findViewById(R.id.compose_view_blocked_user)
        if (cvb != null) {
            ViewUtils.setVisible(cvb, isBlocked)
        }
    }

    /**
     * Does nothing unless the host is an AppCompatActivity. The timestamp key is built from the
     * bowl name, so each bowl name has its own schedule.
     */
    private fun maybeShowCompanyTutorial(bowl: BackendBowl) {
        val act = activity
        if (act !is AppCompatActivity) return

        val key = "last_bowl_info_shown_date" + bowl.name
        // Counts whole days since the stored time by dividing the millisecond gap by 86,400,000,
        // and the result is true at 7 or more. A missing key reads as 0, so the first check is
        // always true. Example: a stamp from 3 days ago gives 3, which is false.
        val monthsPassed =
            java.lang.Math.abs((java.util.Date().time - Prefs.getLong(key, 0L)) / (1000 * 60 * 60 * 24)) >= 7

        val versionChanged = AndroidUtils.hasVersionChanged(act)

        // Requires an owned, joined bowl plus either an app version change or the 7-day gap.
        val shouldShow = (bowl.isOwner
                && (versionChanged || monthsPassed)
                && isJoined(bowl))

        // Only an explicit false from the user's flag counts as not shown. A null user or a null
        // flag both count as already shown.
        val alreadyShown = getCurrentUser()?.isCompanyBowlTutorialShown != false

        // Besides the owner conditions, the bowl must already have been opened. This branch
        // fetches leader data and writes a new timestamp, which starts the next 7-day wait. The
        // company tutorial is shown only when this branch did not run.
        if (shouldShow && bowl.wasOpened) {
            presenter?.fetchLeaderData()
            Prefs.putLong(key, java.util.Date().time)
        } else if ((bowl.type == User.FeedType.CompanyBowl) && !alreadyShown) {
            showInActivity(CompanyBowlTutorialFragment.create(), act)
        }
    }

    /**
     * For subscriptionType 2 it hides the tab layout and the networking button and greys the
     * title. Otherwise the title takes the theme's mainText colour.
     */
    private fun updateTitleColor(bowl: BackendBowl) {
        if (bowl.subscriptionType == 2) {
            val tabLayout = view?.findViewById<TabLayout>(R.id.bowl_tab_layout)
            if (tabLayout != null) {
                tabLayout.visibility = View.GONE
            }
            val networkingView = requireView().findViewById<BowlToolbarNetworkingView>(R.id.bowl_networking_users_preview_btn)
            networkingView.visibility = View.GONE
            val title = view?.findViewById<TextView>(R.id.bowl_name_tv)
            if (title != null) {
                title.setTextColor(getColorWithContext(R.color.grey4, context))
            }
        } else {
            val title = view?.findViewById<TextView>(R.id.bowl_name_tv)
            if (title != null) {
                val color = title.context.getThemeColor(R.attr.mainText)
                title.setTextColor(color)
            }
        }
    }

    private fun setRefreshEnabled(isEnabled: Boolean) {
        val srl = view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        if (srl != null) srl.setEnabled(isEnabled)
    }

    /**
     * Recomputed on every updateSwitcherVisibility call from the user's bowls, keeping only
     * company bowls.
     */
    private fun loadCompanyBowls() {
        companyBowls = filterBowls { isCompanyBowl(it) }
    }

    private fun isCompanyBowl(bowl: BackendBowl): Boolean {
        return (bowl.type == User.FeedType.CompanyBowl)
    }

    private fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // An offset of 0 means the app bar is fully expanded. Any collapse gives a negative offset
        // and turns pull-to-refresh off.
        setRefreshEnabled(verticalOffset == 0)
    }

    private fun onRefresh() {
        val currentBowl = presenter?.bowl
        // With a current bowl it refetches by id. Without one, openBowl(null) falls back to a
        // bowlId fetch, or does nothing if there is no bowlId either.
        if (currentBowl != null && presenter != null) this.presenter?.fetchBowlById(currentBowl.id)
        else this.openBowl(presenter?.bowl)

        // The spinner is cleared right away and does not wait for the fetch to finish.
        this.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
    }

    private fun loadBowlIcon(iconView: ImageView?, url: String?) {
        if (iconView != null) {
            iconView.loadImage(url, options = { it.circleCrop() })
        }
    }

    // Lock tabs (both visually and logically)
    private fun lockTabsAt(index: Int) {
        val tabLayout = view?.findViewById<TabLayout>(R.id.bowl_tab_layout)
        // Selecting happens while tabListener is still attached, so a change of tab here runs
        // openFragment for that page before the listener is removed.
        tabLayout?.getTabAt(index)?.select()

        // Lock all visual taps
        val strip = view?.findViewById<TabLayout>(R.id.bowl_tab_layout)?.getChildAt(0)
        // The tab strip is the TabLayout's first child. If it isn't a LinearLayout, the count is 0
        // and no tab gets blocked.
        val stripLayout = if (strip is LinearLayout) strip else null

        val count = if (stripLayout != null) stripLayout.childCount else 0
        for (i in 0..<count) {
            // Each tab view gets a touch listener that returns true, which consumes every touch so
            // the tab cannot be tapped.
            val child = if (stripLayout != null) stripLayout.getChildAt(i) else null
            // Consume all touches for this child

            child?.setOnTouchListener { _: View?, _: MotionEvent? -> true }
        }

        // Remove selection listener
        this.view?.findViewById<TabLayout>(R.id.bowl_tab_layout)
            ?.removeOnTabSelectedListener(tabListener)
    }

    private fun selectTabAt(index: Int) {
        // Selecting a different tab while tabListener is attached also opens that page through
        // openFragment.
        val tabLayout = this.view?.findViewById<TabLayout>(R.id.bowl_tab_layout)
        tabLayout?.getTabAt(index)?.select()
    }

    /**
     * Reads the launch flags, all defaulting to false, and the bowl id. It puts the serialized
     * bowl on the presenter and shows the privacy policy dialog when asked. Nothing changes when
     * there are no arguments.
     */
    private fun readArguments() {
        val args = this.getArguments()
        if (args != null) {
            this.bowlId = args.getString("com.vallevia.fishbowl.ui.activities.extra_bowl_id")
            this.preview =
                args.getBoolean("com.vallevia.fishbowl.ui.activities.preview_bowl", false)
            this.resetMessages =
                args.getBoolean("com.vallevia.fishbowl.ui.activities.reset_bowl_messages", false)
            this.openComposeView =
                args.getBoolean("com.vallevia.fishbowl.ui.activities.open_compose_view", false)
            this.joinRequest =
                args.getBoolean("com.vallevia.fishbowl.ui.activities.join_request", false)
            // Mirrors preview into args.isHighlighted, as refreshScreen and showLoadingDialog also
            // do.
            this.args?.isHighlighted = this.preview
            val p = this.presenter
            if (p != null) {
                // The safe cast gives null when the bowl extra is missing or of another type, and
                // that null replaces any bowl the presenter already held.
                p.bowl = args.getSerializable("com.vallevia.fishbowl.ui.activities.extra_bowl") as? BackendBowl
            }

            val activity = this.activity

            if ((activity is AppCompatActivity) && args.getBoolean(
                    "com.vallevia.fishbowl.ui.activities.extra_show_privacy_policy",
                    false
                )
            ) {
                PrivacyPolicyDialog.show(activity)
            }
        }
    }

    /**
     * Chooses between the default toolbar and the company toolbar, and shows the switcher only for
     * a company bowl when the user has more than one company bowl. Example: a user with two
     * company bowls viewing one of them gets the company layout, and the default layout is hidden.
     */
    private fun updateSwitcherVisibility() {
        loadCompanyBowls()
        val currentBowl = presenter?.bowl
        // Only show for company bowls if user has more than 1 company bowl
        val shouldShow =
            (currentBowl?.type == User.FeedType.CompanyBowl && (companyBowls?.size
                ?: 0) > 1)


        val hasNotch = ScreenUtils.hasDisplayCutout()

        // Default layout handling
        val defaultLayout = view?.findViewById<View>(R.id.bowl_toolbar_layout)
        if (defaultLayout != null) {
            defaultLayout.visibility = if (shouldShow) View.GONE else View.VISIBLE
            // The default layout gets cutout padding only on notched screens and only when the
            // fragment has no arguments. The company layout below gets it only when it is the one
            // shown.
            if (hasNotch && getArguments() == null) applyStatusBarPadding(defaultLayout)
        }

        // Company layout handling
        val companyLayout = view?.findViewById<View>(R.id.company_bowl_toolbar_layout)
        if (companyLayout != null) {
            companyLayout.visibility = if (shouldShow) View.VISIBLE else View.GONE
            if (hasNotch && shouldShow) applyStatusBarPadding(companyLayout)
        }

        // Company switcher
        val switcher = view?.findViewById<SwitchCompanyBowlsView>(R.id.l_bm_switch_company_bowls)
        if (switcher != null) {
            // The switcher is visible only while the company search view reports expanded ==
            // false. A missing search view hides it.
            switcher.visibility = if (shouldShow && view?.findViewById<AnimatedSearchView>(
                    R.id.cb_search_view
                )?.expanded == false
            ) View.VISIBLE else View.GONE
            // The bowl list is passed only when the switcher is shown.
            if (shouldShow) switcher.setBowls(companyBowls)
        }
    }

    private fun showSwitchCompanyTooltip() {
        // Shown at most once per install. The flag is written right after the balloon is
        // displayed.
        if (!Prefs.getBoolean("switch_company_bowl_tooltip_shown", false)) {
            // Reads the cached companyBowls, which is still null, counting as zero bowls, until
            // updateSwitcherVisibility has run.
            if ((companyBowls?.size ?: 0) > 1) {
                val builder = Balloon.Builder(requireContext())
                builder.setLayout(R.layout.view_switch_company_bowl_tooltip)
                builder.setDismissWhenTouchOutside(true)
                builder.setArrowColor(
                    getColorWithContext(
                        R.color.purple5,
                        requireContext()
                    )
                )
                builder.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.transparent
                    )
                )
                builder.setBalloonAnimation(BalloonAnimation.NONE)
                builder.setLifecycleOwner(builder.lifecycleOwner)
                builder.setDismissWhenClicked(true)
                // Places the arrow at 80% of the balloon's width.
                builder.setArrowPosition(0.8f)
                val tooltip = builder.build()
                val anchor = requireView().findViewById<SwitchCompanyBowlsView>(R.id.l_bm_switch_company_bowls)
                tooltip.showAlignBottom(anchor)
                Prefs.putBoolean("switch_company_bowl_tooltip_shown", true)
            }
        }
    }

    /**
     * Records wasOpened. For a bowl not yet opened, it fades in the welcome container and binds
     * the welcome view to the bowl. For opened bowls nothing is hidden here.
     */
    private fun updateWelcomeView() {
        wasOpened = presenter?.bowl?.wasOpened == true
        if (presenter?.bowl?.let { !it.wasOpened } == true) {
            val welcomeContainer: RelativeLayout? = view?.findViewById(R.id.welcome_container_rl)
            if (welcomeContainer != null) {
                ViewUtils.setVisibleAnimated(welcomeContainer, true)
            }
            val currentBowl = presenter?.bowl
            if (currentBowl != null) {
                val welcomeView: WelcomeToBowlView? = view?.findViewById(R.id.welcome_to_bowl_wbv)
                if (welcomeView != null) {
                    welcomeView.setBowl(currentBowl)
                    welcomeView.visibility = View.VISIBLE
                }
            }
        }
    }

    // Enable tabs and add listener
    private fun unlockTabs() {
        // Undoes lockTabsAt. Each tab view gets a touch listener that returns false, so events
        // reach the tab again, and tabListener is attached again.
        val strip = view?.findViewById<TabLayout>(R.id.bowl_tab_layout)?.getChildAt(0)
        val stripLayout = if (strip is LinearLayout) strip else null

        val count = if (stripLayout != null) stripLayout.childCount else 0
        var i = 0
        while (i < count) {
            val child = if (stripLayout != null) stripLayout.getChildAt(i) else null
            // Restore original touch
            child?.setOnTouchListener { _: View?, _: MotionEvent? -> false }
            i++
        }
        view?.findViewById<TabLayout>(R.id.bowl_tab_layout)
            ?.addOnTabSelectedListener(tabListener)
    }

    /**
     * Moves to the posts tab and locks the tabs, then forces page 0. Passing force = true skips
     * the app-bar step in openFragment.
     */
    override fun hideKeyboard() {
        this.lockTabsAt(0)
        this.view?.findViewById<TabLayout>(R.id.bowl_tab_layout)
            ?.removeOnTabSelectedListener(tabListener)
        openFragment(0, force = true)
    }

    override fun setupViews() {
        val toolbar = view?.findViewById<Toolbar>(R.id.toolbar)
        // Forces the toolbar layout width to 1 whenever it holds any other value.
        if (toolbar?.layoutParams?.width != 1) toolbar?.layoutParams?.width = 1

        /**
         * Picks the saved company bowl when the session knows it, otherwise
         * the primary company bowl among the user's bowls.
         */
        val companyBowlIdFromSession: String? =
            Prefs.getString("company_bowl_id", "")
        // The saved id is used only when it is non-empty and the session has that bowl loaded, and
        // it must still appear in BowlRepository's myBowls, otherwise the result is null.
        // Otherwise the user's primary company bowl is used.
        val companyBowl =
            if (!companyBowlIdFromSession.isNullOrEmpty() && UserSessionManager.getInstance()
                    .findLoadedBowlById(companyBowlIdFromSession) != null
            ) BowlRepository.model.myBowls
                .firstOrNull { it.id == companyBowlIdFromSession }
            else BowlRepository.model.myBowls.firstOrNull { it.type == User.FeedType.CompanyBowl && it.primaryCompanyBowl }

        val currentBowlId = this.presenter?.bowl?.id
        // This branch runs when a bowl is set and the view model's bowl is not known to be
        // unjoined, and it only records the current tab. Every other case, including no bowl at
        // all, loads the company bowl.
        if (currentBowlId != null && this.viewModel?.bowl?.let { !it.isJoined() } != true) {
            this.presenter?.bowl?.let {
                // currentPage can still be -1 here if no tab has been opened yet.
                this.presenter?.trackBowlTab(currentPage, it, null)
            }
        } else {
            // No bowl or not joined: load the company bowl
            this.presenter?.saveCompanyBowlId(companyBowl)
            // Company mode and the saved id are set before the company bowl is shown or fetched.
            this.presenter?.setCompanyBowlMode(true)

            // Type-two company bowls are shown straight from the local object, and other company
            // bowls are fetched by id. With no company bowl, neither happens.
            if (isSubscriptionTypeTwo(companyBowl)) {
                this.presenter?.bowl = companyBowl
                this.presenter?.showBowl(this.presenter?.bowl!!)
            } else if (companyBowl != null) {
                companyBowl.id?.let { this.presenter?.fetchBowlById(it) }
            }
            ImageCache.recycleImage(this.presenter?.bowl?.id)
            this.showSwitchCompanyTooltip()
        }

        // The company-bowl checklist task completes when the checklist bowl matches the
        // presenter's bowl, the launch bowl id or the company bowl.
        val checklistBowl = findChecklistBowl()
        if (!SessionState.isLoading) {
            if (checklistBowl?.id != null && (presenter?.bowl?.id == checklistBowl?.id
                || checklistBowl?.id == bowlId
                || companyBowl?.id == checklistBowl?.id)
            ) {
                val checklistStep = ChecklistTaskCompletion(ChecklistTask.COMPANY_BOWL)
                checklistStep.completeOnce(ChecklistDisplayMode.FAB_ANIMATION)
            }
        } else {
            // While the session is loading, this call only clears the flag, so completion waits
            // for a later setupViews call.
            SessionState.isLoading = false
        }
    }

    /**
     * Picks the compose prompt by priority, and the first match wins: locked bowl, read-only user,
     * posting disabled, joined view-only bowl for non-students, student preview, any preview,
     * student, and finally a draft or a random prompt. Example: a non-student previewing an
     * unlocked bowl with posting enabled gets join_this_bowl_to_post.
     */
    override fun setBottomBarVisible(isBottomBarVisible: Boolean) {
        if (!this.isScreenAdded() || this.isDetached) return
        val isJoinedBowl = viewModel?.bowl?.let { it.isJoined() } == true
        val isLocked = presenter?.bowl?.isLocked == true

        val textResId: Int = if (isLocked) {
            R.string.this_bowl_has_not_been_unlocked
        } else if (user != null && isReadOnlyUser(user)) {
            R.string.you_have_view_only_access
        } else if (presenter?.bowl?.postingDisabled == true) {
            R.string.posting_has_been_disabled_in_this_bowl
        } else if (isJoinedBowl && presenter?.bowl?.canJoin == false && user != null && !user.isStudent) {
            R.string.you_may_view_this_bowl_only
        } else if (preview && user != null && user.isStudent) {
            R.string.follow_this_bowl_to_get_notification
        } else if (preview) {
            R.string.join_this_bowl_to_post
        } else if (user != null && user.isStudent) {
            // For students, isJoinedOrGraduate decides whether they may ask. A null result, when
            // there is no view model, leaves student mode off but still picks grey4 and the
            // live-Q&A text.
            val canAsk = viewModel?.isJoinedOrGraduate(isBottomBarVisible)
            val composeView = view?.findViewById<WhatsInYourMindView>(R.id.what_in_your_mind_v)
            if (composeView != null) {
                composeView.setStudentMode(canAsk == false)
                composeView.setTitleColor(
                    getColorWithContext(
                        if (canAsk == true) R.color.grey12 else R.color.grey4,
                        composeView.context
                    )
                )
            }
            if (canAsk == true) randomPromptRes(false) else R.string.ask_question_when_qas_are_live
        } else {
            // A saved draft for this bowl changes the prompt
            val draftKey = presenter?.bowl?.id
            // A MessageBody stored under the bowl's id counts as a draft and switches the prompt
            // to the draft text.
            if (Prefs.getObject(draftKey, MessageBody::class.java) != null) {
                R.string.post_message_in_draft
            } else {
                randomPromptRes(false)
            }
        }

        val composeView = view?.findViewById<WhatsInYourMindView>(R.id.what_in_your_mind_v)
        if (composeView != null) {
            val title = composeView.getTitle()
            // If the title already holds a start prompt and the new choice is a composer hint, the
            // title is kept. This stops each call, such as the one from onResume, from replacing
            // the prompt with another random one.
            if (!title.isNullOrEmpty() && title.isStartPromptText(requireContext()) && isComposerHintRes(textResId)) {
                return
            }
            composeView.setTitle(getString(textResId))
        }
    }

    /**
     * Hides the search keyboard and records the page. Unless force is set, it expands or collapses
     * the app bar according to addToBackStack. It allows refresh only on the posts tab, then
     * builds and swaps in the child fragment and records the tab.
     */
    override fun openFragment(page: Int, query: String?, addToBackStack: Boolean, force: Boolean) {
        if (!this.isScreenAdded() || this.isDetached) return
        val animatedSearchView = this.view
            ?.findViewById<AnimatedSearchView>(R.id.search_view)
        animatedSearchView?.hideKeyboard()
        if (this.currentPage != page) {
            this.currentPage = page
        }

        if (force == false) this.setSwipeEnabled(addToBackStack)
        this.setRefreshEnabled(page == 0)

        val fragment: BaseFragment<*, *>
        // A non-empty query always lands on the posts tab, whatever page was asked for. Page 1
        // opens the details fragment, and any other page opens pinned posts.
        if (page == 0 || !query.isNullOrEmpty()) {
            this.selectTabAt(0)
            fragment = BowlPostsFragment.newInstance(
                this.presenter?.bowl,
                query,
                this.categoriesModel,
                this.preview
            )
        } else if (page == 1) {
            val bowl = this.presenter?.bowl
            fragment = BowlDetailsFragment.newInstance(bowl)
        } else {
            val bowl = this.presenter?.bowl
            fragment = PinnedPostsFragment.newInstance(bowl, "feed")
        }

        // Hide WhatsInYourMindView for subscription type 2 bowls
        val isLeaderboardBowl = presenter?.bowl?.let { isSubscriptionTypeTwo(it) } == true
        // Type-two bowls always hide the compose view. For others it is gone on every page except
        // the posts tab.
        if (isLeaderboardBowl) {
            val composeView = view?.findViewById<WhatsInYourMindView>(R.id.what_in_your_mind_v)
            composeView?.visibility = View.GONE
        } else view?.findViewById<WhatsInYourMindView>(R.id.what_in_your_mind_v)?.let {
            ViewUtils.setGone(it, page != 0)
        }

        val container = this.view?.findViewById<FrameLayout>(R.id.bowl_container_fl)
        // The child goes into bowl_container_fl through parentFragmentManager, the same manager
        // pushCategoriesToChild and the title-click handler search.
        FragmentTransactionBuilder(container?.id)
            .useHide()
            .setFragmentManager(this.parentFragmentManager)
            .setFragment(fragment)
            .replace()

        this.presenter?.bowl?.let {
            // Records the page together with the query, which is null for plain tab changes.
            this.presenter?.trackBowlTab(page, it, query)
        }

        this.setContainerMargins(page)
        // Topics show only on the posts tab, and the change is applied after a 300 ms delay.
        TickTimer({
            view?.findViewById<TopicsLayout>(R.id.topics_container_ll)?.let {
                ViewUtils.setVisible(it, page == 0)
            }
        }, 300L).start()
    }

    override fun setToolbarVisible(isToolbarVisible: Boolean) {
        // Only the join label in the toolbar is affected.
        val view = view?.findViewById<TextView>(R.id.bowl_toolbar_join_tv)
        if (view != null) ViewUtils.setVisible(view, isToolbarVisible)
    }

    override fun hideToolbar() {
        // Runs the whole setupViews flow again.
        this.setupViews()
    }

    override fun selectTab(requestsNumber: Int) {
        // Runs only when a bowl is loaded, pendingJoinRequests is exactly false and the screen is
        // not a preview.
        if (this.presenter?.bowl != null
            && presenter?.bowl?.pendingJoinRequests == false && !preview
        ) {
            val text =
                this.resources.getQuantityString(R.plurals.member_requests_number_tooltip, requestsNumber, requestsNumber)
            val ctx = context
            if (ctx != null) {
                val builder = Balloon.Builder(ctx)
                builder.setLayout(R.layout.tooltip_member_requests)
                builder.setArrowSize(12)
                builder.setArrowOrientation(ArrowOrientation.TOP)
                builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                builder.setArrowPosition(0.5f)
                builder.setCornerRadius(10f)
                builder.setBackgroundColor(ContextCompat.getColor(ctx, R.color.white))
                builder.setBalloonAnimation(BalloonAnimation.CIRCULAR)
                builder.setLifecycleOwner(builder.lifecycleOwner)
                // Tapping the balloon opens the bowl settings, and the balloon then dismisses.
                builder.setOnBalloonClickListener { _: View -> this.presenter?.showBowlSettings() }
                builder.setDismissWhenClicked(true)
                val balloon = builder.build()
                val balloonText = balloon.getContentView()
                    .findViewById<TextView>(R.id.member_requests_tooltip_tv)
                balloonText.text = text
                val moreIcon = requireView().findViewById<MenuImageView>(R.id.settings_iv)
                // The balloon is anchored under the settings icon.
                balloon.showAlignBottom(moreIcon)
            }
        }
    }

    /** The screen's presenter, for the actions built outside the fragment (BowlSelectedAction). */
    val presenter: BowlDetailPresenter? get() = viewModel

    /**
     * A supplied bowl is either refetched, when needsRefresh says so, or adopted directly, which
     * also clears bowlId. After that, a non-empty bowlId is fetched; otherwise any bowl the
     * presenter holds is shown. With no bowl, no id and no presenter bowl, nothing happens.
     */
    override fun openBowl(bowl: BackendBowl?) {
        if (bowl != null) {
            if (needsRefresh(bowl)) {
                this.viewModel?.fetchBowlById(bowl.id)
            } else {
                this.bowlId = null
                this.presenter?.bowl = bowl
            }
        }
        if (!this.bowlId.isNullOrEmpty()) {
            this.presenter?.fetchBowlById(this.bowlId ?: "")
        } else if (this.presenter?.bowl != null) {
            this.presenter?.showBowl(this.presenter?.bowl!!)
        }
    }

    /**
     * The main bind path for a loaded bowl: store it, update the session, search, join controls,
     * welcome view, tutorial, read state, header, action bar, tabs, title colour, pending-request
     * row, one-shot flags, blocked state, note label and company switcher, in that order.
     */
    override fun showNetworkingUsers(
        bowl: BackendBowl,
        networkingUsersExample: NetworkingUsersImagesExampleModel?
    ) {
        unlockBadgeForBowl(bowl)

        this.presenter?.bowl = bowl
        // The session copy is updated only outside preview and only when pendingJoinRequests is
        // exactly false.
        if (!this.preview && bowl.pendingJoinRequests == false) {
            UserSessionManager.getInstance().addOrUpdateBowl(bowl)
        }
        val animatedSearchView = this.view?.findViewById<AnimatedSearchView>(R.id.search_view)
        // The search view's bowl is what its onExpandListener reads later, so it has to be set
        // here.
        animatedSearchView?.bowl = bowl
        animatedSearchView?.hintText = getString(R.string.explore_in_bowl, bowl.name)
        this.updateJoinControls()
        this.updateWelcomeView()
        maybeShowCompanyTutorial(bowl)
        markBowlAsRead(bowl, this.resetMessages)
        bindBowlToolbar(bowl, networkingUsersExample)
        // The action bar is set up only when the fragment is hosted by BowlPostsActivity. The up
        // arrow is enabled unless that host is also a MainScreenActivity.
        if (context is BowlPostsActivity) {
            val act = activity
            if (act is AppCompatActivity) {
                act.setSupportActionBar(act.findViewById<Toolbar>(R.id.toolbar))
                act.setTitle("")
                val supportActionBar = act.supportActionBar
                supportActionBar?.setDisplayHomeAsUpEnabled(act !is MainScreenActivity)
            }
        }

        val currentContext = this.context
        if (currentContext != null) {
            // The toolbar's navigation icon is tinted white with SRC_ATOP.
            val d = requireView().findViewById<Toolbar>(R.id.toolbar).getNavigationIcon()
            if (d != null) {
                tintDrawable(
                    d,
                    ContextCompat.getColor(currentContext, R.color.white),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
        // A null type is treated as a regular bowl. Crowd bowls drop their third tab.
        this.selectFeedTypeTab(bowl.type ?: User.FeedType.Bowl)
        this.updateTitleColor(bowl)

        // Only pendingJoinRequests == true shows the pending row and both the add-note and cancel
        // buttons.
        val showPendingState = bowl.pendingJoinRequests == true
        this.view?.findViewById<LinearLayout>(R.id.request_pending_ll)?.setVisibility(
            if (showPendingState) View.VISIBLE else View.GONE
        )
        this.view?.findViewById<TextView>(R.id.add_note_btn)?.visibility =
            if (showPendingState) View.VISIBLE else View.GONE
        this.view?.findViewById<TextView>(R.id.cancel_request_btn)?.visibility =
            if (showPendingState) View.VISIBLE else View.GONE

        // The compose flag is checked before the join-request flag, and the two are exclusive per
        // bind.
        if (this.openComposeView) {
            this.closeScreen()
            this.openComposeView = false
        } else if (this.joinRequest) {
            this.joinRequest = false
            this.presenter?.showRequestNoteDialog()
        }

        this.updateBlockedState()

        val noteLabel = view?.findViewById<TextView>(R.id.add_note_btn)
        if (noteLabel != null) {
            // The label reads "add" when the bowl has no custom note and "edit" when it does.
            noteLabel.setText(
                if (bowl.customNote.isNullOrEmpty()) R.string.add_note else R.string.edit_note
            )
        }


        // Runs last and reloads the company bowl list before deciding on the toolbar layout.
        this.updateSwitcherVisibility()
    }

    /**
     * When the screen is neither a preview nor waiting on a pending request, it re-enables the
     * tabs and forces the posts page. Otherwise it locks the tabs on index 1, and that selection
     * opens the details page through the listener before the listener is removed.
     */
    override fun showLoginScreen() {
        val shouldShowEmptyState =
            this.preview || (presenter?.bowl != null && presenter?.bowl?.pendingJoinRequests == true)
        if (!shouldShowEmptyState) {
            this.view?.findViewById<TabLayout>(R.id.bowl_tab_layout)
                ?.addOnTabSelectedListener(tabListener)
            this.unlockTabs()
            openFragment(0, force = true)
        } else this.lockTabsAt(1)
    }

    /**
     * For crowd bowls it removes the tab at index 2. The count check makes a second call on a
     * strip already down to two tabs do nothing.
     */
    fun selectFeedTypeTab(bowlType: User.FeedType) {
        if (bowlType == User.FeedType.FeedTypeCrowd) {
            val tabLayout = this.view?.findViewById<TabLayout>(R.id.bowl_tab_layout)
            if (tabLayout != null && tabLayout.getTabCount() >= 3) tabLayout.removeTabAt(2)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): BowlFragmentBinding {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        return BowlFragmentBinding.inflate(inflater, parent, false)
    }

    override fun createViewModel(): BowlDetailPresenter {
        // The presenter receives this fragment as its view.
        return BowlDetailPresenter(this)
    }

    /**
     * Handles taps on the compose view. A locked bowl is shared. In preview a joinable bowl is
     * joined, only by non-student, non-read-only users, and the method then returns. Otherwise a
     * disabled-posting bowl shows an error, and students with access or non-read-only users in
     * unblocked bowls go to rules-or-post.
     */
    override fun closeScreen() {
        if (presenter?.bowl?.isLocked == true) {
            this.presenter?.shareBowl()
        } else {
            if (this.preview && presenter?.bowl?.canJoin == true) {
                if (user != null && !user.isStudent && !isReadOnlyUser(user)) {
                    this.viewModel?.bowl?.let { this.viewModel?.joinBowl(it) }
                }
                return
            }
            if (presenter?.bowl?.postingDisabled == true) {
                this.presenter?.showBackendError(FishbowlBackendErrors.POSTING_DISABLED)
            } else if (user != null && user.isStudent) {
                if (viewModel?.isJoinedOrGraduate(false) == true) {
                    this.viewModel?.showRulesOrPost()
                }
            } else if (presenter?.bowl?.isBlocked != true) {
                if (user != null && !isReadOnlyUser(user)) {
                    this.viewModel?.showRulesOrPost()
                }
            }
        }
    }

    /**
     * Runs only outside preview when pendingJoinRequests is exactly false. A non-zero request
     * count shows the pending row with plural text; hiding was asked for or a zero count hides it.
     * A null bowl gives a null count, which is not 0, and the elvis return leaves the row
     * unchanged.
     */
    override fun openBowlSettings(show: Boolean, bowl: BackendBowl?) {
        if (presenter?.bowl?.pendingJoinRequests == false && !preview) {
            if (show && bowl?.joinRequestsNumber != 0) {
                val requestsNumber = bowl?.joinRequestsNumber ?: return
                view?.findViewById<LinearLayout>(R.id.pending_member_requests_ll)?.let {
                    ViewUtils.setVisible(it, true)
                }
                view?.findViewById<TextView>(R.id.pending_member_requests_tv)?.text =
                    resources.getQuantityString(
                        R.plurals.member_requests_number_tooltip_camelcase,
                        requestsNumber,
                        requestsNumber
                    )
                return
            }
            view?.findViewById<LinearLayout>(R.id.pending_member_requests_ll)?.let {
                ViewUtils.setVisible(it, false)
            }
        }
    }

    /**
     * Wires every click and search listener once the view exists. Many handlers send type-two
     * bowls to the members list instead of their usual action.
     */
    override fun onViewReady() {
        ViewUtils.setClickListener(requireView().findViewById(R.id.what_in_your_mind_v)) { this.closeScreen() }

        // The default and company toolbars each carry an invite icon with the same behaviour.
        ViewUtils.setClickListener(requireView().findViewById(R.id.invite_iv)) {
            if (isSubscriptionTypeTwo(presenter?.bowl)) {
                this.presenter?.showBowlMembers()
            } else {
                this.presenter?.showInviteActions()
            }
        }

        ViewUtils.setClickListener(requireView().findViewById(R.id.cb_invite_iv)) {
            if (isSubscriptionTypeTwo(presenter?.bowl)) {
                this.presenter?.showBowlMembers()
            } else {
                this.presenter?.showInviteActions()
            }
        }

        // The settings icons open the edit-bowl screen for the view model's bowl.
        ViewUtils.setClickListener(requireView().findViewById(R.id.settings_iv)) {
            if (isSubscriptionTypeTwo(presenter?.bowl)) {
                this.presenter?.showBowlMembers()
            } else {
                Navigator.getInstance().openEditBowlScreen(viewModel?.bowl)
            }
        }

        ViewUtils.setClickListener(requireView().findViewById(R.id.cb_settings_iv)) {
            if (isSubscriptionTypeTwo(presenter?.bowl)) {
                this.presenter?.showBowlMembers()
            } else {
                Navigator.getInstance().openEditBowlScreen(viewModel?.bowl)
            }
        }

        // The join button goes through CommentActions.runBowlAction with the presenter and bowl,
        // and the callback reopens the bowl on the presenter.
        ViewUtils.setClickListener(requireView().findViewById(R.id.join_bowl_tv)) {
            CommentActions.runBowlAction(
                presenter,
                presenter?.bowl
            ) { bowlPresenter, bowl -> bowlPresenter.openBowl(bowl) }
        }

        view?.findViewById<TextView>(R.id.access_salary_discussions_tv)?.let { salaryButton ->
            ViewUtils.setClickListener(salaryButton) {
                this.presenter?.showBowlMembers()
            }
        }

        ViewUtils.setClickListener(requireView().findViewById(R.id.pending_member_requests_ll)) {
            this.presenter?.showBowlSettings()
        }

        val animatedSearchView = this.requireView().findViewById<AnimatedSearchView>(R.id.search_view)

        // Any submitted query opens the posts tab filtered by that query.
        animatedSearchView.queryListener = { query -> openFragment(0, query) }
        // The view passes in its default icon action, which runs only for bowls that are not type
        // two.
        animatedSearchView.onIconClickListener = { action ->
            if (presenter != null) {
                if (isSubscriptionTypeTwo(presenter?.bowl)) {

                    presenter?.showBowlMembers()
                } else {
                    action.invoke()
                }

            }
        }
        // For normal bowls, expanding hides the messages, settings, invite, small title and small
        // logo. Actions return on collapse only when the bowl has an id, the screen is not a
        // preview and there is no pending request-to-join.
        animatedSearchView.onExpandListener = { expanded ->
            if (isSubscriptionTypeTwo(presenter?.bowl)) {

                presenter?.showBowlMembers()
            } else {
                val hasBowl =
                    animatedSearchView.bowl?.id.isNullOrEmpty().not()
                val isRequestPending =
                    animatedSearchView.bowl?.let { isRequestToJoinMode(it) } == true && animatedSearchView.bowl?.pendingJoinRequests == true
                val canShowActions = hasBowl && preview.not() && isRequestPending.not()

                this.requireView().findViewById<CustomMenuMessageIcon>(R.id.messages_icon)
                    .setContainerVisible(
                        !expanded
                                && canShowActions
                                && isMessagingBlocked(user).not()
                    )
                val moreIcon = view?.findViewById<MenuImageView>(R.id.settings_iv)
                moreIcon?.visibility =
                    if (!expanded && canShowActions) View.VISIBLE else View.GONE

                // Looked up inside the search view's own hierarchy, so the icon is found only if
                // it is a descendant of that view.
                val prinoVoView = animatedSearchView.findViewById<AppCompatImageView>(R.id.invite_iv)
                prinoVoView?.visibility =
                    if (!expanded && canShowActions) View.VISIBLE else View.GONE

                val title = requireView().findViewById<TextView>(R.id.bowl_small_name_tv)
                title.visibility = if (expanded) View.GONE else View.VISIBLE

                val bowlLogoIcon: ImageView =
                    requireView().findViewById<ImageView>(R.id.company_small_bowl_logo_iv)
                bowlLogoIcon.setVisibility(
                    if (!expanded && (animatedSearchView.bowl?.type == User.FeedType.CompanyBowl)) View.VISIBLE else View.GONE
                )
                // Expanding the search moves to the posts tab and collapses the app bar after 300
                // ms.
                if (expanded) {
                    this.selectTabAt(0)
                    TickTimer({ setSwipeEnabled(false) }, 300L).start()
                }
            }
        }

        val companySearchView = this.requireView().findViewById<AnimatedSearchView>(R.id.cb_search_view)
        companySearchView.queryListener = { query -> openFragment(0, query) }
        // The company search view hides the switcher, small logo and small title while expanded.
        // Unlike the default search, it has no type-two or permission checks.
        companySearchView.onExpandListener = { expanded ->
            val companySwitcher =
                view?.findViewById<SwitchCompanyBowlsView>(R.id.l_bm_switch_company_bowls)
            if (companySwitcher != null) companySwitcher.setVisibility(if (expanded) View.GONE else View.VISIBLE)

            val bowlLogoIcon: ImageView? = view?.findViewById<ImageView>(R.id.company_small_bowl_logo_iv)
            if (bowlLogoIcon != null) {
                bowlLogoIcon.setVisibility(if (expanded) View.GONE else View.VISIBLE)
            }

            val title = requireView().findViewById<TextView>(R.id.bowl_small_name_tv)
            title.visibility = if (expanded) View.GONE else View.VISIBLE
            if (expanded) {
                this.selectTabAt(0)
                TickTimer({ setSwipeEnabled(false) }, 300L).start()
            }
        }

        // This is the first attachment of tabListener. lockTabsAt and unlockTabs later remove and
        // re-add it.
        this.requireView().findViewById<TabLayout>(R.id.bowl_tab_layout)
            .addOnTabSelectedListener(tabListener)

        ViewUtils.setClickListener(requireView().findViewById(R.id.bowl_toolbar_join_tv)) {
            this.presenter?.bowl?.let {
                // The join label asks the view model to open the current bowl.
                this.viewModel?.openBowl(it)
            }
        }

        ViewUtils.setClickListener(
            requireView().findViewById(R.id.bowl_toolbar_learn_more_tv),
            listener = { this.presenter?.showRulesOrPost() })

        ViewUtils.setClickListener(requireView().findViewById(R.id.bowl_toolbar_start_room_fl)) {
            // Opens the bowl's room through the view model.
            this.viewModel?.openBowlSelroVio()
        }

        val prinoVoView =
            requireView().findViewById<BowlToolbarNetworkingView>(R.id.bowl_networking_users_preview_btn)
        // The networking button's main tap shows the bowl's posts, and its share tap shares the
        // bowl.
        prinoVoView.onViewClicked = {
            this.presenter?.showBowlPosts()
        }

        prinoVoView.onShareClicked = {
            this.presenter?.shareBowl()
        }

        // Expand the app bar when the bowl background is clicked
        ViewUtils.setClickListener(requireView().findViewById(R.id.bowl_background_iv)) {
            val toolbar = view?.findViewById<CollapsibleToolbar>(R.id.collapsible_toolbar) as CollapsibleToolbar
            // Outside preview, a toolbar progress other than 0 calls setSwipeEnabled(true), which
            // expands the app bar.
            if (!preview && toolbar.getProgress() != 0f) {
                setSwipeEnabled(true)
            }
        }

        ViewUtils.setClickListener(
            requireView().findViewById(R.id.add_note_btn),
            listener = { this.viewModel?.showRequestNoteDialog(true) })

        ViewUtils.setClickListener(
            requireView().findViewById(R.id.cancel_request_btn),
            listener = { this.viewModel?.cancelJoinRequestCall() })

        // Listen for title click
        ViewUtils.setClickListener(
            requireView().findViewById(R.id.bowl_name_tv),
            listener = {
                if (isSubscriptionTypeTwo(presenter?.bowl)) {
                    this.presenter?.showBowlMembers()
                } else {
                    val tabLayout = view?.findViewById<TabLayout>(R.id.bowl_tab_layout)
                    // When the details tab is not already selected, this selects it, collapses the
                    // app bar and scrolls the details fragment to the top. With no tab layout, the
                    // selection is skipped but the collapse and scroll still happen.
                    if (tabLayout == null || tabLayout.getSelectedTabPosition() != 1) {
                        this.selectTabAt(1)
                        val appBarLayout =
                            view?.findViewById<CustomAppBarLayout>(R.id.app_bar_layout)
                        appBarLayout?.setExpanded(false, true)
                        val fm = this.parentFragmentManager
                        val fragment =
                            fm.findFragmentById(requireView().findViewById<FrameLayout>(R.id.bowl_container_fl).getId())
                        val details = fragment as? BowlDetailsFragment
                        details?.scrollToOffset(0)
                    }
                }
            })
        ViewUtils.setClickListener(
            requireView().findViewById(R.id.share_with_other_coworkers_tv),
            listener = { this.presenter?.shareBowl() })

        // The members text and the coworkers pill react the same way: members list for type two,
        // share for everything else.
        ViewUtils.setClickListener(requireView().findViewById(R.id.bowl_members_tv)) {
            if (isSubscriptionTypeTwo(presenter?.bowl)) {
                this.presenter?.showBowlMembers()
            } else {
                this.presenter?.shareBowl()
            }
        }
        requireView().findViewById<CoworkersPillView>(R.id.coworkers_pill_v)
            .onViewClicked = {
                if (isSubscriptionTypeTwo(presenter?.bowl)) {
                    this.presenter?.showBowlMembers()
                } else {
                    this.presenter?.shareBowl()
                }
            }

        val lockedProgress =
            view?.findViewById<BowlLockedProgressView>(R.id.bowl_locked_progress_v)
        if (lockedProgress != null) {
            // Tapping the locked-progress view shares the bowl.
            lockedProgress.onViewClicked = { this.viewModel?.shareBowl() }
        }

        val companySwitcher = view?.findViewById<SwitchCompanyBowlsView>(R.id.l_bm_switch_company_bowls)
        if (companySwitcher != null) {
            // Taps count only while the switcher's alpha is above 0.5. The arrow turns when the
            // dialog opens and again through the dismiss callback. BowlSelectedAction receives the
            // switcher and this fragment.
            companySwitcher.setOnClickListener { switcher ->
                if (switcher.alpha > 0.5) {
                    companySwitcher.rotateArrow()
                    showInFragment(
                        CompanyBowlDialog.newInstance(
                            { companySwitcher.rotateArrow() },
                            BowlSelectedAction(companySwitcher, this)
                        ),
                        requireActivity()
                    )
                }
            }
        }

        this.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshListener { this.onRefresh() }

        // App-bar offset changes switch pull-to-refresh on and off through onOffsetChanged.
        this.view?.findViewById<CustomAppBarLayout>(R.id.app_bar_layout)
            ?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                this.onOffsetChanged(
                    appBarLayout,
                    verticalOffset
                )
            })
    }

    /**
     * Recomputes the join button, messages, search, settings and invite visibility for both
     * toolbars. A bowl without an id counts as new, and a request-to-join bowl with a pending
     * request counts as pending.
     */
    fun updateJoinControls() {

        val isNewBowl = presenter?.bowl?.id.isNullOrEmpty()
        val isPending =
            viewModel?.bowl?.let { it.isRequestToJoinMode() } == true && viewModel?.bowl?.pendingJoinRequests == true

        // The join button needs an id, preview, canJoin true and pendingJoinRequests exactly
        // false.
        this.view?.findViewById<TextView>(R.id.join_bowl_tv)?.let { btn ->
            ViewUtils.setVisible(
                btn,
                !isNewBowl
                        && this.preview
                        && presenter?.bowl?.canJoin == true
                        && presenter?.bowl?.pendingJoinRequests == false
            )
            val modeText = presenter?.joinMode ?: "join"
            val text = BowlMode.getBowlModeActionText(modeText)

            btn.text = getString(text)
        }

        // The default toolbar's icons also require its search view to report expanded == false.
        // The company toolbar's icons below ignore their search state.
        this.view?.findViewById<CustomMenuMessageIcon>(R.id.messages_icon)
            ?.let { messages ->
                messages.setMessagesEnabled(
                    !isNewBowl && !this.preview && !isMessagingBlocked(user) && !isPending
                )
                messages.setContainerVisible(
                    (view?.findViewById<AnimatedSearchView>(R.id.search_view)?.expanded == false) &&
                            !isNewBowl && !this.preview && !isMessagingBlocked(user) && !isPending
                )
            }

        this.view?.findViewById<CustomMenuMessageIcon>(R.id.cb_messages_icon)
            ?.let { messages ->
                messages.setMessagesEnabled(
                    !isNewBowl && !this.preview && !isMessagingBlocked(user) && !isPending
                )
                messages.setContainerVisible(
                    !isNewBowl && !this.preview && !isMessagingBlocked(user) && !isPending
                )
            }

        this.view?.findViewById<AnimatedSearchView>(R.id.search_view)?.let { searchView ->
            ViewUtils.setVisible(searchView, !isNewBowl && !this.preview && !isPending)
        }

        this.view?.findViewById<MenuImageView>(R.id.settings_iv)?.let { moreIcon ->
            ViewUtils.setVisible(
                moreIcon,
                (view?.findViewById<AnimatedSearchView>(R.id.search_view)?.expanded == false) && !isNewBowl && !this.preview && !isPending
            )
        }

        this.view?.findViewById<MenuImageView>(R.id.cb_settings_iv)?.let { moreIcon ->
            ViewUtils.setVisible(
                moreIcon,
                !isNewBowl && !this.preview && !isPending
            )
        }
        // Invite icons are additionally hidden for no user and for regular students.
        this.view?.findViewById<MenuImageView>(R.id.invite_iv)?.let {
            ViewUtils.setVisible(
                it,
                (view?.findViewById<AnimatedSearchView>(R.id.search_view)?.expanded == false) && !isNewBowl && !this.preview && !isPending && user != null && !user.isRegularStudent

            )
        }

        this.view?.findViewById<MenuImageView>(R.id.cb_invite_iv)?.let { moreIcon ->
            ViewUtils.setVisible(
                moreIcon,
                !isNewBowl && !this.preview && !isPending && user != null && !user.isRegularStudent
            )
        }
    }

    /**
     * The room row is visible only when a room model exists. Status "inactive" shows the start
     * style; any other status shows the live style.
     */
    override fun openSelroVio(selroVio: SelroVioModel?) {
        val convoLayout: LinearLayout? = view?.findViewById(R.id.bowl_toolbar_room_ll)
        if (convoLayout != null) {
            ViewUtils.setVisible(convoLayout, selroVio != null)
        }

        if (selroVio != null && selroVio.status == "inactive") {
            val convoView: FrameLayout = requireView().findViewById(R.id.bowl_toolbar_start_room_fl)
            convoView.setBackgroundResource(R.drawable.btn_bg_ripple_pink_7_radius_10)
            (view?.findViewById<DrawableTextView>(R.id.bowl_toolbar_start_room_tv))?.let {
                it.text = getString(R.string.start_a_convo)
                it.setStartDrawable(R.drawable.ic_micro)
            }
        } else {
            val convoView: FrameLayout? = view?.findViewById(R.id.bowl_toolbar_start_room_fl)
            if (convoView != null) {
                convoView.setBackgroundResource(R.drawable.btn_bg_ripple_secondary_corners_10)
            }
            (view?.findViewById<DrawableTextView>(R.id.bowl_toolbar_start_room_tv))?.let {
                it.text = getString(R.string.listen_live_now)
                it.setStartDrawable(R.drawable.ic_speaking_copy)
            }
        }
    }

    /**
     * The search view is collapsed before super.onPause.
     */
    override fun onPause() {
        this.view?.findViewById<AnimatedSearchView>(R.id.search_view)
            ?.setExpandedState(false)
        super.onPause()
    }

    /**
     * Each resume clears the search input and recomputes the compose prompt.
     */
    override fun onResume() {
        super.onResume()
        this.view?.findViewById<AnimatedSearchView>(R.id.search_view)?.clearSearchInput()
        this.setBottomBarVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val act = getActivity()
        if (act != null) {
            val onBackPressedDispatcher = act.onBackPressedDispatcher
            // The callback is tied to the view lifecycle. Back first collapses the default search,
            // then the company search. Otherwise the callback disables itself before forwarding
            // back to the activity, so the forwarded press doesn't reach this callback again.
            onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                val fragmentView = this@BowlDetailFragment.view
                if (fragmentView?.findViewById<AnimatedSearchView>(
                        R.id.search_view
                    )
                        ?.expanded == true
                ) {
                    fragmentView.findViewById<AnimatedSearchView>(
                        R.id.search_view
                    )?.toggleExpansion()
                } else if (fragmentView?.findViewById<AnimatedSearchView>(
                        R.id.cb_search_view
                    )
                        ?.expanded == true
                ) {
                    fragmentView.findViewById<AnimatedSearchView>(
                        R.id.cb_search_view
                    )?.toggleExpansion()
                } else {
                    isEnabled = false
                    activity?.onBackPressed()
                }
            }
        }
        // The arguments are read first because bowlId and the argument bowl come from them.
        this.readArguments()

        val id = this.bowlId
        // A session bowl is looked up only for joined ids, and it is kept only when it is type
        // two. Every other case passes null, so openBowl fetches by bowlId or shows the argument
        // bowl.
        val bowl =
            if (id != null && isJoinedById(id)) UserSessionManager.getInstance()
                .findLoadedBowlById(id) else null


        val finalBowl = if (isSubscriptionTypeTwo(bowl)) bowl else null
        this.openBowl(finalBowl)

        ImageCache.recycleImage(this.presenter?.bowl?.id)
    }

    override fun showEmptyScreen() {
        // Sets the sign icon from preferences, then resets it for non-student users in bowls where
        // posting is explicitly enabled.
        view?.findViewById<WhatsInYourMindView>(R.id.what_in_your_mind_v)?.apply {
            setUserSignIcon(AppPreferences.getInstance().signType)
            val currentUser = getCurrentUser()
            val shouldResetIcon =
                (currentUser != null && !currentUser.isStudent) && presenter?.bowl?.postingDisabled == false

            if (shouldResetIcon) {
                resetSignIcon()
            }
        }
    }

    override fun setSwipeEnabled(isEnabled: Boolean) {
        // Expands or collapses the app bar with animation, then requests a relayout after 500 ms.
        this.view?.findViewById<CustomAppBarLayout>(R.id.app_bar_layout)
            ?.setExpanded(isEnabled, true)
        TickTimer(
            {
                this.view?.findViewById<CustomAppBarLayout>(R.id.app_bar_layout)?.requestLayout()
            },
            500L
        ).start()
    }

    override fun refreshScreen() {
        // Turns preview on and refreshes the join controls; showLoadingDialog below does the
        // reverse.
        this.preview = true
        this.args?.isHighlighted = this.preview
        this.updateJoinControls()
    }

    override fun showLoadingDialog() {
        this.preview = false
        this.args?.isHighlighted = this.preview
        this.updateJoinControls()
    }

    companion object {
        /**
         * The bundle is attached as-is, and readArguments parses it later from onViewCreated.
         */
        fun newInstance(args: Bundle): BowlDetailFragment {
            val fragment = BowlDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
