/*
 * Drives the current user's profile screen: a header block plus an inner tab host whose content is
 * a child fragment chosen per tab. The presenter, created by createViewModel and held as
 * viewModel, supplies the user. onResume hands it the current user, then hideUserList rebinds the
 * header and the about section, and also rebuilds a Compose checklist when the country check
 * passes. Tab changes flow from the TabLayout listener into selectTab, which updates icons, builds
 * a fresh child fragment, swaps it into the container and notifies it after a timer. Which tabs
 * show depends on whether the user is a student who is not a graduate student.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible

import app.checklist.ChecklistView as showChecklist
import app.databinding.ProfileBinding
import app.explore.ProfileHeaderPresenter
import app.navigation.Navigator
import app.prefs.AppPreferences
import app.support.AndroidUtils
import app.support.FragmentTransactionBuilder
import app.support.TickTimer
import app.support.collapse
import app.support.expand
import app.tracking.base.AnalyticsEvent
import app.ui.base.AnalyticsFragment
import app.ui.callback.UserSignView
import app.util.getColorWithContext
import app.util.getCurrentUser
import app.util.getTutorialTasks
import app.util.isCountryAllowed

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.customviews.ProfileReactionsBar
import com.google.android.material.tabs.TabLayout
import com.skydoves.balloon.Balloon

import java.util.Locale

import components.Container as PollContainerView
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.BalloonAnimation

import app.ui.misc.PostsFragmentView

class ProfileFragment : BaseCachedFragment<ProfileHeaderPresenter, ProfileBinding>(), UserSignView, PostsFragmentView {

    /**
     * Child fragment for the selected tab. It is replaced on every real tab change and supplies
     * the screen for expand/collapse tracking.
     */
    private var currentTabFragment: AnalyticsFragment<*, *>? = null
    /**
     * Index of the tab last handled by selectTab. It starts at -1 so the same-position guard never
     * skips the first selection, even of tab 0.
     */
    private var selectedTab = -1
    /**
     * Page index reported back by UserBowlsFragment. It is passed as that fragment's initial state
     * whenever tab 1 is rebuilt, so the page survives tab switches; it starts at 1.
     */
    private var userBowlsState = 1


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ProfileBinding {
        return ProfileBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): ProfileHeaderPresenter = ProfileHeaderPresenter(this)

    /**
     * The JvmName gives this getter a distinct JVM name, so it does not clash with getPresenter
     * below, which has the same JVM signature.
     */
    @get:JvmName("presenterOrNull")
    private val presenter get() = viewModel

    private fun getPresenter() = viewModel


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the listener is attached, so the select() inside it does not reach selectTab
        // here; the later call from setupViews can.
        updateTabVisibility()
        setupTabListener()
    }

    override fun onViewReady() {
        binding?.apply {
            manageUserBowlsText.setOnClickListener { onEditButtonClick(it) }
            informationIconContainer.setOnClickListener { showPrivacyTooltip(it) }
            emptyState.exploreTrendingPostsText.setOnClickListener { onSettingsClick(it) }
            expandUserInfoIcon.setOnClickListener { toggleAboutUser() }
            aboutUserView.collapseListener = { toggleAboutUser() }
        }
    }

    override fun onResume() {
        super.onResume()
        // The user must be pushed into the presenter first, because hideUserList reads it back
        // through getUser.
        viewModel?.setUser(getCurrentUser())
        hideUserList()
    }

    override fun addSignedUser(user: User) {
        binding?.profileContainerView?.apply {
            bindLoveScore(user)
            setLoveScore(user.points)
        }
    }

    override fun showUserProfile(user: User?) {
        if (user != null) {
            binding?.profileContainerView?.setUpMeProfileFollowers(user)
        }
    }

    override fun setSignEnabled(pressed: Boolean) {
        // Toggles the badge on the tab at index 3; orCreateBadge creates the badge on first use.
        binding?.userTabs?.getTabAt(3)?.orCreateBadge?.isVisible = pressed
    }

    override fun showSignResult(user: User?, type: SignType?) {
        binding?.profileContainerView?.setHeaderAvatar(user, type)
    }

    /**
     * Loads the profile, may show the reactions tooltip and tells the current tab fragment its
     * tracker is ready. It then reapplies tab visibility, which selects the default tab again,
     * before refreshing the live badge.
     */
    override fun setupViews() {
        presenter?.loadUserProfile()
        updateReactionsBar()
        currentTabFragment?.let { it.onTrackerReady() }
        updateTabVisibility()
        presenter?.updateLiveBadge()
    }

    override fun hideUserList() {
        // Does nothing when the presenter holds no user. Otherwise it binds the header with the
        // stored sign type and no chat request, and fills the about section. The checklist is
        // rebuilt only when isCountryAllowed accepts the current user and the device country code.
        viewModel?.getUser()?.let { user ->
            binding?.apply {
                profileContainerView.apply {
                    bindUser(user, AppPreferences.getInstance().signType, chatRequest = null)
                    setUpMeProfileFollowers(user)
                }
                aboutUserView.loadUser(user, R.string.about_me)
            }
            if (isCountryAllowed(getCurrentUser(), AndroidUtils.getCountryCode(Navigator.getInstance().context))) {
                updateTutorialChecklistState(user)
            }
        }
    }

    private fun updateTutorialChecklistState(user: User) {
        binding?.userChecklist?.apply {
            // The composition is disposed when the view leaves the window or is released from a
            // pooling container; each setContent call replaces the earlier content.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                PollContainerView {
                    showChecklist(user.getTutorialTasks()) {
                        // Tapping the checklist asks the presenter to open the tutorial checklist.
                        getPresenter()?.openTutorialChecklist()
                    }
                }
            }
        }
    }

    private fun updateTabVisibility() {
        // A user counts as a student only when isStudent is set and isGraduateStudent is not; a
        // null user counts as a non-student. Example: a student sees only tab 0 and it is
        // selected, while anyone else sees tabs 1 and 2 and tab 1 is selected.
        val isStudent = getCurrentUser()?.let { it.isStudent && !it.isGraduateStudent } ?: false
        binding?.apply {
            profileContainerView.showSocialLinksAtStart = isStudent
            expandUserInfoIcon.visibility = if (isStudent) View.GONE else View.VISIBLE
            userBowlsContainer.visibility = if (isStudent) View.VISIBLE else View.GONE
            userTabs.apply {
                getTabAt(0)?.view?.isVisible = isStudent
                getTabAt(1)?.view?.isVisible = !isStudent
                getTabAt(2)?.view?.isVisible = !isStudent
                getTabAt(if (isStudent) 0 else 1)?.select()
            }
        }
    }

    private fun updateReactionsBar() {
        val reactionsBar = binding?.profileContainerView?.findViewById<ProfileReactionsBar>(R.id.profile_reactions_bar_prb)
        // Needs a known non-student user (a null user fails the == false test), the bar present in
        // the header, and tab 1 as the last selected tab.
        if (viewModel?.getUser()?.isStudent == false && reactionsBar != null && selectedTab == 1) {
            getPresenter()?.showReactionTooltip(reactionsBar)
        }
    }

    @Suppress("DEPRECATION")
    private fun setupTabListener() {
        binding?.userTabs?.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Reselection also routes to selectTab, which returns at once when the position
                // equals selectedTab.
                selectTab(tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                selectTab(tab?.position ?: 0)
            }
        })
    }

    //region Analytics
    private fun trackExpandState(isExpanded: Boolean) {
        // The action names the change being made: a section that was expanded is being collapsed,
        // so true sends collapse and false sends expand.
        val action = (if (isExpanded) AnalyticsProperty.COLLAPSE else AnalyticsProperty.EXPAND).name.lowercase(Locale.ENGLISH)
        val event = AnalyticsEvent()
        event.builder()
                .setItemType(AnalyticsProperty.MYPROFILE.name.lowercase(Locale.ENGLISH))
                .setScreen(currentTabFragment?.createTracker())
        event.send(action)
    }
    //endregion Analytics

    //region User Interactions
    private fun onEditButtonClick(view: View) {
        presenter?.showManageDialog()
    }

    private fun showPrivacyTooltip(v: View) {
        // Builds a tooltip with an end-facing arrow centred on the anchor, a transparent overlay
        // and no animation. It is tied to the view lifecycle, dismisses when clicked, and a click
        // also opens a web page through Navigator.
        val balloonBuilder = Balloon.Builder(this.requireContext()).apply {
            setLayout(R.layout.tooltip_privacy)
            setArrowSize(12)
            setArrowOrientation(ArrowOrientation.END)
            setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            setArrowPosition(0.5f)
            setBackgroundColor(getColorWithContext(R.color.purple7, requireContext()))
            setOverlayColor(getColorWithContext(R.color.transparent, requireContext()))
            setBalloonAnimation(BalloonAnimation.NONE)
            setLifecycleOwner(viewLifecycleOwner)
            setDismissWhenClicked(true)
            setOnBalloonClickListener { Navigator.getInstance().openWebLink("https://www.company.example/appinfo") }
        }
        // Places the balloon to the left of the anchor, so the end-facing arrow points at it.
        balloonBuilder.build().showAlignLeft(v)
    }

    private fun onSettingsClick(view: View) {
        getPresenter()?.openExploreThreads()
    }

    fun toggleAboutUser() {
        binding?.let { binding ->
            val isExpanded = binding.aboutUserView.isVisible
            binding.apply {
                if (isExpanded) {
                    aboutUserView.collapse()
                    profileContainerView.collapseSocialLinks()
                } else {
                    aboutUserView.expand()
                    profileContainerView.expandSocialLinks()
                }
                expandUserInfoIcon.rotation = expandUserInfoIcon.rotation + 180f
            }
            // Tracking runs after the toggle but uses the state from before it.
            trackExpandState(isExpanded)
        }
    }
    //endregion

    //region Tabs Logic

    private fun updateTabIcons(selectedTab: Int) {
        // Only non-students see tabs 1 and 2, so only they get icon updates there; tab 4 is
        // updated for every user. Example: selectedTab 2 gives tab 1 the inactive bowl icon and
        // tab 2 the active posts icon.
        val isStudent = getCurrentUser()?.let { it.isStudent && !it.isGraduateStudent } ?: false
        binding?.apply {
            userTabs?.also { tabLayout ->
                if (!isStudent) {
                    tabLayout.getTabAt(1)?.setIcon(if (selectedTab == 1) R.drawable.ic_overrides_bowls else R.drawable.tab_bowl_in_active)
                    tabLayout.getTabAt(2)?.setIcon(if (selectedTab == 2) R.drawable.tab_posts_active else R.drawable.tab_posts_in_active)
                }

                //region For both type of users
                tabLayout.getTabAt(4)?.setIcon(if (selectedTab == 4) R.drawable.menu_bookmark_active_icon else R.drawable.menu_bookmark_in_active_icon)
                //endregion
            }
        }
    }

    fun selectTabByIndex(index:Int){
        binding?.userTabs?.getTabAt(index)?.select()
    }

    fun selectTab(position: Int) {
        // Prevents rebuilding the tab already shown. Because selectedTab starts at -1, the first
        // call always passes.
        if (selectedTab == position) return
        selectedTab = position
        updateTabIcons(position)
        // Every change creates a new fragment instance. Positions outside 0 to 4 leave
        // currentTabFragment null, so no transaction runs.
        currentTabFragment = when (position) {
            0 -> AboutMeFragment().apply { analytics = this@ProfileFragment }
            1 -> UserBowlsFragment().apply {
                analytics = this@ProfileFragment
                // Records the page last viewed so the next rebuild of this tab starts there.
                setOnPageSelected { index ->
                    this@ProfileFragment.userBowlsState = index
                }
                arguments = Bundle().also {
                    it.putSerializable("com.vallevia.fishbowl.fragments.userbowlsfragment.initialstate", userBowlsState)
                }
            }
            2 -> PostsAndCommentsFragment().apply { analytics = this@ProfileFragment }
            3 -> ConvoEventsFragment().apply { analytics = this@ProfileFragment }

            //region For both type of users
            4 -> MyPostAndBookmarksFragment().apply {
                analytics = this@ProfileFragment
                arguments = Bundle().apply {
                    putSerializable("com.vallevia.fishbowl.fragments.query", MyPostAndBookmarksFragment.QueryMode.BOOKMARKS)
                }
            }
            //endregion
            else -> null
        }

        // The first tab hides the header and shows the fragment container
        if (position == 0) {
            // Hides the scroll view and shows the fragment container through the PostsFragmentView
            // callbacks below. Other positions leave both visibilities unchanged.
            onItemRemoved(View.GONE)
            onItemSelected(View.VISIBLE)
        }

        setBackgroundRes(R.drawable.rounded_gradient_background)

        currentTabFragment?.also { fragment ->
            fragment.analytics = this@ProfileFragment
            // Swaps the new fragment into the container through this fragment's child fragment
            // manager; the builder is set to useHide before replace.
            FragmentTransactionBuilder(binding?.profileFragmentContainer?.id)
                    .useHide()
                    .setFragmentManager(childFragmentManager)
                    .setFragment(fragment)
                    .replace()

            // The fragment is told its tracker is ready only after a 300 ms timer finishes, not
            // right after the transaction call.
            TickTimer(onTimerFinish = { fragment.onTrackerReady() }, millisInFuture = 300L)
                    .start()
        }
    }

    override fun onItemSelected(visibility: Int) {
        // Called from selectTab with VISIBLE for tab 0; it toggles the child fragment container.
        binding?.profileFragmentContainer?.visibility = visibility
    }

    override fun onItemRemoved(visibility: Int) {
        // Called from selectTab with GONE for tab 0; it toggles the scroll view.
        binding?.scrollView?.visibility = visibility
    }

    fun setBackgroundRes(resId: Int) {
        binding?.tabsBackground?.setBackgroundResource(resId)
    }

    //endregion
}
