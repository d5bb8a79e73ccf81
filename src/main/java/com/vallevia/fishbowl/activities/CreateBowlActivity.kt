/*
 * Runs a multi-step bowl-creation flow inside one fragment container: choose a type, name the bowl
 * with an optional image from search or the gallery (cropped first), send the create request, then
 * add a description and invite contacts. Each step adds its fragment to the back stack and then
 * sets the toolbar for it. `imageLoader` collects the type, image and form input across steps and
 * feeds the create request. `bowl` stays null until that request returns, and the description,
 * invite and final navigation steps read it. Back presses finish the activity on the type,
 * description and invite steps and pop one step everywhere else.
 */
package com.vallevia.fishbowl.activities

import android.widget.FrameLayout
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import app.api.ApiProvider
import app.base.BaseActivity
import app.base.ConfirmEmailViewModel
import app.bowl.ui2.BowlSearchFragment
import app.bowl.ui2.BowlDescriptionFragment
import app.bowl.ui2.BowlImageLoader
import app.bowl.ui2.ImageCropFragment
import app.bowl.ui2.InviteContactsFragment
import app.databinding.ActivityFragmentBinding
import com.afollestad.materialdialogs.MaterialDialog
import retrofit2.Response
import retrofit2.HttpException
import app.bowl.create.CreateBowlFragment
import app.navigation.IntentFactory
import app.navigation.Navigator
import app.dravetra.buildRequest
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.support.FragmentTransactionBuilder
import app.support.ImageUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import app.tracking.events.BowlCreateEvent
import app.tracking.events.ScreenEvent
import app.types.SearchTab
import ui.dialog.ErrorDialog
import bowl.type.viewholder.BowlTypeFragment
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.bowlCreation.BowlType
import com.vallevia.fishbowl.model.network.bowls.bowlCreation.CreateBowlBody
import com.vallevia.fishbowl.model.network.contacts.BackendContactsBodyForInvites
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import session.UserSessionManager

class CreateBowlActivity : BaseActivity<ConfirmEmailViewModel, ActivityFragmentBinding>() {
    /** The fragment container, for the ButterKnife binding of this screen. */
    @JvmField
    var frameLayout: FrameLayout? = null

    /**
     * At most one progress dialog is kept; createBowl dismisses any previous one before building a
     * new one.
     */
    private var progressDialog: MaterialDialog? = null
    /**
     * Shared by the type, name and photo steps and by the create request, so all choices made in
     * the flow end up in one request body.
     */
    private val imageLoader = BowlImageLoader()
    private var disposable: Disposable? = null
    /**
     * Set from the create response and again from the image upload response; the description and
     * invite steps read it.
     */
    private var bowl: BackendBowl? = null

    private fun handleBack() {
        val fragment = supportFragmentManager.findFragmentById(binding.frameLayout.id)

        // The type step has nothing before it. Popping the description step would bring back the
        // name step, whose save sends a second create request. So these three steps finish the
        // activity instead.
        if (fragment is BowlTypeFragment || fragment is BowlDescriptionFragment || fragment is InviteContactsFragment) {
            finish()
        } else {
            supportFragmentManager.popBackStackImmediate()
            // After the pop, the fragment now on top sets the toolbar, so its title and navigation
            // mode match the visible step.
            supportFragmentManager.findFragmentById(binding.frameLayout.id)?.also { updateToolbar(it) }
        }
    }

    /**
     * Sends the invites for the bowl held in `bowl`. The result is not handled here;
     * onInvitesSelected goes on to navigation right after calling this.
     */
    private fun inviteContacts(invites: BackendContactsBodyForInvites) =
        buildRequest<Response<Void>> {
            submit(
                ApiProvider
                    .getFishbowlAPI()
                    .inviteToBowl(bowl?.id, invites),
            )
        }

    private fun showErrorDialog(e: Throwable) {
        // HTTP errors get the backend error dialog, whose OK button finishes the activity. If
        // createFromError returns null, no dialog is shown. Any other error shows a plain message,
        // and the flow stays open.
        if (e is HttpException) {
            val dialog = ErrorDialog.createFromError(e)
            dialog?.showWithOkButton { finish() }
        } else {
            MaterialDialog
                .Builder(this)
                .content(e.localizedMessage ?: e.toString())
                .positiveText(android.R.string.ok)
                .show()
        }
    }

    private fun addFragment(
        fragment: Fragment,
        addToBackStack: Boolean = true,
    ) {
        // Each fragment class gets its own tag, so onImageCropped can look up the name step by
        // CreateBowlFragment's class name. A class with no canonical name gets the empty tag.
        val tag = fragment::class.java.canonicalName ?: ""

        FragmentTransactionBuilder(binding.frameLayout.id)
            .setFragment(fragment)
            .setFragmentTag(tag)
            .setFragmentManager(supportFragmentManager)
            .useHide()
            .setAddToBackStack(addToBackStack)
            .replace()
    }

