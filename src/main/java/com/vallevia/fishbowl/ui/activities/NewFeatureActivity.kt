/*
 * Shows a carousel of new-feature pages in a ViewPager with Next/Done and Skip buttons. At
 * creation the presenter is told whether the screen was opened at app start, and it answers
 * through showFragments and showWelcomePage. A page listener turns Next into Done and hides Skip
 * on the last page. Done or Skip closes the screen, and when opened at app start, closing also
 * restarts to the main screen.
 */
package com.vallevia.fishbowl.ui.activities

import app.adapters.ScreensPagerAdapter
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.google.android.material.tabs.TabLayout
import app.databinding.ActivityNewFeaturesBinding
import app.util.setShown
import app.util.setVisible
import app.navigation.Navigator
import app.presenters.NewFeaturePresenter
import app.ui.chat.FragmentsView

class NewFeatureActivity : BaseActivity<NewFeaturePresenter, ActivityNewFeaturesBinding>(), FragmentsView {

    companion object

    private var fromAppStart = false

    private fun updateButtons(lastPage: Boolean) {
        findViewById<TextView>(ViewIds.done_tv).setText(
            if (lastPage) R.string.done else R.string.next
        )
        findViewById<TextView>(ViewIds.skip_tv).setShown(!lastPage)
    }

    /**
     * pageIndex is the last page's index, and the check runs on every scroll frame, where position
     * is the leftmost visible page. With 3 pages, pageIndex is 2, and the buttons switch to Done
     * only once position reaches 2.
     */
    private fun createPageListener(pageIndex: Int) = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val isCurrentPage = position == pageIndex
            updateButtons(isCurrentPage)

        }

        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

    }

    private fun setupTabs(pager: ViewPager) {
        findViewById<TabLayout>(ViewIds.pages_tl).setupWithViewPager(pager)
    }

    override fun clearViewCache() { }

    /**
     * When opened at app start, in place of the start screen, closing it goes on to that screen.
     */
    override fun closeScreen() {
        super.closeScreen()
        if (fromAppStart) Navigator.getInstance().restartToMainScreen()
    }

    //region view actions
    override fun showWelcomePage(visible: Boolean) {
        // The view named tabs is the welcome title, animated only when shown, and the feature
        // container gets the opposite visibility.
        val tabs = findViewById<TextView>(ViewIds.welcome_title_tv)
        tabs.setVisible(visible)
        if (visible) {
            tabs.startAnimation(AnimationUtils.loadAnimation(tabs.context, R.anim.apear_animation))
        }
        findViewById<RelativeLayout>(ViewIds.new_feature_container_rl).setVisible(!visible)
    }

    override fun createPresenter(): NewFeaturePresenter {
        return NewFeaturePresenter(this)
    }

    override fun onViewReady() {
        findViewById<TextView>(ViewIds.done_tv).setOnClickListener {
            // The button's role is read back from its label. While it reads Next it advances the
            // pager one page, and any other label closes the screen, so updateButtons alone
            // decides what a tap does.
            if (findViewById<TextView>(ViewIds.done_tv).text == getString(R.string.next)) {
                findViewById<ViewPager>(ViewIds.new_feature_carousel_vp).let { it.currentItem = it.currentItem + 1 }
            } else {
                closeScreen()
            }
        }
        findViewById<TextView>(ViewIds.skip_tv).setOnClickListener {
            closeScreen()
        }
    }

    override fun showFragments(screens: Array<Fragment>) {
        val pager = findViewById<ViewPager>(ViewIds.new_feature_carousel_vp)
        pager.adapter = ScreensPagerAdapter(supportFragmentManager, screens)
        // A new listener is added on each call, and screens.size - 1 is the last page index, 0 for
        // a single page.
        pager.addOnPageChangeListener(createPageListener(screens.size - 1))
        // The tab indicator is attached only when there is more than one page to switch between.
        if (screens.size > 1)
            setupTabs(pager)
    }

    override fun createBinding(): ActivityNewFeaturesBinding {
        return ActivityNewFeaturesBinding.inflate(layoutInflater)
    }
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is only told when an intent exists, and a missing extra counts as not
        // opened at app start.
        intent?.let {
            fromAppStart = it.getBooleanExtra("com.vallevia.fishbowl.ui.activities.on_app_start", false)
            presenter.showNewFeatures(fromAppStart)
        }
    }

}
