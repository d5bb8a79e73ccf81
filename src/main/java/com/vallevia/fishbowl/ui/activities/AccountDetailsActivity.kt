/*
 * Lets the user view and edit a profile and save it. buildIntent packs a VerifyMode, a bio-focus
 * flag and a permission-dialog flag into an Intent. onCreate reads them back into accountState,
 * which then picks the title, the header alpha, whether the toolbar title shows, and whether Done
 * shows the push-permission dialog. Taps go to ProfileEditPresenter, which pushes values back
 * through the ProfileEditView show/set callbacks into the bound views. Results from the pickers,
 * the crop screen and the experience and education screens return through onActivityResult and are
 * told apart by request code; saveProfile sends the bio and location text.
 */
package com.vallevia.fishbowl.ui.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.core.view.isVisible
import app.base.BaseActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.EducationData
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserExperienceRequest
import com.vallevia.fishbowl.model.network.UpdateProfileBody
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.databinding.ActivityAccountDetailsBinding
import app.dialogs.PushPermissionDialog
import app.imagepicker.ImagePicker
import app.imagepicker.ImagePickerCallback
import app.navigation.IntentFactory as FishbowlIntentManager
import app.navigation.Navigator
import app.presenters.ProfileEditPresenter
import app.support.AndroidUtils
import app.support.NotificationPermissionHelper
import app.support.TickTimer
import app.types.VerifyMode
import app.util.fixImageOrientation
import app.util.getCurrentUser
import app.util.loadImage
import app.util.setVisible
import app.util.showInCurrentActivity
import app.ui.chat.ProfileEditView
import java.io.File

class AccountDetailsActivity : BaseActivity<ProfileEditPresenter, ActivityAccountDetailsBinding>(), ProfileEditView {

    /**
     * Stays null until onCreate reads the state extra, and also stays null when that extra is
     * missing or is not a VerifyMode. A null value gets the same title and alpha as EDIT, and the
     * toolbar title stays visible.
     */
    private var accountState: VerifyMode? = null

    companion object {
        /**
         * The three extra keys written here are read back by the same literal strings in onCreate
         * and onOptionsItemSelected, so a renamed key silently falls back to null or false there.
         * The Intent's context comes from the Navigator singleton, not from a caller.
         */
        @JvmStatic
        fun buildIntent(state: VerifyMode, edit: Boolean, suppressPermissionDialog: Boolean): Intent =
            Intent(Navigator.getInstance().context, AccountDetailsActivity::class.java).apply {
                putExtra("com.vallevia.fishbowl.ui.activities.account_details_state", state)
                putExtra("com.vallevia.fishbowl.ui.activities.edit_biod", edit)
                putExtra("com.vallevia.fishbowl.ui.activities.suppress_permission_dialog", suppressPermissionDialog)
            }
    }

    override fun createPresenter(): ProfileEditPresenter =
        ProfileEditPresenter(this)

    override fun createBinding(): ActivityAccountDetailsBinding =
        ActivityAccountDetailsBinding.inflate(layoutInflater)

    /**
     * Only wires taps to presenter calls. The avatar and the select-image icon pass 1111 and the
     * background button passes 1112; the crop branch of onActivityResult uses
     * presenter.pendingRequestCode to decide which image state receives the cropped path.
     */
    override fun onViewReady() {
        with(binding) {

            userIndustryIv.setOnClickListener {
                presenter.onIndustryChangeClick()
            }

            userDivisionContainerRl.setOnClickListener {
                presenter.openIndustryPicker()
            }

            userIndustryContainerRl.setOnClickListener {
                presenter.onIndustryChangeClick()
            }

            userLocationContainerRl.setOnClickListener {
                // Passes 2 with the location text now shown; the 1200 result branch writes a
                // returned location back into this same text view through showError.
                presenter.openExperienceScreen(2, userLocationTv.text.toString())
            }

            profileMainAvatarPav.setOnClickListener {
                presenter.showPhotoOptions(1111)
            }

            selectImageIv.setOnClickListener {
                presenter.showPhotoOptions(1111)
            }

            editBackgroundImageLl.setOnClickListener {
                presenter.showPhotoOptions(1112)
            }

            userTitleContainerRl.setOnClickListener {
                presenter.openTitleEditor()
            }

            // All seven education views open the same screen, and its result comes back through
            // the 2001 branch of onActivityResult.
            degreeContainerLl.setOnClickListener {
                presenter.openEducationScreen()
            }

            subjectMatter1Ll.setOnClickListener {
                presenter.openEducationScreen()
            }

            subjectMatter1AddBtn.setOnClickListener {
                presenter.openEducationScreen()
            }

            subjectMatter2Ll.setOnClickListener {
                presenter.openEducationScreen()
            }

            subjectMatter2AddBtn.setOnClickListener {
                presenter.openEducationScreen()
            }

            doctorateTypeRl.setOnClickListener {
                presenter.openEducationScreen()
            }

            graduationDateRl.setOnClickListener {
                presenter.openEducationScreen()
            }
        }
    }

