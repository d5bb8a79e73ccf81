/*
 * Drives a paged bottom sheet whose pager, adapter, tabs and next and close buttons come from
 * subclass hooks and are wired together once the view exists. Page changes update currentPage,
 * hide the close button on the last page and relabel the next button, whose click advances the
 * pager or dismisses the sheet. When the dialog is shown, the sheet is expanded to screen height.
 */
package app.base2

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.support.ScreenUtils
import app.util.ViewUtils
import app.util.safeLet
import com.vallevia.fishbowl.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

abstract class ViewPagerBottomSheet<B : ViewBinding> : BaseBottomSheetDialog<B>() {

    private var pager: ViewPager2? = null
    protected var adapter: RecyclerView.Adapter<*>? = null
        private set
    protected var currentPage: Int = 0
    protected var nextButton: TextView? = null
        private set
    protected var closeButton: TextView? = null
        private set
    private var tabLayout: TabLayout? = null

    abstract fun provideNextButton(): TextView?
    abstract fun createAdapter(): RecyclerView.Adapter<*>?
    abstract fun provideCloseButton(): TextView?
    abstract fun createTabLayout(): TabLayout?
    abstract fun createPager(): ViewPager2?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs after the base onCreate but before the dialog is built, so the theme still
        // applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBSDKeyboardTheme)
    }

    private fun setCloseButtonVisible(visible: Boolean) {
        closeButton?.let {
            ViewUtils.setVisible(it, visible)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The hooks are read here, after onCreateView has made the binding, so subclasses can
        // return views from it; the adapter is taken first because the pager receives it just
        // below.
        adapter = createAdapter()
        pager = createPager()
        closeButton = provideCloseButton()
        nextButton = provideNextButton()
        tabLayout = createTabLayout()

        pager?.apply {
            this.adapter = this@ViewPagerBottomSheet.adapter
            registerOnPageChangeCallback(createPageChangeListener())
        }

        // TabLayoutMediator needs the pager to have its adapter before attach, which the block
        // above sets up.
        safeLet(tabLayout, pager) { tab, pager ->
            TabLayoutMediator(tab, pager) { _, _ ->
                // Tabs keep their default appearance
            }.attach()
        }
    }

    private fun createPageChangeListener() = object : ViewPager2.OnPageChangeCallback() {
        // With 3 items the last index is 2: position 2 hides the close button and labels next as
        // done, while with no adapter the comparison is against null, so close stays visible.
        override fun onPageSelected(position: Int) {
            currentPage = position
            setCloseButtonVisible(position != adapter?.itemCount?.minus(1))
            nextButton?.text = getButtonLabel(position)
        }
    }

    open fun getButtonLabel(page: Int): String {
        return requireContext().getString(if (page == adapter?.itemCount?.minus(1)) R.string.done else R.string.next)
    }

    override fun configureSheet(dialog: BottomSheetDialog?) {
        // Handle full-height bottom sheet
        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // Expanding the sheet and using the screen height as its peek height keeps it from opening
        // half-way.
        if (bottomSheet is FrameLayout) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = ScreenUtils.getScreenHeight()
            (bottomSheet.parent as? CoordinatorLayout)?.parent?.requestLayout()
        }
    }

    override fun bindListeners() {
        closeButton?.setOnClickListener {
            onBackPressed()
        }
        nextButton?.setOnClickListener {
            // On the last page the sheet is dismissed through onBackPressed; the pager is then set
            // to currentPage + 1, the value kept up to date by the page callback.
            if (pager?.currentItem == adapter?.itemCount?.minus(1)) {
                onBackPressed()
            }
            pager?.currentItem = currentPage + 1
        }
    }


}
