/*
 * Backs the poll length picker and reports to the PollPickerListener given at construction. It
 * holds the editable options and the expanded flag, and turns picked days, hours and minutes into
 * a millisecond duration. Every option edit ends in publishOptions, which flattens the option
 * texts into a plain list for the listener. While the view model is alive, a bus subscription
 * collapses the picker on focus events, and onCleared drops that subscription.
 */
package app.poll.lengthpicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.StatusViewModel
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * View model for PollLengthPicker
 */
class PollLengthPickerViewModel(private val listener: PollPickerListener) : StatusViewModel() {

    /**
     * Each option is its own MutableLiveData, so one text field can change without rebuilding the
     * list. The list starts with two empty options.
     */
    private val optionsState: MutableLiveData<List<MutableLiveData<String>>> =
        MutableLiveData(listOf(MutableLiveData(""), MutableLiveData("")))
    val options: LiveData<List<MutableLiveData<String>>>
        get() = optionsState

    val expandedLiveData: LiveData<Boolean>
        get() = expandedState
    private val expandedState: MutableLiveData<Boolean> =
        MutableLiveData(false)

    private val disposables = CompositeDisposable()

    /**
     * The listener first gets the two-day default (2 × 86,400,000 = 172,800,000 ms) and then the
     * two empty options.
     */
    init {
        // Default duration of 2 days
        listener.onDurationChanged(172800000L)
        publishOptions()
        subscribeComposeFocus()
    }

    fun addOption() {
        val newOptions = ArrayList(optionsState.value ?: listOf())
        newOptions.add(MutableLiveData(""))
        // Create a new list so observing parties can observe the change (LiveData observes list references, not internals)
        optionsState.value = newOptions
        publishOptions()
    }

    fun setExpanded(expanded: Boolean) {
        if (expanded) {
            trackExpanded()
        }
        expandedState.value = expanded
    }

    /**
     * Copies every entry except the one at index. An index outside the list keeps all entries but
     * still republishes them.
     */
    fun removeOption(index: Int) {
        val newOptions = ArrayList<MutableLiveData<String>>()
        optionsState.value?.forEachIndexed { i, option ->
            if (i != index) {
                newOptions.add(option)
            }
        }
        optionsState.value = newOptions
        publishOptions()
    }

    fun onDoneClicked() {
        listener.onDone()
    }

    /**
     * Posts a bus event that the picker was expanded
     */
    fun trackExpanded() {
        EventBus.getInstance().post(
            BusEvent(EventType.POLL_PICKER_EXPANDED)
        )
    }

    /**
     * Adds up each unit in milliseconds. For example, 1 day, 2 hours and 30 minutes gives
     * 86,400,000 + 7,200,000 + 1,800,000 = 95,400,000.
     */
    fun setDuration(days: Int, hours: Int, minutes: Int) {
        var duration = 0L
        if (minutes != 0) {
            duration += minutes * 60 * 1000
        }
        if (hours != 0) {
            duration += (hours * 60 * 60 * 1000).toLong()
        }
        if (days != 0) {
            duration += days * 24 * 60 * 60 * 1000
        }
        listener.onDurationChanged(duration)
    }

    fun updateOption(index: Int, updatedOptionText: String) {
        // Index must be within the list. This sets the inner LiveData in place, so the outer list
        // reference stays the same and only the listener call below reports the change.
        optionsState.value?.get(index)?.value = updatedOptionText
        publishOptions()
    }

    private fun publishOptions() {
        listener.onOptionsChanged(optionsState.value?.mapNotNull {
            // Note all options should be non-null (w/ empty string default), but using mapNotNull here in case
            it.value
        } ?: listOf())

    }

    /**
     * Collapses the picker when a compose focus event reports that focus was gained.
     */
    private fun subscribeComposeFocus() {
        val focusChangedFilter: (BusEvent) -> Boolean = { it.type == EventType.COMPOSE_FOCUS_CHANGED }
        EventBus.getInstance().toObservable()
            .filter(focusChangedFilter)
            .subscribe {

                // Data that is not a Boolean counts as no focus, so only a true value while
                // expanded collapses the picker. Collapsing this way posts no expanded event.
                val hasFocus = it.data as? Boolean
                if (expandedState.value == true && hasFocus == true) {
                    setExpanded(false)
                }
            }.addTo(disposables)

    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
