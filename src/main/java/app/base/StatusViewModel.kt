package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.d0_2
import androidx.lifecycle.u0_2
import androidx.lifecycle.x0_2
import aq.h_2
import aq.j0_2
import aq.l0_2
import aq.v_2
import app.navigation.Navigator
import com.vallevia.fishbowl.model.ViewModelError

open class StatusViewModel : u0_2(), x0_2.b_2 {

    private val mutableLoading = d0_2(false)
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableError: d0_2<ViewModelError?> = d0_2()
    val error: LiveData<ViewModelError?> = mutableError

    private val mutableMessage: d0_2<String?> = d0_2()
    val message: LiveData<String?> = mutableMessage

    private val mutableEnabled: d0_2<Boolean> = d0_2(false)
    val enabled: LiveData<Boolean> = mutableEnabled

    private val mutableSent: d0_2<Boolean> = d0_2(false)
    val sent: LiveData<Boolean> = mutableSent

    private val mutableState: v_2<Boolean> =
        l0_2.a(false)
    /**
     * Read-only view of mutableState, so outside code can observe but only setStateValue writes
     * it.
     */
    val stateFlow: j0_2<Boolean> = h_2.b(mutableState)

    /**
     * Plain field, not observable; changing it notifies nobody.
     */
    private var ready: Boolean = false

    private var counter: Int = 0

    fun isReady(): Boolean = ready

    fun setLoading(loading: Boolean) {
        mutableLoading.o(loading)
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun setSent(sent: Boolean) {
        mutableSent.o(sent)
    }

    fun setEnabled(enabled: Boolean) {
        mutableEnabled.o(enabled)
    }

    /**
     * A resId of -1 clears the message instead of looking up a string; any other id is resolved
     * through the navigator's context.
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
        mutableMessage.o(message)
    }

    fun setError(error: ViewModelError?) {
        mutableError.o(error)
    }

    fun resetCounter() {
        this.counter = 0
    }

    fun scaleByCounter(time: Int = 20): Int {
        // Returns time multiplied by the counter, then bumps the counter; with the default 20 the
        // calls give 0, 20, 40 until resetCounter.
        return time * this.counter++
    }

    fun setStateValue(state: Boolean) {
        mutableState.value = state
    }

    /**
     * Empty hook that subclasses may override.
     */
    open fun onCleanup() {
    }
}
