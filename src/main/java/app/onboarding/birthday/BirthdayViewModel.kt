package app.onboarding.birthday

import androidx.lifecycle.LiveData
import com.vallevia.fishbowl.model.ServerResponse
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.buildRequest as receive
import app.json.adapters.AppDate
import app.tracking.events.InputErrorEvent
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.authorization.ValidateUserPropertiesBody
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

/**
 * Collects a birthday, validates it with the server through validateUserProperties and passes the
 * accepted date to the listener.
 */
class BirthdayViewModel(
    private val listener: DateListener
) : StatusViewModel() {
    /**
     * Starts from a default AppDate, so submit always sends a non-null birthday.
     */
    private val date = MutableLiveData(AppDate())
    val dateData: LiveData<AppDate> = date

    private val dateSelected = MutableLiveData(false)
    val dateSelectedData: LiveData<Boolean> = dateSelected

    init {
        ScreenEvent.forScreen(AnalyticsEvent.BIRTHDAY_INPUT).track()
    }

    /**
     * Picking a new date clears any error and the loading flag left by a failed submit.
     */
    fun onDateSelected(date: AppDate) {
        this.date.value = date

        setError(null)
        setDateSelected(false)
    }

    fun submit() {
        setEnabled(true)

        val data = ValidateUserPropertiesBody.create()
        data.birthday = date.value

        // On success the listener receives the same birthday that was sent, not whatever date
        // holds when the response arrives.
        buildRequest<ServerResponse> {
            val request = getFishbowlAPI().validateUserProperties(data)
            submit(request)
            onNext = {
                setEnabled(false)
                listener.onDateChanged(data.birthday)
            }
            onError = { _, errors ->
                setEnabled(false)
                setDateSelected(true)
                setError(ViewModelError(
                    backendError = errors
                ))
            }
        }
    }

    /**
     * Setting this to true also records a birthday input-error analytics event, which is why the
     * error path sets it.
     */
    fun setDateSelected(loading: Boolean) {
        this.dateSelected.value = loading
        if (loading) {
            InputErrorEvent.trackInputError("birthday", AnalyticsEvent.BIRTHDAY_INPUT)
        }
    }
}
