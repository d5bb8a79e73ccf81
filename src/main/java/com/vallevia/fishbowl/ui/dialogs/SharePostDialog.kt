/*
 * Shows a post-sharing bottom-sheet dialog with a contacts invite list inside it. newInstance
 * stores the post model and share source in the arguments. onCreateView reads them back, passes
 * the share to the presenter through a callback and adds a ContactsInvitesFragment set up to send
 * a "sharePost" invite tied to the post id. When the dialog appears, onShow sets the sheet's peek
 * height from the content's measured height. The share callback does nothing while presenter is
 * null, so createPresenter must run before that callback fires.
 */
package com.vallevia.fishbowl.ui.dialogs

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.fragments.invites.ContactsInvitesFragment
import contacts.InviteMode
import com.vallevia.fishbowl.model.InviteContactBody
import com.vallevia.fishbowl.model.ShareSourceEnum
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.navigation.FragmentTransactionBuilder
import com.vallevia.fishbowl.presentation.interactors.invites.config.ContactsInviteConfig
import com.vallevia.fishbowl.ui.dialogs.base.BaseDialogFragment
import com.vallevia.fishbowl.ui.dialogs.base.BasePresenter
import com.vallevia.fishbowl.ui.dialogs.presenters.SharePostPresenter
import com.vallevia.fishbowl.ui.dialogs.views.SharePostView
import com.vallevia.fishbowl.utils.ActionUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SharePostDialog : BaseDialogFragment(), SharePostView,
    DialogInterface.OnShowListener {

    companion object {
        private const val EXTRA_POST_MODEL = "com.vallevia.fishbowl.ui.dialogs.post_model"
        private const val EXTRA_SHARE_SOURCE = "com.vallevia.fishbowl.ui.dialogs.extra_share_source"

        /**
         * Use this factory rather than the constructor, because onCreateView casts
         * EXTRA_SHARE_SOURCE without a null check and throws if the argument is missing.
         */
        fun newInstance(
            postModel: ViewHolderModel, sourceEnum: ShareSourceEnum
        ): SharePostDialog {
            val dialog = SharePostDialog()
            val args =
                Bundle().also {
                    it.putSerializable(EXTRA_POST_MODEL, postModel)
                    it.putSerializable(EXTRA_SHARE_SOURCE, sourceEnum)
                }
            dialog.arguments = args
            return dialog
        }
    }

    @BindView(R.id.contacts_fragment_container_fl)
    lateinit var fragmentContainerFl: FrameLayout

    /**
     * Set only by createPresenter, and the share callback reaches it through a safe call.
     */
    private var presenter: SharePostPresenter? = null
    private var postModel: ViewHolderModel? = null
    /**
     * lateinit, so addInvitesFragment must run after onCreateView assigns it or it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var shareSource: ShareSourceEnum

    /**
     * Passes the same post model and share source on to the child fragment, so both screens work
     * on one post.
     */
    private fun addInvitesFragment() {
        val args =
            Bundle().also {
                it.putSerializable(ContactsInvitesFragment.EXTRA_MODE_KEY, InviteMode.SEND)
                it.putSerializable(ContactsInvitesFragment.EXTRA_SHARE_SOURCE_KEY, shareSource)
                it.putSerializable(
                    ContactsInvitesFragment.EXTRA_VIEW_HOLDER_MODEL_KEY,
                    postModel
                )
                // The invite body's related item is the post id, which stays null when the post
                // model is missing or not a ViewHolderModel.
                it.putSerializable(
                    ContactsInvitesFragment.EXTRA_INVITE_TYPE_KEY,
                    InviteContactBody("sharePost").apply {
                        setRelatedItemId(postModel?.id)
                    }
                )
            }

        val invitesFragment = ContactsInvitesFragment.newInstance(args)
        // The safe call skips the configuration if newInstance returns null, but the transaction
        // below still receives that value.
        invitesFragment?.setInteractorBuilder(
            ContactsInviteConfig.builder().apply {
                showSearch()
                showSelectAll()
                showInviteButton()
                showCopyLink()
                showShareVia()
                showHeader()
            }
        )

        FragmentTransactionBuilder(fragmentContainerFl.id).apply {
            // The child fragment manager ties the invites fragment to this dialog's lifecycle and
            // places it in fragmentContainerFl inside the dialog's own view.
            fragmentManager(childFragmentManager)
            fragment(invitesFragment)
            prepare()
            commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    // Sizes the sheet's peek height to the dialog content and relayouts its container.
    @SuppressLint("WrongViewCast")
    private fun configureBottomSheet(dialog: BottomSheetDialog?) {
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            // The fallback of 2000 is used only when the fragment's view is null. A view that is
            // not yet measured gives 0.
            behavior.peekHeight = view?.measuredHeight ?: 2000
            val parent = it.parent as? CoordinatorLayout
            // Asking the coordinator's parent for a new layout makes the new peek height take
            // effect on a sheet that is already showing.
            parent?.let { coordinatorLayout -> coordinatorLayout.parent?.requestLayout() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_share_post, container, false)
        unbinder = ButterKnife.bind(this, view)

        // A soft cast, so a missing or wrong-typed post model becomes null rather than an
        // exception.
        postModel = arguments?.getSerializable(EXTRA_POST_MODEL) as? ViewHolderModel
        shareSource = arguments?.getSerializable(EXTRA_SHARE_SOURCE) as ShareSourceEnum
        // The lambda receives the id and screen that ActionUtils chooses and forwards them to the
        // presenter.
        ActionUtils.shareScreen(postModel?.id, shareSource
        ) { id, screen -> presenter?.sharePost(id, screen) }
        // This must come after shareSource and postModel are read, because the fragment arguments
        // are built from them.
        addInvitesFragment()
        dialog?.setOnShowListener(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPresenter() {
        presenter = SharePostPresenter(this)
    }

    override fun getBasePresenter(): BasePresenter? {
        return presenter
    }

    override fun onEmptyState() {

    }

    override fun onShow(dialogInterface: DialogInterface?) {
        // A hard cast, so a dialog that is not a BottomSheetDialog throws a ClassCastException
        // here.
        configureBottomSheet(dialogInterface as BottomSheetDialog)
    }
}
