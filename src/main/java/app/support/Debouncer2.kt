/*
 * Runs a callback after a delay. Each schedule call disposes the request still pending from an
 * earlier call before building a new one, so only the newest request is held.
 */
package app.support

import app.dravetra.RetryableRequest
import app.dravetra.buildRequest
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class Debouncer2(
    private val delayMillis: Long = 300L,
    private val timeUnit: TimeUnit = TimeUnit.MILLISECONDS
) {
    private var pendingJob: RetryableRequest<Boolean>? = null

    fun schedule(onRun: () -> Unit) {
        // The earlier request is disposed before it is replaced, so calls made within the delay do
        // not each keep their own request.
        pendingJob?.dispose()

        pendingJob = buildRequest {
            // Completes at once; the wait comes from the delayed submit
            val observable = Observable.create<Boolean> { emitter ->
                emitter.onComplete()
            }

            submitDelayed(delayMillis, timeUnit, observable)

            onDone = {
                onRun()
            }
        }
    }
}
