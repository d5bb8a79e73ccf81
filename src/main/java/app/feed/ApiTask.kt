/*
 * Base for the feed's network tasks: a subclass sends a request and reports the result through the
 * onSuccess and onError callbacks, which start as no-ops until a caller replaces them.
 */
package app.feed

import app.support.Debouncer2
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import ui.dialog.DialogBuilders

open class ApiTask<T> {

    /**
     * Subclasses wrap their requests in tracker.schedule.
     */
    protected val tracker = Debouncer2()

    var onFinished: () -> Unit = {}
        private set
    var onSuccess: (T) -> Unit = { }
    var onError: (Throwable, FishbowlBackendErrors?) -> Unit = {_, _ ->}
    /**
     * The JvmName keeps these setter functions from clashing on the JVM with the setters the var
     * properties already generate.
     */
    @JvmName("onSuccessBlock") fun setOnSuccess(block: (T) -> Unit) { onSuccess = block }
    @JvmName("onErrorBlock") fun setOnError(block: (Throwable, FishbowlBackendErrors?) -> Unit) { onError = block }

    fun showMessage(titleRes: Int? = null, messageRes: Int? = null) {
        DialogBuilders.createBuilder(titleRes, messageRes, R.string.OK, null, null, null).build().show()
    }
}
