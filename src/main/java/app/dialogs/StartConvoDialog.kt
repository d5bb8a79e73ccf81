/*
 * Bottom sheet that lets the current user start a conversation in a room passed in as a serialized
 * SelroVioModel. onActivityCreated reads the model from the arguments and fills in the room and
 * user views. initialize creates the BowlRoomPresenter that createController hands to the base
 * class. Tapping start with a non-blank topic requests the two audio permissions. Only a Granted
 * result passes the trimmed topic to presenter.startRoom and closes the sheet, while a blank topic
 * marks the input activated until the user types again.
 */
package app.dialogs

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import app.base2.BaseBottomSheetDialog
import app.databinding.StartConvoDialogBinding
import app.permission.PermissionManager
import app.permission.request.PermissionRequest
import app.presenter.BowlRoomPresenter
import app.support.CallbackTextWatcher
import app.support.ScreenUtils
import app.util.getAffiliationName
import app.util.getCurrentUser
import app.util.loadBowlIcon
import app.util.setOnClick
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import permission.result.PermissionResult

 class StartConvoDialog : BaseBottomSheetDialog<StartConvoDialogBinding>() {

    companion object  {
        fun newInstance(roomModel: SelroVioModel) : StartConvoDialog {
            val dialog = StartConvoDialog()
            val args = Bundle()
            // Uses the same key that onActivityCreated reads the model back with.
            args.putSerializable("com.vallevia.fishbowl.ui.dialogs.StartConvoDialog.extra_feed", roomModel)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Assigned in onActivityCreated; bindBowl, bindUser and the permission callback all read it,
     * so they depend on that call having happened first.
     */
    private lateinit var roomModel : SelroVioModel
    /**
     * Created in initialize; while it is null, the startRoom call in the permission callback does
     * nothing.
     */
    private var presenter : BowlRoomPresenter? = null

    /**
     * Builds a request with code 4 and a result callback, then hands both to PermissionManager
     * together with the two audio permissions.
     */
    private fun requestAudioPermissions() {
            val permissions = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
            val request = PermissionRequest().apply {
                code = 4
                callback = {
                    when (this) {
                        is PermissionResult.Granted -> {
                                // The topic is read from the input again when the grant arrives,
                                // so text edited while the permission prompt is open is what gets
                                // used. If the room's feed is null, no room is started and the
                                // sheet stays open.
                                getBinding()?.topicInput?.text.toString().trim().let { topicTitle ->
                                    roomModel.feed.let { bowl ->
                                        if (bowl != null) {
                                            presenter?.startRoom(bowl, topicTitle)
                                            onBackPressed()
                                        }
                                    }
                                }
                            }
                            else -> {}
                        }
                }
            }
            // require throws IllegalArgumentException with the given message when either value is
            // null; both are set just above.
            require(request.code != null) { "No request code specified." }
            require(request.callback != null) { "No result callback found." }
            PermissionManager.requestPermissions(this, request.code!!, request.callback!!, *permissions)
        }


    override fun configureSheet(dialog: BottomSheetDialog?) {
        // Looks up the Material bottom sheet container; the as? cast gives null when the view is
        // missing or is not a FrameLayout, and then the whole block is skipped.
        val sheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout
        sheet?.let {
            // Set bottomsheet fully expanded.
            BottomSheetBehavior.from(sheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // A peek height equal to the screen height means that even the collapsed state
                // shows the full sheet.
                peekHeight = ScreenUtils.getScreenHeight()
            }
             (sheet.parent as? CoordinatorLayout)?.let { coordinator ->
                coordinator.parent?.requestLayout()
            }
        }
    }

    override fun initialize() {
        super.initialize()
        presenter = BowlRoomPresenter(this)
    }

    override fun createController(): BowlRoomPresenter? {
        return presenter
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): StartConvoDialogBinding {
        return StartConvoDialogBinding.inflate(inflater,container, false)
    }

    override fun bindListeners() {
        getBinding()?.let { binding ->
            binding.closeDialogIcon.setOnClick {
                onBackPressed()
            }

            binding.startConversationText.setOnClick {
                // A topic that is empty or only whitespace never triggers the permission request;
                // the input is flagged as activated instead.
                if(binding.topicInput.text.trim().isNotEmpty()){
                    requestAudioPermissions()
                } else {
                    binding.topicInput.apply {
                        isActivated = true
                    }
                }
            }

            // Any edit to the topic clears that activated flag again.
            binding.topicInput.addTextChangedListener(CallbackTextWatcher(onTextChanged = { text, _, _, _ ->
                binding.topicInput.isActivated = false
            }))


        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The model is read and the views are bound only when arguments are present.
        arguments?.let { args ->
            roomModel = args.getSerializable("com.vallevia.fishbowl.ui.dialogs.StartConvoDialog.extra_feed") as SelroVioModel

            bindBowl()
            bindUser()

        }
    }

    private fun bindBowl() {
        getBinding()?.let { binding ->

            binding.avatarImage.loadBowlIcon(roomModel.feed)
            // The feed is nullable, so a null feed leaves the name text null.
            binding.bowlNameText.text = roomModel.feed?.name
        }
    }

    private fun bindUser() {
        getBinding()?.let { binding ->
            val user = getCurrentUser()
            binding.userAvatar.bindUser(user)
            binding.userNameText.text = user?.firstAndLastName
            binding.professionalTitleText.text = user?.getProfessionalTitle()
            binding.companyNameText.text = user?.getAffiliationName()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style is applied in onCreate, before the fragment creates its dialog, so the custom
        // bottom sheet theme is in effect when the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }
}
