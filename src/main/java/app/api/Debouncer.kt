package app.api

import app.dravetra.RetryableRequest
import app.dravetra.buildRequest as receive
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * A single pending job is shared across all callers, so a new schedule from anywhere cancels the
 * previous one.
 */
object Debouncer {

    private var pendingJob: RetryableRequest<Boolean>? = null

    // Drops the previous pending call and runs onComplete once the delay has passed.
    fun schedule(
        delay: Long = 1000,
        time: TimeUnit = TimeUnit.MILLISECONDS,
        onComplete: (() -> Unit)?
    ) {
        // Disposing first keeps the old job from firing, so only the latest onComplete runs.
        pendingJob?.dispose()
        pendingJob = receive {
            submitDelayed(delay, time, Observable.create { it.onComplete() })
            onDone = { onComplete?.invoke() }
        }
    }
}
