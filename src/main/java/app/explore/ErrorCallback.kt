/*
 * Adapts a no-argument callback to the error-handler signature. On any error it runs the callback
 * and ignores both the throwable and any backend error details.
 */
package app.explore

import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors

class ErrorCallback(private val callback: () -> Unit) : (Throwable, FishbowlBackendErrors?) -> Unit {

    override fun invoke(throwable: Throwable, errors: FishbowlBackendErrors?) {
        onError(throwable, errors)
    }

    private fun onError(throwable: Throwable, errors: FishbowlBackendErrors?) {
        callback()
    }

}
