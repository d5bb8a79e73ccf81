/*
 * Hosts a two-tab main screen: a header TabLayout swaps a child container between a FeedFragment
 * at position 0 and a JobsFragment at any other position, with a normal and a scrolled
 * WhatsInYourMindView compose header above it. The presenter drives the screen through the
 * SettingsToggleView overrides, most of which push the same change into both mind views. A tab
 * selection is handled from a TickTimer, which replaces the child fragment and records it in
 * currentFragment so setupViews and refreshCurrentTab can reach it later. A presenter
 * scrollPosition of 1 or more turns the scrolled mind view on again in onResume and setupViews.
 */
package app.fragments

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.databinding.MainScreenFragmentBinding
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.explore.MainFeedPresenter
import app.prefs.AppPreferences
import app.prefs.Prefs
import app.support.FragmentTransactionBuilder
import app.support.ScreenUtils
import app.support.TickTimer
import app.ui.base.BaseFragment
import app.ui.callback.SettingsToggleView
import app.util.ViewUtils
import app.util.getCurrentUser
import app.util.getThemeColor
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.views.WhatsInYourMindView
import com.google.android.material.tabs.TabLayout

class MainFeedFragment : BaseCachedFragment<MainFeedPresenter, MainScreenFragmentBinding>(), SettingsToggleView {
    override fun createViewModel() = MainFeedPresenter(this)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MainScreenFragmentBinding {
            return MainScreenFragmentBinding.inflate(inflater, container, false)
    }

    fun reloadPosts(){
        // Goes through the same presenter call as tapping either mind view.
        viewModel?.onComposeClicked()
    }

