/*
 * Shows a bottom sheet where the user answers a bowl's join-request question, then passes the
 * answer to the activity-scoped GarbeFenViewModel. The bowl arrives as a serialized argument set
 * by newInstance and is read lazily on first use. onViewCreated places JoinRequestAnswersFragment
 * in requestOptionsFrame, with a listener that maps the chosen text to an option index. Closing
 * through the close icon logs an abandon event before going back, while a submitted answer goes
 * back without logging.
 */
package garbefen

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.base2.BaseBottomSheetDialog
import app.databinding.DialogRequestMessageBinding
import app.fragments.JoinRequestAnswersFragment
import app.support.FragmentTransactionBuilder
import app.tracking.events.addJoinRequestProperties
import app.tracking.base.AnalyticsEvent as TrackedEvent
import app.util.onClick
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BowlRequestAbandoned
import com.vallevia.fishbowl.model.CustomQuestionAnswer
import com.vallevia.fishbowl.model.JoinRequestProperties
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Locale

class SuggestedBowlFragment : BaseBottomSheetDialog<DialogRequestMessageBinding>() {

    /**
     * Null when there are no arguments or they hold no BackendBowl. API 33 and later use the typed
     * getSerializable; older releases use the deprecated untyped call with a safe cast.
     */
    private val backendBowl: BackendBowl? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(BACKEND_BOWL, BackendBowl::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(BACKEND_BOWL) as? BackendBowl
            }
        }
    }

    /**
     * Scoped to the host activity, so answers reach the same instance the activity uses.
     */
    private val viewModel by activityViewModels<GarbeFenViewModel>()

    companion object {
        const val BACKEND_BOWL = "com.vallevia.fishbowl.ui.activities.garbefen.backend_bowl"

        // The bowl must be stored under BACKEND_BOWL; otherwise backendBowl reads as null.
        fun newInstance(bowl: BackendBowl) = SuggestedBowlFragment().apply {
            arguments = Bundle().apply { putSerializable(BACKEND_BOWL, bowl) }
        }
    }

    override fun configureSheet(sheet: BottomSheetDialog?) {
        // Finds the Material sheet container by its library id. If the dialog or view is missing,
        // the safe calls skip all configuration.
        val bottomSheet = sheet?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout
        bottomSheet?.apply {
            BottomSheetBehavior.from(bottomSheet).apply {
                // Fixed fallback height when no resources are available
                peekHeight = this@SuggestedBowlFragment.context?.resources?.getDimensionPixelOffset(R.dimen.request_note_picker_height)
                    ?: 2000
            }
            (bottomSheet.parent as? CoordinatorLayout)?.parent?.requestLayout()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = DialogRequestMessageBinding.inflate(inflater, container, false)

    override fun bindListeners() {
        getBinding()?.closeComposeIcon?.onClick {
            // Logged first, then the sheet is left. Submitting an answer never triggers this
            // event.
            trackAbandonedRequest()
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBSDTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showCustomQuestionPicker(backendBowl)
    }

    private fun showCustomQuestionPicker(backendBowl: BackendBowl?) {
        getBinding()?.run {
            val optionsFragment = JoinRequestAnswersFragment.newInstance(backendBowl?.requestToJoinSettings, expedite = false, object : JoinRequestAnswersFragment.OnAnswerListener {

                override fun onAnswerSubmitted(newAnswer: String?) {
                    // Matches the answer text against the predefined options. For example, with
                    // options [A, B], answer B gives 1; free text gives -1, and missing settings
                    // or options also give -1.
                    val predefinedIndex = backendBowl?.requestToJoinSettings?.multipleChoiceOptions?.indexOfFirst { it?.text == newAnswer } ?: -1
                    // If either the answer or the bowl is null, nothing is sent and onBackPressed
                    // is not called.
                    if (newAnswer != null && backendBowl != null) {
                        viewModel.onCustomAnswerSubmitted(CustomQuestionAnswer.getQuestionAnswerFromName(predefinedIndex), newAnswer, backendBowl)
                        onBackPressed()
                    }
                }
            }, R.string.submit)

            // Uses the child fragment manager, so the picker lives inside this sheet.
            FragmentTransactionBuilder(requestOptionsFrame.id).useHide()
                .useDefaultAnimations()
                .setFragmentManager(childFragmentManager)
                .setFragment(optionsFragment)
                .replace()
        }
    }

    private fun trackAbandonedRequest() {
        val analytics = TrackedEvent()
        val analyticsScreen = BowlRequestAbandoned.CUSTOM_QUESTION.name.lowercase(Locale.ENGLISH)
        analytics.builder().setBowl(backendBowl)
            .putString("abandoned_on_screen", analyticsScreen)
            .setScreen(AnalyticsEvent.BOWL_LIMIT_MIN)

        // Marks that a custom question was asked, matching the CUSTOM_QUESTION screen recorded
        // above.
        analytics.builder().addJoinRequestProperties(JoinRequestProperties().also {
            it.customQuestionAsked = true
        })

        val event = AnalyticsProperty.BOWL_JOIN_ABANDON_REQUEST.name.lowercase(Locale.ENGLISH)
        analytics.track(event)
    }
}
