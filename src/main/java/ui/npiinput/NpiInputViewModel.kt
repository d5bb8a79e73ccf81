/*
 * Keeps the NPI text the user types and marks it valid when it is exactly ten characters long. On
 * submit, it asks the API for prefill data using the NPI and the stored first and last names.
 * Validity is set only in onNpiChanged, so that call must come before onSubmit. Results and
 * cancellation go back through the listener.
 */
package ui.npiinput

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.buildRequest as receive
import app.tracking.events.InputErrorEvent
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.model.NpiResponse
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

class NpiInputViewModel(private val firstName: String?, private val lastName: String?, private val listener: NpiInputListener): StatusViewModel() {

    private val npi = MutableLiveData("")
    val npiLiveData: LiveData<String> = npi

    private val isNpiValid = MutableLiveData<Boolean>()
    private val isNpiValidLive: LiveData<Boolean> = isNpiValid

    private val isError = MutableLiveData<Boolean>(false)
    val isErrorLive: LiveData<Boolean> = isError

    private val isLoading = MutableLiveData<Boolean>(false)
    val isLoadingLive: LiveData<Boolean> = isLoading

    init {
        ScreenEvent.forScreen(AnalyticsEvent.MEDICINE_NPI).track()
    }

    private fun fetchNpi(npi: String?){
        // isNpiValid stays null until onNpiChanged runs, so a submit before any input falls to the
        // error branch.
        if(isNpiValid.value == true){
            // setEnabled is set to true before the request and back to false on either outcome.
            setEnabled(true)
            receive<NpiResponse> {
                submit(getFishbowlAPI().getNpiPrefill(npi, firstName, lastName))
                onNext = {
                    setEnabled(false)
                    listener.onResult(this@NpiInputViewModel.npi.value, it)
                }
                onError = { _, error ->
                    setEnabled(false)
                    showError(true)
                    setError(ViewModelError(backendError = error))
                }
            }
        }else {
            //Error code
            showError(true)
            setError(ViewModelError())
        }
    }

    fun setRequiredDialogVisible(value: Boolean) {
        isLoading.value = value
    }

    fun showError(value: Boolean){
        // Each true value also logs an input error event for the NPI screen.
        isError.value = value
        if (value) {
            InputErrorEvent.trackInputError("npi", AnalyticsEvent.MEDICINE_NPI)
        }
    }

    fun onCancel(){
        listener.onDismiss()
    }


    fun onSubmit(){
        fetchNpi(npi.value?.trim())
    }

    fun onClear(){
        setError(null)
        setRequiredDialogVisible(false)
        // Clearing reports a null NPI and a null response to the listener.
        listener.onResult(null, null)
    }

    fun onNpiChanged(value: String){
        npi.value = value
        // The length is checked before trimming. For example, "123456789" gives false and
        // "1234567890" gives true.
        isNpiValid.value = !(npi.value.isNullOrEmpty())
                && npi.value?.length == 10
        setError(null)
        showError(false)
    }
}
