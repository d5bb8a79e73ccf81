/*
 * Shows a celebration bottom sheet after the user's first post. onCreate applies the sheet theme
 * and logs a screen event, configureSheet sets how far the sheet opens, and onActivityCreated
 * records the "first_post_sent" flag and fades in the icon. shouldShowFirstPost reads that same
 * flag, so it returns false once any instance of this sheet has reached onActivityCreated.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.base2.BaseBottomSheetDialog
import app.databinding.CelebrationDialogBinding
import app.prefs.Prefs
import app.support.ScreenUtils
import app.support.setVisibleAnimated
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class FirstPostBottomSheet: BaseBottomSheetDialog<CelebrationDialogBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is built, so it goes here ahead of
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        trackFirstPostModal()
    }

    private fun trackFirstPostModal() {
        ScreenEvent
            .forScreen(AnalyticsEvent.FIRST_POST_MODAL)
            .send()
    }

    override fun clearViews() = Unit

    override fun configureSheet(dialog: BottomSheetDialog?) {
        // Find the container of the sheet - in this case the design_bottom_sheet
        val bip = dialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout ?: return

        // Let the sheet peek at 70% of the screen height
        val bottomSheetBehavior = BottomSheetBehavior.from(bip)
        // Example: a 2000 px screen gives 1400 px; toInt truncates, so 1999 px gives 1399.
        bottomSheetBehavior.peekHeight = (ScreenUtils.getScreenHeight() * 0.7).toInt()
        // Asks the coordinator's parent to lay out again so the new peek height takes effect;
        // nothing happens if the parent is not a CoordinatorLayout.
        bip.parent.run { (this as? CoordinatorLayout)?.parent?.requestLayout() }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CelebrationDialogBinding {
        return CelebrationDialogBinding.inflate(inflater, container, false)
    }

    override fun bindListeners() {
        getBinding()?.celebrationDialogBtn?.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Written as soon as the sheet is created, so a sheet closed without the button still
        // counts as shown.
        Prefs.putBoolean("first_post_sent", true)
        getBinding()?.celebrationDialogIconIv?.run {
            setVisibleAnimated(true, 600L)
        }
    }

    companion object {

        fun shouldShowFirstPost(): Boolean {
            // The default of false means the sheet shows when the flag has never been written.
            return !Prefs.getBoolean("first_post_sent", false)
        }

        fun create(): FirstPostBottomSheet {
            return FirstPostBottomSheet()
        }
    }
}
