/*
 * Backs the request-to-join settings screen for one bowl. Four LiveData flags are seeded from the
 * bowl, and each toggle is sent to the API. On success the matching flag and the shared bowl
 * object are updated, an analytics event is tracked and BOWL_CHANGED is posted on the event bus.
 * The same bus is observed, so settings posted for this bowl's id replace its settings. Every
 * request is wrapped in setEnabled(true) and setEnabled(false), and the subscription is disposed
 * in onCleared.
 */
package bowl.requesttojoin

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import logging.Logger
import app.navigation.Navigator
import app.prefs.Prefs
import app.tracking.events.BowlApprovalSettingsEvent
import app.tracking.events.ScreenEvent
import app.util.isRequestToJoinMode
import com.vallevia.fishbowl.model.JoinModeBody
import com.vallevia.fishbowl.model.RequestToJoinSettingsRequest
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.edit_question.EditQuestionActivity
import com.vallevia.fishbowl.ui.activities.set_up_question.SetUpQuestionActivity
import io.reactivex.disposables.Disposable

class BowlRequestToJoinViewModel(private val bowl: BackendBowl?) : StatusViewModel() {

    /**
     * A null bowl, or a bowl without settings, makes this flag start as false; the three flags
     * below use the same default.
     */
    private val mIsPublicState = MutableLiveData<Boolean?>(bowl?.isRequestToJoinMode() ?: false)
    val isPublic: LiveData<Boolean?> = mIsPublicState

    private val mShouldRequestPhotoState = MutableLiveData<Boolean?>(bowl?.requestToJoinSettings?.shouldRequestPhoto ?: false)
    val shouldRequestPhoto: LiveData<Boolean?> = mShouldRequestPhotoState

    private val mJoinReasonRequiredState = MutableLiveData<Boolean?>(bowl?.requestToJoinSettings?.isJoinReasonRequired ?: false)
    val joinReasonRequired: LiveData<Boolean?> = mJoinReasonRequiredState

    /**
     * No method here changes this flag through the API; it is only refreshed from BOWL_CHANGED
     * events in observeBowlChanges.
     */
    private val mMultipleChoiceEnabledState = MutableLiveData<Boolean?>(bowl?.requestToJoinSettings?.isMultipleChoiceEnabled ?: false)
    val multipleChoiceEnabled: LiveData<Boolean?> = mMultipleChoiceEnabledState

    private var subscription: Disposable? = null

    init {
        ScreenEvent.forScreen(AnalyticsEvent.BOWL_JOIN_MODE_SETTINGS).track()
        observeBowlChanges()
    }

    fun setJoinMode(isEnabled: Boolean) {
        setEnabled(true)
        buildRequest {
            // Join mode is sent as 1 when enabled and 0 when disabled, and the same number is
            // written to bowl.joinMode only after a successful response.
            submit(ApiProvider.getFishbowlAPI().changeDraveTraMode(bowl?.id, JoinModeBody(if (isEnabled) 1 else 0)))
            setOnNext {
                bowl?.joinMode = if (isEnabled) 1 else 0
                mIsPublicState.value = isEnabled
                // Passing true marks the tracked event as a join mode change; the approval flags
                // it reports are the current LiveData values, which this call leaves unchanged.
                saveSettings(true)
                notifyBowlChanged()
                setEnabled(false)
            }
            onError = { _, _ -> setEnabled(false) }
        }
    }

    fun setShouldRequestPhoto(isEnabled: Boolean) {
        updateRequestToJoinSettings(
            RequestToJoinSettingsRequest(shouldRequestPhoto = isEnabled)
        ) {
            // LiveData is set before saveSettings because the tracked event reads the flags from
            // LiveData, not from the bowl; the bowl field is updated afterwards and is skipped
            // when the bowl has no settings object.
            mShouldRequestPhotoState.value = isEnabled
            saveSettings()
            bowl?.requestToJoinSettings?.shouldRequestPhoto = isEnabled
        }
    }

