/*
 * Shows a bottom sheet telling the user that their company is unverified, with one action to
 * verify it by email and one to stop the reminder, both handed to the presenter. newInstance
 * returns null when the stored preference turns the reminder off, so callers must handle that
 * case. The company name arrives in the arguments and is put into the title with colours taken
 * from the theme. The sheet also registers itself as the dialog's show listener.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.base2.BaseBottomSheetDialog
import app.databinding.UnverifiedCompanyDialogBinding
import app.prefs.Prefs
import app.presenter.VerifyCompanyPresenter
import app.util.fromHtml
import app.util.getThemeColorHex
import app.util.setOnSafeClickListener
import app.views.DialogShowListener
import com.vallevia.fishbowl.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class UnverifiedCompanyDialog : BaseBottomSheetDialog<UnverifiedCompanyDialogBinding>(),
	DialogShowListener {

	private var presenter: VerifyCompanyPresenter? = null

	override fun initialize() {
		presenter = VerifyCompanyPresenter(this)
	}

	override fun createController() = presenter

	override fun clearViews() {
	}

	override fun dismissDialog() = dismiss()

	override fun configureSheet(sheet: BottomSheetDialog?) {
		sheet?.findViewById<View>(R.id.design_bottom_sheet)?.let { view ->
			(view as? FrameLayout)?.let { frameLayout ->
				val behavior = BottomSheetBehavior.from(frameLayout)
				// The peek height comes from a dimension resource, with 2000 px used when there is
				// no context.
				behavior.setPeekHeight(
					context?.resources?.getDimensionPixelOffset(R.dimen.request_dialog_height)
						?: 2000
				)
				(frameLayout.parent as? CoordinatorLayout)?.let {
					it.parent?.requestLayout()
				}
			}
		}
	}

	override fun createBinding(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedState: Bundle?
	): UnverifiedCompanyDialogBinding = UnverifiedCompanyDialogBinding.inflate(
		inflater,
		container,
		false
	)

	override fun bindListeners() {
		getBinding()?.run {
			verifyButton.setOnSafeClickListener {
				presenter?.openChangeCompanyViaEmail()
			}
			donotRemindTv.setOnSafeClickListener {
				presenter?.dismissUnverifiedDialog()
			}
		}
	}

	private fun showCompanyName(companyName: String) {
		context?.apply {
			getBinding()?.titleTv?.let {
				// Replace the color placeholders with the theme colors
				val title = this@UnverifiedCompanyDialog.getString(R.string.unverified_company_dialog_title, companyName)
					.replace("<font color=primary>", "<font color=${getThemeColorHex(R.attr.mainText)}>")
					.replace("<font color=secondary>", "<font color=${getThemeColorHex(R.attr.grayWhiteText)}>")
				it.text = title.fromHtml()
			}
		}
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// A missing argument gives an empty company name rather than failing.
		showCompanyName(arguments?.getString("com.vallevia.fishbowl.ui.dialogs.extra_company_name") ?: "")
		// Set after super.onActivityCreated, when the dialog object exists, so this sheet receives
		// the show event.
		dialog?.setOnShowListener(this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
	}

	companion object {
		fun newInstance(companyName: String): UnverifiedCompanyDialog? {
			// Defaults to true, so the sheet is shown until the preference has been stored as
			// false.
			val isToShowDialog = Prefs.getBoolean("show_unverified_company_dialog", true)
			return if (isToShowDialog) UnverifiedCompanyDialog().apply {
				val args = Bundle()
				args.putString("com.vallevia.fishbowl.ui.dialogs.extra_company_name", companyName)
				arguments = args
			} else null
		}
	}
}