    /**
     * Set by showTab just before the transaction; while it is null, setupViews and
     * refreshCurrentTab leave the child alone.
     */
    private var currentFragment: Fragment? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding?.let{
            // Both headers get identical setup, and each call also asks the presenter to update
            // the header text, so that request runs twice.
            setupMindView(it.whatsInYourMindV)
            setupMindView(it.whatsInYourMindScrolledV)
        }
    }

    override fun onResume() {
        super.onResume()
        // Elvis binds tighter than >=, so a missing presenter counts as position 0. This only ever
        // turns the scrolled view on, never off.
        if (viewModel?.scrollPosition ?: 0 >= 1) {
            setDarkModeEnabled(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The preselected tab is read once and then cleared
        val tab = Prefs.getInt("main_screen_preselected_tab", 0)
        Prefs.remove("main_screen_preselected_tab")
        // Position 0 is shown directly. Any other position is only selected on the TabLayout,
        // leaving the child swap to the tab-selected listener.
        if(tab == 0) {
            showTab(tab)
        } else {
            binding?.fMsHeaderTl?.getTabAt(tab)?.select()
        }
    }

    override fun clearViews() {
        viewCache.clear()
    }

    fun styleMindView(mindView: WhatsInYourMindView) {
        // Add vertical margins to the root layout and apply the subview background color
        mindView.findViewById<RelativeLayout>(R.id.vwiym_root_rl).apply {
            // The cast requires the root layout to sit in a LinearLayout. The margins come out as
            // 2 dp on top and 4 dp at the bottom, converted to pixels.
            val params = layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, ScreenUtils.dpToPx(2f).toInt(), 0, ScreenUtils.dpToPx(4f).toInt())
            layoutParams = params
        }
        // When called from setupMindView, the transparent background set right afterwards replaces
        // this color.
        mindView.setBackgroundColor(ViewUtils.getThemeColor(mindView, R.attr.subviewsBackground))
    }

    override fun onViewReady() {
        binding?.let {
            it.fMsHeaderTl.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The swap runs from a TickTimer created with 300, not inline. A null tab
                    // falls back to position 0.
                    TickTimer({
                        showTab(tab?.position ?: 0)
                        // Every position except 1 posts the interrupt event. For example,
                        // selecting 0 posts it and selecting 1 does not.
                        if((tab?.position ?: 0) != 1){
                            EventBus.getInstance().post(BusEvent(EventType.INTERRUPT_JOB_IMPRESSION_SCREEN_CHANGE_FEED))
                        }
                    }, 300).start()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
            it.whatsInYourMindV.setOnClickListener {
                onMindViewClick()
            }
            it.whatsInYourMindScrolledV.setOnClickListener {
                onScrolledMindViewClick()
            }
        }
    }

    override fun setupViews() {
        binding?.let {
            if(it.fMsFragmentContainerFl != null) {
                // Only a FeedFragment gets its views set up again, and only a JobsFragment gets
                // its impression timer reset. Any other child is left untouched.
                val fragment = currentFragment
                if(fragment is FeedFragment) {
                    fragment.setupViews()
                }
                if(fragment is JobsFragment) {
                    fragment.jobsViewModel.resetImpressionTimer()
                }
            }
        }
        viewModel?.let {
            if((it.scrollPosition) >= 1) {
                setDarkModeEnabled(true)
            }
        }
    }

    private fun showTab(position: Int) {
        val ctx = binding?.root?.context ?: return
        // Position 0 gives a new FeedFragment, and every other value, out-of-range ones included,
        // gives a new JobsFragment. The class's simple name becomes the transaction tag.
        val (fragment, currentTag) = when (position) {
            0 -> FeedFragment() to FeedFragment::class.java.simpleName
            else -> JobsFragment.newInstance() to JobsFragment::class.java.simpleName
        }
        // The header behind the tabs uses a gradient drawable for the feed and the theme's
        // subviewsBackground color for jobs.
        val background = if(position == 0) {
            ContextCompat.getDrawable(ctx, R.drawable.bg_gradient_top_white_bottom_grey_5);
        } else {
            ColorDrawable(ctx.getThemeColor(R.attr.subviewsBackground))
        }
        setBackgroundDrawable(background)
        currentFragment = fragment

        binding?.let {
            // A fresh fragment instance is handed to the child fragment manager on every call,
            // even when the same tab is shown again.
            it.fMsFragmentContainerFl.let { container -> FragmentTransactionBuilder(container.id)
                .setFragmentManager(childFragmentManager)
                .setFragmentTag(currentTag)
                .useHide()
                .setFragment(fragment)
                .replace() }
        }
        // The plain mind view shows only on position 0. The scrolled one is hidden for position 1
        // and otherwise left to setDarkModeEnabled.
        binding?.whatsInYourMindV?.visibility = if(position == 0) { View.VISIBLE } else { View.GONE }
        if(position == 1) {
            binding?.let {
                it.whatsInYourMindScrolledV.visibility = View.GONE
            }
        }
    }

    /**
     * The sign icon from AppPreferences is applied first and reset only when a current user exists
     * and is not a student. With no user, the preference icon stays.
     */
    private fun setupMindView(view: WhatsInYourMindView) {
        viewModel?.updateHeaderText()
        styleMindView(view)
        view.setBackgroundResource(android.R.color.transparent)
        view.setUserSignIcon(AppPreferences.getInstance().signType)
        getCurrentUser()?.let {
            if(!it.isStudent) {
                view.resetSignIcon()
            }
        }
    }

    override fun setLoadingVisible(visible: Boolean) {
        binding?.let {
            // Loading collapses the header: setExpanded gets the inverse of visible, animated.
            it.fMsTabsContainerFl.setExpanded(!visible, true)
            it.collapsingToolbar.requestLayout()
        }
    }

    override fun setNotificationsEnabled(enabled: Boolean) {
        binding?.let {
            it.whatsInYourMindV.setStudentMode(enabled)
            it.whatsInYourMindScrolledV.setStudentMode(enabled)
        }
    }

    override fun setRetryCount(retryCount: Int) {
        binding?.let {
            it.whatsInYourMindV.setTitleColor(retryCount)
            it.whatsInYourMindScrolledV.setTitleColor(retryCount)
        }
    }

    private fun onScrolledMindViewClick() {
        viewModel?.onComposeClicked()
    }

    private fun onMindViewClick() {
        viewModel?.onComposeClicked()
    }

    /**
     * Despite its name, this only toggles the scrolled mind view's visibility.
     */
    override fun setDarkModeEnabled(enabled: Boolean) {
        binding?.let {
            it.whatsInYourMindScrolledV.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    override fun showErrorMessage(text: String) {
        binding?.let {
            it.whatsInYourMindV.setTitle(text);
            it.whatsInYourMindScrolledV.setTitle(text)
        }
    }

    fun showBowl(bowlId: String) {
        viewModel?.onBowlSelected(bowlId)
    }

    fun setBackgroundDrawable(backgroundDrawable: Drawable?) {
        binding?.let {
            it.fMsHeaderContainerFl.background = backgroundDrawable
        }
    }

    fun refreshCurrentTab() {
        currentFragment?.let {
            // Matching the exact runtime class means a subclass of either fragment is neither
            // hidden nor reloaded.
            when(it.javaClass) {
                FeedFragment::class.java -> {
                    (it as FeedFragment).hidePosts()
                }
                JobsFragment::class.java -> {
                    (it as JobsFragment).reloadJobs()
                }
            }
        }
    }

}