    override fun showUserDetails(user: User) {
        binding.profileMainAvatarPav.bindSignType(user, SignType.FirstLastName)
    }

    /**
     * Starts a 100 ms TickTimer, then shows the keyboard on the bio field and moves the cursor to
     * the end of its text, so a bio "Hello" gets its cursor at index 5.
     */
    private fun focusBioWithDelay() {
        val editBioText = binding.userAboutMeEt
        TickTimer(
            onTimerFinish = {
                AndroidUtils.showSoftKeyboardCompat(editBioText)
                editBioText.text.length.let(editBioText::setSelection)
            },
            millisInFuture = 100
        ).start()
    }

    /**
     * Accept logs the in-app popup as true, then asks for the system permission; grant and deny
     * each log the native popup (true or false) and then save. Cancel logs false and saves. Close
     * logs false but does not save, so the profile stays unsaved until Done is pressed again.
     */
    private fun requestNotificationPermission() {
        PushPermissionDialog.Builder().apply {
            setOnAccept {
                presenter.trackInterrupt(
                    AnalyticsProperty.POPUP_PUSH_NOTIFICATION_FB,
                    payLoad = true
                )
                NotificationPermissionHelper.requestNotificationPermission({
                    presenter.trackInterrupt(
                        AnalyticsProperty.POPUP_PUSH_NOTIFICATION_NATIVE,
                        payLoad = true
                    )
                    saveProfile()
                }, {
                    presenter.trackInterrupt(
                        AnalyticsProperty.POPUP_PUSH_NOTIFICATION_NATIVE,
                        payLoad = false
                    )
                    saveProfile()
                }, false)
            }
            setOnCancel {
                presenter.trackInterrupt(
                    AnalyticsProperty.POPUP_PUSH_NOTIFICATION_FB,
                    payLoad = false
                )
                saveProfile()
            }
            setOnClose {
                presenter.trackInterrupt(
                    AnalyticsProperty.POPUP_PUSH_NOTIFICATION_FB,
                    payLoad = false
                )
            }
        }.build().showInCurrentActivity()
    }

    /**
     * Each of these setters turns one presenter flag into the visibility of one view. isVisible
     * from core-ktx uses GONE when false, while setVisible is the app's own extension.
     */
    override fun setChecked(checked: Boolean) {
        binding.userIndustryContainerRl.isVisible = checked
    }

    override fun setNotifyEnabled(enabled: Boolean) {
        binding.degreeContainerLl.isVisible = enabled
    }

    override fun setOnline(online: Boolean) {
        binding.doctorateTypeRl.isVisible = online
    }

    override fun setEnabled(enabled: Boolean) {
        binding.subjectMatter2AddBtn.isVisible = enabled
    }

    override fun setHighlighted(highlighted: Boolean) {
        binding.userDivisionContainerRl.isVisible = highlighted
    }

    override fun setSelected(selected: Boolean) {
        binding.graduationDateRl.isVisible = selected
    }

    override fun setVerified(verified: Boolean) {
        binding.subjectMatter2Ll.isVisible = verified
    }

    override fun setExpanded(expanded: Boolean) {
        binding.subjectMatter1Ll.isVisible = expanded
    }

    override fun setFeatured(featured: Boolean) {
        binding.titleIv.setVisible(featured)
    }

    override fun setActive(active: Boolean) {
        binding.subjectMatter1AddBtn.isVisible = active
    }

    override fun setDisplayed(displayed: Boolean) {
        binding.subjectMatter1Iv.setVisible(displayed)
    }

    override fun setPublicVisible(visible: Boolean) {
        binding.userTitleContainerRl.setVisible(visible)
    }

    /**
     * Reads only the bio and location text from the views and trims both, so "  Paris " is sent as
     * "Paris". accountState is passed along unchanged and may be null.
     */
    private fun saveProfile() {
        val fields = UpdateProfileBody().apply {
            setBio(binding.userAboutMeEt.text.toString().trim())
            setLocation(binding.userLocationTv.text.toString().trim())
        }
        presenter.saveProfile(fields, accountState)
    }

    /**
     * VERIFY maps to verify_profile, while EDIT and null both map to edit_profile.
     */
    private fun getTitleResId(): Int {
        return when(accountState) {
            VerifyMode.EDIT -> R.string.edit_profile
            VerifyMode.VERIFY -> R.string.verify_profile
            else -> R.string.edit_profile
        }
    }

