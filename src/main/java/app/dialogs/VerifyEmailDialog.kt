/*
 * Presents a bottom sheet in which the user types an email address, which is checked locally and,
 * if valid, handed to ChangeCompanyEmailPresenter. The presenter is created in initialize. During
 * setupDialog it receives the reload-feed flag from the arguments and is asked to show a
 * confirmation prompt. It answers through the view methods, which set message, error and field
 * visibility or show tooltips. Submission runs through validateAndSubmit, from the submit button
 * or the keyboard's done or enter key. Tooltips are balloons anchored above the email field:
 * rejected input shows one with an error background, and showUserName fills one with the domain of
 * a given name.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import app.base2.BaseBottomSheetDialog
import app.support.DomainUtil
import app.support.ScreenUtils
import app.util.getColorWithContext
import app.util.getThemeColor
import app.util.isEmailAddress
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import androidx.viewbinding.ViewBinding

class VerifyEmailDialog : BaseBottomSheetDialog<ViewBinding>(), SignTypeView {

    companion object {
        fun newInstance(args: Bundle): VerifyEmailDialog {
            val fragment = VerifyEmailDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Null until initialize runs; every call on it is null-safe.
     */
    private var presenter: ChangeCompanyEmailPresenter? = null

    /**
     * Filled from the arguments in setupDialog, and empty when the arguments or the key are
     * missing.
     */
    private var bowlName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keyboard theme is set here because setStyle only takes effect before the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBSDKeyboardTheme)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The content view is inflated without a parent and set directly on the dialog.
        val view = View.inflate(context, R.layout.dialog_verify_email, null)
        view?.let { dialog.setContentView(it) }
        bowlName = arguments?.getString("com.vallevia.fishbowl.ui.dialogs.VerifyEmailDialog.extra_bowl_name", "") ?: ""
        // If initialize has not run by now, both presenter calls are skipped; a missing flag reads
        // as false.
        presenter?.setShouldReloadFeed(arguments?.getBoolean("com.vallevia.fishbowl.ui.dialogs.VerifyEmailDialog.extra_should_reload_feed", false) ?: false)
        presenter?.showConfirmationPrompt()
    }

    override fun initialize() {
        presenter = ChangeCompanyEmailPresenter(this)
    }

    override fun setProgressVisible2(isVisible: Boolean) {
        dialog?.apply {
            // Field, privacy note and icon share one state: all visible when isVisible is true,
            // all gone otherwise. These lookups are not null-safe, so a view missing from the
            // layout would throw.
            findViewById<EditText>(ViewIds.enter_email_et).visibility = if (isVisible) View.VISIBLE else View.GONE
            findViewById<TextView>(ViewIds.d_ve_always_private_tv).visibility = if (isVisible) View.VISIBLE else View.GONE
            findViewById<ImageView>(ViewIds.d_ve_private_icon_iv).visibility = if (!isVisible) View.GONE else View.VISIBLE
        }
    }

    override fun showErrorMessage(text: String) {
        dialog?.apply {
            findViewById<TextView>(ViewIds.error_message_tv)?.text = text
        }
    }

    override fun configureSheet(dialog: BottomSheetDialog?) {
        // Finds Material's sheet container by its id; if it is absent or not a FrameLayout, the
        // sheet keeps its default behaviour.
        val sheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        sheet?.let {
            val behavior = BottomSheetBehavior.from(sheet)
            // A peek height equal to the screen height makes the collapsed state already show the
            // whole sheet.
            behavior.setPeekHeight(ScreenUtils.getScreenHeight())
            (sheet.parent as? CoordinatorLayout)?.apply {
                // Asks the coordinator's parent to lay out again so the new peek height is
                // applied.
                parent?.requestLayout()
            }
        }
    }

    override fun bindListeners() {
        dialog?.apply {
            findViewById<TextView>(ViewIds.submit_tv).setOnClickListener { validateAndSubmit() }
            findViewById<TextView>(ViewIds.cancel_tv).setOnClickListener { this@VerifyEmailDialog.onBackPressed() }
            findViewById<EditText>(ViewIds.enter_email_et).setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Accepts both the IME done action and a hardware enter key-down; true marks
                    // the event as handled, and anything else returns false.
                    if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.action == KeyEvent.ACTION_DOWN
                                && event.keyCode == KeyEvent.KEYCODE_ENTER)
                    ) {
                        validateAndSubmit()
                        return true
                    }
                    return false
                }
            })
        }
    }

    private fun validateAndSubmit() {
        // Trimming turns an entry of only spaces into an empty string; a missing dialog or field
        // gives null.
        val email = dialog?.findViewById<EditText>(ViewIds.enter_email_et)?.text?.toString()?.trim()
        val isValid = email?.isEmailAddress() ?: false
        // Null, empty or text failing isEmailAddress all go to showSubmitSuccess, which gives the
        // field the error background and tooltip; only text that passes the check reaches the
        // presenter.
        if (email.isNullOrEmpty() || !isValid) {
            showSubmitSuccess()
        } else {
            presenter?.submitEmail(email)
        }
    }

    override fun showMessage(text: CharSequence) {
        dialog?.apply {
            findViewById<TextView>(ViewIds.message_tv)?.text = text
        }
    }

    override fun showSubmitSuccess() {
        dialog?.findViewById<EditText>(ViewIds.enter_email_et)?.apply {
            setBackgroundResource(R.drawable.bg_grey5_radius_10_error)
            // The tooltip layout gets a bottom arrow centred on the anchor (0.5) and tinted with
            // the theme's tooltip colour, and the balloon body is transparent.
            val builder = Balloon.Builder(requireContext())
                .setLayout(R.layout.tooltip_email_error)
                .setArrowSize(12)
                .setMargin(4)
                .setArrowOrientation(ArrowOrientation.BOTTOM)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowPosition(.5f)
                .setArrowColor(requireContext().getThemeColor(R.attr.tooltipBackground))
                .setBackgroundColor(R.color.transparent.getColorWithContext(requireContext()))
                .setBalloonAnimation(BalloonAnimation.NONE)
            builder.setLifecycleOwner(builder.lifecycleOwner)
                .setDismissWhenTouchOutside(true)
            // Shown above the field; a touch outside dismisses it.
            builder.build().showAlignTop(this)
        }
    }

    override fun showUserName(userName: String?) {

        dialog?.findViewById<EditText>(ViewIds.enter_email_et)?.apply {
            val builder = Balloon.Builder(requireContext())
                .setLayout(R.layout.tooltip_email_error)
                .setArrowSize(12)
                .setMargin(4)
                .setArrowOrientation(ArrowOrientation.BOTTOM)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setArrowPosition(.5f)
                .setArrowColor(requireContext().getThemeColor(R.attr.tooltipBackground))
                .setBackgroundColor(R.color.transparent.getColorWithContext(requireContext()))
                .setBalloonAnimation(BalloonAnimation.NONE)
            builder.setLifecycleOwner(builder.lifecycleOwner)
                .setDismissWhenTouchOutside(true)
            val balloon = builder.build()
            // The domain taken from userName fills the unusual-domain string, which is written
            // into the tooltip's text view before it is shown above the field.
            val domainName = DomainUtil.extractDomain(userName)
            balloon.getContentView().findViewById<TextView>(R.id.tooltip_text_tv).text = getString(R.string.domain_is_an_unusual_email_domain, domainName)
            balloon.showAlignTop(this)
        }
    }

}
