package com.vallevia.fishbowl.ui.customviews.base

open class BasePresenter {

    private var disposables: qn.a_2? = null

    fun <T> addDisposable(subscription: qn.b_2) {
        // Adding a subscription after clearDisposables creates a fresh container, so subscribing
        // still works after a detach.
        if (disposables == null) {
            initDisposables()
        }
        disposables?.a(subscription)
    }

    /**
     * Subscribes the observer to the observable and keeps the subscription until the presenter is cleared.
     */
    fun <T> subscribe(observable: mn.i_2<T>?, observer: do_.a_2<T>?) {
        // A null observable or observer is ignored without subscribing.
        if (observable == null || observer == null) {
            return
        }
        val disposable = observable
            .o0(go.a_2.d())
            .W(pn.a_2.c())
            .A0(go.a_2.c())
            .p0(observer)
        // The subscription is held until clearDisposables, which ties its life to the owning
        // view's attachment.
        addDisposable<T>(disposable)
    }

    fun initDisposables() {
        disposables = qn.a_2()
    }

    fun clearDisposables() {
        disposables?.let {
            // A container that is already disposed is left in place, so the next addDisposable
            // reuses it instead of creating a new one.
            if (!it.isDisposed) {
                it.dispose()
                it.d()
                disposables = null
            }
        }
    }
}
