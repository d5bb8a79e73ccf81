/*
 * Backs a screen for editing a bowl's request-to-join settings: a multiple-choice question plus
 * three option slots, each pairing answer text with an action. UI state sits in private
 * MutableLiveData sources that are exposed read-only, except the option and error maps, which are
 * shared as mutable maps. Setters update an option or the question and clear that field's error
 * flag. save() either just closes, sends only the enabled flag, or validates and sends the full
 * question and options. A successful submit updates the bowl in place, posts a bowl-changed bus
 * event, finishes the current Activity and sends a tracking event.
 */
package app.bowl.approval

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.buildRequest as receive
import app.ui.bowlhelpers.BowlTypeConfig
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import logging.Logger
import app.navigation.Navigator
import app.tracking.events.BowlApprovalSettingsEvent
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.model.ActionType
import com.vallevia.fishbowl.model.AnswerErrorState
import com.vallevia.fishbowl.model.MultipleChoiceOptions
import com.vallevia.fishbowl.model.RequestToJoinSettingsRequest
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

class ApprovalSettingsViewModel(private val bowl: BackendBowl?) : StatusViewModel() {

    /**
     * Properties initialize in declaration order, so this source already exists when the options
     * map below overwrites it with the saved option count.
     */
    private val optionCountSource = MutableLiveData(2)
    val optionCount: LiveData<Int> = optionCountSource

    private val questionSource = MutableLiveData(bowl?.requestToJoinSettings?.multipleChoiceQuestion ?: "")
    val question: LiveData<String> = questionSource

    private val hasChangesSource = MutableLiveData(false)
    val hasChanges: LiveData<Boolean> = hasChangesSource

    /**
     * When the bowl has settings, this is the bowl's own settings object, so setQuestionText
     * writes the question straight into it. Without a bowl it is a fresh request. In both cases
     * save() reads the question from here.
     */
    private val requestSettings = bowl?.requestToJoinSettings ?: RequestToJoinSettingsRequest()

    private val showDialogSource = MutableLiveData(false)
    val showDialog: LiveData<Boolean> = showDialogSource

    private val actionSource: MutableLiveData<ActionType> = MutableLiveData()
    val action: LiveData<ActionType> = actionSource

    private val declineTooltipVisibleSource = MutableLiveData(false)
    val isDeclineTooltipVisible: LiveData<Boolean> = declineTooltipVisibleSource

    /**
     * Starts from the bowl's saved flag, or false when there is no bowl or no settings.
     */
    private val multipleChoiceEnabledSource = MutableLiveData(bowl?.requestToJoinSettings?.isMultipleChoiceEnabled ?: false)
    val multipleChoiceEnabled: LiveData<Boolean> = multipleChoiceEnabledSource

    init {
        ScreenEvent.forScreen(AnalyticsEvent.APPROVAL_SETTINGS_EDIT_QUESTION).track()
    }

    // Three option slots, filled from the bowl's saved options; the visible count falls back to 2
    private val _options: HashMap<Int, MutableLiveData<MultipleChoiceOptions>> = HashMap<Int, MutableLiveData<MultipleChoiceOptions>>()
        .apply { (0 until 3).forEach { put(it, MutableLiveData<MultipleChoiceOptions>()) } }
        .apply { bowl?.requestToJoinSettings?.multipleChoiceOptions?.forEachIndexed { i, opt -> get(i)?.value = opt } }
        .also { optionCountSource.value = bowl?.requestToJoinSettings?.multipleChoiceOptions?.takeIf { it.isNotEmpty() }?.size ?: 2 }
    /**
     * This is the same map instance as _options, so a value written through it is what save()
     * later collects.
     */
    val options: HashMap<Int, MutableLiveData<MultipleChoiceOptions>> = _options

    /**
     * One error state per slot, both flags starting false; isValid rewrites only the visible
     * slots.
     */
    val optionsErrorMap: HashMap<Int, MutableLiveData<AnswerErrorState>> =
        HashMap<Int, MutableLiveData<AnswerErrorState>>().apply { for (i in 0 until 3) put(i, MutableLiveData(AnswerErrorState(false, false))) }

    private fun sendRequestSettings(request: RequestToJoinSettingsRequest) {
        BowlApprovalSettingsEvent.create(bowl, request, false).send()
    }

    private val questionErrorSource = MutableLiveData(false)
    val questionError: LiveData<Boolean> = questionErrorSource

    val bowlTypeLimit: Int get() = BowlTypeConfig.getQuestionHint(bowl?.bowlTypeName ?: "")

    fun getOptionHint(index: Int): Int = BowlTypeConfig.getAnswerHint(bowl?.bowlTypeName ?: "", index)

    fun addOption() {
        // Adds one to the visible count; a null count stays null.
        optionCountSource.value = optionCount.value?.plus(1)
    }

    fun removeOption() {
        optionCountSource.value = optionCount.value?.minus(1)
        // The map always holds three slots, so each call clears the third slot's option, and
        // save() then drops it through mapNotNull.
        if (_options.size == 3) _options[2]?.value = null
        showDialogSource.value = false
    }

