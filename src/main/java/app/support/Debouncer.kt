package app.support

import app.dravetra.RetryableRequest
import app.dravetra.buildRequest as receive
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class Debouncer<T> {
    private var pending: RetryableRequest<Boolean>? = null

    fun debounce(o: T, onSuccess: (T) -> Unit) {
        // Each call disposes the previous pending request, so only the last value within 300 ms
        // reaches its callback.
        cancel()

        pending = receive<Boolean> {
            submitDelayed(300, TimeUnit.MILLISECONDS, Observable.just(true))
            // The callback runs on the delayed emission (onNext), once, for the last value.
            onNext = {
                onSuccess(o)
            }
        }
    }

    fun cancel() {
        pending?.dispose()
    }
}
