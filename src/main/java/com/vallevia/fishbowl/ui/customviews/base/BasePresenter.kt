/*
 * Holds RxJava subscriptions for a view's presenter in one CompositeDisposable so they can be
 * ended together. subscribe runs work on a new thread, delivers results on the Android main thread
 * and records the subscription; clearDisposables disposes and drops the container, and the next
 * add creates a new one.
 */
package com.vallevia.fishbowl.ui.customviews.base

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

open class BasePresenter {

    private var disposables: CompositeDisposable? = null

    /**
     * Creates the container lazily, so subscriptions made after a clear are still kept and can be
     * disposed later.
     */
    fun <T> addDisposable(subscription: Disposable) {
        if (disposables == null) {
            initDisposables()
        }
        disposables?.add(subscription)
    }

    /**
     * Subscribes the observer to the observable and keeps the subscription until the presenter is cleared.
     */
    fun <T> subscribe(observable: Observable<T>?, observer: DisposableObserver<T>?) {
        // A null observable or observer is silently ignored, so nothing is subscribed or recorded.
        if (observable == null || observer == null) {
            return
        }
        val disposable = observable
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribeWith(observer)
        addDisposable<T>(disposable)
    }

    fun initDisposables() {
        disposables = CompositeDisposable()
    }

    fun clearDisposables() {
        disposables?.let {
            // An already disposed container is left in place, so the field is set to null only
            // when this call does the disposing.
            if (!it.isDisposed) {
                it.dispose()
                it.clear()
                disposables = null
            }
        }
    }
}
