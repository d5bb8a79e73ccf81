/*
 * Wraps an Rx observable in a request whose callbacks can be set before or after submit. It
 * subscribes on the io scheduler, delivers results on the main thread, and resubscribes after
 * network errors. Each submit builds an ErrorHandlingObserver that forwards to the current
 * callbacks, and every subscription joins one CompositeDisposable that dispose() ends. A
 * bowl-limit error also stores the failed observable in DraveTraManager for a later replay.
 */
package app.dravetra

import app.api.ErrorHandlingObserver
import app.util.isNetworkError
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

open class RetryableRequest<T> {

    private var disposable: CompositeDisposable? = null

    var onNext: ((T) -> Unit)? = null
    var onError: ((Throwable, FishbowlBackendErrors?) -> Unit)? = null
    var onDone: (() -> Unit)? = null
    /**
     * This flag is read at each network error, so turning it off stops further retries of a
     * running stream.
     */
    var retryOnError: Boolean = true
    var retryTrigger: (() -> Unit)? = null
    /**
     * Null counts as false for the observer's timeoutSkipped.
     */
    var retryEnabled: Boolean? = null

    // Callers set the callbacks as calls too: onNext { } and setOnNext { } (the Java setters keep their names).
    fun onNext(block: (T) -> Unit) { onNext = block }
    fun onError(block: (Throwable, FishbowlBackendErrors?) -> Unit) { onError = block }
    fun onDone(block: () -> Unit) { onDone = block }
    @JvmName("onNextBlock") fun setOnNext(block: (T) -> Unit) { onNext = block }
    @JvmName("onErrorBlock") fun setOnError(block: (Throwable, FishbowlBackendErrors?) -> Unit) { onError = block }
    @JvmName("onDoneBlock") fun setOnDone(block: () -> Unit) { onDone = block }
    @JvmName("retryTriggerBlock") fun setRetryTrigger(block: () -> Unit) { retryTrigger = block }
    /**
     * onSuccess and onComplete, with their set forms, are further names for onNext and onDone, and
     * request is another name for submit.
     */
    fun onSuccess(block: (T) -> Unit) { onNext = block }
    fun setOnSuccess(block: (T) -> Unit) { onNext = block }

    /** An observable handed over ahead of its submit (Java sets it as setObservable). */
    @set:JvmName("setObservable")
    var observableToSubmit: Observable<T>? = null
    fun onComplete(block: () -> Unit) { onDone = block }
    fun setOnComplete(block: () -> Unit) { onDone = block }
    fun request(observable: Observable<T>) = submit(observable)
    @JvmName("retryEnabledBlock") fun setRetryEnabled(enabled: Boolean?) { retryEnabled = enabled }
    @JvmName("retryOnErrorBlock") fun setRetryOnError(retry: Boolean) { retryOnError = retry }


    fun submit(observable: Observable<T>) {
        val resultObserver = ErrorHandlingObserver<T>(
            onNext = { response -> response?.let { onNext?.invoke(it) } },
            onComplete = { onDone?.invoke() },
            onErrorCallback = { throwable, error ->
                if (error == FishbowlBackendErrors.MAX_COUNT_OF_BOWLS_REACHED) {
                    // A bowl-limit error stores the observable so the join can be replayed later
                    // by DraveTraManager.startJoinFlow.
                    DraveTraManager.pendingJoin = observable as Observable<Any>
                }
                onError?.invoke(throwable, error)
            },
            showDefaultErrorDialog = retryTrigger != null
        )
        // A retryTrigger both turns on the observer's default error dialog and becomes its
        // retryAction. Both are read at submit, so setting it afterwards has no effect on this
        // call.
        resultObserver.apply {
            retryAction = retryTrigger
            timeoutSkipped = retryEnabled ?: false
        }
        subscribeWithRetry(observable, resultObserver)
    }

    fun submitDelayed(
        delay: Long,
        timeUnit: TimeUnit,
        observable: Observable<T>
    ) {
        // The delay applies to emissions. Since retries resubscribe this delayed source, each
        // retried attempt is delayed too.
        submit(
            observable.delay(delay, timeUnit)
        )
    }

    private fun subscribeWithRetry(
        observable: Observable<T>,
        observer: DisposableObserver<T>
    ) {
        // The composite is created on first use and never replaced, so after dispose() RxJava
        // disposes any later subscription as soon as it is added.
        if (disposable == null) {
            disposable = CompositeDisposable()
        }
        // Network errors resubscribe to the source after a 5-second delay with no limit while
        // retryOnError stays true; any other error ends the stream through the observer at once.
        disposable?.add(
            observable
                .retryWhen { errors ->
                    errors
                        .flatMap { throwable ->
                            if (throwable.isNetworkError() && retryOnError) {
                                // retry
                                Observable.timer(5, TimeUnit.SECONDS)
                            } else {
                                // Throwing inside flatMap errors the retry signal, which ends the
                                // stream and passes this throwable to the observer's error path.
                                throw throwable
                            }
                        }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribeWith(observer)
        )
    }

    fun dispose() {
        disposable?.dispose()
    }
}