    /**
     * The pair feeds the two float arguments of showTitleRes in onCreate: VERIFY gives (50, 0),
     * and every other state gives (0, 0).
     */
    private fun getHeaderAlphaRange(): Pair<Float, Float> {
        return when(accountState) {
            VerifyMode.EDIT -> Pair(0f, 0f)
            VerifyMode.VERIFY -> Pair(50f, 0f)
            else -> Pair(0f, 0f)
        }
    }

    /**
     * Writes into the location text view, which saveProfile reads, so this text becomes the saved
     * location when Done is pressed.
     */
    override fun showError(error: String) {
        binding.userLocationTv.setText(error)
    }

    override fun showStep(step: Int) {
        binding.userBackgroundIv.loadImage(step)
    }

    override fun showWebsite(website: String) {
        binding.subjectMatter2NameTv.setText(website)
    }

    /**
     * Applies the same alpha value to both industry text views.
     */
    override fun showRating(rating: Float) {
        with(binding) {
            industryTv.alpha = rating
            userIndustryNameTv.alpha = rating
        }
    }

    override fun showHeadline(headline: String) {
        binding.userCompanyNameTv.setText(headline)
    }

    /**
     * showLastName also writes into this bio field. Whichever of the two runs last decides the
     * text that saveProfile sends as the bio.
     */
    override fun showBio(bio: String) {
        binding.userAboutMeEt.setText(bio)
    }

    override fun showTag(tag: String) {
        binding.companyTv.setText(tag)
    }

    override fun showLabel(label: String) {
        binding.degreeNameTv.setText(label)
    }

    override fun showPhone(phoneImageUrl: String?) {
        binding.userBackgroundIv.loadImage(phoneImageUrl)
    }

    override fun showTitle(title: String) {
        binding.subjectMatter1AddBtn.setText(title)
    }

    /**
     * Falls back to the current user's initials; name is null when getCurrentUser returns null.
     */
    override fun showAvatarUrl(avatarUrl: String?) {
        val name = getCurrentUser()?.userInitials
        binding.profileMainAvatarPav.loadAvatarOrInitials(avatarUrl, name)
    }

    override fun showLocation(location: String) {
        binding.subjectMatter1Tv.setText(location)
    }

    /**
     * The Int is applied as a text color, not as text.
     */
    override fun showCount(count: Int) {
        binding.userCompanyNameTv.setTextColor(count)
    }

    override fun showEmail(email: String) {
        binding.userDivisionNameTv.setText(email)
    }

    override fun showCompany(company: String) {
        binding.userIndustryNameTv.setText(company)
    }

    override fun showDescription(description: String) {
        binding.subjectMatter1NameTv.setText(description)
    }

    override fun showSubtitle(subtitle: String) {
        binding.titleTv.setText(subtitle)
    }

    override fun showName(name: String) {
        binding.doctorateTypeNameTv.setText(name)
    }

    override fun showLastName(lastName: String) {
        binding.userAboutMeEt.setText(lastName)
    }

    override fun showScore(score: Float) {
        with(binding) {
            titleTv.alpha = score
            userTitleTv.alpha = score
        }
    }

    override fun showFirstName(title: String) {
        binding.userNameTv.setText(title)
    }

    /**
     * Launches the image picker; its result comes back through onActivityResultReceived, not
     * onActivityResult.
     */
    override fun clearFields() {
        val intent = FishbowlIntentManager().createImagePickerIntent()
        launchActivityForResult(intent)
    }

