/*
 * Shows tutorial pages in a non-cancelable dialog using a `ViewPager2` with a tab indicator. A
 * page-change callback tracks the current page and switches the button label on the last page.
 * Pressing the button there closes the dialog and calls `onFinishListener`; on other pages it
 * scrolls one page forward. The dialog size comes from the screen width.
 */
package app.dialogs

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.adapters.TutorialAdapter
import app.base2.BaseFragment
import app.support.ScreenUtils
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.google.android.material.tabs.TabLayoutMediator

class StudentTutorialDialog : BaseFragment() {
    var onFinishListener: (() -> Unit)? = null
    /**
     * Updated only by the page-change callback, so it always matches the pager's selected page.
     */
    private var currentPage = 0
    /**
     * Index of the final page, e.g. four page types give 3.
     */
    private val lastPageIndex = TutorialAdapter.TutorialPageType.values().size - 1

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureDialogSize()
        ScreenEvent.forScreen(AnalyticsEvent.STUDENT_RULES).track()
        setupPager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.view_students_welcome_dialog, container, false)

    /**
     * The last page shows "let's go"; every other page shows "next".
     */
    private fun updateButtonLabel(isLastPage: Boolean) {
        val textResId = if (isLastPage) R.string.let_s_go else R.string.next
        requireView().findViewById<TextView>(ViewIds.nextButton).setText(textResId)
    }

    override fun bindListeners() {
        dialog?.apply {
            // Returns true for any back-key event, consuming it so the back button cannot close
            // the tutorial.
            setOnKeyListener { _, _, event ->
                event.keyCode == KeyEvent.KEYCODE_BACK
            }
            findViewById<TextView>(ViewIds.nextButton).setOnClickListener {
                if (currentPage == lastPageIndex) {
                    // The dialog is dismissed first, then the finish callback runs.
                    this@StudentTutorialDialog.dismiss()
                    onFinishListener?.invoke()
                } else {
                    requireView().findViewById<ViewPager2>(ViewIds.welcomePager)
                        .setCurrentItem(currentPage + 1, true)
                }
            }
        }
    }

    private fun configureDialogSize() {
        val screenHeight = ScreenUtils.getScreenHeight()
        dialog?.apply {
            // Screen width minus a 20 dp margin on each side.
            val width = ScreenUtils.getScreenWidth() - (ScreenUtils.dpToPx(20f) * 2)
            val navBarHeight = ScreenUtils.getNavigationBarHeight(context)
            // Height follows the width at a fixed ratio, capped by the screen height
            var height = (width * 1.925) - (navBarHeight * 2)
            // E.g. width 1000 px and navigation bar 100 px gives 1725 px; on a 1600 px screen this
            // is capped to 1400 px.
            if (height >= screenHeight) {
                height = screenHeight.toDouble() - (navBarHeight * 2)
            }

            val window = window
            if (window != null) {
                window.setLayout(width.toInt(), height.toInt())
            }

            setCancelable(false)
        }
    }

    private fun setupPager() {
        // Only runs when the fragment is shown as a dialog.
        if (dialog == null) return

        val pager = requireView().findViewById<ViewPager2>(ViewIds.welcomePager)
        pager.adapter = TutorialAdapter()
        pager.registerOnPageChangeCallback(createPageChangeCallback())

        // The tab configurator is empty, so the tabs act only as page dots.
        TabLayoutMediator(requireView().findViewById(ViewIds.pageIndicator), pager) { _, _ -> }.attach()
    }

    private fun createPageChangeCallback() = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentPage = position
            updateButtonLabel(position == lastPageIndex)
        }
    }
}
