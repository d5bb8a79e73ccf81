/*
 * Drives a practice-area picker during onboarding. It loads candidate areas from the backend,
 * holds the user's selection and the list to display as LiveData, and saves the selection before
 * handing off to the listener. Typing goes through onQueryChanged, which waits for a pause and
 * then calls search. search fills displayedAreas and savedAreas, toggleArea edits the selection,
 * and refreshDisplayedAreas rebuilds the list locally from savedAreas without a request. submit
 * sends the selection through saveAreas, and a successful save reaches onAreasSaved.
 */
package onboarding.practicearea

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder
import app.api.ApiProvider
import app.base.StatusViewModel
import app.tracking.events.InputErrorEvent
import app.tracking.events.ScreenEvent
import app.dravetra.RetryableRequest
import app.dravetra.buildRequest
import app.util.getLocalizedString
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.authorization.ValidateUserPropertiesBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import java.util.UUID
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

class PracticeAreaViewModel(
    private val pickedAreas: List<String>,
    private val industryId: String,
    private val divisionId: String,
    private val listener: PracticeAreaListener
) : StatusViewModel() {

    /**
     * Only the latest search and the latest debounce timer are held, so starting a new one
     * disposes the previous one before it can deliver.
     */
    private var searchTask: RetryableRequest<ArrayList<String>>? = null
    private var debounceTask: RetryableRequest<Boolean>? = null

    /**
     * Holds the last unfiltered result list from an empty-query search. refreshDisplayedAreas
     * rebuilds from it, and toggleArea can shrink it.
     */
    private val savedAreas = MutableLiveData<List<String>>(emptyList())

    private val displayedAreas = MutableLiveData<List<String>>(emptyList())
    val displayedAreasLive: LiveData<List<String>> = displayedAreas

    /**
     * Starts from the areas passed in and changes only through toggleArea.
     */
    private val selectedAreas = MutableLiveData<List<String>>(pickedAreas)
    val selectedAreasLive: LiveData<List<String>> = selectedAreas

    /**
     * When true, refreshDisplayedAreas lists only the selection; clearSearch resets it to false.
     */
    var showSelectedOnly = false

    private val searchQuery = MutableLiveData("")
    val searchQueryLive: LiveData<String> = searchQuery

    private val searchText = MutableLiveData("")
    val searchTextLive: LiveData<String> = searchText

    private val emptyStateVisible = MutableLiveData(false)
    val emptyStateVisibleLive: LiveData<Boolean> = emptyStateVisible

    private val loadingError = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> = loadingError

    /**
     * True when a search returned nothing and savedAreas is empty, which lets submit save even
     * with no selection.
     */
    private val saveOnContinue = MutableLiveData(false)
    val saveOnContinueLive: LiveData<Boolean> = saveOnContinue

    val sessionId = MutableLiveData(UUID.randomUUID().toString())

    /**
     * Areas added through toggleArea with fromPreload set; deselecting one also drops it from
     * savedAreas.
     */
    private var autoSelectedAreas: MutableList<String> = mutableListOf()

    init {
        // Runs an empty-query search as soon as the model is built.
        search()
        ScreenEvent.forScreen(AnalyticsEvent.OB_PRACTICE_AREAS).track()
    }

    /**
     * Setting it to true also records an input-error analytics event; false only updates the
     * value.
     */
    fun setLoadingError(value: Boolean) {
        loadingError.value = value
        if (value) InputErrorEvent.trackInputError("practice_areas", AnalyticsEvent.OB_PRACTICE_AREAS)
    }

    /**
     * An empty query asks the backend for the unfiltered list. The typed text placed in the last
     * slot comes from searchQuery, not from this argument.
     */
    fun search(query: String = "") {
        searchTask?.dispose()
        searchTask = buildRequest {
            val observable = ApiProvider.getFishbowlAPI().getSpecialities(query, industryId, divisionId)
            submit(observable)
            onNext = { results ->
                val toSearch  = searchQueryLive.value
                if (query.isEmpty()) {
                    // Selected results first, then up to 15 others; a typed query takes the last slot
                    val pickedMatches = results.groupBy { result -> selectedAreas.value?.contains(result) }
                    val filteredToShow = ArrayList<String>()
                    filteredToShow.addAll(pickedMatches[true] ?: emptyList())
                    filteredToShow.addAll(pickedMatches[false]?.take(15) ?: emptyList())
                    // Example: selection [B], results [A, B, C] and searchQuery "ab" give [B, A,
                    // C], then C is dropped and "ab" appended: [B, A, ab].
                    if (toSearch.isNullOrEmpty().not()){
                        if (results.isNotEmpty()) filteredToShow.removeLast()
                        filteredToShow.add(toSearch ?: "")
                    }
                    // savedAreas is replaced only by empty-query searches, so the saveOnContinue
                    // check below reads an older list when a query is typed.
                    savedAreas.value = results
                    val list = mutableListOf<String>()
                    // This uses the constructor's pickedAreas, not the current selection. For
                    // example, pickedAreas [B, X] with results [A, B, C] gives [X, B, A, C].
                    if (query.isEmpty() && pickedAreas.isNotEmpty()){
                        // Picked areas missing from the results are shown ahead of them
                        list.addAll(if (pickedMatches[true] == null) pickedAreas else{ pickedAreas.mapNotNull { area -> if (pickedMatches[true]?.contains(area)?.not() == true) area else null  }})
                        list.addAll(filteredToShow)
                    } else {
                        list.addAll(filteredToShow)
                    }
                    displayedAreas.value = list
                } else {
                    val filteredToShow = ArrayList<String>()
                    // A typed query keeps the first 15 results in backend order, with no
                    // selected-first grouping.
                    filteredToShow.addAll(results.take(15))
                    if (toSearch.isNullOrEmpty().not()){
                        if (results.isNotEmpty()) filteredToShow.removeLast()
                        filteredToShow.add(toSearch ?: "")
                    }
                    displayedAreas.value = filteredToShow
                }
                saveOnContinue.value = results.isEmpty() && savedAreas.value?.isEmpty() == true
            }
        }
    }

    /**
     * Each toggle sends one select or deselect event naming the area and this screen.
     */
    private fun trackSelection(area: String, selected: Boolean) {
        AnalyticsEventBuilder().apply {
            properties()
                .setItemType(AnalyticsProperty.PRACTICE_AREA)
                .putString(AnalyticsProperty.ITEM_NAME, area)
                .setScreen(AnalyticsEvent.OB_PRACTICE_AREAS)
            track(if (selected) AnalyticsEvent.SELECT else AnalyticsEvent.DESELECT)
        }
    }

    private fun saveAreas(areas: List<String>) {
        // This setEnabled(true) is undone by setEnabled(false) in both onNext and onError.
        setEnabled(true)
        buildRequest<ServerResponse> {
            val body = ValidateUserPropertiesBody().apply { dorraVio = areas }
            submit(ApiProvider.getFishbowlAPI().validateUserProperties(body))
            onNext = { response ->
                setEnabled(false)
                if (response.success) {
                    // A response with success false calls nothing further and sets no error.
                    listener.onAreasSaved(areas)
                }
            }
            onError = { _, code ->
                setEnabled(false)
                val popupMessage = when (code?.errorCode) {
                    FishbowlBackendErrors.INCORRECT_INPUTS_LENGTH.errorCode -> {
                        getLocalizedString(R.string.inputs_must_have_2_100_characters)
                    }
                    FishbowlBackendErrors.PLEASE_REMOVE_SPECIAL_CHARACTERS.errorCode,
                    FishbowlBackendErrors.WORD_IS_NOT_A_VALID_INPUT.errorCode -> {
                        code?.popupMessage
                    }
                    else -> {
                        getLocalizedString(R.string.please_enter_a_valid_practice_area)
                    }
                }
                setError(ViewModelError(message = popupMessage))
                setLoadingError(true)
            }
        }
    }

    /**
     * fromPreload marks an added area as auto-selected, so a later deselect also removes it from
     * savedAreas. Example: with selection [B], toggling B removes it and toggling C appends it.
     */
    fun toggleArea(area: String, fromPreload: Boolean) {
        val list = selectedAreas.value?.toMutableList()
        // With no selection list at all, the value is set to null and nothing is tracked.
        val indexOfToRemove = list?.indexOf(area) ?: run {
            selectedAreas.value = null
            return
        }
        if (indexOfToRemove >= 0) {
            list.remove(area)
            if (autoSelectedAreas.contains(area)) {
                autoSelectedAreas.remove(area)
                // The area is also removed from the stored results.
                savedAreas.value = savedAreas.value?.toMutableList()?.apply { remove(area) }
            }
        } else {
            list.add(area)
            if (fromPreload) autoSelectedAreas.add(area)
        }
        // An index below zero means the area was just added, so it is tracked as a selection.
        trackSelection(area, indexOfToRemove < 0)
        selectedAreas.value = list
    }

    /**
     * Saves when something is selected or when the last search found nothing, and otherwise shows
     * the empty state. Example: no selection with saveOnContinue true sends an empty list.
     */
    fun submit() {
        val hasUserSelection = !selectedAreas.value.isNullOrEmpty()
        val hasServerResults = saveOnContinue.value ?: false
        if (hasUserSelection || hasServerResults) {
            saveAreas(selectedAreas.value ?: arrayListOf())
        }
        emptyStateVisible.value = !(hasUserSelection || hasServerResults)
    }

    /**
     * Any edit hides the empty state and records the query, which search reads when it appends the
     * typed text.
     */
    fun onQueryChanged(query: String) {
        emptyStateVisible.value = false
        searchQuery.value = query
        // Clearing the query cancels pending work and rebuilds from savedAreas locally rather than
        // searching again.
        if (query.isEmpty()) {
            searchTask?.dispose()
            debounceTask?.dispose()
            refreshDisplayedAreas()
        } else {
            debounceTask?.dispose()
            // Debounce typing before searching
            debounceTask = buildRequest {
                // Each keystroke restarts the 300 ms timer, so search runs only once typing pauses
                // that long.
                submitDelayed(300, TimeUnit.MILLISECONDS, Observable.just(true))
                onDone = {
                    search(query)
                }
            }
        }
    }

    fun notifyContinue() {
        listener.onContinue()
    }

    fun clearSearch() {
        // Copies the current query into searchText before the query is reset to empty.
        searchText.value = searchQuery.value
        // A new random id marks a fresh search session after each clear.
        sessionId.value = UUID.randomUUID().toString()
        showSelectedOnly = false
        onQueryChanged("")
    }

    /**
     * Example: autoSelected [P], savedAreas [A, B, C] and selection [B, P, Y] give [P, B, A, C],
     * and then Y is inserted first: [Y, P, B, A, C]. Missing selected areas are each inserted at
     * index 0, so several of them end up in reverse order.
     */
    fun refreshDisplayedAreas() {
        val newList = mutableListOf<String>()
        if (!showSelectedOnly) {
            val searchedAreas = savedAreas.value?.groupBy { result -> selectedAreas.value?.contains(result) }
            // Auto-selected areas that are also among the selected matches are listed once, there.
            newList.addAll(autoSelectedAreas.filterNot { searchedAreas?.get(true)?.contains(it) == true })
            newList.addAll(searchedAreas?.get(true) ?: emptyList())
            // Unlike search, this keeps only 12 unselected results.
            newList.addAll(searchedAreas?.get(false)?.take(12) ?: emptyList())
            // Selected areas not yet listed go to the top
            selectedAreas.value?.forEach { item ->
                if (newList.contains(item).not()) newList.add(0, item)
            }
        } else {
            // This branch lists only the selected areas.
            newList.addAll(selectedAreas.value ?: emptyList())
        }
        // Publishing the list replaces whatever search last displayed, including any typed-text
        // entry.
        displayedAreas.value = newList
    }
}