    /**
     * The bowl is stored in the session only when it is non-null. The bowl screen is opened in
     * either case, with a possibly null id and the single-top flag.
     */
    private fun finishWithBowl(bowl: BackendBowl?) {
        if (bowl != null) {
            UserSessionManager.getInstance().addOrUpdateBowl(bowl)
        }
        Navigator
            .getInstance()
            .openScreenWithFlags(bowl?.id, false, false, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
    }

    private fun updateToolbar(fragment: Fragment) {
        // The description step turns toolbar navigation mode off. Every other step turns it on
        // before its title is chosen.
        if (fragment is BowlDescriptionFragment) {
            setToolbarNavigationMode(false)
        } else {
            setToolbarNavigationMode(true)
            val titleData =
                when (fragment) {
                    is BowlTypeFragment -> {
                        Pair(getString(R.string.choose_type), 50f)
                    }
                    is BowlSearchFragment,
                    is ImageCropFragment,
                    -> Pair("", 0f)
                    is CreateBowlFragment -> {
                        Pair(getString(R.string.name_your_bowl), 0f)
                    }
                    is InviteContactsFragment -> {
                        Pair(getString(R.string.add_participant), 0f)
                    }
                    else -> null
                }

            if (titleData != null) {
                setCustomTitle(titleData.first, 0f, titleData.second)
            }
        }
    }

    override fun createPresenter(): ConfirmEmailViewModel = ConfirmEmailViewModel()

    override fun createBinding(): ActivityFragmentBinding = ActivityFragmentBinding.inflate(layoutInflater)

    override fun onActivityResultReceived(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled pick or a result with no data string changes nothing, so the search step
            // stays on top. A picked image opens the crop step with source type 1.
            result.data?.dataString?.also { showCropStep(it, 1) }
        }
    }

    private fun openGallery() {
        val intent = IntentFactory().createImagePickerIntent()
        launchActivityForResult(intent)
    }

    /**
     * Shows the hidden fragment again and then goes back through handleBack. A crop step is not
     * one of the finishing steps, so this pops it off the back stack.
     */
    private fun popFragment(fragment: Fragment) {
        FragmentTransactionBuilder(binding.frameLayout.id)
            .setFragmentManager(supportFragmentManager)
            .setFragment(fragment)
            .show()
        onBackPressed()
    }

