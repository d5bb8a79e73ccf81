/*
 * Shows one member's request to join a bowl in a bottom sheet and lets the viewer approve or
 * dismiss it. initialize creates the presenter with this dialog as its view, and createController
 * hands it to the base class. After the view exists, bindArguments passes the requesting User and
 * the bowl from the arguments to the presenter. The presenter then calls back through the
 * BowlMembersView methods to fill the profile, the things in common and the love score. Both
 * buttons only forward to the presenter, so createController returns null and the forwarded calls
 * do nothing until initialize has run.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import app.base2.BaseBottomSheetDialog
import app.base2.ObservableSubscriber
import app.databinding.MemberRequestDialogBinding
import app.presenter.DraveTraRequestPresenter
import app.util.getCurrentUser
import app.util.setOnDebouncedClick
import app.util.setVisible
import app.view.BowlMembersView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class JoinRequestDialog : BaseBottomSheetDialog<MemberRequestDialogBinding>(), BowlMembersView {

    companion object {
        /**
         * The args should hold a User under the profile_id key and a BackendBowl under the
         * backend_bowl key; missing keys become nulls in bindArguments.
         */
        fun newInstance(args: Bundle): JoinRequestDialog {
            val fragment = JoinRequestDialog()
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Stays null until initialize runs; every use is a safe call.
     */
    private var presenter: DraveTraRequestPresenter? = null
    /**
     * Read once when the dialog object is constructed, not each time it is shown.
     */
    private val currentUser: User? = getCurrentUser()

    override fun initialize() {
        this.presenter = DraveTraRequestPresenter(this)
    }

    override fun createController(): ObservableSubscriber? {
        return presenter
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MemberRequestDialogBinding {
        return MemberRequestDialogBinding.inflate(inflater, container, false)
    }

    override fun configureSheet(dialog: BottomSheetDialog?) {
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet is FrameLayout) {
            val behavior = (BottomSheetBehavior.from(bottomSheet))

            // The dimension is read in pixels; the fallback of 2000 applies only when context is
            // null.
            val height = (context?.resources?.getDimensionPixelOffset(R.dimen.request_dialog_height)) ?: (2000)

            // The peek height is the pixel height computed above.
            behavior.setPeekHeight(height)

            // Re-layout the coordinator's parent so the new height is applied
            val bottomSheetParent = (bottomSheet.parent) as? CoordinatorLayout
            bottomSheetParent?.parent.let {
                it?.requestLayout()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindArguments()
    }

    private fun bindArguments() {
        // Although the key says id, the value is cast to a whole User; a missing or wrong-typed
        // value becomes null rather than throwing.
        val profileId = arguments?.getSerializable("com.vallevia.fishbowl.ui.dialogs.profile_id") as? User
        val bowl = arguments?.getSerializable("com.vallevia.fishbowl.ui.dialogs.backend_bowl") as? BackendBowl

        // The bowl is assigned before setUser is called.
        presenter?.bowl = bowl
        presenter?.setUser(profileId)
    }

    override fun updateLoveScore(loveScore: Int) {
        getBinding()?.profileContainerPcv?.setLoveScore(loveScore)
    }

    override fun bindListeners() {
        getBinding()?.apply {
            dismissRequestBtn.apply {
                // Debounced so that rapid repeat taps are reduced to a single presenter call.
                setOnDebouncedClick {
                    presenter?.dismiss()
                }
            }

            approveRequestBtn.apply {
                setOnDebouncedClick {
                    presenter?.approve()
                }
            }
        }
    }

    override fun showThingsInCommon(profileId: User?) {
        // The comparison is by userId, so viewing one's own request leaves the section unbound;
        // two null ids also count as equal.
        if (profileId?.userId != currentUser?.userId) {
            getBinding()?.thingsInCommonViewTicv?.bindUser(profileId)
        }
    }

    override fun showProfile(profileData: User?, filterSignType: SignType?) {
        getBinding()?.profileContainerPcv?.apply {
            setPublicProfile(true)
            // Always uses the first-and-last-name format; the filterSignType parameter is not used
            // here.
            bindUser(profileData, SignType.FirstLastName, chatRequest = null)
        }

        getBinding()?.apply {
            // The reason section is shown only when joinReason is non-null and non-empty.
            requestReasonContailerLl.setVisible(!profileData?.joinReason.isNullOrEmpty())
            requestReasonTv.text = profileData?.joinReason.orEmpty()
        }
    }
}
