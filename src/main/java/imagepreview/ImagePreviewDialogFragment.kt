/*
 * Shows a single image from a URL in a full-screen dialog with no title. The caller stores the URL
 * with setImageUrl, and onViewCreated then loads it into the binding's previewPhoto. The binding
 * is set in onCreateView and cleared in onDestroyView. The back button dismisses the dialog.
 */
package imagepreview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.databinding.ImagePreviewDialogBinding
import app.util.loadImage
import com.vallevia.fishbowl.R

class ImagePreviewDialogFragment : DialogFragment() {
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    private var binding: ImagePreviewDialogBinding? = null
    private var imageUrl: String? = null

    /**
     * Does nothing unless both the URL and the binding are non-null. It passes an empty callback
     * to loadImage.
     */
    private fun loadImage() {
        imageUrl?.let { url ->
            binding?.let { dialogBinding ->
                dialogBinding.previewPhoto.loadImage(url) {}
            }
        }
    }

    private fun closeDialog() {
        dismiss()
    }

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") v: View) {
        closeDialog()
    }

    /**
     * The URL is held only in a field and is read only in onViewCreated, so it has to be set
     * before the view is created.
     */
    fun setImageUrl(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    // Lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, which runs before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_FishbowlDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ImagePreviewDialogBinding.inflate(inflater, container, false)
        return if (binding == null) {
            inflater.inflate(R.layout.fragment_image_preview_dialog, container, false)
        } else {
            binding!!.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here stops the fragment from holding views after its view is
        // destroyed.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // The dialog window exists by onStart, so the MATCH_PARENT layout is applied here to make
        // the dialog full screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadImage()

        binding?.backButton?.setOnClickListener { onCloseClick(it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }
}
