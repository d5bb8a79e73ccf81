/*
 * Shows one multiple-choice question from the join-request settings and passes the chosen answer
 * text to a callback. newInstance puts the settings, bowl name and optional button text resource
 * into the arguments bundle, and keeps the listener and the expedite flag in plain fields.
 * onViewCreated loads the settings into the presenter first, because setupRecyclerView builds its
 * rows from them, and then sets up the expedite header. The presenter calls back through
 * RequestQuestionView to enable the next button and refresh rows, and tapping next sends the
 * presenter's current question text to the listener.
 */
package app.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.SingleTypeAdapter
import app.bowl.ui.RequestQuestionViewHolder
import app.databinding.RequestCustomQuestionsBinding
import app.databinding.ViewHolderRequestQuestionBinding
import app.explore.RequestToJoinPresenter
import app.recycler.ViewHolderRegistry
import app.support.ScreenUtils
import app.ui.base.BaseFragment
import app.ui.callback.RequestQuestionView
import app.util.fromHtml
import app.util.onClick
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.RequestToJoinSettingsRequest
import com.vallevia.fishbowl.model.ui.RequestQuestionModel
import recyclerview.decoration.SpacingItemDecoration

class JoinRequestAnswersFragment: BaseFragment<RequestToJoinPresenter, RequestCustomQuestionsBinding>(), RequestQuestionView {

    /**
     * Set only by newInstance; if it is null, tapping next does nothing.
     */
    private var listener: OnAnswerListener? = null

    private lateinit var questionsAdapter: SingleTypeAdapter<RequestQuestionModel>

    /**
     * Held in a field rather than in the arguments, so only newInstance can set it.
     */
    private var expedite = false

    /**
     * A fun interface, so callers can pass a lambda. questionText is null when the presenter has
     * no current question or that question has no text.
     */
    fun interface OnAnswerListener {
        fun onAnswerSubmitted(questionText: String?)
    }

