/*
 * A bottom sheet where the user types a link to add as a media source for a room. The link is sent
 * through MediaLinkPresenter, which answers through the MediaLinkView callbacks onLinkAdded,
 * onLinkFailed, setLoading and closeDialog. The room id travels in the fragment arguments and is
 * read back in onCreate. The two result callbacks are held only in fields, which newInstance
 * fills, so the dialog has to be built through that factory.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.base2.BaseBottomSheetDialog
import app.databinding.AddLinkDialogBinding
import app.presenter.MediaLinkPresenter
import app.support.ScreenUtils
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.isWebUrl
import app.util.setClickListenerWithDelay as onClickUser
import app.view.MediaLinkView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ScheduledRoomMediaSource
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class AddLinkDialog : BaseBottomSheetDialog<AddLinkDialogBinding>(), MediaLinkView {
    private lateinit var presenter: MediaLinkPresenter
    private lateinit var roomId: String
    /**
     * Set only by newInstance; lateinit, so calling it on an instance created any other way throws
     * when a link is added.
     */
    private lateinit var onFinished: (ScheduledRoomMediaSource) -> Unit
    private lateinit var onError: (FishbowlBackendErrors) -> Unit

    override fun initialize() {
        presenter = MediaLinkPresenter(this@AddLinkDialog)
    }

    override fun configureSheet(sheet: BottomSheetDialog?) {
        // The sheet container is looked up by the Material design_bottom_sheet id, and the cast
        // yields null when it is missing or not a FrameLayout.
        val bottomSheet = sheet?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout

        bottomSheet?.let {
            // A peek height equal to the screen height makes the sheet show its full height as
            // soon as it opens.
            BottomSheetBehavior.from(it).setPeekHeight(ScreenUtils.getScreenHeight())

            // Request a new layout from the parent of the sheet's coordinator layout.
            (bottomSheet.parent as? CoordinatorLayout)?.parent?.requestLayout()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): AddLinkDialogBinding {
        return AddLinkDialogBinding.inflate(inflater, container, false)
    }

    /**
     * Shows how many characters remain of 200: 50 typed gives 150, and text longer than 200 shows
     * a negative number.
     */
    fun updateCharCount(charCount: Int) {
        val maxCharCount = 200
        getBinding()?.messageLimitText?.text = (maxCharCount - charCount).toString()
    }

    override fun bindListeners() {
        getBinding()?.let { binding ->
            binding.closeComposeIcon.setOnClickListener { onBackPressed() }
            binding.messageInput.requestFocus()

            // textChanges emits the current text right after subscribing, so the counter and
            // button state are filled in before any typing.
            binding.messageInput.textChanges().observeOn(AndroidSchedulers.mainThread()).subscribe { result ->
                updateCharCount(result.length)
                // The add button is only shown as active once there is some text; clicks still go
                // through with empty text and are rejected below.
                binding.addText.isActivated = result.isNotEmpty()
            }

            binding.addText.onClickUser {
                val link = binding.messageInput.text.toString()

                // Only text that passes isWebUrl reaches the backend; anything else gets a "does
                // not appear to be a link" message and the dialog stays open.
                if (link.isNotEmpty() && link.isWebUrl()) {
                    presenter.addMediaLink(roomId, link)
                } else {
                    presenter.showMessage(messageId = R.string.this_does_not_appear_to_be_a_link)
                }
            }
        }
    }

    override fun onLinkAdded(link: ScheduledRoomMediaSource) {
        // The sheet is closed before the caller gets the new source.
        onBackPressed()
        onFinished(link)
    }

    override fun onLinkFailed(error: FishbowlBackendErrors) {
        onError(error)
    }

    override fun setLoading(loading: Boolean) = setProgressVisible(loading)

    override fun closeDialog() = onBackPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBSDKeyboardTheme)
        arguments?.let {
            // An absent key yields an empty room id rather than leaving roomId uninitialized.
            roomId = it.getString("com.vallevia.fishbowl.ui.dialogs.room_id_extra", "")
        }
    }

    companion object Factory {
        fun newInstance(roomId: String, onFinished: (ScheduledRoomMediaSource) -> Unit, onError: (FishbowlBackendErrors) -> Unit): AddLinkDialog =
                AddLinkDialog().apply {
                    this.onFinished = onFinished
                    this.onError = onError
                    arguments = Bundle().apply {
                        putString("com.vallevia.fishbowl.ui.dialogs.room_id_extra", roomId)
                    }
                }
    }

}
