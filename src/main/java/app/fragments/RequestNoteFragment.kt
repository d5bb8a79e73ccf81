/*
 * Shows a text box where the user writes a note for a request to join a bowl, and passes the
 * trimmed note to a Listener when the action button is pressed. newInstance stores the bowl and
 * mode in the arguments. onViewCreated reads them into the presenter and sets the button label,
 * the prefilled input and the question text. onViewReady then wires the button and a text-change
 * subscription whose handler updates the button's activated, enabled and label state and the
 * remaining-character counter. The subscription is kept until onDestroyView disposes it; the
 * keyboard is shown on each resume and focus is cleared on pause.
 */
package app.fragments

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import app.explore.BowlModePresenter
import app.databinding.RequestNoteBinding
import app.ui.base.BaseFragment
import app.ui.callback.PlaceholderView
import app.util.onClick
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import java.util.Locale
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RequestNoteFragment : BaseFragment<BowlModePresenter, RequestNoteBinding>(), PlaceholderView {

    /**
     * Set only by newInstance; while it is null, pressing the button does nothing.
     */
    private var listener: Listener? = null

    /**
     * Holds the subscription made in onViewReady so that onDestroyView can dispose of it along
     * with the view.
     */
    private var textChangesDisposable: Disposable? = null

    interface Listener {
        fun onNoteSubmitted(note: String)
    }

    companion object {
        /**
         * The bowl and mode travel in the arguments bundle and are read back by bindArguments
         * under the same keys; the modes handled there are 0, 1 and 2.
         */
        fun newInstance(backendBowl: BackendBowl?, mode: Int, listener: Listener) =
            RequestNoteFragment().apply {
                this.listener = listener
                arguments = Bundle()
                    .apply {
                        putSerializable("com.vallevia.fishbowl.ui.dialogs.backend_bowl", backendBowl)
                        putSerializable("com.vallevia.fishbowl.ui.fragments.request_note_fragment.mode", mode)
                    }
            }
    }

    /**
     * A null text gives a null count, which hides the counter in applyCharLimit.
     */
    private fun notifyTextChanged(text: CharSequence?) {
        val currentCount = text?.toString()?.trim()?.length
        applyCharLimit(currentCount)
    }

    private fun applyCharLimit(currentCount: Int?) {
        binding?.let { theBinding ->
            currentCount?.let {
                // Counts from the trimmed length, so spaces at either end don't use up the
                // allowance.
                val remainingChars = 200 - it
                // Allow typing until the trimmed note reaches 200 characters
                theBinding.requestNoteInput.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(theBinding.requestNoteInput.text.length + remainingChars))
                theBinding.messageLimitText.text = remainingChars.toString()
            }

            // The counter is visible only while a count exists.
            theBinding.messageLimitText.visibility = when (currentCount == null) {
                true -> View.GONE
                else -> View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Dropping focus here lets the requestFocus in showKeyboard succeed again on the next
        // resume.
        binding?.requestNoteInput?.clearFocus()
    }

    override fun onResume() {
        super.onResume()
        showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindArguments()
    }

    override fun onDestroyView() {
        // Disposing before the view is torn down stops the subscriber from touching the binding of
        // a destroyed view.
        textChangesDisposable?.dispose()
        textChangesDisposable = null
        super.onDestroyView()
    }

    private fun bindArguments() {
        viewModel?.bowl = (arguments?.getSerializable("com.vallevia.fishbowl.ui.dialogs.backend_bowl") as? BackendBowl)
        // Bundle.getInt returns 0 for a missing key, so the fallback of 2 applies only when
        // arguments is null.
        viewModel?.mode = arguments?.getInt("com.vallevia.fishbowl.ui.fragments.request_note_fragment.mode") ?: 2
        // Modes 0 and 1 show Next or Submit when the bowl requires a join reason and Skip
        // otherwise; mode 2 always shows Submit.
        val nextBtnTextRes = if (viewModel?.mode == 0) {
            if (viewModel?.bowl?.requestToJoinSettings?.isJoinReasonRequired == true) {
                R.string.next
            } else {
                R.string.skip
            }
        } else if (viewModel?.mode == 1) {
            if (viewModel?.bowl?.requestToJoinSettings?.isJoinReasonRequired == true) {
                R.string.submit
            } else {
                R.string.skip
            }
        } else if (viewModel?.mode == 2) {
            R.string.submit
        } else {
            -1
        }

        binding?.let { theBinding ->
            theBinding.addNoteButton.text =
                getString(nextBtnTextRes).replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(
                        Locale.ENGLISH
                    ) else it.toString()
                }
            // Starts inactive; the text-change handler recomputes this from the prefilled note.
            theBinding.addNoteButton.isActivated = false
            theBinding.requestNoteInput.setText(viewModel?.bowl?.customNote)
            theBinding.bowlNameText.text = getString(
                R.string.why_would_you_like_to_join_bowl_question,
                viewModel?.bowl?.name
            )
        }


    }

    private fun showKeyboard() {
        binding?.requestNoteInput?.let { inputText ->
            binding?.requestNoteInput?.requestFocus()
            // The keyboard is requested only if the input actually took focus, and nothing is
            // shown if the service lookup yields null.
            if (inputText.requestFocus()) {
                val inputMethodManager =
                    inputText.context.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager?
                inputMethodManager?.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    override fun createViewModel(): BowlModePresenter = BowlModePresenter(this)
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RequestNoteBinding =
        RequestNoteBinding.inflate(inflater, container, false)

    override fun onViewReady() {

        binding?.let { theBinding ->
            theBinding.addNoteButton.onClick {
                // The note is trimmed before it is handed over, matching how the validity check
                // and counter measure it.
                listener?.onNoteSubmitted(theBinding.requestNoteInput.text.toString().trim())
            }
            // textChanges emits the current text on subscribe, so the handler also runs once for
            // the note set in bindArguments.
            textChangesDisposable = theBinding.requestNoteInput.textChanges()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe { text ->
                    val isValid = (text.trim().isNotEmpty())
                    // Activated reflects only whether the note is non-blank, independent of
                    // enabled.
                    theBinding.addNoteButton.isActivated = isValid

                    // A missing bowl or settings counts as mandatory, because only an explicit
                    // false makes the note optional.
                    val isNoteMandatory =
                        !(viewModel?.bowl?.requestToJoinSettings?.isJoinReasonRequired == false)
                    // An empty note can still be sent when the bowl does not require one
                    theBinding.addNoteButton.isEnabled = isValid || !isNoteMandatory

                    // The label changes only for optional notes; for mandatory ones it keeps the
                    // text set in bindArguments.
                    if (!isNoteMandatory) {
                        val thirdArgument = when (viewModel?.mode) {
                            0 -> if (isValid) R.string.next else R.string.skip
                            1 -> if (isValid) R.string.submit else R.string.skip
                            2 -> R.string.submit
                            else -> -1
                        }
                        theBinding.addNoteButton.text =
                            getString(thirdArgument).replaceFirstChar {
                                if (it.isLowerCase()) it.titlecase(
                                    Locale.ENGLISH
                                ) else it.toString()
                            }
                    }
                    // Runs last so that the counter and length cap follow every edit.
                    notifyTextChanged(text)
                }
        }

    }
}
