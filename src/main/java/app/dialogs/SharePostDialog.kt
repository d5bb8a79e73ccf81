/*
 * Shows a bottom-sheet dialog for sharing one post. It reads the post model and share source from
 * the arguments that newInstance writes. It wires the page's share handler to a SharePresenter,
 * and it nests a ContactsFragment in SEND mode so the post can also be sent as an invite. The
 * presenter is created in initialize and returned by createController. In onViewCreated the
 * arguments must be read before sendInviteFragment runs, because the invite fragment's arguments
 * are built from those fields.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.base2.BaseBottomSheetDialog
import invites.ui.ContactsFragment
import contacts.InviteMode
import app.databinding.DialogShareBinding
import app.presenter.SharePresenter
import app.share.ShareView
import app.support.FragmentTransactionBuilder
import app.util.bindShareHandler
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.InviteContactBody
import com.vallevia.fishbowl.model.ShareSourceEnum
import com.vallevia.fishbowl.model.ViewHolderModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SharePostDialog : BaseBottomSheetDialog<DialogShareBinding>(), ShareView {

    private var postModel: ViewHolderModel? = null
    private var shareSource: ShareSourceEnum? = null
    private var presenter: SharePresenter? = null

    /**
     * Returns null until initialize has run, because presenter starts out null.
     */
    override fun createController() = presenter
    override fun initialize() {
        presenter = SharePresenter(this)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): DialogShareBinding = DialogShareBinding.inflate(inflater, parent, false)
    override fun configureSheet(sheet: BottomSheetDialog?) {
        // Finds the Material sheet container by its library id. If it is missing or is not a
        // FrameLayout, the sheet is left unconfigured.
        val bottomSheet = sheet?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Falls back to a fixed peek height while the content view is not available
            behavior.peekHeight = view?.measuredHeight ?: 2000
            (bottomSheet.parent as? CoordinatorLayout)?.parent?.requestLayout()
        }
    }
    override fun bindListeners() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or mistyped post model is tolerated and becomes null.
        postModel = arguments?.getSerializable("com.vallevia.fishbowl.ui.dialogs.post_model") as? ViewHolderModel
        // This is a hard cast, so the share source must be present. newInstance always puts it in,
        // but a bundle without it makes this line throw.
        val source = arguments?.getSerializable("com.vallevia.fishbowl.ui.dialogs.extra_share_source") as ShareSourceEnum
        shareSource = source

        // The lambda's parameters shadow the fields of the same names. Sharing does nothing while
        // presenter is null.
        bindShareHandler(postModel, source) { postModel, shareSourceEnum ->
            presenter?.share(postModel, shareSourceEnum)
        }
        sendInviteFragment()
        dialog?.setOnShowListener(this)
    }

    private fun sendInviteFragment() {

        val args = Bundle()
        args.putSerializable(ContactsFragment.argInvites, InviteMode.SEND)
        args.putSerializable(ContactsFragment.argExtraShareEnum, shareSource)
        args.putSerializable(ContactsFragment.argViewHolderModel, postModel)
        // The invite body is typed as a post share and tied to the post's id, which stays null
        // when there is no post model.
        args.putSerializable(ContactsFragment.argInviteType, InviteContactBody("sharePost").also { it.relatedItemId = postModel?.id })
        val invitesFragment = ContactsFragment.newInstance(args)
        invitesFragment?.setContactsTypes(arrayOf(4, 0, 1, 2, 3, 5))

        invitesFragment?.let {
            // Uses childFragmentManager so the contacts list is nested inside this dialog. If
            // binding is null, the container id passed here is null.
            FragmentTransactionBuilder(binding?.contactsContainer?.id)
                .setFragmentManager(childFragmentManager)
                .setFragment(it)
                .replace()
        }
    }

    companion object {

        fun newInstance(postModel: ViewHolderModel, sourceEnum: ShareSourceEnum): SharePostDialog =
            SharePostDialog().also {
                // These keys must match the ones read in onViewCreated exactly, or the post model
                // comes back null and the share-source cast fails.
                it.arguments = Bundle().also { bundle ->
                    bundle.putSerializable("com.vallevia.fishbowl.ui.dialogs.post_model", postModel)
                    bundle.putSerializable("com.vallevia.fishbowl.ui.dialogs.extra_share_source", sourceEnum)
                }
            }
    }
}
