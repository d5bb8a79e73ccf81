/*
 * Backs the title input step: it tracks the typed text, offers title suggestions and validates the
 * chosen title with the backend. On creation it logs a screen event and fetches predefined titles,
 * which are shown whenever the input is empty. Typing goes through onQueryChanged, which schedules
 * a search after SEARCH_DELAY milliseconds. onTitleChanged stores a title and submits it at once.
 * submitTitle checks the title locally and then with the backend, and reports the outcome to the
 * listener and through the error state inherited from StatusViewModel.
 */
package app.titleinput

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.RetryableRequest
import app.dravetra.buildRequest
import io.reactivex.Observable
import app.support.TickTimer
import app.tracking.events.InputErrorEvent
import app.tracking.events.ScreenEvent
import app.util.getLocalizedString
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.authorization.ValidateUserPropertiesBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.ui.SuggestedTitleModel
import com.vallevia.fishbowl.model.ui.UiModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import java.util.concurrent.TimeUnit

class TitleInputViewModel(
    private val crowdId: String,
    private val listener: TitleInputListener
) : StatusViewModel() {

    companion object {
        private const val SEARCH_DELAY = 300L
    }

    private val titleInputMutable = MutableLiveData("")
    val titleInput: LiveData<String> = titleInputMutable

    private val suggestionsMutable = MutableLiveData<List<UiModel>>(emptyList())
    val suggestions: LiveData<List<UiModel>> = suggestionsMutable

    private val canSubmitMutable = MutableLiveData(true)
    private val canSubmit: LiveData<Boolean> = canSubmitMutable

    private var searchJob: RetryableRequest<Boolean>? = null
    private var loadingMutable = MutableLiveData<Boolean>()
    private val isLoading: LiveData<Boolean> = loadingMutable
    /**
     * Reads the same flag that setErrorVisible writes.
     */
    val errorVisible: LiveData<Boolean> get() = isLoading

    /**
     * Cached predefined titles. Stays empty until loadPredefinedTitles succeeds and is used as the
     * suggestions whenever the input is empty.
     */
    private var suggestedTitles: List<UiModel> = listOf()

    init {
        ScreenEvent.forScreen(AnalyticsEvent.INPUT_TITLE).track()
        loadPredefinedTitles()
    }

    private fun loadPredefinedTitles() {
        buildRequest<List<String>> {
            submit(ApiProvider.getFishbowlAuthorization().getPredefinedTitles(crowdId))
            onNext = {
                this@TitleInputViewModel.suggestedTitles = it.map { title ->
                    SuggestedTitleModel(title)
                }
                if (titleInputMutable.value?.isEmpty() == true) {
                    // Applied only while nothing is typed, so a late response does not overwrite
                    // search results.
                    suggestionsMutable.value = this@TitleInputViewModel.suggestedTitles
                }
            }
        }
    }

    // Debounces the search so only the latest query hits the backend.
    private fun scheduleSearch(query: String) {
        // Dropping the pending request restarts the wait. Keys typed 100 ms apart each cancel the
        // previous timer, so searchTitles runs once, 300 ms after the last key.
        searchJob?.dispose()
        searchJob = buildRequest<Boolean> {
            submitDelayed(SEARCH_DELAY, TimeUnit.MILLISECONDS, Observable.just(true))
            onDone = {
                searchTitles(query)
            }
        }
    }

    private fun searchTitles(query: String) {
        buildRequest<List<String>> {
            val request = ApiProvider.getFishbowlAuthorization().searchTitles(query)

            submit(request)
            onNext = {
                val models = if (titleInputMutable.value.isNullOrEmpty()) {
                    suggestedTitles
                } else {
                    it.map { title ->
                        SuggestedTitleModel(title)
                    }
                }

                suggestionsMutable.value = models
            }

            // A failed search keeps the current suggestions.
            onError = { _, _ -> }
        }
    }

    fun onTitleChanged(title: String) {
        titleInputMutable.value = title
        submitTitle()

        // Suggestions are not cleared at once; the clearing callback is handed to a TickTimer with
        // SEARCH_DELAY.
        TickTimer(
            {
                suggestionsMutable.value = emptyList()
            },
            SEARCH_DELAY
        ).start()
    }

    fun onQueryChanged(query: String) {
        titleInputMutable.value = query
        // Editing clears the previous error and hides it.
        setError(null)
        setErrorVisible(false)
        if (query.isNotEmpty()) {
            scheduleSearch(query)
        } else {
            // Cancels any pending debounced search so it cannot replace the predefined titles
            // restored below.
            searchJob?.dispose()
            suggestionsMutable.value = suggestedTitles
        }
    }

    fun setErrorVisible(status: Boolean) {
        loadingMutable.value = status
        if (status) {
            InputErrorEvent.trackInputError("title", AnalyticsEvent.INPUT_TITLE)
        }
    }

    fun submitTitle() {
        // Trimming means input of only spaces counts as empty and fails locally without a request.
        val title = titleInputMutable.value?.trim()
        if (title.isNullOrEmpty()) {
            setError(ViewModelError(messageId = R.string.please_enter_a_valid_title))
            setErrorVisible(true)
            return
        }

        // Paired with setEnabled(false) in both the success and error callbacks.
        setEnabled(true)
        val body = ValidateUserPropertiesBody().apply {
            this.title = title
        }

        buildRequest<ServerResponse> {
            submit(ApiProvider.getFishbowlAPI().validateUserProperties(body))

            onNext = {
                setEnabled(false)
                if (it.success) {
                    // The trimmed title is passed on. A response with success false triggers no
                    // listener call.
                    listener.onTitleSelected(title)
                }
            }

            onError = { throwable, fishbowlBackendErrors ->
                setEnabled(false)
                setErrorVisible(true)

                // These backend errors carry their own message for the user.
                val hasError = fishbowlBackendErrors?.errorCode ==
                    FishbowlBackendErrors.PLEASE_REMOVE_SPECIAL_CHARACTERS.errorCode ||
                    fishbowlBackendErrors?.errorCode == FishbowlBackendErrors.WORD_IS_NOT_A_VALID_INPUT.errorCode
                val error = if (hasError) {
                    // The backend's popup message is shown; if it is null, the error message is
                    // null too.
                    fishbowlBackendErrors?.popupMessage
                } else {
                    // Any other failure, including one with no backend error, gets the generic
                    // localized message.
                    getLocalizedString(R.string.please_enter_a_valid_title)
                }
                setError(ViewModelError(message = error))

                listener.onTitleError(throwable, fishbowlBackendErrors)
            }
        }
    }
}
