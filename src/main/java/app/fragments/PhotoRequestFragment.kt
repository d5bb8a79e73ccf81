/*
 * Lets the user pick, crop and confirm a profile photo, with AvatarPresenter holding the photo
 * state and this fragment acting as its view. Taps on the avatar or buttons go to the presenter,
 * and picker or crop results come back through onActivityResult or onResultReceived. A cropped
 * path is stored as the state's avatarUrl, shown as the avatar, and causes the submit checkbox to
 * be checked. The two checkboxes mirror their values into the presenter. The final state, or null
 * on skip, goes to a PhotoListener.
 */
package app.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import app.databinding.PhotoRequestBinding
import app.explore.AvatarPresenter
import app.imagepicker.ImagePicker
import app.imagepicker.ImagePickerCallback
import app.navigation.IntentFactory as FishbowlIntentManager
import app.ui.base.BaseFragment
import app.util.fixImageOrientation
import app.util.getCurrentUser
import app.util.setOnClick
import app.views.PhotoRequestView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PhotoRequestState
import java.io.File

class PhotoRequestFragment: BaseFragment<AvatarPresenter, PhotoRequestBinding>(), PhotoRequestView {
    private val viewCache = mutableMapOf<Int, View>()

    private var listener: PhotoListener? = null
    companion object Factory {
        fun newInstance(listener: PhotoListener): PhotoRequestFragment {
            val fragment = PhotoRequestFragment()
            // The listener lives only in this instance, not in arguments, so a fragment recreated
            // by the system falls back to a parent fragment or activity implementing PhotoListener.
            fragment.listener = listener
            return fragment
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): PhotoRequestBinding {
        return PhotoRequestBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): AvatarPresenter {
        return AvatarPresenter(this)
    }

    private fun getViewModel() = viewModel

    /**
     * The explicit listener wins, then a parent fragment, then the activity; if none implements
     * PhotoListener, the result is dropped silently.
     */
    override fun onPhotoSelected(state: PhotoRequestState?) {
        (listener ?: parentFragment as? PhotoListener ?: activity as? PhotoListener)?.onPhotoChosen(state)
    }

    override fun openGallery() {
        val pickImageOpenStackIntent = FishbowlIntentManager().createImagePickerIntent()
        launchIntent(pickImageOpenStackIntent)
    }

    /**
     * Enabled and activated are always set together, so the button's look follows whether it can
     * be pressed.
     */
    override fun setNextEnabled(enable: Boolean) {
        binding?.nextButton?.apply {
            isEnabled = enable
            isActivated = enable
        }
    }


    /**
     * With an image, the labels read edit picture and done; without one, they read add picture and
     * next.
     */
    fun setButtonTexts(hasImage: Boolean) {
        binding?.apply {
            addPhotoButton.apply {
                isActivated = hasImage //based on if has image
                text = if (hasImage) {
                    getString(R.string.edit_picture)
                } else {
                    getString(R.string.add_picture)
                }
            }

            nextButton.apply {
                text = if (hasImage) {
                    getString(R.string.done)
                } else {
                    getString(R.string.next)
                }
            }
        }

    }

    override fun showAvatar(url: String?) {
        val init = getCurrentUser()?.getUserInitials()
        binding?.let {
            val hasPhoto = !url.isNullOrEmpty()
            // The placeholder becomes INVISIBLE but keeps its space while the avatar is GONE; for
            // a null url the placeholder shows, the avatar is removed and the add and next labels
            // are used.
            it.requestAvatarImage.visibility = if(hasPhoto) View.INVISIBLE else View.VISIBLE
            it.requestAvatar.visibility = if(hasPhoto) View.VISIBLE else View.GONE
            if (!url.isNullOrEmpty()) {it.requestAvatar.loadAvatarOrInitials(url, init)}
            setButtonTexts(hasPhoto)
        }
        // The presenter is told to recheck its photo flag even when the binding is already gone.
        getViewModel()?.updateHasPhoto()
    }

    override fun onViewReady() {
        binding?.apply {
            requestAvatarImage.setOnClick { viewModel?.onChangePhotoClicked() }
            requestAvatar.setOnClick { viewModel?.onChangePhotoClicked() }
            addPhotoButton.setOnClickListener {getViewModel()?.onChangePhotoClicked()}
            nextButton.setOnClickListener{getViewModel()?.openPhotoPicker()}
            skipButton.setOnClickListener{onPhotoSelected(null)}

            addPhotoToProfileLayout.setOnClickListener {
                // Changing isChecked also fires the checkbox's own change listener, so
                // setAddToProfile receives the same value twice.
                addPhotoCheckbox.isChecked = !(addPhotoCheckbox.isChecked)
                getViewModel()?.setAddToProfile(addPhotoCheckbox.isChecked)
            }
            submitPhotoLayout.setOnClickListener {
                // The row toggles the checkbox only while no avatarUrl is set; after a crop, row
                // taps are ignored, though the checkbox itself still responds.
                it.takeIf { (getViewModel()?.getPhotoState()?.avatarUrl) == null }?.apply {
                    submitPhotoCheckbox.isChecked = !(submitPhotoCheckbox.isChecked)
                    getViewModel()?.setSubmitToBowlLeader2(submitPhotoCheckbox.isChecked)
                }
            }
            addPhotoCheckbox.setOnCheckedChangeListener{buttonView, isChecked ->
                getViewModel()?.setAddToProfile(isChecked)

            }
            submitPhotoCheckbox.setOnCheckedChangeListener{buttonView, isChecked ->
                getViewModel()?.setSubmitToBowlLeader2(isChecked)

            }
        }

    }

    private fun checkBowlLeader() {
        binding?.apply {
            // If the box was unchecked, its change listener also reports true, so the presenter
            // may get setSubmitToBowlLeader2(true) twice.
            submitPhotoCheckbox.isChecked = true
            getViewModel()?.setSubmitToBowlLeader2(submitPhotoCheckbox.isChecked)
        }
    }


    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results that are not OK skip all handling here and only reach super.
        if(resultCode == Activity.RESULT_OK) {
            ImagePicker.handleActivityResult(requestCode, resultCode,
                intent, activity, object : ImagePickerCallback {
                    override fun onImagesPicked(imagesFiles: MutableList<File>, source: ImagePicker.Source?, type: Int) {
                        // Only the first picked file is used; its orientation is fixed in place
                        // before its absolute path is sent for cropping.
                        imagesFiles.firstOrNull()?.let { orifile ->
                            orifile.fixImageOrientation()
                            getViewModel()?.openCropImage(orifile.absolutePath)
                        }
                    }
                })

            when (requestCode) {
                2000 -> { // cropped image
                    getViewModel()?.getPhotoState()?.avatarUrl =
                        intent?.getStringExtra("com.vallevia.fishbowl.ui.activities.crop_image")
                    getViewModel()?.getPhotoState()?.avatarUrl?.let {
                        if (it.isNotEmpty()) {
                            showAvatar("file://$it")
                            checkBowlLeader()
                        }
                    }
                }
                1111-> { // image path from the picker screen
                    getViewModel()?.openCropImage(
                        intent?.getStringExtra("com.vallevia.fishbowl.activities.request_image_path"))
                }
            }
        }
        // Super is called for every result, whatever its code.
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, intent)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The next button starts activated even before setNextEnabled is called.
        binding?.nextButton?.isActivated = true
        val binding = binding
        val p = getViewModel()
        if (binding != null && p != null) {
            // The checkboxes are restored from the presenter's state and then pushed back, so
            // presenter and view start from the same values.
            binding.addPhotoCheckbox.isChecked = p.getPhotoState().addPhotoToProfile
            binding.submitPhotoCheckbox.isChecked = p.getPhotoState().submitToBowlLeader
            p.setAddToProfile(binding.addPhotoCheckbox.isChecked)
            p.setSubmitToBowlLeader2(binding.submitPhotoCheckbox.isChecked)
            p.updateHasPhoto()
        }
    }


    override fun clearViews() {
        viewCache.clear()
    }

    override fun onResultReceived(result: ActivityResult) {
        if(result.resultCode == Activity.RESULT_OK) {
            // The result's data URI is passed on as a string, which is null when no data came
            // back.
            val path = result.data?.dataString
            getViewModel()?.openCropImage(path, 1)
        }
    }


    /**
     * A null state means the user skipped choosing a photo.
     */
    interface PhotoListener {
        fun onPhotoChosen(state: PhotoRequestState?)
    }
}