    fun setJoinReasonRequired(isEnabled: Boolean) {
        updateRequestToJoinSettings(
            RequestToJoinSettingsRequest(isJoinReasonRequired = isEnabled)
        ) {
            mJoinReasonRequiredState.value = isEnabled
            saveSettings()
            bowl?.requestToJoinSettings?.isJoinReasonRequired = isEnabled
        }
    }

    /**
     * Each request carries only the one field being changed. body runs after setEnabled(false) and
     * before BOWL_CHANGED is posted, so bus listeners see the bowl already changed by body.
     */
    private fun updateRequestToJoinSettings(
        requestToJoinSettings: RequestToJoinSettingsRequest,
        body: () -> Unit
    ) {
        setEnabled(true)
        buildRequest {
            submit(ApiProvider.getFishbowlAPI().changeRequestToJoinSettings(bowl?.id, requestToJoinSettings))
            setOnComplete {
                setEnabled(false)
                body()
                notifyBowlChanged()
            }
            // On failure body is not run, so the flags and the bowl keep their old values.
            setOnError { error, _ ->
                Logger.d(error)
                setEnabled(false)
            }
        }
    }

    // Tracks the current approval settings; isJoinModeChange marks a join mode switch
    private fun saveSettings(isJoinModeChange: Boolean = false) {
        RequestToJoinSettingsRequest()
            .also {
                it.shouldRequestPhoto = mShouldRequestPhotoState.value
                it.isJoinReasonRequired = mJoinReasonRequiredState.value
                it.isMultipleChoiceEnabled = mMultipleChoiceEnabledState.value
                // Update question and options from current bowl settings
                it.multipleChoiceQuestion = bowl?.requestToJoinSettings?.multipleChoiceQuestion
                it.multipleChoiceOptions = bowl?.requestToJoinSettings?.multipleChoiceOptions
            }
            .let { BowlApprovalSettingsEvent.create(bowl, it, isJoinModeChange).track() }
    }

    fun onSetUpQuestionClicked() {
        // The first click opens the set-up screen and records the flag; every later click goes
        // straight to the edit screen.
        if (Prefs.getBoolean("set_up_question_tutorial_shown", false)) {
            openEditQuestion()
            return
        }
        openSetUpQuestion()
        Prefs.putBoolean("set_up_question_tutorial_shown", true)
    }

    private fun openEditQuestion() {
        Bundle()
            .also {
                // The whole bowl, which may be null, is passed as a serializable extra under this
                // key.
                it.putSerializable("com.vallevia.fishbowl.ui.activities.edit_question.bowl", bowl)
            }
            .let { Navigator.getInstance().startActivity6(EditQuestionActivity::class.java, it) }
    }

    private fun openSetUpQuestion() {
        Bundle()
            .also {
                it.putSerializable("com.vallevia.fishbowl.ui.activities.set_up_question.bowl", bowl)
            }
            .let { Navigator.getInstance().startActivity6(SetUpQuestionActivity::class.java, it) }
    }

    private fun notifyBowlChanged() {
        EventBus.getInstance().post(BusEvent(EventType.BOWL_CHANGED, bowl))
    }

    private fun observeBowlChanges() {
        subscription = EventBus.getInstance().observe()
            .filter {
                it.type == EventType.BOWL_CHANGED
            }
            .subscribe(
                {
                    // Events whose data is not a BackendBowl, or whose id differs from this
                    // bowl's, are ignored.
                    val backendBowl = it.data as? BackendBowl
                    // Also clears the bowl's settings when the posted bowl carries no settings.
                    if (bowl != null && backendBowl != null && backendBowl.id == bowl.id) {
                        backendBowl?.requestToJoinSettings?.apply {
                            // The multiple-choice flag changes only when the incoming bowl has a
                            // settings object.
                            mMultipleChoiceEnabledState.value = isMultipleChoiceEnabled
                        }
                        bowl.requestToJoinSettings = backendBowl
                            ?.requestToJoinSettings
                    }
                },
                {
                    Logger.d(it)
                }
            )
    }

    override fun onCleared() {
        // Disposing before super stops bus events from writing to LiveData after the ViewModel is
        // cleared.
        subscription?.dispose()
        super.onCleared()
    }
}
