package com.vallevia.fishbowl.fragments.bowlCreation

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import me.nereo.multi_image_selector.MultiImageSelectorFragment

/**
 * The image picker of ImageSelectActivity: asks for the permission to read the device's images,
 * lists them once it is granted, and cancels when it is refused. The picked image goes to the host
 * activity as the picker's callback.
 */
class ImageSelectFragment : MultiImageSelectorFragment() {

    interface Listener {
        fun onCancel()
    }

    private var listener: Listener? = null

    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) loadImages() else listener?.onCancel()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val permission = MultiImageSelectorFragment.readImagesPermission()
        if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionRequest.launch(permission)
        }
    }

    companion object {
        fun newInstance(args: Bundle): ImageSelectFragment = ImageSelectFragment().apply { arguments = args }
    }
}
