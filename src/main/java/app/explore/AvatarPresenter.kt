/*
 * Runs the avatar photo step: it shows a dialog to pick, take or remove a photo, opens the crop
 * screen, and tracks the choice in one PhotoRequestState. The view does the work that needs the
 * screen (gallery, camera fragment, results, the Next button), and the presenter decides what to
 * offer from the current avatarUrl. The same state object is read by the remove option and
 * updateHasPhoto, and it is changed by the two toggle setters.
 */
package app.explore

import android.content.Context
import android.os.Bundle
import app.imagepicker.ImagePicker
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PhotoRequestState
import com.vallevia.fishbowl.ui.activities.CropImageActivity
import ui.dialog.DialogBuilders
import app.navigation.IntentFactory
import app.views.PhotoRequestView
import app.postfeed.BasePresenter
import com.afollestad.materialdialogs.MaterialDialog

class AvatarPresenter(private val view: PhotoRequestView) : BasePresenter(view) {

    /**
     * The state is created on first access and then shared by every method. The JVM getter gets a
     * distinct name so it does not clash with the explicit getPhotoState() below.
     */
    @get:JvmName("lazyPhotoState")
    private val photoState: PhotoRequestState by lazy { PhotoRequestState() }

    override fun onStart2() {}
    
    fun onChangePhotoClicked() = showPhotoOptions()

    /**
     * Starts CropImageActivity for a result with request code 2000. It passes the URI and the
     * scheme under the crop activity's extra keys, and the scheme defaults to 0.
     */
    fun openCropImage(imageUri: String?, imageScheme: Int = 0) {
        view.launchForResult(
            IntentFactory().createActivityWithExtrasIntent(
                view.getContext(),
                CropImageActivity::class.java,
                Bundle().apply {
                    putString("com.vallevia.fishbowl.ui.activities.crop_image", imageUri)
                    putSerializable("com.vallevia.fishbowl.ui.activities.image_scheme", imageScheme)
                }
            ), 2000
        )
    }

    fun getPhotoState() = photoState

    /**
     * Options are added only when a context exists, so a null context shows an empty list.
     * "Remove" appears only when avatarUrl is non-null and non-empty.
     */
    private fun showPhotoOptions() {
        val context = view.getContext()
        val items = ArrayList<String>().apply {
            context?.let { add(it.getString(R.string.choose_photo)); add(it.getString(R.string.take_photo)) }
            if (!photoState.avatarUrl.isNullOrEmpty()) context?.let { add(it.getString(R.string.remove_photo)) }
        }

        DialogBuilders.createBuilder(null, null, null, R.string.cancel)
            .items(items).itemsCallback { d, _, _, item ->
                onPhotoOptionSelected(context, d, item)
            }.build().show()
    }

    /**
     * Matches by display text, so the labels must come from the same string resources used to
     * build the list. Remove clears the URL and the shown avatar, but it does not refresh the Next
     * button.
     */
    private fun onPhotoOptionSelected(context: Context?, dialog: MaterialDialog, item: CharSequence?) {
        when(item) {
            context?.getString(R.string.choose_photo) -> view.openGallery()
            context?.getString(R.string.take_photo) -> ImagePicker.openCamera(view.getFragment(), 0)
            context?.getString(R.string.remove_photo) -> { photoState.avatarUrl = null; view.showAvatar(null) }
        }
    }

    fun openPhotoPicker() {
        view.onPhotoSelected(getPhotoState())
    }

    fun setAddToProfile(isSelected: Boolean) {
        getPhotoState().addPhotoToProfile = isSelected
    }

    fun setSubmitToBowlLeader2(isSelected: Boolean) {
        getPhotoState().submitToBowlLeader = isSelected
    }

    /**
     * Any non-null URL enables Next, so an empty string counts as a photo here even though it
     * hides the Remove option.
     */
    fun updateHasPhoto() {
        view.setNextEnabled(getPhotoState().avatarUrl != null)
    }

}
