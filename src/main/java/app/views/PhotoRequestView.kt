package app.views

import app.ui.base.FragmentHost
import com.vallevia.fishbowl.model.PhotoRequestState

/**
 * The photo step of a request: the picked avatar, the gallery, and whether the user may go on.
 */
interface PhotoRequestView : FragmentHost {
    fun onPhotoSelected(state: PhotoRequestState?)
    fun openGallery()
    fun setNextEnabled(enable: Boolean)
    fun showAvatar(url: String?)
}