    companion object {

        private const val GONE_VISIBILITY = View.GONE

        /**
         * buttonTextRes is stored only when it is non-null. updateExpediteHeader relies on this by
         * checking whether the key is present.
         */
        fun newInstance(
            settings: RequestToJoinSettingsRequest?,
            expedite: Boolean,
            listener: OnAnswerListener,
            buttonTextRes: Int? = null,
            bowlName: String? = null,
        ): JoinRequestAnswersFragment {
            return JoinRequestAnswersFragment().apply {
                this.listener = listener
                this.expedite = expedite
                arguments = Bundle().apply {
                    putSerializable("com.vallevia.fishbowl.ui.fragments.join_request_answers_fragment.extra_settings", settings)
                    putString("com.vallevia.fishbowl.ui.fragments.extra_bowl_name", bowlName)
                    buttonTextRes?.let { putInt("com.vallevia.fishbowl.ui.fragments.button_text", it) }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding?.questionsRecycler?.run {
            val registry = ViewHolderRegistry().apply {
                // The factory is keyed by the row layout id. Every row holder gets the presenter's
                // questionListener, which is null if there is no presenter.
                registerFactory(R.layout.view_holder_request_question) {
                    RequestQuestionViewHolder(
                        ViewHolderRequestQuestionBinding.inflate(LayoutInflater.from(it.context), it, false),
                        viewModel?.questionListener,
                    )
                }
            }
            questionsAdapter = SingleTypeAdapter<RequestQuestionModel>(registry).apply {
                // Options whose text is null are dropped, so three options with one null text give
                // two rows.
                val multipleChoiceOptions =
                    viewModel?.settings?.multipleChoiceOptions?.filter { it?.text != null }
                // Options are collected into an ArrayList; if settings or the options list is
                // null an empty list is added.
                addItems(
                    multipleChoiceOptions?.mapTo(ArrayList<RequestQuestionModel>()) {
                        RequestQuestionModel(it?.text)
                    } ?: arrayListOf()
                )
                // The decline row is added after all options, so it is always the last row; with
                // two options it sits at index 2.
                addItems(arrayListOf(RequestQuestionModel(getString(R.string.decline_to_answer), false)))
            }
            adapter = questionsAdapter
            // The 15 dp gap is converted to pixels and truncated to an Int.
            addItemDecoration(SpacingItemDecoration(ScreenUtils.dpToPx(15f).toInt()))
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
    }

    private fun updateExpediteHeader(expedite: Boolean, bowlName: String?) {
        binding?.run {
            // The shadow and the header layout share one condition, so they are shown or hidden
            // together.
            shadowView.visibility = if (expedite) View.VISIBLE else GONE_VISIBILITY
            handspeakersLayout.visibility = if (expedite) View.VISIBLE else GONE_VISIBILITY
            if (expedite) {
                // The bowl name is formatted into the string, and the result is parsed as HTML.
                // onViewCreated passes an empty name when the argument is missing.
                handspeakersTv.text = getString(R.string.want_to_expedite_your_review_for_the_real_estate_bowl_answer_the_question_below, bowlName).fromHtml()
            }
            // Runs after onViewCreated set any custom button text, so the submit label is only
            // used when no custom text was given.
            if (arguments?.containsKey("com.vallevia.fishbowl.ui.fragments.button_text") != true) {
                nextButton.text = getString(R.string.submit)
            }
        }
    }

    // region Abstract methods

    override fun createViewModel(): RequestToJoinPresenter {
        return RequestToJoinPresenter(this)
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): RequestCustomQuestionsBinding {
        return RequestCustomQuestionsBinding.inflate(layoutInflater, container, false)
    }

    /**
     * Enabled and activated always change together, so the button's look follows its clickability.
     */
    override fun setRequestsEnabled(enabled: Boolean) {
        binding?.nextButton?.apply {
            isEnabled = enabled
            isActivated = enabled
        }
    }

    override fun showRequestQuestion(question: RequestQuestionModel) {
        // Rows are matched by text, and only the first match is updated. If no row has that text,
        // the call is ignored.
        val indexOfFirst = questionsAdapter.items.indexOfFirst { it.text == question.text }
        if (indexOfFirst != -1) {
            updateRequestQuestion(question, indexOfFirst)
        }
    }

    override fun updateRequestQuestion(question: RequestQuestionModel, position: Int) {
        questionsAdapter.update(question, position)
    }

    /**
     * The current question is read when the button is tapped, not when the listener is attached.
     */
    override fun onViewReady() {
        binding?.nextButton?.onClick {
            listener?.onAnswerSubmitted(viewModel?.currentQuestion?.text)
        }
    }

    // endregion

    // region Classic methods

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From API 33 the typed getSerializable is used. Older releases use the untyped call with
        // a safe cast, so a value of the wrong type becomes null.
        viewModel?.settings = (
            arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(
                        "com.vallevia.fishbowl.ui.fragments.join_request_answers_fragment.extra_settings",
                        RequestToJoinSettingsRequest::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable("com.vallevia.fishbowl.ui.fragments.join_request_answers_fragment.extra_settings") as? RequestToJoinSettingsRequest
                }
            }
        )

        // A missing question shows as empty text rather than "null".
        binding?.questionTv?.text = viewModel?.settings?.multipleChoiceQuestion.orEmpty()

        // -1 stands for "no custom text", which is also what getInt returns when newInstance
        // stored no resource.
        arguments?.getInt("com.vallevia.fishbowl.ui.fragments.button_text", -1)?.let {
            if (it != -1) {
                binding?.nextButton?.text = resources.getString(it)
            }
        }

        val bowlName = arguments?.getString("com.vallevia.fishbowl.ui.fragments.extra_bowl_name", "").orEmpty()

        // Must come after settings are assigned, because the rows are read from
        // viewModel.settings.
        setupRecyclerView()
        // Runs after the custom button text has been applied, so its default submit label never
        // overwrites that text.
        updateExpediteHeader(expedite, bowlName)
    }

    // endregion
}
