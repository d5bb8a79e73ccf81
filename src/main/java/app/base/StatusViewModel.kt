/*
 * Shared base ViewModel that exposes read-only LiveData for loading, error, message, enabled and
 * sent, plus a Boolean StateFlow, each with its own setter. It also holds a plain ready flag and a
 * counter used to scale delays. Messages given as resource ids are resolved through the
 * Navigator's context.
 */
package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation.Navigator
import com.vallevia.fishbowl.model.ViewModelError

open class StatusViewModel : ViewModel(), ViewModelProvider.Factory {

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableError: MutableLiveData<ViewModelError?> = MutableLiveData()
    val error: LiveData<ViewModelError?> = mutableError

    private val mutableMessage: MutableLiveData<String?> = MutableLiveData()
    val message: LiveData<String?> = mutableMessage

    private val mutableEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val enabled: LiveData<Boolean> = mutableEnabled

    private val mutableSent: MutableLiveData<Boolean> = MutableLiveData(false)
    val sent: LiveData<Boolean> = mutableSent

    private val mutableState: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    val stateFlow: StateFlow<Boolean> = mutableState.asStateFlow()

    /**
     * This is a plain field rather than LiveData, so changes are not pushed to observers and must
     * be polled with isReady.
     */
    private var ready: Boolean = false

    private var counter: Int = 0

    fun isReady(): Boolean = ready

    /**
     * These setters use setValue, so they must run on the main thread.
     */
    fun setLoading(loading: Boolean) {
        mutableLoading.setValue(loading)
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun setSent(sent: Boolean) {
        mutableSent.setValue(sent)
    }

    fun setEnabled(enabled: Boolean) {
        mutableEnabled.setValue(enabled)
    }

    /**
     * The id -1 clears the message to null, and any other id is resolved as a string resource.
     */
    fun showMessage(resId: Int) {
        setMessage(
            when (resId) {
                -1 -> null
                else -> {
                    Navigator.getInstance().getContext().getString(resId)
                }
            }
        )
    }

    fun setMessage(message: String?) {
        mutableMessage.setValue(message)
    }

    fun setError(error: ViewModelError?) {
        mutableError.setValue(error)
    }

    fun resetCounter() {
        this.counter = 0
    }

    /**
     * The counter is post-incremented, so with the default of 20, successive calls return 0, 20
     * and 40 until resetCounter.
     */
    fun scaleByCounter(time: Int = 20): Int {
        return time * this.counter++
    }

    fun setStateValue(state: Boolean) {
        mutableState.value = state
    }

    open fun onCleanup() {
    }
}