    /**
     * Any result other than RESULT_OK is ignored. dataString may be null, and it is passed on
     * together with 1.
     */
    override fun onActivityResultReceived(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val imgPath = activityResult.data?.dataString
            presenter.openCropScreen(imgPath, 1)
        }
    }

    /**
     * super.onCreate must run first so that binding and presenter exist. accountState must be read
     * before getHeaderAlphaRange and getTitleResId, because both branch on it. On API 33 and later
     * the typed getSerializableExtra is used; below that, the safe cast yields null for a value of
     * the wrong type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountState = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(
                    "com.vallevia.fishbowl.ui.activities.account_details_state",
                    VerifyMode::class.java
                )
            } else {
                it.getSerializableExtra("com.vallevia.fishbowl.ui.activities.account_details_state") as? VerifyMode
            }
        }
        // A missing edit flag defaults to false, so the bio field is not focused.
        if (intent?.getBooleanExtra("com.vallevia.fishbowl.ui.activities.edit_biod", false) == true) {
            focusBioWithDelay()
        }

        val range = getHeaderAlphaRange()
        showTitleRes(
            getTitleResId(),
            range.first,
            range.second
        )

        // The toolbar title is hidden only in VERIFY mode, and a null state keeps it visible.
        setToolbarTitleVisible(accountState != VerifyMode.VERIFY)
        // onStart runs after this and reloads with slim = true, so a first launch makes both
        // calls.
        presenter.loadCurrentUser()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The permission dialog appears only when all four hold: API 33 or later, POST_NOTIFICATIONS
     * not granted, VERIFY mode, and the suppress extra not true. Otherwise Done saves at once, and
     * the item is reported as handled in both cases.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.done_menu -> {
                if (
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    !AndroidUtils.hasPermission(Manifest.permission.POST_NOTIFICATIONS) &&
                    accountState == VerifyMode.VERIFY &&
                    !intent.getBooleanExtra("com.vallevia.fishbowl.ui.activities.suppress_permission_dialog", false)
                ) {
                    requestNotificationPermission()
                } else {
                    saveProfile()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Request code 234512 is checked first and saves whatever the result code is. Any other
     * request continues only on RESULT_OK, where ImagePicker.handleActivityResult runs first and
     * the requestCode switch below still runs afterwards. super is called in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == 234512 -> {
                saveProfile()
            }
            resultCode == Activity.RESULT_OK -> {
                ImagePicker.handleActivityResult(requestCode, resultCode, data, this, object : ImagePickerCallback {
                    override fun onImagesPicked(
                        imageFiles: List<File>,
                        source: ImagePicker.Source?,
                        pickerRequestCode: Int
                    ) {
                        // Only the first picked file is used, and an empty list does nothing. Its
                        // orientation is corrected before the path goes to the crop screen.
                        imageFiles.firstOrNull()?.let { file ->
                            file.fixImageOrientation()
                            presenter.openCropScreen(file.absolutePath)
                        }
                    }
                })
                // 1111 and 1112 read the same extra and open the crop screen the same way; which
                // image the result belongs to is decided later, from pendingRequestCode, in the
                // 2000 branch.
                when (requestCode) {
                    // avatar photo
                    1111 -> {
                        val path = data?.getStringExtra("com.vallevia.fishbowl.activities.request_image_path")
                        presenter.openCropScreen(path)
                    }
                    // background photo
                    1112 -> {
                        val path = data?.getStringExtra("com.vallevia.fishbowl.activities.request_image_path")
                        presenter.openCropScreen(path)
                    }
                    // edited position
                    1200 -> {
                        // A returned location goes into the location text view and a returned
                        // title goes to presenter.changeTitle; a null experience or null fields
                        // are skipped.
                        val experience = data?.let {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                it.getSerializableExtra(
                                    "com.vallevia.fishbowl.ui.activities.user_position",
                                    UserExperienceRequest::class.java
                                )
                            } else {
                                it.getSerializableExtra("com.vallevia.fishbowl.ui.activities.user_position") as? UserExperienceRequest
                            }
                        }
                        experience?.location?.let { showError(it) }
                        experience?.title?.let { presenter.changeTitle(it) }
                    }
                    // cropped image
                    2000 -> {
                        val path = data?.getStringExtra("com.vallevia.fishbowl.ui.activities.crop_image")
                        when {
                            presenter.pendingRequestCode == 1111 -> presenter.profileImageState.url = path
                            presenter.pendingRequestCode == 1112 -> presenter.backgroundImageState.url = path
                        }
                        presenter.profileImageState.url?.takeIf { it.isNotEmpty() }?.let {
                            showAvatarUrl("file://$it")
                        }
                        presenter.backgroundImageState.url?.takeIf { it.isNotEmpty() }?.let {
                            showPhone("file://$it")
                        }
                    }
                    // edited education
                    2001 -> {
                        // Reads the education extra the same version-dependent way as the state
                        // extra, and binds it only when it is present and of the right type.
                        val educationData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data?.getSerializableExtra(
                                "com.vallevia.fishbowl.ui.activities.education_data",
                                EducationData::class.java
                            )
                        } else {
                            data?.getSerializableExtra("com.vallevia.fishbowl.ui.activities.education_data") as? EducationData
                        }
                        educationData?.also { presenter.bindEducationData(it) }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs on every return to the foreground and reloads the user with slim = true.
     */
    override fun onStart() {
        super.onStart()
        presenter.loadCurrentUser(slim = true)
    }

    /**
     * Clears focus from the bio field before the base pause logic runs.
     */
    override fun onPause() {
        binding.userAboutMeEt.clearFocus()
        super.onPause()
    }
}