    // Flags a blank question and every visible option missing text or action
    private fun isValid(): Boolean {

        // This only raises the flag; setQuestionText lowers it again.
        if (requestSettings.multipleChoiceQuestion.isNullOrBlank()) questionErrorSource.value = true

        // Checks only the first optionCount slots. With a count of 2, slot 0 set to "Yes" with an
        // action and slot 1 with blank text gives slot 1 AnswerErrorState(true, false).
        for (i in 0 until (optionCount.value ?: 0)) {
            optionsErrorMap[i]?.let { myState ->
                val actionError = _options[i]?.value?.action == null
                val answerError = _options[i]?.value?.text.isNullOrBlank()
                myState.value = AnswerErrorState(answerError, actionError)
            }
        }

        // Valid only when none of the visible slots shows an answer or action error and the
        // question flag is false.
        return optionsErrorMap.values.take(optionCount.value ?: 0)
            .all { errorState -> errorState.value?.let { !it.showAnswerError && !it.showActionError } == true }
            .and(questionErrorSource.value == false)
    }

    private fun clearActionError(index: Int) {
        val myState = optionsErrorMap[index]?.value
        // Clears only the action flag and keeps the answer flag as it was.
        if (myState?.showActionError == true) optionsErrorMap[index]?.value = AnswerErrorState(myState.showAnswerError, false)
    }

    fun setOptionText(index: Int, text: String) {
        clearAnswerError(index)
        // Carries over the slot's current action, so editing the text keeps the chosen action.
        val action = _options[index]?.value?.action
        _options[index]?.value = MultipleChoiceOptions(text, action)
    }

    fun setOptionAction(action: ActionType, index: Int) {
        clearActionError(index)
        val text = _options[index]?.value?.text
        _options[index]?.value = MultipleChoiceOptions(text, action)
        // Mirrors the action just chosen into the observable action.
        syncActionFromOption(index)
    }

    fun syncActionFromOption(index: Int) {
        // An empty slot, or one with no action, yields AUTO_APPROVE.
        val selected = options[index]?.value?.action ?: ActionType.AUTO_APPROVE
        actionSource.value = selected
    }

    private fun clearAnswerError(index: Int) {
        val myState = optionsErrorMap[index]?.value
        if (myState?.showAnswerError == true) optionsErrorMap[index]?.value = AnswerErrorState(false, myState.showActionError)
    }

    fun setQuestionText(text: String) {
        requestSettings.multipleChoiceQuestion = text
        questionSource.value = text
        // Clears a question error raised by isValid as soon as new text arrives.
        if (questionErrorSource.value == true) questionErrorSource.value = false
    }

    fun setHasChanges(hasChanges: Boolean) {
        hasChangesSource.value = hasChanges
    }

    fun showDialog() {
        showDialogSource.value = true
    }

    fun hideDialog() {
        showDialogSource.value = false
    }

    fun setDeclineTooltipVisible(visible: Boolean) {
        declineTooltipVisibleSource.value = visible
    }

    fun setMultipleChoiceEnabled(enabled: Boolean) {
        multipleChoiceEnabledSource.value = enabled
    }

    private fun submitSettingsChange(body: RequestToJoinSettingsRequest, onSuccess: () -> Unit) {
        // Set to true before the request and back to false on both the done path and the error
        // path.
        setEnabled(true)
        receive {
            submit(getFishbowlAPI().changeRequestToJoinSettings(bowl?.id, body))
            // onSuccess updates the bowl before the bus event is posted, so listeners see the new
            // values; the tracking event is sent after the activity is asked to finish.
            setOnDone {
                setEnabled(false)
                onSuccess()
                postBowlChangedEvent()
                closeActivity()
                sendRequestSettings(body)
            }
            // On failure the error is logged and the screen stays open; the bowl is left
            // unchanged.
            setOnError { error, _ -> Logger.logError(error); setEnabled(false) }
        }
    }

    // Disabling multiple choice only sends the flag; enabling it sends the trimmed question and options
    fun save() {
        // Both the screen and the bowl have multiple choice off, so there is nothing to send. With
        // no bowl or no settings, neither of the first two checks matches and save() goes on to
        // validation.
        if (multipleChoiceEnabled.value == false && bowl?.requestToJoinSettings?.isMultipleChoiceEnabled == false) {
            closeActivity()
            return
        }
        if (multipleChoiceEnabled.value == false && bowl?.requestToJoinSettings?.isMultipleChoiceEnabled == true) {
            // Always false in this branch: multiple choice is being turned off.
            val enabled = multipleChoiceEnabled.value
            submitSettingsChange(
                RequestToJoinSettingsRequest(
                    isMultipleChoiceEnabled = enabled,
                )) {
                multipleChoiceEnabledSource.value = enabled
                bowl?.requestToJoinSettings?.isMultipleChoiceEnabled = enabled
            }
            return
        }
        // When validation fails, the error flags are shown and no request is sent.
        if (isValid()) {
            // Collects every slot that holds a value, not only the visible ones, and trims each
            // text.
            val multipleChoiceOptions = ArrayList(_options.values.mapNotNull { it.value }
                .map { MultipleChoiceOptions(it.text?.trim(), it.action) })
            submitSettingsChange(
                RequestToJoinSettingsRequest(
                    isMultipleChoiceEnabled = true,
                    multipleChoiceQuestion = requestSettings.multipleChoiceQuestion?.trim(),
                    multipleChoiceOptions = multipleChoiceOptions)
            ) {
                bowl?.requestToJoinSettings?.isMultipleChoiceEnabled = true
                bowl?.requestToJoinSettings?.multipleChoiceOptions = multipleChoiceOptions
            }
        }
    }

    /**
     * Finishes the navigator's context only when it is an Activity; otherwise it does nothing.
     */
    fun closeActivity(): Unit = (Navigator.getInstance().context as? Activity)?.finish() ?: Unit
    private fun postBowlChangedEvent() = EventBus.getInstance().post(BusEvent(EventType.BOWL_CHANGED, bowl))

    companion object
}
