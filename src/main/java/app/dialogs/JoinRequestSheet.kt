/*
 * Runs a bowl join request as a bottom sheet that moves through steps such as adding a note,
 * answering a custom question and choosing photo sharing. Once the view exists, the bowl and join
 * mode are copied from the arguments into the presenter, and the presenter is then asked for the
 * next step. Each step callback marks the step in the presenter's joinProperties, stores it as
 * abandonReason and swaps the matching child fragment into the options frame. Answers and notes go
 * back to the presenter, and the photo step ends by submitting the join. The close icon reports
 * the most recent abandonReason.
 */
package app.dialogs

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import app.base2.BaseBottomSheetDialog
import app.base2.ObservableSubscriber
import app.databinding.DialogRequestMessageBinding
import app.fragments.JoinRequestAnswersFragment
import app.fragments.PhotoRequestFragment
import app.fragments.RequestNoteFragment
import app.presenter.DraveTraJoinRequestPresenter
import app.support.FragmentTransactionBuilder
import app.util.ViewUtils
import app.view.JoinRequestView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BowlRequestAbandoned
import com.vallevia.fishbowl.model.CustomQuestionAnswer
import com.vallevia.fishbowl.model.PhotoRequestPermission
import com.vallevia.fishbowl.model.PhotoRequestState
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class JoinRequestSheet : BaseBottomSheetDialog<DialogRequestMessageBinding>(), JoinRequestView, PhotoRequestFragment.PhotoListener {

    private var presenter: DraveTraJoinRequestPresenter? = null
    /**
     * The step most recently shown, sent as the reason when the close icon abandons the request;
     * it stays CUSTOM_QUESTION until another step opens.
     */
    private var abandonReason = BowlRequestAbandoned.CUSTOM_QUESTION

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstance: Bundle?
    ): DialogRequestMessageBinding {
        return DialogRequestMessageBinding.inflate(inflater, container, false)
    }

    companion object {
        fun create(
            arguments: Bundle,
            destroyCallback: (() -> Unit)? = null
        ): JoinRequestSheet {
            val fragment = JoinRequestSheet()

            fragment.arguments = arguments
            fragment.setDestroyCallback(destroyCallback)

            return fragment
        }
    }

    override fun initialize() {
        presenter = DraveTraJoinRequestPresenter(this)
    }

    /**
     * From Tiramisu the typed getSerializable is used, and older versions cast with as?, so a
     * value of the wrong type becomes null. joinMode falls back to 2 only when there is no
     * arguments bundle; a bundle without the key gives getInt's 0.
     */
    private fun applyArguments() {
        presenter?.bowl = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    "com.vallevia.fishbowl.ui.dialogs.backend_bowl",
                    BackendBowl::class.java
                )
            } else {
                it.getSerializable("com.vallevia.fishbowl.ui.dialogs.backend_bowl") as? BackendBowl
            }
        }

        presenter?.joinMode = arguments?.getInt("com.vallevia.fishbowl.ui.dialogs.request_note_mode") ?: 2
    }

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)

        applyArguments()

        // Arguments are applied first so the presenter has the bowl and joinMode before it picks
        // the first step.
        presenter?.proceedToNextStep()
    }

    /**
     * Does nothing when there is no binding. Otherwise it replaces whatever the options frame
     * holds, using the child fragment manager so the step fragments belong to this sheet.
     */
    private fun showChildFragment(fragment: Fragment) {
        getBinding()?.let {
            FragmentTransactionBuilder(it.requestOptionsFrame.id)
                .useHide()
                .useDefaultAnimations()
                .setFragmentManager(childFragmentManager)
                .setFragment(fragment)
                .replace()
        }
    }

    override fun configureSheet(dialog: BottomSheetDialog?) {
        // Sheet height comes from resources, 2000 px when there is no context
        val bottomSheet =
            dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout

        if (bottomSheet != null) {
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            val height =
                context?.resources?.getDimensionPixelOffset(R.dimen.request_note_picker_height)
                    ?: 2000
            bottomSheetBehavior.setPeekHeight(height)

            // Asks the view above the CoordinatorLayout for a new layout pass so the changed peek
            // height is applied.
            val parent = bottomSheet.parent
            if (parent is CoordinatorLayout) {
                val windowView = parent.parent
                windowView?.requestLayout()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // In mode 3, backing out sends the decline-to-answer string as the multiple-choice answer.
        if (presenter?.joinMode == 3) {
            presenter?.answerMultipleChoice(getString(R.string.decline_to_answer))
        }

        // destroyCallback fires here, or in onDestroyView when the sheet closes another way; it is
        // cleared once it has run, so it runs once per sheet.
        getDestroyCallback()?.invoke()
        setDestroyCallback(null)
    }

    override fun createController(): ObservableSubscriber? {
        return presenter
    }

    override fun bindListeners() {
        getBinding()?.let {
            // onBackPressed runs before tracking, so in mode 3 the decline answer is sent before
            // the abandonment is recorded with the current reason.
            ViewUtils.setClickListener(it.closeComposeIcon) {
                onBackPressed()

                presenter?.trackAbandoned(
                    AnalyticsProperty.BOWL_JOIN_ABANDON_REQUEST,
                    abandonReason
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.CustomBSDTheme)
    }

    /**
     * Marks the note as required and forwards whatever text the note fragment submits to the
     * presenter as the join reason.
     */
    override fun onAddNoteClicked(mode: Int) {
        presenter?.joinProperties?.whyJoinNoteRequired = true
        abandonReason = BowlRequestAbandoned.ADD_NOTE

        showChildFragment(
            RequestNoteFragment.newInstance(
                presenter?.bowl,
                mode,
                object : RequestNoteFragment.Listener {
                    override fun onNoteSubmitted(note: String) {
                        presenter?.setJoinReason(note)
                    }
                }
            )
        )
    }

    override fun onCustomQuestionClicked() {
        presenter?.joinProperties?.customQuestionAsked = true
        abandonReason = BowlRequestAbandoned.CUSTOM_QUESTION

        val settings = presenter?.bowl?.requestToJoinSettings
        val isMultipleChoice =
            presenter?.joinMode == 3
        // Compares the returned text with each option and keeps the index of the last one that
        // matches, mapped through CustomQuestionAnswer. If nothing matches, the earlier answer is
        // left unchanged. A null answer is sent as an empty string.
        val listener = JoinRequestAnswersFragment.OnAnswerListener { answer ->
            presenter?.bowl?.requestToJoinSettings?.multipleChoiceOptions?.withIndex()?.forEach { (i, option) ->
                if (option?.text == answer) {
                    presenter?.joinProperties?.customQuestionAnswer = CustomQuestionAnswer.getQuestionAnswerFromName(i)
                }
            }

            presenter?.answerMultipleChoice(answer.orEmpty())
        }
        val bowlName = presenter?.bowl?.name

        showChildFragment(
            JoinRequestAnswersFragment.newInstance(
                settings,
                isMultipleChoice,
                listener,
                bowlName = bowlName
            )
        )
    }

    override fun onPhotoRequestClicked() {
        presenter?.joinProperties?.photoRequestShown = true
        abandonReason = BowlRequestAbandoned.PHOTO_REQUEST

        showChildFragment(PhotoRequestFragment.newInstance(this))
    }

    /**
     * Both flags set gives BOTH, only addPhotoToProfile gives PROFILE, only submitToBowlLeader
     * gives BOWL_LEADER_ONLY, and a null state or no flags gives null. For example, profile true
     * and leader false yields PROFILE. The join is submitted even when joinProperties is null and
     * no permission was recorded.
     */
    override fun onPhotoChosen(photoRequestState: PhotoRequestState?) {
        presenter?.joinProperties?.let {
            val permission = when {
                photoRequestState?.addPhotoToProfile == true && photoRequestState.submitToBowlLeader -> PhotoRequestPermission.BOTH
                photoRequestState?.addPhotoToProfile == true -> PhotoRequestPermission.PROFILE
                photoRequestState?.submitToBowlLeader == true -> PhotoRequestPermission.BOWL_LEADER_ONLY
                else -> null
            }

            it.photoPermissions = permission
        }

        presenter?.submitJoin(photoRequestState)
    }
}