    private fun createBowl() {
        // Dismissing first keeps a repeated save from leaving an earlier dialog on screen.
        progressDialog?.dismiss()
        val builder =
            MaterialDialog
                .Builder(this)
                .title(getString(R.string.creating_bowl))
                .cancelable(false)
                .progress(true, 0)
        progressDialog = builder.build()
        progressDialog?.show()

        // With no image, the filter drops the created bowl, so no upload runs and `bowl` comes
        // only from doOnNext. With an image, the bitmap is loaded, turned into a multipart body
        // and uploaded under the new bowl's id.
        buildRequest<BackendBowl> {

            // Creates the bowl first, then uploads the chosen image (if any) for it.
            submit(
                CreateBowlBody
                    .createFromDataObject(imageLoader)
                    .let { ApiProvider.getFishbowlAPI().createBowl(it) }
                    .subscribeOn(Schedulers.io())
                    .doOnNext { bowl = it }
                    .observeOn(Schedulers.io())
                    .filter { imageLoader.hasImage() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .flatMap { imageLoader.loadBitmap() }
                    .flatMap { bitmap -> ImageUtils.toImagePartObservable(bitmap) }
                    .observeOn(Schedulers.io())
                    .flatMap { imageBody ->
                        ApiProvider.getFishbowlAPI().uploadBowlImage(bowl?.id ?: "", imageBody)
                    },
            )

            // When an upload runs, its response replaces the bowl stored by doOnNext.
            setOnNext {
                bowl = it
            }

            // The description step is shown only after the request finishes, so it always gets the
            // bowl set above.
            setOnDone {
                progressDialog?.dismiss()
                showDescriptionStep()
            }

            // The progress dialog is dismissed on failure as well, so the non-cancelable dialog
            // never stays stuck on screen.
            setOnError { e: Throwable, error: FishbowlBackendErrors? ->
                showErrorDialog(e)
                progressDialog?.dismiss()
            }
        }
    }

    private fun showInitialStep() {
        showBowlTypeStep()
    }

    private fun showBowlTypeStep() {
        val fragment = BowlTypeFragment()
        fragment.setOnTypeSelectedListener(
            object : BowlTypeFragment.Listener {
                override fun onTypeSelected(bowlType: BowlType) {
                    // The type is stored before the name step opens, because CreateBowlBody is
                    // later built from imageLoader.
                    imageLoader.bowlType = bowlType
                    showNameStep()
                }

                override fun onClose() {
                    // Closing from the first step leaves the flow for the bowls tab.
                    Navigator.getInstance().openChatScreen(app.tabs.HomeTab.BOWLS, null)
                    finish()
                }
            },
        )
        addFragment(fragment, true)
        updateToolbar(fragment)
        ScreenEvent.forScreen(AnalyticsEvent.BOWL_CREATE_TYPE).track()
    }

    private fun showInviteStep() {
        // Asks for the options menu to be rebuilt for the new step.
        invalidateOptionsMenu()

        val fragment = InviteContactsFragment()
        fragment.setBowl(bowl)
        // Picking invites ends the flow; see onInvitesSelected.
        fragment.setInvitesListener { invites -> onInvitesSelected(invites) }

        addFragment(fragment)
        updateToolbar(fragment)
        ScreenEvent.forScreen(AnalyticsEvent.BOWL_CREATE_ADD_MEMBERS).track()
    }

    private fun onInvitesSelected(invites: BackendContactsBodyForInvites) {
        inviteContacts(invites)
        // Navigation and finish follow the invite call right away, so the flow ends once invites
        // are picked.
        finishWithBowl(bowl)
        finish()
    }

    private fun showCropStep(
        it: String,
        requestCode: Int,
    ) {
        val fragment = ImageCropFragment()
        fragment.setImagePath(it)
        // `requestCode` is passed through as the crop source type; onActivityResultReceived passes
        // 1.
        fragment.setSourceType(requestCode)

        fragment.setBitmapListener { bitmap -> onImageCropped(fragment, bitmap) }

        addFragment(fragment)
        updateToolbar(fragment)
    }

    private fun onImageCropped(
        cropFragment: ImageCropFragment,
        bitmap: Bitmap,
    ) {
        // Example stack: type, name, search, crop. Popping the crop step leaves search on top.
        popFragment(cropFragment)
        imageLoader.setBitmap(bitmap)
        // Uses the same class-name tag that addFragment gave the name step.
        val tag = CreateBowlFragment::class.java.canonicalName ?: ""
        val currentFragment =
            FragmentTransactionBuilder(binding.frameLayout.id)
                .setFragmentManager(supportFragmentManager)
                .findFragmentByTag(tag)
        if (currentFragment is CreateBowlFragment) {
            currentFragment.bindImagePicker()
            // This second back press pops the search step, so the existing name step, with its
            // picker now bound, is on top again.
            onBackPressed()
        }
    }

    private fun showDescriptionStep() {
        invalidateOptionsMenu()

        // Tracked here because this step opens only after a successful create.
        BowlCreateEvent.create(bowl).track()

        val fragment = BowlDescriptionFragment()
        fragment.setBowl(bowl)
        fragment.setOnSaved { showInviteStep() }
        // Back from this step reaches handleBack, which finishes the activity because the bowl
        // already exists.
        fragment.setOnBack { handleBack() }

        addFragment(fragment)
        updateToolbar(fragment)
        ScreenEvent.forScreen(AnalyticsEvent.BOWL_CREATE_ADD_DESCRIPTION).track()
    }

    private fun showNameStep() {
        val fragment = CreateBowlFragment()
        // The form writes into the shared imageLoader, so its input reaches CreateBowlBody in
        // createBowl.
        fragment.setForm(imageLoader)
        fragment.setNavigationListener(
            object : CreateBowlFragment.NavigationListener {
                override fun onPrimaryAction() {
                    showPhotoStep()
                }

                override fun onSave() {
                    // Saving starts the create request; the flow moves to the description step
                    // only when that request finishes.
                    createBowl()
                }
            },
        )

        addFragment(fragment, true)
        updateToolbar(fragment)
        ScreenEvent.forScreen(AnalyticsEvent.BOWL_CREATE_NAME).track()
    }

    private fun showPhotoStep() {
        val fragment = BowlSearchFragment()

        // Picking a search result stores its URL and adds a new name step on top, so the stack
        // becomes type, name, search, name.
        fragment.observeQuery().subscribe { imageUrl ->
            imageLoader.setUrl(imageUrl)
            showNameStep()
        }
        // Closing the search step opens the gallery picker; its result comes back through
        // onActivityResultReceived.
        fragment.setCloseListener {
            openGallery()
        }

        addFragment(fragment, true)
        updateToolbar(fragment)
        ScreenEvent.forScreen(AnalyticsEvent.BOWL_CREATE_ADD_PHOTO).track()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("com.vallevia.fishbowl.activities.split_mode_enabled", true)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onBackPressed() {
        // The system back button follows the same finish-or-pop rule as the description step's
        // back action.
        handleBack()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A recreated activity does not resume the flow; go back to the bowls screen instead.
        if (bundle != null) {
            finish()
            Navigator.getInstance().openChatScreen(app.tabs.HomeTab.BOWLS, null)
        } else {
            // A fresh start always begins at the type step.
            showInitialStep()
        }
    }

    companion object
}
