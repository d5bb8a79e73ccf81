package app.base

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/**
 * Presenter of a list row ([BaseViewHolder]): keeps the requests it makes until the row is
 * recycled. [onStart] runs when the row's view comes on screen, [onStop] when it is recycled.
 */
open class BaseModel {

    private var disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable?) {
        if (disposable != null) disposables.add(disposable)
    }

    /**
     * Runs the request off the main thread and delivers to [observer] on it; a null request or
     * observer is ignored.
     */
    fun <T : Any> subscribe(observable: Observable<T>?, observer: DisposableObserver<T>?) {
        if (observable == null || observer == null) return
        addDisposable(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
        )
    }

    open fun onStart() {}

    /** Ends every request made so far; later ones are kept again. */
    open fun onStop() {
        disposables.clear()
    }
}
